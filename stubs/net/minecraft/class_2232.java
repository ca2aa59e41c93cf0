// Stand-in for Minecraft 1.21.1 command.argument.IdentifierArgumentType (intermediary class_2232): only
// the members this mod calls. Reads a namespaced id; the block and item argument types read theirs
// the same way.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2232 implements ArgumentType<class_2960> {
    private class_2232() {
    }

    /** IdentifierArgumentType.identifier. */
    public static class_2232 method_9441() {
        return new class_2232();
    }

    /** IdentifierArgumentType.getIdentifier. */
    public static class_2960 method_9443(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2960.class);
    }

    @Override
    public class_2960 parse(StringReader reader) throws CommandSyntaxException {
        return readIdentifier(reader);
    }

    /** Host side (the game's Identifier.fromCommandInput): reads [a-z0-9_.:/-]* as an id, "minecraft" when no namespace. */
    static class_2960 readIdentifier(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        while (reader.canRead() && isIdCharacter(reader.peek())) {
            reader.skip();
        }
        class_2960 id = class_2960.method_12829(reader.getString().substring(start, reader.getCursor()));
        if (id == null) {
            throw CommandSyntaxException.of("Invalid ID");
        }
        return id;
    }

    private static boolean isIdCharacter(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c == '_' || c == ':' || c == '/' || c == '.' || c == '-';
    }
}
