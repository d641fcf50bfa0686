package net.minecraftforge.client.event;

/** Stand-in of Forge's client connection events. */
public class ClientPlayerNetworkEvent {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
