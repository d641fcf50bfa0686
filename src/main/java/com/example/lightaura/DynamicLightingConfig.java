/*
 * Defines the client config spec for light-aura and turns its list of item=level strings into a
 * lookup map from registered item to light level. A static initializer defines every value in
 * three sections (general, items and performance) and then builds SPEC, which DynamicLightingMod
 * registers. The item map is cached in lightItemsCache. It is rebuilt on load and reload events
 * for this spec, and also by getLightItems whenever it is missing or more than five seconds old.
 * The remaining getters read the current config values.
 */
package com.example.lightaura;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Configuration definitions and access helpers for light-aura.
 */
@Mod.EventBusSubscriber(modid = DynamicLightingMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class DynamicLightingConfig {
    
    /**
     * Shared by the whole static block: every define call before build adds to the same spec, and
     * the push and pop calls nest the keys into sections.
     */
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    // General settings
    public static final ForgeConfigSpec.IntValue UPDATE_FREQUENCY;
    public static final ForgeConfigSpec.IntValue CLEANUP_DELAY;
    public static final ForgeConfigSpec.BooleanValue ENABLE_PLAYER_LIGHTING;
    public static final ForgeConfigSpec.BooleanValue ENABLE_SMOOTH_TRANSITIONS;
    public static final ForgeConfigSpec.BooleanValue ENHANCED_MAINHAND_LIGHTING;
    public static final ForgeConfigSpec.BooleanValue ENHANCED_OFFHAND_LIGHTING;
    
    // Item lighting settings
    public static final ForgeConfigSpec.IntValue DROPPED_ITEM_SCAN_RADIUS;
    public static final ForgeConfigSpec.DoubleValue DROPPED_ITEM_MULTIPLIER;
    public static final ForgeConfigSpec.IntValue MAX_TRACKED_ENTITIES;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> CUSTOM_LIGHT_ITEMS;
    
    // Performance settings
    public static final ForgeConfigSpec.IntValue LIGHT_UPDATE_DISTANCE;
    public static final ForgeConfigSpec.BooleanValue OPTIMIZE_LIGHT_UPDATES;
    public static final ForgeConfigSpec.IntValue TRANSITION_LIGHT_DURATION;
    
    /**
     * Only seeds the default of customLightItems. Lookups never read this map directly, so an
     * entry deleted from the config file stops giving light.
     */
    private static final Map<String, Integer> DEFAULT_LIGHT_ITEMS = Map.ofEntries(
        Map.entry("minecraft:torch", 14),
        Map.entry("minecraft:lantern", 15),
        Map.entry("minecraft:soul_lantern", 10),
        Map.entry("minecraft:soul_torch", 10),
        Map.entry("minecraft:glowstone", 15),
        Map.entry("minecraft:sea_lantern", 15),
        Map.entry("minecraft:shroomlight", 15),
        Map.entry("minecraft:glow_ink_sac", 7),
        Map.entry("minecraft:campfire", 15),
        Map.entry("minecraft:soul_campfire", 10),
        Map.entry("minecraft:redstone_torch", 7),
        Map.entry("minecraft:jack_o_lantern", 15),
        Map.entry("minecraft:beacon", 15),
        Map.entry("minecraft:end_rod", 14),
        Map.entry("minecraft:lava_bucket", 15),
        Map.entry("minecraft:glow_berries", 8),
        Map.entry("minecraft:blaze_rod", 10),
        Map.entry("minecraft:magma_block", 13),
        Map.entry("minecraft:ochre_froglight", 15),
        Map.entry("minecraft:verdant_froglight", 15),
        Map.entry("minecraft:pearlescent_froglight", 15)
    );
    
    public static final ForgeConfigSpec SPEC;
    
    /**
     * Null until the first rebuild. After that it is always an unmodifiable map that is replaced
     * whole, never edited in place.
     */
    private static Map<Item, Integer> lightItemsCache = null;
    // Time of the last cache rebuild, used for cache invalidation
    private static long lastConfigLoadTime = 0;
    
    static {
        // Each push here is matched by a pop below, so the keys land under general, items and
        // performance in that order.
        BUILDER.comment("=== Light Aura Configuration ===",
                       "Configure various lighting behaviors below")
               .push("general");
        
        // defineInRange takes the default, then the minimum and maximum. Here that is 1 to 20
        // ticks, so the modulo in the tick handler never divides by zero.
        UPDATE_FREQUENCY = BUILDER
            .comment("How often lighting updates occur (in ticks)",
                    "Lower values = smoother but more resource intensive",
                    "Default: 1 (every tick)")
            .defineInRange("updateFrequency", 1, 1, 20);
        
        CLEANUP_DELAY = BUILDER
            .comment("How long lights persist after source is gone (in ticks)",
                    "Higher values = longer fade time",
                    "Default: 3")
            .defineInRange("cleanupDelay", 3, 1, 100);
        
        ENABLE_PLAYER_LIGHTING = BUILDER
            .comment("Enable dynamic lighting for player-held items",
                    "Set to false to disable all player lighting",
                    "Default: true")
            .define("enablePlayerLighting", true);
        
        ENABLE_SMOOTH_TRANSITIONS = BUILDER
            .comment("Enable smooth lighting transitions",
                    "Lights will fade in/out gradually instead of appearing instantly",
                    "Default: false (disabled for better performance)")
            .define("enableSmoothTransitions", false);
        
        ENHANCED_MAINHAND_LIGHTING = BUILDER
            .comment("Enhanced lighting for mainhand items",
                    "Provides additional light coverage when holding items in main hand",
                    "Default: true")
            .define("enhancedMainhandLighting", true);
        
        ENHANCED_OFFHAND_LIGHTING = BUILDER
            .comment("Enhanced lighting for offhand items",
                    "Provides additional light coverage when holding items in off hand",
                    "Default: true")
            .define("enhancedOffhandLighting", true);
        
        BUILDER.pop().push("items");
        
        DROPPED_ITEM_SCAN_RADIUS = BUILDER
            .comment("Radius to scan for dropped light-emitting items (in blocks)",
                    "Larger values may impact performance",
                    "Default: 16")
            .defineInRange("droppedItemRadius", 16, 4, 64);
        
        // Held as a double from 0.1 to 1.0. The dropped-item code multiplies a level by it,
        // truncates the result and never goes below 1.
        DROPPED_ITEM_MULTIPLIER = BUILDER
            .comment("Brightness multiplier for dropped items (0.1-1.0)",
                    "Dropped items will be this percentage of their normal brightness",
                    "Default: 0.7 (70% brightness)")
            .defineInRange("droppedItemMultiplier", 0.7, 0.1, 1.0);
        
        MAX_TRACKED_ENTITIES = BUILDER
            .comment("Maximum number of dropped items to track for lighting",
                    "Higher values may impact performance",
                    "Default: 50")
            .defineInRange("maxTrackedEntities", 50, 10, 200);
        
        // Each entry must match modid:path=level, using lowercase letters, digits and underscores
        // (plus slashes in the path), with a level of 1 to 15. For example, minecraft:blaze_rod=10
        // passes, while minecraft:torch=0 or Minecraft:torch=5 fails. The default list is
        // DEFAULT_LIGHT_ITEMS written as id=level strings.
        CUSTOM_LIGHT_ITEMS = BUILDER
            .comment("Custom light-emitting items (format: modid:item=level)",
                    "Add or modify items that emit light when held or dropped",
                    "Light level must be between 1-15",
                    "Example: minecraft:blaze_rod=10")
            .defineList("customLightItems", 
                DEFAULT_LIGHT_ITEMS.entrySet().stream()
                    .map(e -> e.getKey() + "=" + e.getValue())
					.collect(Collectors.toList()),
                entry -> entry instanceof String text && text.matches("^[a-z0-9_]+:[a-z0-9_/]+=([1-9]|1[0-5])$"));
        
        BUILDER.pop().push("performance");
        
        LIGHT_UPDATE_DISTANCE = BUILDER
            .comment("Maximum distance for light updates (in blocks)",
                    "Lights beyond this distance won't be processed",
                    "Default: 32")
            .defineInRange("lightUpdateDistance", 32, 16, 128);
        
        OPTIMIZE_LIGHT_UPDATES = BUILDER
            .comment("Enable light update optimizations",
                    "May improve performance at the cost of some lighting accuracy",
                    "Default: true")
            .define("optimizeLightUpdates", true);
        
        TRANSITION_LIGHT_DURATION = BUILDER
            .comment("Duration of smooth light transitions (in ticks)",
                    "Only used when smooth transitions are enabled",
                    "Default: 5")
            .defineInRange("transitionLightDuration", 5, 1, 20);
        
        BUILDER.pop();
        // Every value above is defined before this build, which produces the spec registered by
        // the mod.
        SPEC = BUILDER.build();
        lastConfigLoadTime = 0; // Initialize
    }
    
    /**
     * Called when config is loaded from file.
     * Rebuilds cache immediately.
     */
    @SubscribeEvent
    public static void onConfigLoad(ModConfigEvent.Loading event) {
        // Compared by identity, so events for any other config of the mod are ignored.
        if (event.getConfig().getSpec() == SPEC) {
            rebuildLightItemsCache();
        }
    }
    
    /**
     * Called when config is reloaded.
     * Rebuilds cache immediately.
     */
    @SubscribeEvent
    public static void onConfigReload(ModConfigEvent.Reloading event) {
        // Same identity check as on load.
        if (event.getConfig().getSpec() == SPEC) {
            rebuildLightItemsCache();
        }
    }
    
    /**
     * Get light items from config (cached for performance).
     * The cache is rebuilt when it is missing or older than 5 seconds.
     */
    public static Map<Item, Integer> getLightItems() {
        // Because lastConfigLoadTime starts at 0, the first call always rebuilds, even with no
        // load event. After a rebuild at time t, calls up to t plus 5000 ms return the same
        // unmodifiable map, and the first later call rebuilds it.
        long currentTime = System.currentTimeMillis();
        // Rebuild if the cache is older than 5 seconds
        boolean shouldRebuild = lightItemsCache == null ||
            (currentTime - lastConfigLoadTime > 5000);
        
        if (shouldRebuild) {
            rebuildLightItemsCache();
        }
        
        return lightItemsCache;
    }
    
    /**
     * Rebuild the light items cache from config
     */
    private static void rebuildLightItemsCache() {
        // Filled in a fresh map and published only at the end, so lightItemsCache is never the map
        // being filled.
        Map<Item, Integer> newCache = new HashMap<>();
        
        try {
            List<? extends String> customItems = CUSTOM_LIGHT_ITEMS.get();
            
            for (String entry : customItems) {
                try {
                    // The limit of 2 splits at the first equals sign only, so a:b=1=2 yields a:b
                    // and 1=2. The parse of 1=2 then fails, and that entry is skipped.
                    String[] parts = entry.split("=", 2);
                    if (parts.length == 2) {
                        // An invalid id or a non-numeric level throws here, and the inner catch
                        // skips just this entry.
                        ResourceLocation itemId = new ResourceLocation(parts[0]);
                        Item item = ForgeRegistries.ITEMS.getValue(itemId);
                        int lightLevel = Integer.parseInt(parts[1]);
                        
                        // An unregistered id gives a null item and is dropped, and the level is
                        // held to the same 1–15 range the list validator uses. A later entry for
                        // the same item overwrites an earlier one: torch=14 followed by torch=5
                        // leaves 5.
                        if (item != null && lightLevel >= 1 && lightLevel <= 15) {
                            newCache.put(item, lightLevel);
                        }
                    }
                } catch (Exception e) {
                    // Continue processing other entries
                }
            }
        } catch (Exception e) {
            // If config access fails, the cache stays empty or partially filled
        }
        
        // Update cache and timestamp
        lightItemsCache = Collections.unmodifiableMap(newCache);
        // Set even after a failure, so a failed or partial rebuild is retried no sooner than five
        // seconds later, unless a load or reload event comes first.
        lastConfigLoadTime = System.currentTimeMillis();
    }
    
    // Convenience getters
    public static int getUpdateFrequency() { return UPDATE_FREQUENCY.get(); }
    /**
     * Each getter reads the config value on every call, so it follows the latest load or reload.
     */
    public static int getCleanupDelay() { return CLEANUP_DELAY.get(); }
    public static boolean playerLightingEnabled() { return ENABLE_PLAYER_LIGHTING.get(); }
    public static boolean smoothTransitionsEnabled() { return ENABLE_SMOOTH_TRANSITIONS.get(); }
    public static boolean enhancedMainhandLightingEnabled() { return ENHANCED_MAINHAND_LIGHTING.get(); }
    public static boolean enhancedOffhandLightingEnabled() { return ENHANCED_OFFHAND_LIGHTING.get(); }
    public static int getDroppedItemRadius() { return DROPPED_ITEM_SCAN_RADIUS.get(); }
    public static double getDroppedItemMultiplier() { return DROPPED_ITEM_MULTIPLIER.get(); }
    public static int getMaxTrackedEntities() { return MAX_TRACKED_ENTITIES.get(); }
    public static int getLightUpdateDistance() { return LIGHT_UPDATE_DISTANCE.get(); }
    public static boolean optimizeLightUpdatesEnabled() { return OPTIMIZE_LIGHT_UPDATES.get(); }
    public static int getTransitionLightDuration() { return TRANSITION_LIGHT_DURATION.get(); }
}
