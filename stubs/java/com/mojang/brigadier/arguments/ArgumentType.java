// Stand-in for Brigadier's ArgumentType: reads a value from one typed word.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /**
     * Throws IllegalArgumentException when the word is not a value of this type.
     */
    T parse(String word);
}
