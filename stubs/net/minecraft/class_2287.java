// Stand-in for Minecraft 1.21.1 command.argument.ItemStackArgumentType (intermediary class_2287): only
// the members this mod calls. An item id that must be in the item registry.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2287 implements ArgumentType<class_2290> {
    private class_2287() {
    }

    /** ItemStackArgumentType.itemStack. */
    public static class_2287 method_9776(class_7157 registryAccess) {
        return new class_2287();
    }

    /** ItemStackArgumentType.getItemStackArgument. */
    public static class_2290 method_9777(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2290.class);
    }

    @Override
    public class_2290 parse(StringReader reader) throws CommandSyntaxException {
        class_2960 id = class_2232.readIdentifier(reader);
        if (!class_7923.field_41178.method_10250(id)) {
            throw CommandSyntaxException.of("Unknown item '" + id + "'");
        }
        return new class_2290(class_7923.field_41178.method_10223(id));
    }
}
