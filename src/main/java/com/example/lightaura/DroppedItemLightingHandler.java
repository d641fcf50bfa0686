/*
 * Gives dropped light-emitting items near the player a light one block above them, and keeps those
 * lights in step with the items through the shared LightManager. Each call does three things in
 * order. It drops lights whose item is dead or was reported picked up. It places lights for
 * untracked items while the tracked count is under the limit. It then moves lights whose item
 * changed block. The level for each item comes from the configured item map, scaled by the
 * dropped-item multiplier and clamped to 0–15.
 */
package com.example.lightaura;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class DroppedItemLightingHandler {
    
    private static final int MAX_LIGHT_LEVEL = 15;
    
    /**
     * Has no result of its own. It only changes the manager's lights, tracked map and
     * pending-pickup set, so it expects the same manager on every call.
     */
    public void handleDroppedItemLighting(Level level, Player player, LightManager lightManager,
                                          int scanRadius, int maxTrackedEntities, double droppedItemLightMultiplier) {
        BlockPos playerPos = player.blockPosition();
        
        // Scan for nearby dropped items
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class,
            new AABB(playerPos).inflate(scanRadius),
            entity -> entity != null && entity.isAlive());
        
        // Only the first maxTrackedEntities results can get new lights in this pass. The order is
        // whatever getEntitiesOfClass returns. subList is a view of the query result.
        if (items.size() > maxTrackedEntities) {
            items = items.subList(0, maxTrackedEntities);
        }
        
        // Clean up removed/picked up items
        Set<Entity> itemsToRemove = new HashSet<>();
        // Entities to drop are gathered first and removed after the loop, so the entry set being
        // walked is not changed during iteration.
        for (Map.Entry<Entity, BlockPos> entry : lightManager.getEntityLights().entrySet()) {
            Entity entity = entry.getKey();
            if (!entity.isAlive() || lightManager.getPendingPickupEntities().contains(entity)) {
                itemsToRemove.add(entity);
            }
        }
        
        for (Entity entity : itemsToRemove) {
            lightManager.removeEntityLight(entity);
        }
        // Emptied once consulted, so each reported pickup affects only this pass.
        lightManager.clearPendingPickupEntities();
        
        // Add lights for new items
        for (ItemEntity item : items) {
            // Tracked items keep their lights, so new ones only fill what the maximum leaves.
            if (!lightManager.getEntityLights().containsKey(item)
                    && lightManager.getEntityLights().size() < maxTrackedEntities) {
                int light = getLightLevel(item.getItem());
                if (light > 0) {
                    // For example, a torch at 14 with multiplier 0.7 gives 9.8, cast to 9. Glow
                    // ink at 7 with 0.1 gives 0.7, raised to 1 by Math.max, so an item with a
                    // positive level never ends at 0.
                    light = clampLightLevel((int)Math.max(1, light * droppedItemLightMultiplier));
                    BlockPos pos = item.blockPosition();
                    // Place light 1 block above the item entity
                    BlockPos lightPlacementPos = pos.above();
                    lightManager.placeLight(level, lightPlacementPos, light, false, item, false, false);
                    lightManager.putEntityLight(item, lightPlacementPos);
                }
            }
        }
        
        // Move lights of tracked items that changed position
        Map<Entity, BlockPos> entityLightsCopy = new HashMap<>(lightManager.getEntityLights());
        for (Map.Entry<Entity, BlockPos> entry : entityLightsCopy.entrySet()) {
            Entity entity = entry.getKey();
            BlockPos pos = entry.getValue();
            if (!entity.isAlive() || lightManager.getPendingPickupEntities().contains(entity)) {
                continue;
            }
            
            BlockPos newPos = entity.blockPosition();
            // Place light 1 block above the item entity
            BlockPos newLightPlacementPos = newPos.above();
            if (!newLightPlacementPos.equals(pos)) {
                // The old light goes first. If the stack now maps to level 0, no replacement is
                // placed and the entry keeps its old position.
                lightManager.removeLight(level, pos, true);
                if (entity instanceof ItemEntity item) {
                    int light = getLightLevel(item.getItem());
                    if (light > 0) {
                        light = clampLightLevel((int)Math.max(1, light * droppedItemLightMultiplier));
                        lightManager.placeLight(level, newLightPlacementPos, light, false, entity, false, false);
                        lightManager.putEntityLight(entity, newLightPlacementPos);
                    }
                }
            }
        }
    }
    
    /**
     * Returns 0 for an empty stack or for an item missing from the configured map; otherwise it
     * returns the configured level clamped to 0–15.
     */
    static int getLightLevel(ItemStack stack) {
        if (stack.isEmpty()) {
            return 0;
        }
        Map<Item, Integer> lightItems = DynamicLightingConfig.getLightItems();
        int level = lightItems.getOrDefault(stack.getItem(), 0);
        return clampLightLevel(level);
    }
    
    /**
     * For example, 20 becomes 15 and -3 becomes 0.
     */
    private static int clampLightLevel(int level) {
        return Math.max(0, Math.min(MAX_LIGHT_LEVEL, level));
    }
}
