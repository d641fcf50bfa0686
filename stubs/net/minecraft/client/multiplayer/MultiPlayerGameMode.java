package net.minecraft.client.multiplayer;

/** Stand-in of Minecraft's client game mode: only whether the player is breaking a block, as the host sets it. */
public class MultiPlayerGameMode {
    public boolean destroying;

    public boolean isDestroying() { return destroying; }
}
