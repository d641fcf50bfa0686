/*
 * Runs a scripted session through GameHost and prints the world's light blocks after each step: a
 * held torch as the player walks east and then waits, then a dropped lantern that is moved and
 * picked up, then logout. The mod must be loaded, set up and in a world before the first tick,
 * since ticks before client setup light nothing.
 */
package host;

import java.io.IOException;
import java.nio.file.Path;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** A short session through the host, printing the world's light blocks after each step. */
public class LightAuraExample {
    public static void main(String[] args) throws IOException {
        // Shows the mod's INFO line, as the game's log would.
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        GameHost host = new GameHost(Path.of(""));
        host.loadMod();
        host.setup();
        host.joinWorld(0.5, 64, 0.5);
        host.player.mainHand = new ItemStack(Items.TORCH);
        host.tick(1);
        show(host, "The player holds a torch, facing south");
        for (int x = 1; x <= 2; x++) {
            host.player.setPos(x + 0.5, 64, 0.5);
            host.tick(1);
            show(host, "The player walks east to x=" + x);
        }
        // Each walk step lasted one tick, so lights at earlier spots still show; by the third tick
        // after a move they have passed the cleanup delay and go, as the tests find.
        host.tick(3);
        show(host, "The player stands still for 3 ticks");
        ItemEntity lantern = host.drop(Items.LANTERN, 4.5, 64, 4.5);
        host.tick(2);
        show(host, "The player drops a lantern at 4 64 4");
        lantern.setPos(5.5, 64, 4.5);
        host.tick(2);
        show(host, "The lantern slides to 5 64 4");
        host.pickUp(lantern);
        show(host, "The player picks the lantern up");
        host.logout();
        show(host, "The player logs out");
    }

    private static void show(GameHost host, String step) {
        System.out.println(step + ":");
        host.lights().forEach((pos, level) -> System.out.println("  light " + level + " at " + pos));
    }
}
