// Stand-in for Mojang Brigadier's com.mojang.brigadier.exceptions.CommandSyntaxException: a command
// error carrying a Message. The host shows only the message, so no input position is kept.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private final Message message;

    public CommandSyntaxException(Message message) {
        super(message.getString(), null, false, false);
        this.message = message;
    }

    /** Host-side shorthand: an error with plain text. */
    public static CommandSyntaxException of(String text) {
        return new CommandSyntaxException(new LiteralMessage(text));
    }

    public Message getRawMessage() {
        return message;
    }
}
