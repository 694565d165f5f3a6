// Stand-in for Minecraft's LivingEntity: health, damage, death and status effects.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    public final Map<String, class_1293> effects = new HashMap<>();

    public class_1309(String name, class_1937 world) {
        super(name, world);
    }

    /**
     * Lowers the health unless the entity is already dead; at zero it dies.
     */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (health <= 0) return false;
        health = Math.max(0, health - amount);
        if (health == 0) method_6078(source);
        return true;
    }

    /**
     * Called once when the entity dies.
     */
    public void method_6078(class_1282 source) {
    }

    public void method_6092(class_1293 effect) {
        effects.put(effect.effect(), effect);
    }

    /**
     * Each effect runs out as the ticks pass.
     */
    protected void tickEffects() {
        effects.replaceAll((type, effect) -> new class_1293(type, effect.duration() - 1, effect.amplifier(), effect.ambient(), effect.showParticles(), effect.showIcon()));
        effects.values().removeIf(effect -> effect.duration() <= 0);
    }
}
