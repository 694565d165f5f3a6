// Stand-in for Minecraft's ServerCommandSource: the console or a player running a command, with a permission level.
package net.minecraft;

import java.util.Collection;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3222 player;
    final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public void method_9213(class_2561 message) {
        if (player != null) {
            player.method_64398(message);
        } else {
            server.log(message.getString());
        }
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }

    @Override
    public Collection<String> method_9262() {
        return server.method_3760().method_14571().stream().map(online -> online.name).toList();
    }
}
