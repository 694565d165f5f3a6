// Stand-in for Minecraft's ServerPlayerEntity: a player on the server, declaring what the game calls on attack, death, leaving and spawning.
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(String name, class_3218 world) {
        super(name, world);
    }

    public class_3218 method_51469() {
        return (class_3218) world;
    }

    public void method_64398(class_2561 message) {
        method_7353(message, false);
    }

    @Override
    public void method_7324(class_1297 target) {
        super.method_7324(target);
    }

    @Override
    public void method_6078(class_1282 source) {
        super.method_6078(source);
    }

    /**
     * Called when the player leaves the server.
     */
    public void method_14231() {
        method_5848();
    }

    /**
     * Called on the player object that has just spawned: on joining, and after a respawn.
     */
    public void method_34225() {
    }
}
