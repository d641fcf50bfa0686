package net.minecraft.world.phys;

/** Stand-in of Minecraft's vector. */
public record Vec3(double x, double y, double z) {
}
