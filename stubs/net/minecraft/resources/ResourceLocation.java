package net.minecraft.resources;

/** Stand-in of Minecraft's namespaced id. */
public record ResourceLocation(String namespace, String path) {
    /** "namespace:path"; an id without a namespace is Minecraft's. */
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }
}
