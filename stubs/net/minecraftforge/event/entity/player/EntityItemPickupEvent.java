package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/** Stand-in of Forge's item pickup event. */
public record EntityItemPickupEvent(Player getEntity, ItemEntity getItem) {
}
