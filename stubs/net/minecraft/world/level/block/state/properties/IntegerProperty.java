package net.minecraft.world.level.block.state.properties;

/** Stand-in of Minecraft's whole-number block property: only its identity. */
public class IntegerProperty {
}
