// Stand-in for Minecraft's ProjectileWeaponItem.
package net.minecraft.world.item;

/**
 * Concrete here; Minecraft's class is abstract.
 */
public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(int maxDamage) { super(maxDamage); }
}
