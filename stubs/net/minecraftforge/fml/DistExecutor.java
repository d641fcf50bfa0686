package net.minecraftforge.fml;

import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

/** Stand-in of Forge's per-distribution runner. */
public class DistExecutor {
    /** The distribution this game runs as; the stand-in host is a client. */
    public static Dist dist = Dist.CLIENT;

    public static void safeRunWhenOn(Dist on, Supplier<Runnable> code) {
        if (on == dist) {
            code.get().run();
        }
    }
}
