package net.minecraft.world.item;

/** Stand-in of Minecraft's item stack; one without an item is empty. */
public record ItemStack(Item getItem) {
    public static final ItemStack EMPTY = new ItemStack(null);

    public boolean isEmpty() { return getItem == null; }
}
