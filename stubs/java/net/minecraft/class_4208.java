// Stand-in for Minecraft's GlobalPos: a block position in a world, named by the world's key.
package net.minecraft;

public record class_4208(String comp_2207, class_2338 comp_2208) {
    public static class_4208 method_19443(String world, class_2338 pos) {
        return new class_4208(world, pos);
    }
}
