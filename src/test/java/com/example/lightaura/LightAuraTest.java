/*
 * Runs the mod through GameHost in a fresh temporary game directory and checks the world's light
 * blocks, read as "x y z" to level. The config file is written before loadMod, which reads it, and
 * client setup and joining a world come before any tick. As the checks show, a held torch gives 14
 * and a held lantern 15, while a dropped torch gives 9 and a dropped lantern 10, one block above
 * the item.
 */
package com.example.lightaura;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import host.GameHost;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

// The player stands at 0 64 0 facing south: held lights show at the eye block 0 65 0 and at 0 65 1.
class LightAuraTest {
    
    /**
     * JUnit gives each test method its own directory, so one test's config never reaches another.
     */
    @TempDir
    Path gameDirectory;
    
    /**
     * An empty config string still writes a file, which leaves every setting at its default.
     */
    private GameHost start(String config) throws IOException {
        writeConfig(config);
        GameHost host = new GameHost(gameDirectory);
        host.loadMod();
        host.setup();
        host.joinWorld(0.5, 64, 0.5);
        return host;
    }
    
    private void writeConfig(String config) throws IOException {
        Files.createDirectories(gameDirectory.resolve("config"));
        Files.writeString(gameDirectory.resolve("config/lightaura-client.toml"), config);
    }
    
    private static void hold(GameHost host, Item mainhand, Item offhand) {
        host.player.mainHand = new ItemStack(mainhand);
        host.player.offHand = new ItemStack(offhand);
    }
    
    @Test
    void ticksLightNothingUntilClientSetup() throws IOException {
        GameHost host = new GameHost(gameDirectory);
        host.loadMod();
        host.joinWorld(0.5, 64, 0.5);
        hold(host, Items.TORCH, null);
        // Two ticks before setup light nothing; after setup a single tick lights the eye block and
        // the block in front with the torch's 14.
        host.tick(2);
        assertEquals(Map.of(), host.lights());
        host.setup();
        host.tick(1);
        assertEquals(Map.of("0 65 0", 14, "0 65 1", 14), host.lights());
    }
    
    @Test
    void configFileDecidesTheLightItemsAndReloads() throws IOException {
        // The frequency is out of range, so it reads as 1 and the first tick already works.
        GameHost host = start("general.updateFrequency = 50\nitems.customLightItems = "
            + "[\"minecraft:stick=5\", \"minecraft:torch=20\", \"minecraft:unknown=4\", \"stick=3\"]");
        // The entry stick=3 has no namespace, which ResourceLocation reads as Minecraft's, yet the
        // shown level is 5.
        hold(host, Items.STICK, null);
        host.tick(1);
        assertEquals(Map.of("0 65 0", 5, "0 65 1", 5), host.lights());
        // The list replaces the defaults, and the torch entry carries a bad level.
        hold(host, Items.TORCH, null);
        // Three ticks let the stick's lights pass the cleanup delay, so the empty map shows that
        // the torch lights nothing.
        host.tick(3);
        assertEquals(Map.of(), host.lights());
        writeConfig("items.customLightItems = [\"minecraft:torch=9\"]");
        // Reloading posts the Reloading event, and the new list works from the next tick on.
        host.loadConfig(true);
        host.tick(1);
        assertEquals(Map.of("0 65 0", 9, "0 65 1", 9), host.lights());
    }
    
    @Test
    void heldLightsFollowThePlayerAndGoAfterTheCleanupDelay() throws IOException {
        GameHost host = start("");
        hold(host, Items.TORCH, Items.LANTERN);
        host.tick(1);
        assertEquals(Map.of("0 65 0", 15, "0 65 1", 14, "0 64 0", 15), host.lights());
        host.player.setPos(1.5, 64, 0.5);
        // Two ticks after the step the old three lights still show beside the new three; the third
        // tick takes them away.
        host.tick(2);
        assertEquals(6, host.lights().size());
        host.tick(1);
        assertEquals(Map.of("1 65 0", 15, "1 65 1", 14, "1 64 0", 15), host.lights());
        hold(host, null, null);
        host.tick(2);
        assertEquals(3, host.lights().size());
        host.tick(1);
        assertEquals(Map.of(), host.lights());
    }
    
    @Test
    void lightsGoAboveGrassAndNotIntoBlocksOrWhenDisabled() throws IOException {
        GameHost host = start("");
        host.level.setBlock(new BlockPos(0, 64, 0), Blocks.TALL_GRASS.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(0, 65, 0), Blocks.TALL_GRASS.defaultBlockState(), 3);
        host.level.setBlock(new BlockPos(0, 65, 1), Blocks.STONE.defaultBlockState(), 3);
        hold(host, Items.TORCH, null);
        // The eye block 0 65 0 is grass, so its light climbs to 0 66 0; the front block is stone
        // and gets none, and no off-hand item lights the feet.
        host.tick(1);
        assertEquals(Map.of("0 66 0", 14), host.lights());
        
        GameHost disabled = start("general.enablePlayerLighting = false");
        hold(disabled, Items.TORCH, Items.LANTERN);
        disabled.tick(4);
        assertEquals(Map.of(), disabled.lights());
    }
    
    @Test
    void updateFrequencySkipsTicksUnlessThePlayerClimbs() throws IOException {
        GameHost host = start("general.updateFrequency = 4");
        hold(host, Items.TORCH, null);
        host.drop(Items.TORCH, 3.5, 64, 3.5);
        // With a frequency of 4 only every fourth tick works: ticks 1 to 3 light nothing and tick
        // 4 lights the player.
        host.tick(3);
        assertEquals(Map.of(), host.lights());
        host.tick(1);
        assertEquals(Map.of("0 65 0", 14, "0 65 1", 14), host.lights());
        // The dropped torch shows by tick 8, the second working tick.
        host.tick(4);
        assertEquals(9, host.lights().get("3 65 3"));
        // Tick 12 sees the climb; from then on every tick works, and the lights below go at once.
        host.player.setPos(0.5, 65, 0.5);
        host.tick(4);
        host.player.setPos(0.5, 66, 0.5);
        host.tick(1);
        assertEquals(Map.of("0 67 0", 14, "0 67 1", 14, "3 65 3", 9), host.lights());
    }
    
    @Test
    void droppedLightItemsInRangeGetALightThatFollowsThem() throws IOException {
        GameHost host = start("items.droppedItemRadius = 64");
        ItemEntity torch = host.drop(Items.TORCH, 3.5, 64, 3.5);
        host.drop(Items.STONE, 5.5, 64, 5.5);
        // Within the radius, but beyond the light update distance of 32.
        host.drop(Items.TORCH, 40.5, 64, 0.5);
        host.drop(Items.TORCH, 70.5, 64, 0.5);
        host.tick(2);
        assertEquals(Map.of("3 65 3", 9), host.lights());
        // A block put where the light stands stays when the light moves on.
        host.level.setBlock(new BlockPos(3, 65, 3), Blocks.STONE.defaultBlockState(), 3);
        torch.setPos(4.5, 64, 3.5);
        host.tick(2);
        assertEquals(Map.of("4 65 3", 9), host.lights());
        assertTrue(host.level.getBlockState(new BlockPos(3, 65, 3)).is(Blocks.STONE));
        // discard only marks the item removed and posts no event, so its light goes over the
        // following ticks rather than at once.
        torch.discard();
        host.tick(2);
        assertEquals(Map.of(), host.lights());
        
        GameHost crowded = start("");
        ItemEntity first = crowded.drop(Items.TORCH, 0.5, 64, 2.5);
        // With the first torch these are 51 torches on distinct blocks (i = 10 lands at x 0, z 3),
        // yet only 50 lights show.
        for (int i = 1; i <= 50; i++) {
            crowded.drop(Items.TORCH, i % 10 + 0.5, 64, i / 10 + 2.5);
        }
        crowded.tick(2);
        assertEquals(50, crowded.lights().size());
        // Out of the scan, the first torch stays tracked and lets the last one in.
        first.setPos(20.5, 64, 2.5);
        crowded.tick(2);
        assertEquals(50, crowded.lights().size());
    }
    
    @Test
    void pickupTakesTheLightAwayForGood() throws IOException {
        GameHost host = start("");
        ItemEntity lantern = host.drop(Items.LANTERN, 3.5, 64, 3.5);
        host.tick(2);
        assertEquals(Map.of("3 65 3", 10), host.lights());
        // The light goes during pickUp itself, before any tick, and the four ticks after do not
        // bring it back.
        host.pickUp(lantern);
        assertEquals(Map.of(), host.lights());
        host.tick(4);
        assertEquals(Map.of(), host.lights());
    }
    
    @Test
    void logoutClearsEveryLightAndTheNextWorldStartsClean() throws IOException {
        GameHost host = start("general.updateFrequency = 4");
        hold(host, Items.TORCH, null);
        host.drop(Items.LANTERN, 3.5, 64, 3.5);
        host.tick(8);
        assertEquals(3, host.lights().size());
        host.logout();
        // host.level still points at the old world after logout, so this reads that world and
        // shows its blocks were cleared.
        assertEquals(Map.of(), host.lights());
        // Higher than in the last world is no climb, so the step east waits for tick 8.
        host.joinWorld(0.5, 70, 0.5);
        hold(host, Items.TORCH, null);
        host.tick(4);
        // The new world's fourth tick worked, but tick 5 does not, so the lights stay at x 0 where
        // tick 4 put them.
        host.player.setPos(1.5, 70, 0.5);
        host.tick(1);
        assertEquals(Map.of("0 71 0", 14, "0 71 1", 14), host.lights());
    }
}
