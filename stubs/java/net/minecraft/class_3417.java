// Stand-in for Minecraft's SoundEvents: the theft sound and the warning cue.
package net.minecraft;

public class class_3417 {
    public static final String field_15197 = "field_15197";
    public static final String field_15191 = "field_15191";
}
