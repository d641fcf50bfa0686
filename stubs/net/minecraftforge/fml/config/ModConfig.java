package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Stand-in of Forge's registered config. */
public record ModConfig(ModConfig.Type type, ForgeConfigSpec getSpec) {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
