// Stand-in for NeoForge's ArmorHurtEvent.
package net.neoforged.neoforge.event.entity.living;

import java.util.Map;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public class ArmorHurtEvent extends LivingEvent {
    private final Map<EquipmentSlot, ArmorEntry> armorMap;

    public ArmorHurtEvent(Map<EquipmentSlot, ArmorEntry> armorMap, LivingEntity entity) {
        super(entity);
        this.armorMap = armorMap;
    }

    public Map<EquipmentSlot, ArmorEntry> getArmorMap() {
        return armorMap;
    }

    public void setNewDamage(EquipmentSlot slot, float damage) {
        armorMap.get(slot).newDamage = damage;
    }

    public static class ArmorEntry {
        public final ItemStack armorItemStack;
        public float newDamage;

        public ArmorEntry(ItemStack armorItemStack, float damage) {
            this.armorItemStack = armorItemStack;
            this.newDamage = damage;
        }
    }
}
