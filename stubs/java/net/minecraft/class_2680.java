// Stand-in for Minecraft's BlockState: a block and the tags it is in.
package net.minecraft;

import java.util.Set;

public record class_2680(String block, Set<String> tags) {
    public static final class_2680 AIR = new class_2680("minecraft:air", Set.of());

    public boolean method_26164(String tag) {
        return tags.contains(tag);
    }
}
