package net.dorvano.durability_preservation_attributes;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.neoforged.neoforge.common.PercentageAttribute;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds the global and per-category durability save chances. Each per-category chance is added to
 * the global one when a roll is made.
 */
public final class ModAttributes {
    // Shared registry for preservation-chance attributes.
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, DurabilityPreservationAttributes.MOD_ID);

    // Base chance registered as a NeoForge percentage attribute so clients receive labels and formatted values.
    public static final DeferredHolder<Attribute, PercentageAttribute> DURABILITY_SAVE_CHANCE = register("durability_save_chance");
    /**
     * Category chances stack on top of the global one and do not replace it.
     */
    public static final DeferredHolder<Attribute, PercentageAttribute> ARMOR_DURABILITY_SAVE_CHANCE = register("armor_durability_save_chance");
    public static final DeferredHolder<Attribute, PercentageAttribute> SHIELD_DURABILITY_SAVE_CHANCE = register("shield_durability_save_chance");
    public static final DeferredHolder<Attribute, PercentageAttribute> WEAPON_DURABILITY_SAVE_CHANCE = register("weapon_durability_save_chance");
    public static final DeferredHolder<Attribute, PercentageAttribute> PROJECTILE_DURABILITY_SAVE_CHANCE = register("projectile_durability_save_chance");
    public static final DeferredHolder<Attribute, PercentageAttribute> BREAK_DURABILITY_SAVE_CHANCE = register("break_durability_save_chance");
    public static final DeferredHolder<Attribute, PercentageAttribute> USE_DURABILITY_SAVE_CHANCE = register("use_durability_save_chance");

    private ModAttributes() {
    }

    private static DeferredHolder<Attribute, PercentageAttribute> register(String name) {
        // Descriptions use translatable ids so attribute labels are localizable via standard attribute string keys.
        String descriptionId = "attribute.name." + DurabilityPreservationAttributes.MOD_ID + "." + name;
        // All chance attributes default to 0, range over [0, 1] and are synced to clients.
        return ATTRIBUTES.register(name, () -> (PercentageAttribute) new PercentageAttribute(descriptionId, 0.0D, 0.0D, 1.0D).setSyncable(true));
    }

    /**
     * getCombinedChance reads the global and one specific attribute from every player it handles,
     * so each attribute must be added to players here. This listener is registered on the mod
     * event bus.
     */
    public static void addPlayerAttributes(EntityAttributeModificationEvent event) {
        // Every preservation attribute is player-scoped because the effect is applied while processing player interactions.
        event.add(EntityType.PLAYER, DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, ARMOR_DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, SHIELD_DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, WEAPON_DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, PROJECTILE_DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, BREAK_DURABILITY_SAVE_CHANCE);
        event.add(EntityType.PLAYER, USE_DURABILITY_SAVE_CHANCE);
    }
}
