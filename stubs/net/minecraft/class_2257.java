// Stand-in for Minecraft 1.21.1 command.argument.BlockStateArgumentType (intermediary class_2257): only
// the members this mod calls. A block id that must be in the block registry; it stands for the
// block's default state (state properties are not read).
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2257 implements ArgumentType<class_2247> {
    private class_2257() {
    }

    /** BlockStateArgumentType.blockState. */
    public static class_2257 method_9653(class_7157 registryAccess) {
        return new class_2257();
    }

    /** BlockStateArgumentType.getBlockState. */
    public static class_2247 method_9655(CommandContext<class_2168> context, String name) {
        return context.getArgument(name, class_2247.class);
    }

    @Override
    public class_2247 parse(StringReader reader) throws CommandSyntaxException {
        class_2960 id = class_2232.readIdentifier(reader);
        if (!class_7923.field_41175.method_10250(id)) {
            throw CommandSyntaxException.of("Unknown block type '" + id + "'");
        }
        return new class_2247(class_7923.field_41175.method_10223(id).method_9564());
    }
}
