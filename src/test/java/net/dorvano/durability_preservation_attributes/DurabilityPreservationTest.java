/*
 * Loads the mod once through the stub loader, then posts hand-built events on the shared game bus
 * and checks stacks afterwards. Most tests post an event, add the one point of wear vanilla would,
 * post the player's tick end, and read the damage left. A chance of 1.0 serves as a sure save.
 * SERVER, TOOL and MOB are shared, while every test builds its own player.
 */
package net.dorvano.durability_preservation_attributes;

import static net.dorvano.durability_preservation_attributes.ModAttributes.*;
import static net.minecraft.world.InteractionHand.*;
import static net.neoforged.neoforge.common.NeoForge.EVENT_BUS;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.StandInModLoader;
import net.neoforged.neoforge.common.PercentageAttribute;
import net.neoforged.neoforge.event.entity.living.*;
import net.neoforged.neoforge.event.entity.player.*;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.*;
import net.neoforged.neoforge.event.entity.player.UseItemOnBlockEvent.UsePhase;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class DurabilityPreservationTest {
    private static final Level SERVER = new Level(false);
    private static final Item TOOL = new Item(100);
    /**
     * A new EntityType gets no attributes from loading, so this mob stands in as the non-player
     * case.
     */
    private static final LivingEntity MOB = new LivingEntity(new EntityType<>(), SERVER);
    private static Map<String, Object> registered;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // Also fills EntityType.PLAYER's attribute list, which each Player copies when built, so
        // players must be built after this.
        registered = StandInModLoader.load(DurabilityPreservationAttributes.class, DurabilityPreservationEventHandler.class);
    }

    /**
     * Gives each hand its own TOOL stack, so the two hands never share an object.
     */
    private static Player player(Holder<Attribute> chance) {
        Player player = new Player(SERVER, new GameProfile("Steve"));
        player.attributeBaseValues.put(chance, 1.0);
        player.setItemInHand(MAIN_HAND, new ItemStack(TOOL, 1));
        player.setItemInHand(OFF_HAND, new ItemStack(TOOL, 1));
        return player;
    }

    // Vanilla's wear after the event: 1 point, breaking at max damage; then the player's tick ends.
    private static int wearAndTick(Player player, ItemStack stack) {
        stack.setDamageValue(stack.getDamageValue() + 1);
        // Breaking shows as count 0; a stack at 99 of 100 reaches 100 and empties.
        if (stack.getDamageValue() >= stack.getItem().maxDamage) {
            stack.setCount(0);
        }
        EVENT_BUS.post(new PlayerTickEvent.Post(player));
        return stack.getDamageValue();
    }

    /**
     * The hand is read after posting, so the wear falls on whatever stack it then holds.
     */
    private static int damageAfter(Event event, Player player, InteractionHand hand) {
        EVENT_BUS.post(event);
        return wearAndTick(player, player.getItemInHand(hand));
    }

    @Test
    void loadingRegistersLabelledAttributesThatPlayersHave() throws Exception {
        // A lang file missing from the class path gives null here and a NullPointerException.
        String lang = new String(getClass().getResourceAsStream("/assets/durability_preservation_attributes/lang/en_us.json").readAllBytes());
        registered.forEach((id, value) -> {
            Attribute attribute = (Attribute) value;
            assertEquals("attribute.name." + id.replace(':', '.'), attribute.descriptionId);
            // sanitizeValue must clamp to 0..1: -1 gives 0 and 2 gives 1.
            assertTrue(value instanceof PercentageAttribute && attribute.defaultValue == 0 && attribute.syncable && lang.contains('"' + attribute.descriptionId + '"')
                    && attribute.sanitizeValue(-1) == 0 && attribute.sanitizeValue(2) == 1);
        });
        Player player = new Player(SERVER, new GameProfile("Steve"));
        assertEquals(7, player.attributeBaseValues.size());
        player.attributeBaseValues.keySet().forEach(attribute -> assertTrue(registered.containsValue(attribute.value())));
    }

    @Test
    void armorAndShieldOfPlayersOnlyTakeNoDamage() {
        for (LivingEntity entity : List.of(player(ARMOR_DURABILITY_SAVE_CHANCE), MOB)) {
            // Copied into an EnumMap because Map.of is immutable and setNewDamage puts into it;
            // post returns the same event, so the map is read after the handlers ran.
            EVENT_BUS.post(new ArmorHurtEvent(new EnumMap<>(Map.of(EquipmentSlot.HEAD, 3F, EquipmentSlot.CHEST, 3F)), entity)).getArmorMap().values().forEach(damage -> assertEquals(entity == MOB ? 3 : 0, damage));
        }
        // The player's shield damage drops from 3 to 0 while the mob keeps 3.
        assertEquals(0, EVENT_BUS.post(new LivingShieldBlockEvent(player(SHIELD_DURABILITY_SAVE_CHANCE), 3)).shieldDamage);
        assertEquals(3, EVENT_BUS.post(new LivingShieldBlockEvent(MOB, 3)).shieldDamage);
    }

    @Test
    void weaponKeepsItsDamageAfterAttackingLivingMob() {
        Player player = player(WEAPON_DURABILITY_SAVE_CHANCE);
        assertEquals(0, damageAfter(new AttackEntityEvent(player, MOB), player, MAIN_HAND));
    }

    @Test
    void offHandBowKeepsItsDamageAfterShooting() {
        Player player = player(PROJECTILE_DURABILITY_SAVE_CHANCE);
        assertEquals(0, damageAfter(new ArrowLooseEvent(player, player.getItemInHand(OFF_HAND)), player, OFF_HAND));
    }

    @Test
    void releasedBowRollsOnceForStopAndArrowLoose() {
        Player player = player(DURABILITY_SAVE_CHANCE);
        player.attributeBaseValues.put(DURABILITY_SAVE_CHANCE, 0.5);
        // The method reference binds one iterator: calls give 0.9, then 0.1, then
        // NoSuchElementException.
        player.random = List.of(0.9, 0.1).iterator()::next;
        EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, player.getMainHandItem()));
        // Rolls are scripted as 0.9 then 0.1 at a 0.5 chance, and one point of wear is expected
        // after both the Stop and the ArrowLoose; the test name reads this as a single roll for
        // both.
        assertEquals(1, damageAfter(new ArrowLooseEvent(player, player.getMainHandItem()), player, MAIN_HAND));
    }

    @Test
    void toolKeepsItsDamageAfterBreakingBlock() {
        Player player = player(BREAK_DURABILITY_SAVE_CHANCE);
        assertEquals(0, damageAfter(new BlockEvent.BreakEvent(player), player, MAIN_HAND));
    }

    @Test
    void offHandItemKeepsItsDamageAfterEachUse() {
        Player player = player(USE_DURABILITY_SAVE_CHANCE);
        ItemStack stack = player.getItemInHand(OFF_HAND);
        // Needed because the Stop event takes its hand from the entity, not from an argument.
        player.usedItemHand = OFF_HAND;
        for (Event event : List.of(new UseItemOnBlockEvent(SERVER, player, OFF_HAND, stack, UsePhase.ITEM_AFTER_BLOCK),
                new RightClickItem(player, OFF_HAND), new EntityInteract(player, OFF_HAND), new EntityInteractSpecific(player, OFF_HAND),
                new LivingEntityUseItemEvent.Stop(player, stack))) {
            // The five events wear one off-hand stack in turn; each must bring it back to 0.
            assertEquals(0, damageAfter(event, player, OFF_HAND));
        }
    }

    @Test
    void finishedUseResultGetsUsedStackDamageBack() {
        ItemStack result = new ItemStack(TOOL, 1);
        // Starts at 5 while the used stack has 0; Finish is expected to copy that 0 over.
        result.setDamageValue(5);
        EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player(USE_DURABILITY_SAVE_CHANCE), new ItemStack(TOOL, 1), result));
        assertEquals(0, result.getDamageValue());
    }

    @Test
    void chanceIsGlobalPlusSpecificOfTheItem() {
        Player player = player(PROJECTILE_DURABILITY_SAVE_CHANCE);
        player.setItemInHand(OFF_HAND, new ItemStack(new ProjectileWeaponItem(100), 1));
        // Only the projectile chance is 1, so the plain main-hand TOOL keeps its wear: 1 after the
        // attack, 2 after the right click.
        assertEquals(1, damageAfter(new AttackEntityEvent(player, MOB), player, MAIN_HAND));
        assertEquals(2, damageAfter(new RightClickItem(player, MAIN_HAND), player, MAIN_HAND));
        assertEquals(0, damageAfter(new RightClickItem(player, OFF_HAND), player, OFF_HAND));
        player.attributeBaseValues.put(DURABILITY_SAVE_CHANCE, 0.5);
        player.attributeBaseValues.put(WEAPON_DURABILITY_SAVE_CHANCE, 0.5);
        // 0.5 global plus 0.5 weapon sums to 1.0, so this attack saves and the damage stays 2.
        assertEquals(2, damageAfter(new AttackEntityEvent(player, MOB), player, MAIN_HAND));
    }

    @Test
    void ignoredEventsQueueNothing() {
        Player player = player(DURABILITY_SAVE_CHANCE);
        ItemStack tool = player.getMainHandItem();
        // A non-living target, no player, the BLOCK phase and a client-side level each keep their
        // point of wear: four in all.
        for (Event event : List.of(new AttackEntityEvent(player, new Entity(SERVER)),
                new UseItemOnBlockEvent(SERVER, null, MAIN_HAND, tool, UsePhase.ITEM_AFTER_BLOCK),
                new UseItemOnBlockEvent(SERVER, player, MAIN_HAND, tool, UsePhase.BLOCK),
                new UseItemOnBlockEvent(new Level(true), player, MAIN_HAND, tool, UsePhase.ITEM_AFTER_BLOCK))) {
            damageAfter(event, player, MAIN_HAND);
        }
        assertEquals(4, tool.getDamageValue());
        // Max damage 0 is not damageable, so even at chance 1.0 the wear stays; wearAndTick also
        // empties it, since 1 ≥ 0.
        player.setItemInHand(MAIN_HAND, new ItemStack(new Item(0), 1));
        assertEquals(1, damageAfter(new RightClickItem(player, MAIN_HAND), player, MAIN_HAND));
    }

    @Test
    void brokenItemReturnsToItsHandUnlessItHoldsAnother() {
        for (ItemStack replacement : List.of(ItemStack.EMPTY, new ItemStack(TOOL, 1))) {
            Player player = player(WEAPON_DURABILITY_SAVE_CHANCE);
            ItemStack sword = new ItemStack(new Item(1), 1);
            player.setItemInHand(MAIN_HAND, sword);
            EVENT_BUS.post(new AttackEntityEvent(player, MOB));
            // Swapped after the attack, so the tick end finds an empty hand in the first round and
            // another stack in the second.
            player.setItemInHand(MAIN_HAND, replacement);
            wearAndTick(player, sword);
            // Max damage 1, so the wear broke it; only an empty hand gets it back, at count 1.
            assertSame(replacement.isEmpty() ? sword : replacement, player.getMainHandItem());
            assertEquals(replacement.isEmpty() ? 1 : 0, sword.getCount());
        }
    }

    @Test
    void logoutAndCloneDropPendingRestores() {
        Player player = player(WEAPON_DURABILITY_SAVE_CHANCE);
        EVENT_BUS.post(new AttackEntityEvent(player, MOB));
        // Logout falls between the attack and the wear, and the wear is expected to stay.
        assertEquals(1, damageAfter(new PlayerEvent.PlayerLoggedOutEvent(player), player, MAIN_HAND));
        EVENT_BUS.post(new AttackEntityEvent(player, MOB));
        // Likewise for Clone with this player as the original: damage goes on to 2.
        assertEquals(2, damageAfter(new PlayerEvent.Clone(new Player(SERVER, new GameProfile("Steve")), player), player, MAIN_HAND));
    }

    @Test
    void failedRestoreIsCaughtAndTheNextStillRuns() {
        Player player = new Player(SERVER, new GameProfile("Steve")) {
            @Override
            public ItemStack getItemInHand(InteractionHand hand) {
                if (hand == OFF_HAND) {
                    throw new IllegalStateException("off hand unavailable");
                }
                return super.getItemInHand(hand);
            }
        };
        player.attributeBaseValues.put(DURABILITY_SAVE_CHANCE, 1.0);
        player.setItemInHand(MAIN_HAND, new ItemStack(TOOL, 1));
        // The off-hand stack is held in no hand and gets no wear; the off-hand lookup throws, yet
        // the main-hand attack must still end at 0.
        EVENT_BUS.post(new UseItemOnBlockEvent(SERVER, player, OFF_HAND, new ItemStack(TOOL, 1), UsePhase.ITEM_AFTER_BLOCK));
        assertEquals(0, damageAfter(new AttackEntityEvent(player, MOB), player, MAIN_HAND));
    }
}
