package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

/** Stand-in of Minecraft's client player. */
public class LocalPlayer extends Player {
    /**
     * Unlike Minecraft's, takes a position instead of the client connection.
     */
    public LocalPlayer(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
}
