// Stand-in for Minecraft 1.21.1 command.argument.BlockPosArgumentType (intermediary class_2262): only
// the members this mod calls. Three coordinates, each a whole number or "~" with an optional offset
// from the source's position; they are made absolute when the command reads them.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2262 implements ArgumentType<class_2262.Coordinates> {
    private class_2262() {
    }

    /** BlockPosArgumentType.blockPos. */
    public static class_2262 method_9698() {
        return new class_2262();
    }

    /** BlockPosArgumentType.getBlockPos: relative coordinates are taken from the source's position. */
    public static class_2338 method_48299(CommandContext<class_2168> context, String name) {
        Coordinates coordinates = context.getArgument(name, Coordinates.class);
        class_243 origin = context.getSource().method_9222();
        return new class_2338(
                coordinates.x().resolve(origin.field_1352),
                coordinates.y().resolve(origin.field_1351),
                coordinates.z().resolve(origin.field_1350));
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        Coordinate x = readCoordinate(reader);
        expectSeparator(reader);
        Coordinate y = readCoordinate(reader);
        expectSeparator(reader);
        Coordinate z = readCoordinate(reader);
        return new Coordinates(x, y, z);
    }

    private static void expectSeparator(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            throw CommandSyntaxException.of("Incomplete (expected 3 coordinates)");
        }
        reader.skip();
    }

    private static Coordinate readCoordinate(StringReader reader) throws CommandSyntaxException {
        if (!reader.canRead()) {
            throw CommandSyntaxException.of("Expected a block position");
        }
        if (reader.peek() == '~') {
            reader.skip();
            double offset = reader.canRead() && reader.peek() != ' ' ? reader.readDouble() : 0.0;
            return new Coordinate(true, offset);
        }
        return new Coordinate(false, reader.readInt());
    }

    /** Host side: the parsed argument. */
    public record Coordinates(Coordinate x, Coordinate y, Coordinate z) {
    }

    /** Host side: one coordinate, absolute or relative to the source's position. */
    public record Coordinate(boolean relative, double value) {
        int resolve(double origin) {
            return (int) Math.floor(relative ? origin + value : value);
        }
    }
}
