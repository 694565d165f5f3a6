// Stand-in for Minecraft's DataComponentTypes: the keys of an item stack's data components.
package net.minecraft;

public class class_9334 {
    public static final String field_49631 = "minecraft:custom_name";
    public static final String field_49632 = "minecraft:lore";
    public static final String field_49614 = "minecraft:lodestone_tracker";
}
