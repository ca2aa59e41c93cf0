// Stand-in for Mojang Brigadier's com.mojang.brigadier.CommandDispatcher: holds the command tree,
// parses input against it and runs the command of the deepest matched node.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private static final char ARGUMENT_SEPARATOR = ' ';

    /** Fully read input first, then input read without errors; otherwise the children's order. */
    private static final Comparator<ParseResults<?>> BEST_FIRST = Comparator
            .comparing((ParseResults<?> result) -> result.getReader().canRead())
            .thenComparing(result -> !result.getExceptions().isEmpty());

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Adds the command; a root literal that already exists gets the new children merged in. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> built = command.build();
        root.addChild(built);
        return built;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        CommandContext<S> context = parse.getContext();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (context.getNodes().isEmpty()) {
                throw unknownCommand(reader.getString());
            }
            String word = firstWord(reader.getRemaining().trim());
            throw CommandSyntaxException.of("Incorrect argument for command"
                    + (word.isEmpty() ? "" : ": '" + word + "'") + " in '" + reader.getString() + "'");
        }
        if (context.getCommand() == null) {
            if (context.getNodes().isEmpty()) {
                throw unknownCommand(reader.getString());
            }
            // Brigadier reports input that matched nodes but reached no command as an unknown
            // command; this stub throws a separate "Incomplete command" message instead.
            throw CommandSyntaxException.of("Incomplete command: '" + reader.getString() + "'");
        }
        // Only this one command runs, because this stub has no redirects, forks or result
        // consumers, unlike Brigadier.
        return context.getCommand().run(context);
    }

    private static CommandSyntaxException unknownCommand(String input) {
        return CommandSyntaxException.of("Unknown command: '" + firstWord(input) + "'");
    }

    private static String firstWord(String text) {
        int space = text.indexOf(ARGUMENT_SEPARATOR);
        return space < 0 ? text : text.substring(0, space);
    }

    public ParseResults<S> parse(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, Map.of(), List.of(), null);
        return parseNodes(root, new StringReader(input), context);
    }

    private ParseResults<S> parseNodes(CommandNode<S> node, StringReader original, CommandContext<S> contextSoFar) {
        S source = contextSoFar.getSource();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : node.getRelevantNodes(original)) {
            if (!child.canUse(source)) {
                continue;
            }
            StringReader reader = new StringReader(original);
            CommandContext<S> context;
            try {
                Object value = child.parse(reader);
                if (reader.canRead() && reader.peek() != ARGUMENT_SEPARATOR) {
                    throw CommandSyntaxException.of("Expected whitespace to end one argument, but found trailing data");
                }
                context = contextSoFar.withNode(child, value);
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseNodes(child, reader, context));
            } else {
                potentials.add(new ParseResults<>(context, reader, Map.of()));
            }
        }
        if (potentials.isEmpty()) {
            return new ParseResults<>(contextSoFar, original, errors);
        }
        potentials.sort(BEST_FIRST);
        return potentials.get(0);
    }
}
