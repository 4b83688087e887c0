// Stand-in for NeoForge's ArrowLooseEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Carries no charge, unlike NeoForge's.
 */
public class ArrowLooseEvent extends PlayerEvent {
    private final ItemStack bow;

    public ArrowLooseEvent(Player player, ItemStack bow) {
        super(player);
        this.bow = bow;
    }

    public ItemStack getBow() { return bow; }
}
