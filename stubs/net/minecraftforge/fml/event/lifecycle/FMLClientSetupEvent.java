package net.minecraftforge.fml.event.lifecycle;

/** Stand-in of Forge's client setup event. */
public class FMLClientSetupEvent {
}
