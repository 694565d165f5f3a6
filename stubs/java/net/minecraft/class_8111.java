// Stand-in for Minecraft's DamageTypes: the damage type the mod checks.
package net.minecraft;

public class class_8111 {
    public static final String field_42347 = "minecraft:out_of_world";
}
