// Stand-in for Minecraft 1.21.1 command.argument.EntityArgumentType (intermediary class_2186): only the
// player forms this mod uses. Accepts a player name or the selectors @a, @p and @s; the players are
// looked up among the server's online players when the command runs.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public final class class_2186 implements ArgumentType<class_2186.PlayerSelector> {
    private final boolean singleTarget;

    private class_2186(boolean singleTarget) {
        this.singleTarget = singleTarget;
    }

    /** EntityArgumentType.player: exactly one player. */
    public static class_2186 method_9305() {
        return new class_2186(true);
    }

    /** EntityArgumentType.players: one or more players. */
    public static class_2186 method_9308() {
        return new class_2186(false);
    }

    /** EntityArgumentType.getPlayer. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        return method_9312(context, name).iterator().next();
    }

    /** EntityArgumentType.getPlayers: never empty; "No player was found" otherwise. */
    public static Collection<class_3222> method_9312(CommandContext<class_2168> context, String name)
            throws CommandSyntaxException {
        List<class_3222> players = context.getArgument(name, PlayerSelector.class).resolve(context.getSource());
        if (players.isEmpty()) {
            throw CommandSyntaxException.of("No player was found");
        }
        return players;
    }

    @Override
    public PlayerSelector parse(StringReader reader) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            // A bare @ becomes kind ' ' and fails below as an unknown selector type, whereas the
            // game reports a missing selector type.
            char kind = reader.canRead() ? reader.read() : ' ';
            if (kind == 'e') {
                throw CommandSyntaxException.of(
                        "Only players may be affected by this command, but the provided selector includes entities");
            }
            // In this stub only @a, @p and @s get through, so @r fails, while the game accepts it
            // as one random player; no bracketed selector arguments are read either.
            if (kind != 'a' && kind != 'p' && kind != 's') {
                throw CommandSyntaxException.of("Unknown selector type '@" + kind + "'");
            }
            if (kind == 'a' && singleTarget) {
                throw CommandSyntaxException.of(
                        "Only one player is allowed, but the provided selector allows more than one");
            }
            return new PlayerSelector(null, kind);
        }
        String playerName = reader.readString();
        // This stub takes only player names here, whereas the game also accepts an entity UUID in
        // this place.
        if (playerName.isEmpty() || playerName.length() > 16) {
            throw CommandSyntaxException.of("Invalid name or UUID");
        }
        return new PlayerSelector(playerName, ' ');
    }

    /** Host side: the parsed argument, a player name or a selector letter. */
    public record PlayerSelector(String playerName, char kind) {
        List<class_3222> resolve(class_2168 source) {
            List<class_3222> online = source.method_9211().method_3760().method_14571();
            List<class_3222> found = new ArrayList<>();
            if (playerName != null) {
                class_3222 player = source.method_9211().method_3760().getPlayer(playerName);
                if (player != null) {
                    found.add(player);
                }
            } else if (kind == 'a') {
                found.addAll(online);
            } else if (kind == 's') {
                if (source.method_9228() instanceof class_3222 self) {
                    found.add(self);
                }
            } else {
                class_243 origin = source.method_9222();
                online.stream()
                        .min(Comparator.comparingDouble(player -> player.method_5707(origin)))
                        .ifPresent(found::add);
            }
            return found;
        }
    }
}
