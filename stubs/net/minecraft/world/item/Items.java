package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/** Stand-in of Minecraft's item list: the few that the example and tests use. */
public class Items {
    public static final Item TORCH = get("torch");
    public static final Item LANTERN = get("lantern");
    public static final Item STICK = get("stick");
    public static final Item STONE = get("stone");

    private static Item get(String id) { return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id)); }
}
