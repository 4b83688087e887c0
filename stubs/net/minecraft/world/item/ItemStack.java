// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(new Item(0), 0);

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static boolean isSameItem(ItemStack first, ItemStack second) { return first.item == second.item; }

    public boolean isDamageableItem() { return item.maxDamage > 0; }

    public int getDamageValue() { return damage; }

    /**
     * Stores any value; Minecraft clamps it between zero and the max damage.
     */
    public void setDamageValue(int damage) { this.damage = damage; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }

    public boolean isEmpty() { return count <= 0; }

    public Item getItem() { return item; }
}
