// Stand-in for Minecraft's CommandSource: the online names, and suggestions of those that start with what was typed.
package net.minecraft;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public interface class_2172 {
    Collection<String> method_9262();

    static CompletableFuture<Suggestions> method_9264(Stream<String> candidates, SuggestionsBuilder builder) {
        String typed = builder.getRemaining().toLowerCase();
        // Matches only at the start of a candidate; Minecraft's also matches right after an
        // underscore.
        candidates.filter(candidate -> candidate.toLowerCase().startsWith(typed)).forEach(builder::suggest);
        return builder.buildFuture();
    }

    static CompletableFuture<Suggestions> method_9265(Iterable<String> candidates, SuggestionsBuilder builder) {
        return method_9264(StreamSupport.stream(candidates.spliterator(), false), builder);
    }
}
