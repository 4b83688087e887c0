// Stand-in for Minecraft's Mth.
package net.minecraft.util;

public final class Mth {
    public static double clamp(double value, double min, double max) { return value < min ? min : Math.min(value, max); }
}
