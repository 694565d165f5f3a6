// Stand-in for Minecraft's ServerWorld: a server's world, which keeps the sounds and particles played in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public record Sound(String sound, double x, double y, double z) {
    }

    public final List<Sound> sounds = new ArrayList<>();
    public final List<class_243> particles = new ArrayList<>();

    public class_3218(MinecraftServer server, String key) {
        super(server, key);
    }

    public void method_43128(class_1657 source, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
        method_60511(source, x, y, z, sound, category, volume, pitch);
    }

    public void method_60511(class_1297 source, double x, double y, double z, String sound, class_3419 category, float volume, float pitch) {
        sounds.add(new Sound(sound, x, y, z));
    }

    public void method_65096(String particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Adds count copies of the centre and ignores the offsets and speed, though Minecraft
        // spreads particles by them.
        for (int i = 0; i < count; i++) {
            particles.add(new class_243(x, y, z));
        }
    }
}
