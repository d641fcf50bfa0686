/*
 * Plays the game around the mod: loadMod builds the mod and posts the config Loading event, setup
 * posts client setup, and each tick posts a START and an END client tick with the game time one
 * higher in between; the other methods change the world or post leave and logout events.
 */
package host;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import com.electronwill.nightconfig.toml.TomlParser;
import com.example.lightaura.DynamicLightingConfig;
import com.example.lightaura.DynamicLightingMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityLeaveLevelEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Stand-in of Forge and the Minecraft client around the mod, shared by the example and the tests. */
public class GameHost {
    private final Path gameDirectory;
    private final EventBus modBus = new EventBus();
    private ModConfig config;
    public ClientLevel level;
    public LocalPlayer player;

    public GameHost(Path gameDirectory) {
        this.gameDirectory = gameDirectory;
        // Each host is a new game, free of what an earlier one registered.
        MinecraftForge.EVENT_BUS = new EventBus();
        FMLJavaModLoadingContext.get().modEventBus = modBus;
        ModLoadingContext.get().configs.clear();
    }

    /** As Forge does before setup: the mod, its mod bus subscriber, its config. */
    public void loadMod() throws IOException {
        new DynamicLightingMod();
        modBus.register(DynamicLightingConfig.class);
        config = ModLoadingContext.get().configs.get(0);
        loadConfig(false);
    }

    /** Reads config/lightaura-client.toml, if there is one, and posts Loading or Reloading. */
    public void loadConfig(boolean reload) throws IOException {
        Path file = gameDirectory.resolve("config/" + DynamicLightingMod.MOD_ID + "-client.toml");
        config.getSpec().setConfig(Files.exists(file) ? new TomlParser().parse(Files.readString(file)) : null);
        modBus.post(reload ? new ModConfigEvent.Reloading(config) : new ModConfigEvent.Loading(config));
    }

    public void setup() {
        modBus.post(new FMLClientSetupEvent());
    }

    /**
     * Unlike the game, joining posts no LoggingIn event; it only replaces the world, player and
     * game mode.
     */
    public void joinWorld(double x, double y, double z) {
        Minecraft minecraft = Minecraft.getInstance();
        level = minecraft.level = new ClientLevel();
        player = minecraft.player = new LocalPlayer(level, x, y, z);
        minecraft.gameMode = new MultiPlayerGameMode();
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            level.setGameTime(level.getGameTime() + 1);
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    public ItemEntity drop(Item item, double x, double y, double z) {
        ItemEntity entity = new ItemEntity(level, x, y, z, new ItemStack(item));
        level.addFreshEntity(entity);
        return entity;
    }

    /** The server takes the item, and the client's copy leaves its level. */
    public void pickUp(ItemEntity item) {
        item.discard();
        MinecraftForge.EVENT_BUS.post(new EntityLeaveLevelEvent(item, level));
    }

    public void logout() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        Minecraft.getInstance().level = null;
        Minecraft.getInstance().player = null;
    }

    /** The world's light blocks: "x y z" to level. */
    public Map<String, Integer> lights() {
        Map<String, Integer> lights = new TreeMap<>();
        level.blocks.forEach((pos, state) -> {
            if (state.is(Blocks.LIGHT)) {
                lights.put(pos.toString(), state.getValue(LightBlock.LEVEL));
            }
        });
        return lights;
    }
}
