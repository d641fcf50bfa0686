package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

/** Stand-in of Forge's game event bus holder. */
public class MinecraftForge {
    // Not final, so that each game the stand-in host starts has a fresh bus.
    public static EventBus EVENT_BUS = new EventBus();
}
