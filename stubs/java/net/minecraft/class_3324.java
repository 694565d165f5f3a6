// Stand-in for Minecraft's PlayerManager: the online players, joining, leaving, respawning and broadcasts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3222 method_14566(String name) {
        for (class_3222 player : players) {
            if (player.name.equals(name)) return player;
        }
        return null;
    }

    /**
     * Sends the message to every player and to the console.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        for (class_3222 player : players) {
            player.messages.add(message.getString());
        }
        server.log(message.getString());
    }

    /**
     * The player joins in the overworld and spawns there.
     */
    public class_3222 join(String name) {
        class_3222 player = new class_3222(name, server.worlds.get(class_1937.OVERWORLD));
        players.add(player);
        server.log(name + " joined the game");
        player.method_34225();
        return player;
    }

    public void leave(class_3222 player) {
        player.method_14231();
        players.remove(player);
        server.log(player.name + " left the game");
    }

    /**
     * As after a death: a new player object of the same name takes the old one's place in the
     * overworld, then spawns.
     */
    public class_3222 respawn(class_3222 player) {
        class_3222 respawned = new class_3222(player.name, server.worlds.get(class_1937.OVERWORLD));
        players.set(players.indexOf(player), respawned);
        respawned.method_34225();
        return respawned;
    }
}
