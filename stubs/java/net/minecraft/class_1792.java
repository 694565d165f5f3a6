// Stand-in for Minecraft's Item: a kind of item, known by its name.
package net.minecraft;

public record class_1792(String name) {
}
