package net.minecraftforge.api.distmarker;

/** Stand-in of Forge's marker for code that one distribution alone has. */
public @interface OnlyIn {
    Dist value();
}
