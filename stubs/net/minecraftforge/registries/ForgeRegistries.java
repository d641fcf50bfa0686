package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** Stand-in of Forge's registries: the vanilla items that the mod names, and a few that give no light. */
public class ForgeRegistries {
    public static final ItemRegistry ITEMS = new ItemRegistry();

    public static class ItemRegistry {
        private final Map<ResourceLocation, Item> items = new HashMap<>();

        ItemRegistry() {
            for (String path : ("torch lantern soul_lantern soul_torch glowstone sea_lantern shroomlight glow_ink_sac campfire"
                    + " soul_campfire redstone_torch jack_o_lantern beacon end_rod lava_bucket glow_berries blaze_rod magma_block"
                    + " ochre_froglight verdant_froglight pearlescent_froglight stone stick").split(" ")) {
                items.put(new ResourceLocation("minecraft", path), new Item());
            }
        }

        /**
         * An unknown id gives null here, where Forge's item registry gives air.
         */
        public Item getValue(ResourceLocation id) { return items.get(id); }
    }
}
