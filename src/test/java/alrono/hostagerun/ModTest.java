/*
 * Sets up each mod test. The mod loads once per test class; before each test any run is ended, a
 * new MinecraftServer is made, and Alice, Bob and Carol join. The helpers type commands into that
 * server's dispatcher, advance it tick by tick, and fire the Fabric use callbacks directly through
 * their invokers.
 */
package alrono.hostagerun;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.fabricmc.loader.ModLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

/**
 * The mod as the stand-in loader starts it, on a new stand-in server with Alice, Bob and Carol.
 */
abstract class ModTest {
    MinecraftServer server;
    class_3222 alice;
    class_3222 bob;
    class_3222 carol;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.loadMods();
    }

    @BeforeEach
    void startServer() {
        // ModManager keeps run state in static fields that outlive the previous test's server, so
        // the run is ended before the new server is made.
        ModManager.endRun();
        server = new MinecraftServer();
        alice = server.method_3760().join("Alice");
        bob = server.method_3760().join("Bob");
        carol = server.method_3760().join("Carol");
    }

    int run(String command) {
        return server.getCommandManager().execute(server.getCommandSource(), command);
    }

    /**
     * level is the permission level; tests pass 0 for an ordinary player.
     */
    int runAs(class_3222 player, int level, String command) {
        return server.getCommandManager().execute(new class_2168(server, player, level), command);
    }

    /**
     * Alice the Hostage, Bob and Carol the Captors, each holding the Hostage Leash in the main hand.
     */
    void startRun() {
        run("hostagerun hostage Alice");
        run("hostagerun captors add Bob");
        run("hostagerun captors add Carol");
        run("hostagerun start");
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Each server.tick is one tick, and 20 ticks make a second.
            server.tick();
        }
    }

    boolean holdsCaptorItems(class_3222 player) {
        return ModManager.hasHostageLeash(player) && ModManager.hasHostageTracker(player);
    }

    boolean consoleShows(String message) {
        return server.console.contains(message);
    }

    class_1269 useOn(class_3222 player, class_3222 target) {
        // Calls every registered listener through the invoker, with the player's current world and
        // hand class_1268.field_5808, as if the player clicked target.
        return UseEntityCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808, target, new class_3966(target));
    }

    class_1269 useItem(class_3222 player) {
        return UseItemCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808);
    }

    class_1269 useBlock(class_3222 player, class_2338 pos) {
        return UseBlockCallback.EVENT.invoker().interact(player, player.world, class_1268.field_5808, new class_3965(pos));
    }
}
