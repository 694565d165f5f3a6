// Stand-in for Minecraft's dedicated server start: loads the mod, lets the named players join, runs console lines while ticking 20 times a second.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.loader.ModLoader;

/**
 * Unlike Minecraft's server, the arguments name players who join at once, and "stop" ends the loop
 * here instead of running as a command.
 */
public class Main {
    public static void main(String[] players) throws Exception {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        for (String name : players) {
            server.method_3760().join(name);
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.add(line.trim());
                }
            } catch (IOException e) {
                System.err.println(e);
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            for (String line; (line = lines.poll()) != null; ) {
                if (line.equals("stop")) {
                    server.log("Stopping the server");
                    return;
                }
                if (!line.isEmpty()) server.getCommandManager().execute(server.getCommandSource(), line);
            }
            server.tick();
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }
}
