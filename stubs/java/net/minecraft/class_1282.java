// Stand-in for Minecraft's DamageSource: the damage type and the attacker, if any.
package net.minecraft;

public record class_1282(String type, class_1297 method_5529) {
    public boolean method_49708(String type) {
        return this.type.equals(type);
    }
}
