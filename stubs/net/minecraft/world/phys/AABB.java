/*
 * Keeps corners as given; Minecraft's AABB sorts them per axis.
 */
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/** Stand-in of Minecraft's axis-aligned box. */
public record AABB(Vec3 min, Vec3 max) {
    public AABB(BlockPos pos) {
        this(new Vec3(pos.getX(), pos.getY(), pos.getZ()), new Vec3(pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1));
    }

    public AABB inflate(double by) {
        return new AABB(new Vec3(min.x() - by, min.y() - by, min.z() - by), new Vec3(max.x() + by, max.y() + by, max.z() + by));
    }

    public boolean contains(Vec3 at) {
        return at.x() >= min.x() && at.x() < max.x() && at.y() >= min.y() && at.y() < max.y() && at.z() >= min.z() && at.z() < max.z();
    }
}
