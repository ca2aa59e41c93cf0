// Stand-in for Minecraft 1.21.1 server.command.ServerCommandSource (intermediary class_2168): only the
// members this mod calls, plus the host-side sendError. A null entity means the server console.
package net.minecraft;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import standin.host.Out;

public class class_2168 implements class_8839<class_2168>, class_2172 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_243 position;
    private final class_1297 entity;
    private final int permissionLevel;
    private final String name;

    public class_2168(MinecraftServer server, class_3218 world, class_243 position, class_1297 entity,
            int permissionLevel, String name) {
        this.server = server;
        this.world = world;
        this.position = position;
        this.entity = entity;
        this.permissionLevel = permissionLevel;
        this.name = name;
    }

    /** ServerCommandSource.getServer. */
    public MinecraftServer method_9211() {
        return server;
    }

    /** ServerCommandSource.getWorld. */
    public class_3218 method_9225() {
        return world;
    }

    /** ServerCommandSource.getPosition. */
    public class_243 method_9222() {
        return position;
    }

    /** ServerCommandSource.getEntity: null for the console. */
    public class_1297 method_9228() {
        return entity;
    }

    /** ServerCommandSource.getPlayer: the source's player, or a command error when it is not a player. */
    public class_3222 method_44023() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException(new LiteralMessage("A player is required to run this command here"));
    }

    /** ServerCommandSource.hasPermissionLevel. */
    @Override
    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /**
     * ServerCommandSource.sendFeedback: the console prints "[console] text", a player gets it as chat.
     * With broadcastToOps every other online operator gets it as gray italic chat "[<source>: text]".
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        class_2561 text = feedbackSupplier.get();
        if (entity instanceof class_3222 player) {
            player.method_7353(text, false);
        } else if (entity == null) {
            Out.line("[console] " + text.getString());
        }
        if (broadcastToOps) {
            class_2561 copy = class_2561.method_43470("[" + name + ": ").method_10852(text).method_27693("]")
                    .method_27695(class_124.field_1080, class_124.ITALIC);
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player != entity && server.getPermissionLevel(player.method_7334()) > 0) {
                    player.method_7353(copy, false);
                }
            }
        }
    }

    /** Host side (ServerCommandSource.sendError): "[console] error: text" or "[Alex] error: text". */
    public void sendError(class_2561 message) {
        if (entity == null) {
            Out.line("[console] error: " + message.getString());
        } else {
            Out.player(name, "error", message.getString());
        }
    }
}
