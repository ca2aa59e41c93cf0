// Stand-in for Mojang Brigadier's com.mojang.brigadier.suggestion.SuggestionsBuilder: collects the
// suggestions for the text from start to the end of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public final class SuggestionsBuilder {
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(String input, int start) {
        this.remaining = input.substring(start);
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    public SuggestionsBuilder suggest(String text, Message tooltip) {
        if (!text.equals(remaining)) {
            result.add(new Suggestion(text, tooltip));
        }
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        // Keeps the suggestions in the order added, repeats included; Brigadier instead sorts them
        // and drops duplicates.
        return CompletableFuture.completedFuture(new Suggestions(result));
    }
}
