// Stand-in for Mojang Brigadier's com.mojang.brigadier.context.CommandContext: the source, the nodes
// matched so far with their parsed argument values, and the command to run.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final List<CommandNode<S>> nodes;
    private final Command<S> command;

    public CommandContext(S source, Map<String, Object> arguments, List<CommandNode<S>> nodes, Command<S> command) {
        this.source = source;
        this.arguments = Collections.unmodifiableMap(arguments);
        this.nodes = Collections.unmodifiableList(nodes);
        this.command = command;
    }

    /** Host-side: a copy that has also matched the given node (its value kept when it is an argument). */
    public CommandContext<S> withNode(CommandNode<S> node, Object value) {
        Map<String, Object> newArguments = new LinkedHashMap<>(arguments);
        if (node instanceof ArgumentCommandNode) {
            newArguments.put(node.getName(), value);
        }
        List<CommandNode<S>> newNodes = new ArrayList<>(nodes);
        newNodes.add(node);
        return new CommandContext<>(source, newArguments, newNodes, node.getCommand());
    }

    public S getSource() {
        return source;
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<CommandNode<S>> getNodes() {
        return nodes;
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // A primitive class such as int.class fails this check in this stub, whereas Brigadier
        // maps primitive classes to their wrapper types before testing.
        if (!clazz.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + value.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) value;
    }
}
