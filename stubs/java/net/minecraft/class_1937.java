// Stand-in for Minecraft's World: a dimension with its key and the block state at each position.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public static final String OVERWORLD = "minecraft:overworld";
    public static final String NETHER = "minecraft:the_nether";
    public static final String field_25181 = "minecraft:the_end";
    private final MinecraftServer server;
    private final String key;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();

    public class_1937(MinecraftServer server, String key) {
        this.server = server;
        this.key = key;
    }

    /**
     * Only a client's world is not a server's.
     */
    public boolean method_8608() {
        return !(this instanceof class_3218);
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public String method_27983() {
        return key;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2680.AIR);
    }

    public void setBlockState(class_2338 pos, class_2680 state) {
        blocks.put(pos, state);
    }

    /**
     * The player breaks the block unless a listener of PlayerBlockBreakEvents.BEFORE cancels it.
     */
    public boolean breakBlock(class_1657 player, class_2338 pos) {
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(this, player, pos, method_8320(pos), null)) return false;
        blocks.remove(pos);
        return true;
    }
}
