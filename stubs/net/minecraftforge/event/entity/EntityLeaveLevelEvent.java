package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Stand-in of Forge's event for an entity that leaves a level. */
public record EntityLeaveLevelEvent(Entity getEntity, Level getLevel) {
}
