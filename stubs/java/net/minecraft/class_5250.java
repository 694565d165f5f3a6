// Stand-in for Minecraft's MutableText: a literal text and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Formats only pile up in a list, repeats included, whereas in Minecraft a later color replaces an
 * earlier one.
 */
public class class_5250 implements class_2561 {
    private final String text;
    public final List<class_124> formatting = new ArrayList<>();

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    public class_5250 method_27695(class_124... formats) {
        formatting.addAll(List.of(formats));
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
