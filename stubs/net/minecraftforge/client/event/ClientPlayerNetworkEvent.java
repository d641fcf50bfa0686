package net.minecraftforge.client.event;

/** Stand-in of Forge's client connection events. */
public class ClientPlayerNetworkEvent {
    /** Posted when the player leaves the world. */
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
