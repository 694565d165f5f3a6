// Stand-in for Minecraft's ParticleTypes: the particle the mod draws along a leash.
package net.minecraft;

public class class_2398 {
    public static final String field_28478 = "field_28478";
}
