// Stand-in for NeoForge's PercentageAttribute.
package net.neoforged.neoforge.common;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attribute;

public class PercentageAttribute extends Attribute {
    private final double min;
    private final double max;

    /**
     * Lacks RangedAttribute's checks that min ≤ default ≤ max.
     */
    public PercentageAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.min = min;
        this.max = max;
    }

    @Override
    public double sanitizeValue(double value) { return Mth.clamp(value, min, max); }
}
