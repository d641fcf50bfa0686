package com.example.lightaura;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Every light the mod puts into the client world as a light block. The player and dropped-item
 * handlers share one instance.
 */
public class LightManager {
    
    private static final int MAX_LIGHT_LEVEL = 15;
    
    // A player light goes after the cleanup delay, counted from lastUsed.
    private record Light(int level, Entity source, boolean playerLight, long lastUsed) {
    }
    
    private final Map<BlockPos, Light> lights = new HashMap<>();
    // Lights fading in or out, to the level each is heading for (0: going).
    private final Map<BlockPos, Integer> transitions = new HashMap<>();
    private final Map<Entity, BlockPos> entityLights = new HashMap<>();
    private final Set<Entity> pendingPickupEntities = new HashSet<>();
    // For the calls that get no level.
    private Level level;
    private boolean enableSmoothTransitions;
    
    public void setEnableSmoothTransitions(boolean enableSmoothTransitions) {
        this.enableSmoothTransitions = enableSmoothTransitions;
    }
    
    /**
     * Holds a light for applyLightUpdates to show, if pos is air or one of these lights. With fadeIn
     * and smooth transitions it rises step by step, unless ascending. Returns whether it is held.
     */
    public boolean placeLight(Level level, BlockPos pos, int lightLevel, boolean playerLight, Entity source,
                              boolean ascending, boolean fadeIn) {
        BlockState state = level.getBlockState(pos);
        if (!state.isAir() && !(state.is(Blocks.LIGHT) && (lights.containsKey(pos) || transitions.containsKey(pos)))) {
            return false;
        }
        this.level = level;
        lights.put(pos, new Light(lightLevel, source, playerLight, level.getGameTime()));
        if (fadeIn && enableSmoothTransitions && !ascending) {
            transitions.put(pos, lightLevel);
        } else {
            transitions.remove(pos);
        }
        return true;
    }
    
    /**
     * Lets go of the light at pos, at once when immediate or without smooth transitions, else it
     * fades out. A block put there since stays.
     */
    public void removeLight(Level level, BlockPos pos, boolean immediate) {
        if (lights.remove(pos) == null && !transitions.containsKey(pos)) {
            return;
        }
        if (immediate || !enableSmoothTransitions) {
            transitions.remove(pos);
            showLevel(level, pos, 0);
        } else {
            transitions.put(pos, 0);
        }
    }
    
    public Map<Entity, BlockPos> getEntityLights() {
        return entityLights;
    }
    
    public void putEntityLight(Entity entity, BlockPos pos) {
        entityLights.put(entity, pos);
    }
    
    /**
     * Stops tracking the entity and takes its light away at once, unless another source holds it.
     */
    public void removeEntityLight(Entity entity) {
        BlockPos pos = entityLights.remove(entity);
        Light light = pos == null ? null : lights.get(pos);
        if (light != null && light.source() == entity) {
            removeLight(level, pos, true);
        }
    }
    
    public Set<Entity> getPendingPickupEntities() {
        return pendingPickupEntities;
    }
    
    public void addPendingPickupEntity(ItemEntity entity) {
        pendingPickupEntities.add(entity);
    }
    
    public void clearPendingPickupEntities() {
        pendingPickupEntities.clear();
    }
    
    /**
     * A tracked item keeps its light, unless optimized and beyond the update distance. A player
     * light in none of the sets goes after cleanupDelay unused ticks, or at once while ascending.
     */
    public void cleanupLights(Level level, BlockPos currentPos, boolean ascending, Set<BlockPos> playerLightPositions,
                              Set<BlockPos> offhandLightPositions, Set<BlockPos> mainhandLightPositions,
                              Set<BlockPos> tallGrassLightPositions, int cleanupDelay, int transitionLightDuration,
                              int lightUpdateDistance, boolean optimizeLightUpdates, boolean enableSmoothTransitions) {
        long now = level.getGameTime();
        boolean immediate = ascending || !enableSmoothTransitions;
        for (Map.Entry<BlockPos, Light> entry : new ArrayList<>(lights.entrySet())) {
            BlockPos pos = entry.getKey();
            Light light = entry.getValue();
            if (pos.equals(entityLights.get(light.source()))) {
                if (optimizeLightUpdates && !pos.closerThan(currentPos, lightUpdateDistance)) {
                    // Untracked, it gets a light again once a pass finds it in range.
                    entityLights.remove(light.source());
                    removeLight(level, pos, immediate);
                }
            } else if (playerLightPositions.contains(pos) || offhandLightPositions.contains(pos)
                    || mainhandLightPositions.contains(pos) || tallGrassLightPositions.contains(pos)) {
                lights.put(pos, new Light(light.level(), light.source(), light.playerLight(), now));
            } else if (!light.playerLight() || ascending || now - light.lastUsed() >= cleanupDelay) {
                removeLight(level, pos, immediate);
            }
        }
    }
    
    /**
     * Steps each fading light towards its level, a full one in about duration calls; at once
     * without smooth transitions or while ascending.
     */
    public void processTransitioningLights(Level level, boolean enableSmoothTransitions, int duration, boolean ascending) {
        int step = enableSmoothTransitions && !ascending ? (MAX_LIGHT_LEVEL + duration - 1) / duration : MAX_LIGHT_LEVEL;
        for (Map.Entry<BlockPos, Integer> entry : new ArrayList<>(transitions.entrySet())) {
            int shown = shownLevel(level, entry.getKey());
            int target = entry.getValue();
            int next = shown < target ? Math.min(target, shown + step) : Math.max(target, shown - step);
            showLevel(level, entry.getKey(), next);
            if (next == target) {
                transitions.remove(entry.getKey());
            }
        }
    }
    
    /**
     * Shows every held light that is not fading, so the level holds exactly these lights.
     */
    public void applyLightUpdates(Level level, BlockPos lastPlayerPos, boolean ascending) {
        lights.forEach((pos, light) -> {
            if (!transitions.containsKey(pos)) {
                showLevel(level, pos, light.level());
            }
        });
    }
    
    /**
     * Takes every light away and forgets all tracked entities: the client world goes with them.
     */
    public void cleanupAllLights() {
        lights.keySet().forEach(pos -> showLevel(level, pos, 0));
        transitions.keySet().forEach(pos -> showLevel(level, pos, 0));
        lights.clear();
        transitions.clear();
        entityLights.clear();
        pendingPickupEntities.clear();
        level = null;
    }
    
    private int shownLevel(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.is(Blocks.LIGHT) ? state.getValue(LightBlock.LEVEL) : 0;
    }
    
    // A light block of that level, or air for 0, only where air or a light block stands.
    private void showLevel(Level level, BlockPos pos, int lightLevel) {
        BlockState state = level.getBlockState(pos);
        if ((state.isAir() || state.is(Blocks.LIGHT)) && shownLevel(level, pos) != lightLevel) {
            level.setBlock(pos, lightLevel == 0 ? Blocks.AIR.defaultBlockState()
                : Blocks.LIGHT.defaultBlockState().setValue(LightBlock.LEVEL, lightLevel), 3);
        }
    }
}
