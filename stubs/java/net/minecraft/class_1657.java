// Stand-in for Minecraft's PlayerEntity: inventory, item cooldowns, messages and attacks.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1657 extends class_1309 {
    public final List<String> messages = new ArrayList<>();
    private final class_1661 inventory = new class_1661();
    private final class_1796 itemCooldowns = new class_1796();

    public class_1657(String name, class_1937 world) {
        super(name, world);
    }

    /**
     * A chat message, or with overlay a line above the hotbar; the console shows it too.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message.getString());
        world.method_8503().log("[" + name + (overlay ? " action bar] " : "] ") + message.getString());
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_1796 method_7357() {
        return itemCooldowns;
    }

    /**
     * A bare-handed hit.
     */
    public void method_7324(class_1297 target) {
        if (target instanceof class_1309 living) {
            living.method_64397((class_3218) target.world, new class_1282("minecraft:player", this), 1.0F);
        }
    }

    /**
     * The main hand holds the selected slot.
     */
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5810 ? inventory.offhand : inventory.method_5438(inventory.selected);
    }

    public class_1799 method_6079() {
        return inventory.offhand;
    }

    public void tick() {
        itemCooldowns.tick();
        tickEffects();
    }
}
