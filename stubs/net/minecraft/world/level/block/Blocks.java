package net.minecraft.world.level.block;

/** Stand-in of Minecraft's block list: the blocks the mod and its tests meet. */
public class Blocks {
    public static final Block AIR = new Block();
    public static final Block LIGHT = new LightBlock();
    public static final Block GRASS = new Block();
    public static final Block TALL_GRASS = new Block();
    public static final Block STONE = new Block();
}
