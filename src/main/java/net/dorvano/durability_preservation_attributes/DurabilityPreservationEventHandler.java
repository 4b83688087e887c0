package net.dorvano.durability_preservation_attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.ArmorHurtEvent;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.living.LivingShieldBlockEvent;
import net.neoforged.neoforge.event.entity.player.ArrowLooseEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

@EventBusSubscriber(modid = DurabilityPreservationAttributes.MOD_ID)
public final class DurabilityPreservationEventHandler {
    /**
     * Pending restores keyed by player UUID. Entries last only until that player's next post-tick,
     * logout or clone. Only server-side calls add to it, because queuePreservation returns early
     * on the client.
     */
    private static final Map<UUID, List<PendingPreservation>> PENDING_PRESERVATION = new HashMap<>();

    // Utility class; all behavior is event-driven through @SubscribeEvent handlers.
    private DurabilityPreservationEventHandler() {
    }

    @SubscribeEvent
    public static void onArmorHurt(ArmorHurtEvent event) {
        // Armor hooks mutate the event damage map directly instead of waiting for vanilla to apply damage.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        // One roll covers every armor slot in this event, so all pieces are spared together or
        // none are.
        if (shouldPreserve(player, getCombinedChance(player, ModAttributes.ARMOR_DURABILITY_SAVE_CHANCE))) {
            // ArmorHurtEvent can include multiple slots, so every armor slot in the event map must be cancelled.
            event.getArmorMap().keySet().forEach(slot -> event.setNewDamage(slot, 0.0F));
        }
    }

    @SubscribeEvent
    public static void onShieldBlock(LivingShieldBlockEvent event) {
        // Shield blocking is cancelled by forcing the event's shield damage to zero.
        if (!(event.getEntity() instanceof Player player)) {
            return;
        }

        if (shouldPreserve(player, getCombinedChance(player, ModAttributes.SHIELD_DURABILITY_SAVE_CHANCE))) {
            event.setShieldDamage(0.0F);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        // Weapon wear is undone by queueing a post-tick restore instead of editing weapon damage in-place.
        Player player = event.getEntity();
        // Attacks on non-living targets never queue a restore, so that weapon wear always applies.
        if (!(event.getTarget() instanceof LivingEntity)) {
            return;
        }

        // This event can fire on the client too. queuePreservation drops client-side calls.
        queuePreservation(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), getCombinedChance(player, ModAttributes.WEAPON_DURABILITY_SAVE_CHANCE));
    }

    @SubscribeEvent
    public static void onArrowLoose(ArrowLooseEvent event) {
        // Projectiles share the same restore queue; the hand is resolved from the bow stack.
        Player player = event.getEntity();
        InteractionHand hand = resolveHand(player, event.getBow());
        queuePreservation(player, hand, event.getBow(), getCombinedChance(player, ModAttributes.PROJECTILE_DURABILITY_SAVE_CHANCE));
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Break hooks queue a restore because tool damage is applied after this event.
        Player player = event.getPlayer();
        // A cancelled break applies no tool damage, so nothing is queued.
        if (event.isCanceled()) {
            return;
        }

        queuePreservation(player, InteractionHand.MAIN_HAND, player.getMainHandItem(), getCombinedChance(player, ModAttributes.BREAK_DURABILITY_SAVE_CHANCE));
    }

    @SubscribeEvent
    public static void onUseItemOnBlock(UseItemOnBlockEvent event) {
        // Block-context use only reacts to server-side interactions with a player, outside the block phase.
        Player player = event.getPlayer();
        // Several phases of one click can reach here. The hand-plus-stack dedupe keeps them to one
        // roll and one restore per tick.
        if (player == null || event.getLevel().isClientSide() || event.getUsePhase() == UseItemOnBlockEvent.UsePhase.BLOCK) {
            return;
        }

        queueInteractionPreservation(player, event.getHand(), event.getItemStack());
    }

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        // Generic item use is still driven by the held stack rather than by any specific gameplay event payload.
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        queueInteractionPreservation(player, event.getHand(), player.getItemInHand(event.getHand()));
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        // Entity interactions intentionally reuse the generic item-use chance path.
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        queueInteractionPreservation(player, event.getHand(), player.getItemInHand(event.getHand()));
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
        // Position-specific entity interactions use the same hand and held stack as the general interaction hook.
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        queueInteractionPreservation(player, event.getHand(), player.getItemInHand(event.getHand()));
    }

    @SubscribeEvent
    public static void onUseItemStop(LivingEntityUseItemEvent.Stop event) {
        // Interrupted held use queues a restore of the stack's count and damage.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        queueInteractionPreservation(player, event.getHand(), event.getItem());
    }

    @SubscribeEvent
    public static void onUseItemFinish(LivingEntityUseItemEvent.Finish event) {
        // Finished uses reuse the generic item-use chance directly because completion only needs result reconciliation.
        if (!(event.getEntity() instanceof Player player) || player.level().isClientSide()) {
            return;
        }

        double chance = getInteractionPreservationChance(player, event.getItem());
        // The roll happens before the damage checks below, so it uses randomness even when nothing
        // ends up being restored.
        if (!shouldPreserve(player, chance)) {
            return;
        }

        ItemStack original = event.getItem();
        ItemStack result = event.getResultStack();
        // Finish events restore damage directly when the result stack is the same item but more damaged.
        if (original.isDamageableItem() && result.isDamageableItem() && ItemStack.isSameItem(result, original) && result.getDamageValue() > original.getDamageValue()) {
            safelyRestoreFinishedUseDamage(player, original, result);
        }
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Pending restores are server-tick state and must be discarded when the player disconnects.
        PENDING_PRESERVATION.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        // Death/dimension clone flows replace player instances, so stale pending restores must be cleared for both ids.
        PENDING_PRESERVATION.remove(event.getOriginal().getUUID());
        // Both the original and the new player id are cleared, in case the clone does not keep the
        // UUID.
        PENDING_PRESERVATION.remove(event.getEntity().getUUID());
    }

    @SubscribeEvent
    public static void onPlayerTickPost(PlayerTickEvent.Post event) {
        // Pending preservation work resolves after the player's tick so vanilla damage application has already happened.
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }

        // The list is removed before iterating, so each entry runs at most once. A restore that
        // throws is logged and not retried.
        List<PendingPreservation> pending = PENDING_PRESERVATION.remove(player.getUUID());
        if (pending == null || pending.isEmpty()) {
            return;
        }

        // Entries run in the order they were queued.
        for (PendingPreservation entry : pending) {
            safelyRestorePending(player, entry);
        }
    }

    private static void safelyRestorePending(Player player, PendingPreservation entry) {
        // Failures are logged instead of crashing the tick.
        try {
            entry.restoreIfNeeded(player);
        } catch (RuntimeException exception) {
            logPreservationFailure(player, "pending restore", exception);
        }
    }

    private static void safelyRestoreFinishedUseDamage(Player player, ItemStack original, ItemStack result) {
        // Rewrites the result's damage value back to the pre-use stack's; failures are logged.
        try {
            result.setDamageValue(original.getDamageValue());
        } catch (RuntimeException exception) {
            logPreservationFailure(player, "finished use restore", exception);
        }
    }

    private static void logPreservationFailure(Player player, String phase, RuntimeException exception) {
        // The logged item is always the main-hand item, even when the failing entry was for the
        // off hand.
        DurabilityPreservationAttributes.LOGGER.error("Durability preservation {} failed for player {} with item {}", phase, player.getGameProfile().getName(), player.getMainHandItem().getItem(), exception);
    }

    private static void queuePreservation(Player player, InteractionHand hand, ItemStack stack, double chance) {
        // Only damageable stacks are queued, so count restoration never applies to plain stackable
        // items.
        if (player.level().isClientSide() || hand == null || !stack.isDamageableItem()) {
            return;
        }

        List<PendingPreservation> pending = PENDING_PRESERVATION.computeIfAbsent(player.getUUID(), ignored -> new ArrayList<>());
        for (PendingPreservation entry : pending) {
            // Dedupe by hand plus exact stack instance so one interaction does not roll for or restore the same stack multiple times.
            if (entry.matches(hand, stack)) {
                return;
            }
        }

        // A failed roll is queued too, so later hooks of the same interaction do not roll again.
        pending.add(new PendingPreservation(hand, stack, stack.getDamageValue(), stack.getCount(), shouldPreserve(player, chance)));
    }

    private static void queueInteractionPreservation(Player player, InteractionHand hand, ItemStack stack) {
        queuePreservation(player, hand, stack, getInteractionPreservationChance(player, stack));
    }

    private static double getInteractionPreservationChance(Player player, ItemStack stack) {
        // Standard ProjectileWeaponItem instances reuse the bow/projectile chance; all other combined interactions use the general use chance.
        if (stack.getItem() instanceof ProjectileWeaponItem) {
            return getCombinedChance(player, ModAttributes.PROJECTILE_DURABILITY_SAVE_CHANCE);
        }

        return getCombinedChance(player, ModAttributes.USE_DURABILITY_SAVE_CHANCE);
    }

    private static double getCombinedChance(Player player, DeferredHolder<Attribute, ? extends Attribute> specificAttribute) {
        // Combined chance is always the global save chance plus the specific save chance, clamped into the [0, 1] range the attributes expose in NeoForge.
        double globalChance = player.getAttributeValue(ModAttributes.DURABILITY_SAVE_CHANCE);
        double specificChance = player.getAttributeValue(specificAttribute);
        // For example, a global 0.6 plus a specific 0.5 gives 1.1, which clamps to 1.0. Negative
        // modifiers that sum below zero clamp to 0.
        return Mth.clamp(globalChance + specificChance, 0.0D, 1.0D);
    }

    private static boolean shouldPreserve(Player player, double chance) {
        // Each event has one independent roll.
        double clampedChance = Mth.clamp(chance, 0.0D, 1.0D);
        // nextDouble is in [0, 1), so a chance of 1.0 always preserves. A chance of 0 returns
        // before rolling. With 0.25, a roll of 0.2 preserves and 0.3 does not.
        return clampedChance > 0.0D && player.getRandom().nextDouble() < clampedChance;
    }

    private static InteractionHand resolveHand(Player player, ItemStack stack) {
        // The arrow event provides no hand, so it is reconstructed from the stack identity, falling back to the used hand.
        if (player.getItemInHand(InteractionHand.MAIN_HAND) == stack) {
            return InteractionHand.MAIN_HAND;
        }
        if (player.getItemInHand(InteractionHand.OFF_HAND) == stack) {
            return InteractionHand.OFF_HAND;
        }
        return player.getUsedItemHand();
    }

    private record PendingPreservation(InteractionHand hand, ItemStack liveStack, int originalDamage, int originalCount, boolean preserve) {
        private boolean matches(InteractionHand otherHand, ItemStack otherStack) {
            // The stack is compared by instance. A different stack of the same item in the same
            // hand gets its own entry and its own roll.
            return this.hand == otherHand && this.liveStack == otherStack;
        }

        private void restoreIfNeeded(Player player) {
            // An interaction is only reverted when its roll succeeded and the original stack was either broken or ended the tick more damaged than before.
            ItemStack currentHandStack = player.getItemInHand(this.hand);
            // A stack that broke during the tick reads as empty. Its damage value is then not
            // compared.
            boolean broke = this.liveStack.isEmpty();
            boolean tookDamage = !broke && this.liveStack.getDamageValue() > this.originalDamage;
            // Parsed as !preserve || (!broke && !tookDamage). A successful roll with an undamaged,
            // unbroken stack does nothing.
            if (!this.preserve || !broke && !tookDamage) {
                return;
            }

            // If the player replaced the slot during the tick and the new stack is not empty, preservation is intentionally skipped.
            if (currentHandStack != this.liveStack && !currentHandStack.isEmpty()) {
                return;
            }

            // Restore count and damage on the live stack, and put it back in the hand if it is no longer there.
            this.liveStack.setCount(this.originalCount);
            this.liveStack.setDamageValue(this.originalDamage);
            // The slot is written only when it no longer holds the live stack, meaning it was
            // emptied.
            if (currentHandStack != this.liveStack) {
                player.setItemInHand(this.hand, this.liveStack);
            }
        }
    }
}
