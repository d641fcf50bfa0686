package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Stand-in of Minecraft's invisible light block. */
public class LightBlock extends Block {
    public static final IntegerProperty LEVEL = new IntegerProperty();
}
