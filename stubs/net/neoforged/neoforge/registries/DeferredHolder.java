// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Holder;

public class DeferredHolder<R, T extends R> implements Holder<R> {
    final String id;
    private R value;

    DeferredHolder(String id) { this.id = id; }

    void bind(R value) { this.value = value; }

    /**
     * Null before binding; NeoForge throws.
     */
    @Override
    public R value() { return value; }
}
