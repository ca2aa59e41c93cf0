// Stand-in for Mojang Brigadier's com.mojang.brigadier.suggestion.Suggestions: the suggestions a provider
// built. This host never asks a provider (it computes no suggestions), so nothing reads them.
package com.mojang.brigadier.suggestion;

import java.util.List;

public final class Suggestions {
    private final List<Suggestion> list;

    public Suggestions(List<Suggestion> list) {
        this.list = List.copyOf(list);
    }
}
