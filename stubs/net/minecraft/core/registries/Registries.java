// Stand-in for Minecraft's Registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.ai.attributes.Attribute;

public final class Registries {
    public static final ResourceKey<Registry<Attribute>> ATTRIBUTE = new ResourceKey<>("attribute");
}
