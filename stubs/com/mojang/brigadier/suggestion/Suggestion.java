// Stand-in for Mojang Brigadier's com.mojang.brigadier.suggestion.Suggestion: text offered for the last word
// of the input, with an optional tooltip.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.Message;

public final class Suggestion {
    private final String text;
    private final Message tooltip;

    public Suggestion(String text, Message tooltip) {
        this.text = text;
        this.tooltip = tooltip;
    }
}
