// Stand-in for Minecraft's dedicated server: its worlds, players, commands and tick; it prints what the console shows.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    public final Map<String, class_3218> worlds = new LinkedHashMap<>();
    public final List<String> console = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(this);
    private final class_2170 commandManager;

    /**
     * Creates the overworld, the Nether and the End, then builds the command dispatcher.
     */
    public MinecraftServer() {
        for (String key : List.of(class_1937.OVERWORLD, class_1937.NETHER, class_1937.field_25181)) {
            worlds.put(key, new class_3218(this, key));
        }
        commandManager = new class_2170(class_2170.class_5364.DEDICATED);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_2170 getCommandManager() {
        return commandManager;
    }

    /**
     * The console runs commands with every permission level.
     */
    public class_2168 getCommandSource() {
        return new class_2168(this, null, 4);
    }

    /**
     * One game tick: the players tick first, then the end-of-tick listeners run.
     */
    public void tick() {
        for (class_3222 player : playerManager.method_14571()) {
            player.tick();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }

    public void log(String line) {
        console.add(line);
        System.out.println(line);
    }
}
