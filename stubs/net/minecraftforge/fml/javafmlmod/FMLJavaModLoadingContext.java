package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in of Forge's Java mod loading context: holds the mod's event bus. */
public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    // Not final, so that each game the stand-in host starts has a fresh bus.
    public EventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public EventBus getModEventBus() { return modEventBus; }
}
