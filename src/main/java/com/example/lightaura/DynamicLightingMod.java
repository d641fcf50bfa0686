/*
 * Starts the mod on the client. It registers the client config and, on the client only, installs
 * one event handler at client setup that owns a LightManager and the player and dropped-item
 * handlers. That handler reacts to three events. A client tick drives all lighting work, an item
 * leaving the client level is marked for light removal, and logging out clears all lights and
 * saved positions. Each processed tick runs these steps in order: movement and digging detection,
 * player lighting, dropped-item lighting every second interval, optional transitions, cleanup, and
 * light updates. It then records the player's position for the next tick.
 */
package com.example.lightaura;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(DynamicLightingMod.MOD_ID)
public class DynamicLightingMod {
    public static final String MOD_ID = "lightaura";
    private static final Logger LOGGER = LogManager.getLogger();
    
    public DynamicLightingMod() {
        // Registered as a CLIENT config. DistExecutor runs the listener registration only on the
        // physical client, so a dedicated server never adds clientSetup.
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, DynamicLightingConfig.SPEC);
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> () -> {
            FMLJavaModLoadingContext.get().getModEventBus().addListener(this::clientSetup);
        });
    }
    
    private void clientSetup(FMLClientSetupEvent event) {
        // One handler instance is created here, so its LightManager and handlers hold the single
        // copy of lighting state for the session.
        MinecraftForge.EVENT_BUS.register(new ClientEventHandler());
        LOGGER.info("Dynamic Lighting (client) initialized for 1.20.1");
    }
    
    @OnlyIn(Dist.CLIENT)
    private static class ClientEventHandler {
        
        private final LightManager lightManager;
        private final PlayerLightingHandler playerLightingHandler;
        private final DroppedItemLightingHandler droppedItemLightingHandler;
        /**
         * The player's block position at the end of the last processed tick. It is null before the
         * first one and after logout, and it is passed on as the previous position for movement
         * detection and light updates.
         */
        private BlockPos lastPlayerPos;
        private BlockPos lastPlayerHeadPos;
        
        public ClientEventHandler() {
            this.lightManager = new LightManager();
            this.playerLightingHandler = new PlayerLightingHandler();
            this.droppedItemLightingHandler = new DroppedItemLightingHandler();
        }
        
        @SubscribeEvent
        public void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
            // Cleanup all lights when the player disconnects
            lightManager.cleanupAllLights();
            // The manager's lights, the player handler's own state and the last positions are
            // cleared, so nothing carries over into the next world.
            playerLightingHandler.cleanup();
            lastPlayerPos = null;
            lastPlayerHeadPos = null;
        }
        
        @SubscribeEvent
        public void onItemPickup(EntityLeaveLevelEvent event) {
            // Only the server sees a pickup; the client, which owns these lights, sees the item
            // leave its level.
            if (event.getLevel().isClientSide && event.getEntity() instanceof ItemEntity itemEntity) {
                // Marked pending as well as removed at once, so the next dropped-item pass treats
                // the item as gone even if it is still in the tracked map.
                lightManager.addPendingPickupEntity(itemEntity);
                lightManager.removeEntityLight(itemEntity);
            }
        }
        
        @SubscribeEvent
        public void onClientTick(TickEvent.ClientTickEvent event) {
            // Work runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) {
                return;
            }

			Minecraft mc = Minecraft.getInstance();
			LocalPlayer player = mc.player;
			ClientLevel level = mc.level;
            // There is no player or level before joining a world, so nothing runs then.
            if (player == null || level == null) {
                return;
            }
            
            // Get config values
            final int updateInterval = DynamicLightingConfig.getUpdateFrequency();
            final int cleanupDelay = DynamicLightingConfig.getCleanupDelay();
            final int scanRadius = DynamicLightingConfig.getDroppedItemRadius();
            final double droppedItemLightMultiplier = DynamicLightingConfig.getDroppedItemMultiplier();
            final boolean enablePlayerLighting = DynamicLightingConfig.playerLightingEnabled();
            // Fixed values for the remaining settings
            final boolean enableSmoothTransitions = false;
            final boolean enhancedMainhandLighting = true;
            final boolean enhancedOffhandLighting = true;
            final int transitionLightDuration = 5;
            final int maxTrackedEntities = 50;
            final int lightUpdateDistance = 32;
            final boolean optimizeLightUpdates = true;
            // Enable exact head positioning
            final boolean enablePlayerLightingOffsets = true;
            
            // Set smooth transitions configuration on light manager
            lightManager.setEnableSmoothTransitions(enableSmoothTransitions);
            
            // Check update frequency
            boolean shouldProcess = level.getGameTime() % updateInterval == 0;
            
            // Always process when player is moving upward or has recent movement
            if (playerLightingHandler.isAscending() || playerLightingHandler.getVerticalMoveCooldown() > 0) {
                shouldProcess = true;
                // Each forced tick with a positive cooldown lowers it by one, so a cooldown of 3
                // forces three more ticks, even once ascending stops.
                if (playerLightingHandler.getVerticalMoveCooldown() > 0) {
                    playerLightingHandler.setVerticalMoveCooldown(playerLightingHandler.getVerticalMoveCooldown() - 1);
                }
            }
            
            if (!shouldProcess) {
                return;
            }
            
            // lastPlayerPos still holds the previous processed tick's position here, or null on
            // the first tick. It is overwritten only at the end, after detection and
            // applyLightUpdates have used it.
            BlockPos currentPos = player.blockPosition();
            
            // Detect vertical movement
            playerLightingHandler.detectVerticalMovement(player, currentPos, lastPlayerPos);
            
            // Check if player is digging
            playerLightingHandler.detectPlayerDigging(mc);
            
            // Handle player lighting if enabled
            if (enablePlayerLighting) {
                playerLightingHandler.updatePlayerLightLevels(player);
                playerLightingHandler.handlePlayerLighting(level, player, currentPos, lightManager,
                    enablePlayerLightingOffsets, enhancedMainhandLighting, enhancedOffhandLighting);
            }
            
            // Handle dropped item lighting
            if (level.getGameTime() % (updateInterval * 2) == 0) {
                // Runs only when the game time is a multiple of twice the interval. With interval
                // 1 that is every second tick; with 3 it is 0, 6, 12 and so on. Forced ticks
                // between those multiples skip it.
                droppedItemLightingHandler.handleDroppedItemLighting(level, player, lightManager,
                    scanRadius, maxTrackedEntities, droppedItemLightMultiplier);
            }
            
            // Process transitioning lights (fade in/out)
            if (enableSmoothTransitions) {
                lightManager.processTransitioningLights(level, enableSmoothTransitions, transitionLightDuration, playerLightingHandler.isAscending());
            }
            
            // Cleanup old lights
            lightManager.cleanupLights(level, currentPos, playerLightingHandler.isAscending(),
                playerLightingHandler.getPlayerLightPositions(), playerLightingHandler.getOffhandLightPositions(),
                playerLightingHandler.getMainhandLightPositions(), playerLightingHandler.getTallGrassLightPositions(),
                cleanupDelay, transitionLightDuration, lightUpdateDistance, optimizeLightUpdates, enableSmoothTransitions);
            
            // Apply light updates
            lightManager.applyLightUpdates(level, lastPlayerPos, playerLightingHandler.isAscending());
            
            // Recorded only on processed ticks, so the next processed tick compares against this
            // position even if skipped ticks lay in between.
            lastPlayerPos = currentPos;
            // Track head (eye) position
            lastPlayerHeadPos = BlockPos.containing(player.getEyePosition());
        }
    }
}
