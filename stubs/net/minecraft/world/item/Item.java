package net.minecraft.world.item;

/** Stand-in of Minecraft's item: nothing but its identity, which the registry gives an id. */
public class Item {
}
