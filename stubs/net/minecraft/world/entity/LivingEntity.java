// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public final Map<Holder<Attribute>, Double> attributeBaseValues = new HashMap<>();
    public InteractionHand usedItemHand = InteractionHand.MAIN_HAND;
    private final ItemStack[] hands = {ItemStack.EMPTY, ItemStack.EMPTY};
    /**
     * Public and replaceable here; Minecraft keeps an entity's random in a protected final field.
     */
    public RandomSource random = RandomSource.create();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(level);
        type.attributes.forEach(attribute -> attributeBaseValues.put(attribute, attribute.value().defaultValue));
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        Double baseValue = attributeBaseValues.get(attribute);
        if (baseValue == null) {
            throw new IllegalArgumentException("Can't find attribute " + attribute.value().descriptionId);
        }
        // Returns the clamped base value only; Minecraft applies attribute modifiers first.
        return attribute.value().sanitizeValue(baseValue);
    }

    public RandomSource getRandom() { return random; }

    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }

    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }

    public InteractionHand getUsedItemHand() { return usedItemHand; }
}
