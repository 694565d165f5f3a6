// Stand-in for Minecraft's StatusEffects: the effects the mod gives.
package net.minecraft;

public class class_1294 {
    public static final String field_5904 = "minecraft:speed";
    public static final String field_5910 = "minecraft:strength";
    public static final String field_5907 = "minecraft:resistance";
    public static final String field_5912 = "minecraft:glowing";
}
