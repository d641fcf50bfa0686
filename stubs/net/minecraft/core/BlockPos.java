package net.minecraft.core;

import net.minecraft.world.phys.Vec3;

/** Stand-in of Minecraft's block position. */
public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos containing(Vec3 at) {
        return new BlockPos((int) Math.floor(at.x()), (int) Math.floor(at.y()), (int) Math.floor(at.z()));
    }

    public BlockPos above() { return new BlockPos(getX, getY + 1, getZ); }

    public BlockPos relative(Direction direction) {
        return new BlockPos(getX + direction.stepX, getY, getZ + direction.stepZ);
    }

    public boolean closerThan(BlockPos other, double distance) {
        double x = getX - other.getX, y = getY - other.getY, z = getZ - other.getZ;
        return x * x + y * y + z * z < distance * distance;
    }

    /**
     * Prints "x y z"; Minecraft's prints BlockPos{x=.., y=.., z=..}.
     */
    @Override
    public String toString() { return getX + " " + getY + " " + getZ; }
}
