// Stand-in for Mojang Brigadier's com.mojang.brigadier.LiteralMessage: a Message made of plain text.
package com.mojang.brigadier;

public final class LiteralMessage implements Message {
    private final String text;

    public LiteralMessage(String text) {
        this.text = text;
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}
