// Stand-in for Minecraft's Items: the items the mod hands out.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8719 = new class_1792("Lead");
    public static final class_1792 field_8251 = new class_1792("Compass");
}
