// Stand-in for Minecraft's PlayerInventory: 36 slots, of which the selected one is in the main hand, and the offhand.
package net.minecraft;

import java.util.Arrays;
import java.util.Iterator;

public class class_1661 implements Iterable<class_1799> {
    private final class_1799[] slots = new class_1799[36];
    public int selected = 0;
    public class_1799 offhand = class_1799.EMPTY;

    public class_1661() {
        Arrays.fill(slots, class_1799.EMPTY);
    }

    public int method_5439() {
        return slots.length;
    }

    public class_1799 method_5438(int slot) {
        return slots[slot];
    }

    /**
     * Takes up to count items out of the slot and returns them.
     */
    public class_1799 method_5434(int slot, int count) {
        class_1799 stack = slots[slot];
        if (stack.method_7960() || count <= 0) return class_1799.EMPTY;
        class_1799 taken = stack.method_7972();
        taken.count = Math.min(count, stack.count);
        stack.count -= taken.count;
        if (stack.method_7960()) slots[slot] = class_1799.EMPTY;
        return taken;
    }

    /**
     * Puts the stack in the first empty slot; false when every slot is taken.
     */
    public boolean method_7394(class_1799 stack) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i].method_7960()) {
                slots[i] = stack;
                return true;
            }
        }
        return false;
    }

    /**
     * Inserts the stack, else drops it; the stand-in worlds keep no items on the ground.
     */
    public void method_7398(class_1799 stack) {
        method_7394(stack);
    }

    public void method_5448() {
        Arrays.fill(slots, class_1799.EMPTY);
        offhand = class_1799.EMPTY;
    }

    @Override
    public Iterator<class_1799> iterator() {
        return Arrays.asList(slots).iterator();
    }
}
