package net.minecraftforge.api.distmarker;

/** Stand-in of Forge's distributions. */
public enum Dist {
    CLIENT, DEDICATED_SERVER
}
