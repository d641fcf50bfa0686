/*
 * Extends no Forge Event, unlike the library's.
 */
package net.minecraftforge.fml.event.config;

import net.minecraftforge.fml.config.ModConfig;

/** Stand-in of Forge's config events. */
public class ModConfigEvent {
    private final ModConfig config;

    public ModConfigEvent(ModConfig config) { this.config = config; }
    public ModConfig getConfig() { return config; }

    public static class Loading extends ModConfigEvent {
        public Loading(ModConfig config) { super(config); }
    }

    public static class Reloading extends ModConfigEvent {
        public Reloading(ModConfig config) { super(config); }
    }
}
