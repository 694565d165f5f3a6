// Stand-in for Minecraft's StatusEffectInstance: an effect, its ticks left and its level.
package net.minecraft;

public record class_1293(String effect, int duration, int amplifier, boolean ambient, boolean showParticles, boolean showIcon) {
}
