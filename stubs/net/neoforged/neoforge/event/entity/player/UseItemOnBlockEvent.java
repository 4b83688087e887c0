// Stand-in for NeoForge's UseItemOnBlockEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;

public class UseItemOnBlockEvent extends Event {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack itemStack;
    private final UsePhase usePhase;

    /**
     * NeoForge builds this from a UseOnContext; here level, player, hand and stack come in
     * directly.
     */
    public UseItemOnBlockEvent(Level level, Player player, InteractionHand hand, ItemStack itemStack, UsePhase usePhase) {
        this.level = level;
        this.player = player;
        this.hand = hand;
        this.itemStack = itemStack;
        this.usePhase = usePhase;
    }

    public Player getPlayer() { return player; }

    public Level getLevel() { return level; }

    public InteractionHand getHand() { return hand; }

    public ItemStack getItemStack() { return itemStack; }

    public UsePhase getUsePhase() { return usePhase; }

    public enum UsePhase {
        ITEM_BEFORE_BLOCK, BLOCK, ITEM_AFTER_BLOCK
    }
}
