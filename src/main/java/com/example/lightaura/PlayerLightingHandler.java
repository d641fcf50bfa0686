package com.example.lightaura;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

/**
 * Lights the player's surroundings from the light items in their hands, and tracks climbing and
 * digging.
 */
public class PlayerLightingHandler {
    
    // Ticks after a climb that the tick handler still works on every tick.
    private static final int VERTICAL_MOVE_COOLDOWN = 5;
    
    private final Set<BlockPos> playerLightPositions = new HashSet<>();
    private final Set<BlockPos> mainhandLightPositions = new HashSet<>();
    private final Set<BlockPos> offhandLightPositions = new HashSet<>();
    private final Set<BlockPos> tallGrassLightPositions = new HashSet<>();
    private int mainhandLightLevel;
    private int offhandLightLevel;
    // The block, facing and hand levels that the positions were worked out for.
    private List<Object> litFor;
    private boolean ascending;
    private boolean digging;
    private int verticalMoveCooldown;
    
    public void updatePlayerLightLevels(Player player) {
        mainhandLightLevel = DroppedItemLightingHandler.getLightLevel(player.getMainHandItem());
        offhandLightLevel = DroppedItemLightingHandler.getLightLevel(player.getOffhandItem());
    }
    
    /**
     * The off hand lights the feet block, the main hand the block in front of the eyes, and the eye
     * block (feet without offsets) takes the brighter hand's level, placed last to win overlaps.
     */
    public void handlePlayerLighting(Level level, Player player, BlockPos currentPos, LightManager lightManager,
                                     boolean enablePlayerLightingOffsets, boolean enhancedMainhandLighting,
                                     boolean enhancedOffhandLighting) {
        Direction facing = player.getDirection();
        List<Object> state = List.of(currentPos, facing, mainhandLightLevel, offhandLightLevel);
        // Digging turns blocks around the player into air, where a light may now go.
        if (state.equals(litFor) && !digging) {
            return;
        }
        clearPositions();
        litFor = state;
        
        BlockPos lightPos = enablePlayerLightingOffsets ? BlockPos.containing(player.getEyePosition()) : currentPos;
        if (enhancedOffhandLighting && offhandLightLevel > 0) {
            light(level, player, currentPos, offhandLightLevel, lightManager, offhandLightPositions);
        }
        if (enhancedMainhandLighting && mainhandLightLevel > 0) {
            light(level, player, lightPos.relative(facing), mainhandLightLevel, lightManager, mainhandLightPositions);
        }
        int brightest = Math.max(mainhandLightLevel, offhandLightLevel);
        if (brightest > 0) {
            light(level, player, lightPos, brightest, lightManager, playerLightPositions);
        }
    }
    
    // Lights pos, or the first block above grass standing there; a solid block gets none.
    private void light(Level level, Player player, BlockPos pos, int lightLevel, LightManager lightManager,
                       Set<BlockPos> positions) {
        boolean aboveGrass = false;
        while (level.getBlockState(pos).is(Blocks.GRASS) || level.getBlockState(pos).is(Blocks.TALL_GRASS)) {
            pos = pos.above();
            aboveGrass = true;
        }
        if (lightManager.placeLight(level, pos, lightLevel, true, player, ascending, true)) {
            positions.add(pos);
            if (aboveGrass) {
                tallGrassLightPositions.add(pos);
            }
        }
    }
    
    public void detectVerticalMovement(Player player, BlockPos currentPos, BlockPos lastPlayerPos) {
        ascending = lastPlayerPos != null && currentPos.getY() > lastPlayerPos.getY();
        if (ascending) {
            verticalMoveCooldown = VERTICAL_MOVE_COOLDOWN;
        }
    }
    
    public void detectPlayerDigging(Minecraft mc) {
        digging = mc.gameMode != null && mc.gameMode.isDestroying();
    }
    
    public boolean isAscending() {
        return ascending;
    }
    
    public int getVerticalMoveCooldown() {
        return verticalMoveCooldown;
    }
    
    public void setVerticalMoveCooldown(int verticalMoveCooldown) {
        this.verticalMoveCooldown = verticalMoveCooldown;
    }
    
    public Set<BlockPos> getPlayerLightPositions() {
        return playerLightPositions;
    }
    
    public Set<BlockPos> getMainhandLightPositions() {
        return mainhandLightPositions;
    }
    
    public Set<BlockPos> getOffhandLightPositions() {
        return offhandLightPositions;
    }
    
    public Set<BlockPos> getTallGrassLightPositions() {
        return tallGrassLightPositions;
    }
    
    // Forgets positions, levels and movement state, so nothing carries over into the next world.
    public void cleanup() {
        clearPositions();
        litFor = null;
        mainhandLightLevel = 0;
        offhandLightLevel = 0;
        ascending = false;
        digging = false;
        verticalMoveCooldown = 0;
    }
    
    private void clearPositions() {
        playerLightPositions.clear();
        mainhandLightPositions.clear();
        offhandLightPositions.clear();
        tallGrassLightPositions.clear();
    }
}
