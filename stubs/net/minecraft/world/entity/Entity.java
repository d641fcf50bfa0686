package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Stand-in of Minecraft's entity: a position, a horizontal facing and whether it is removed. */
public class Entity {
    private Vec3 position;
    public Direction facing = Direction.SOUTH;
    private boolean removed;

    public Entity(Level level, double x, double y, double z) {
        setPos(x, y, z);
    }

    public Vec3 position() { return position; }
    public void setPos(double x, double y, double z) { position = new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(position); }
    public Vec3 getEyePosition() { return new Vec3(position.x(), position.y() + getEyeHeight(), position.z()); }
    /**
     * 0 for a plain entity here; Minecraft's entities take it from size and pose.
     */
    protected double getEyeHeight() { return 0; }
    public Direction getDirection() { return facing; }
    public boolean isAlive() { return !removed; }

    public void discard() { removed = true; }
}
