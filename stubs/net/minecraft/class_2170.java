// Stand-in for Minecraft 1.21.1 server.command.CommandManager (intermediary class_2170): the builder
// helpers this mod calls, plus the host-side dispatcher that Fabric fills through
// CommandRegistrationCallback and that runs console and player command lines.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    /** Host side: builds the dispatcher and lets every CommandRegistrationCallback listener register. */
    public class_2170(class_5364 environment, class_7157 registryAccess) {
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, registryAccess, environment);
    }

    /** CommandManager.literal. */
    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    /** CommandManager.argument. */
    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /**
     * Host side, as the game's CommandManager.execute: runs one command line (without its leading "/")
     * and returns its result. A command error goes to the source as an error line and gives 0; any other
     * exception is reported the way the game reports it and its stack trace goes to stderr.
     */
    public int execute(class_2168 source, String command) {
        try {
            return dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendError(e.getRawMessage() instanceof class_2561 text ? text : class_2561.method_43470(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendError(class_2561.method_43470("An unexpected error occurred trying to execute that command"));
            return 0;
        }
    }

    /** CommandManager.RegistrationEnvironment (intermediary class_5364). */
    public enum class_5364 {
        DEDICATED
    }
}
