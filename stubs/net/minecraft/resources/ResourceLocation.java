package net.minecraft.resources;

/** Stand-in of Minecraft's namespaced id. */
public record ResourceLocation(String namespace, String path) {
    /** "namespace:path"; an id without a namespace is Minecraft's. */
    public static ResourceLocation parse(String id) {
        int colon = id.indexOf(':');
        return colon < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, colon), id.substring(colon + 1));
    }
}
