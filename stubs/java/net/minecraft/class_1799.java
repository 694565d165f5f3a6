// Stand-in for Minecraft's ItemStack: an item, a count and data components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);
    private final class_1792 item;
    int count;
    private final Map<String, Object> components = new HashMap<>();

    public class_1799(class_1792 item) {
        this(item, 1);
    }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /**
     * An empty stack gives its own item, null for EMPTY; Minecraft's getItem gives air for any
     * empty stack.
     */
    public class_1792 method_7909() {
        return item;
    }

    /**
     * The custom name when one is set, else the item's name.
     */
    public class_2561 method_7964() {
        Object customName = components.get(class_9334.field_49631);
        return customName != null ? (class_2561) customName : class_2561.method_43470(item.name());
    }

    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public int method_7947() {
        return count;
    }

    public void method_57379(String type, Object value) {
        components.put(type, value);
    }

    public Object get(String type) {
        return components.get(type);
    }
}
