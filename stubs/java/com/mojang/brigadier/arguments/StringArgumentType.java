// Stand-in for Brigadier's StringArgumentType: one word, or a string in double quotes.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType string() {
        return new StringArgumentType();
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String word) {
        if (word.length() >= 2 && word.startsWith("\"") && word.endsWith("\"")) {
            // Backslash escapes inside the quotes stay as typed here, unlike Brigadier, which
            // unescapes them.
            return word.substring(1, word.length() - 1);
        }
        if (!word.matches("[0-9A-Za-z_.+-]+")) throw new IllegalArgumentException("Not a word: " + word);
        return word;
    }
}
