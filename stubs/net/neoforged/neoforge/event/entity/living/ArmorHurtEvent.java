// Stand-in for NeoForge's ArmorHurtEvent.
package net.neoforged.neoforge.event.entity.living;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;

public class ArmorHurtEvent extends LivingEvent {
    /**
     * NeoForge maps slots to entries holding original and new damage.
     */
    private final Map<EquipmentSlot, Float> armorMap;

    public ArmorHurtEvent(Map<EquipmentSlot, Float> armorMap, LivingEntity entity) {
        super(entity);
        this.armorMap = armorMap;
    }

    public Map<EquipmentSlot, Float> getArmorMap() { return armorMap; }

    public void setNewDamage(EquipmentSlot slot, float damage) { armorMap.put(slot, damage); }
}
