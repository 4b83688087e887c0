// Stand-in for NeoForge's BlockEvent.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class BlockEvent extends Event {
    public static class BreakEvent extends BlockEvent implements ICancellableEvent {
        private final Player player;

        /**
         * NeoForge's BreakEvent also carries level, position and block state.
         */
        public BreakEvent(Player player) { this.player = player; }

        public Player getPlayer() { return player; }
    }
}
