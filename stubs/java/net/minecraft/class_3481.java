// Stand-in for Minecraft's BlockTags: the block tags the mod checks.
package net.minecraft;

public class class_3481 {
    public static final String field_16584 = "minecraft:fences";
}
