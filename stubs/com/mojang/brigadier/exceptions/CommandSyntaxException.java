// Stand-in for Mojang Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command
// error carrying a Message and, when raised while reading input, the input and cursor position.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class CommandSyntaxException extends Exception {
    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString(), null, false, false);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** Host-side shorthand: an error with plain text and no input position. */
    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }

    /** Host-side shorthand: an error with plain text at the reader's current position. */
    public static CommandSyntaxException at(StringReader reader, String text) {
        return new CommandSyntaxException(new LiteralMessage(text), reader.getString(), reader.getCursor());
    }

    /** The message text alone (the real Brigadier appends the position here; this host prints it apart). */
    @Override
    public String getMessage() {
        return message.getString();
    }

    public Message getRawMessage() {
        return message;
    }
}
