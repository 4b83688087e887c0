// Stand-in for NeoForge's LivingShieldBlockEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingShieldBlockEvent extends LivingEvent {
    /**
     * Public here; NeoForge reads it through getShieldDamage.
     */
    public float shieldDamage;

    public LivingShieldBlockEvent(LivingEntity blocker, float shieldDamage) {
        super(blocker);
        this.shieldDamage = shieldDamage;
    }

    public void setShieldDamage(float shieldDamage) { this.shieldDamage = shieldDamage; }
}
