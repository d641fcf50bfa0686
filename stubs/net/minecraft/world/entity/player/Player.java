package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in of Minecraft's player: a standing entity with two hands, which the host fills. */
public class Player extends Entity {
    public ItemStack mainHand = ItemStack.EMPTY;
    public ItemStack offHand = ItemStack.EMPTY;

    public Player(Level level, double x, double y, double z) { super(level, x, y, z); }

    @Override
    protected double getEyeHeight() { return 1.62; }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offHand; }
}
