// Part of the stand-in host (not Minecraft): the console verbs of the build issue - join, leave, op,
// commands as the console or as a player, tick, give, inv and stop.
package standin.host;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3336;
import net.minecraft.server.MinecraftServer;

final class BaseVerbs {
    private final Host host;

    BaseVerbs(Host host) {
        this.host = host;
    }

    void register() {
        host.addVerb("join", "join <name>", this::join);
        host.addVerb("leave", "leave <name>", this::leave);
        host.addVerb("op", "op <name>", this::op);
        host.addVerb("/", "/<command>", this::consoleCommand);
        host.addVerb("as", "<name> /<command>", this::playerCommand);
        host.addVerb("tick", "tick [n]", this::tick);
        host.addVerb("give", "give <name> <item id> [count]", this::give);
        host.addVerb("inv", "inv <name>", this::inventory);
        host.addVerb("stop", "stop", this::stop);
    }

    /** An offline-mode player's UUID, as the game makes it. */
    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A new player at the overworld spawn: listed and in the world, "[server] Alex joined", then JOIN.
     * A banned player or a name already online is refused.
     */
    private void join(String args) {
        if (!args.matches("[A-Za-z0-9_]{1,16}")) {
            host.usage("join");
            return;
        }
        MinecraftServer server = host.server();
        class_3324 players = server.method_3760();
        if (players.getPlayer(args) != null) {
            Out.line("[server] " + args + " is already online");
            return;
        }
        GameProfile profile = new GameProfile(offlineUuid(args), args);
        class_3336 ban = players.method_14563().get(profile);
        if (ban != null) {
            Out.line("[server] " + args + " cannot join: banned: " + ban.getReason());
            return;
        }
        class_3222 player = new class_3222(server, server.getOverworld(), profile);
        class_3244 handler = player.field_13987;
        players.addPlayer(player);
        Out.line("[server] " + args + " joined");
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, handler.getSender(), server);
    }

    /** The player's connection closes: DISCONNECT, then the player is gone. */
    private void leave(String args) {
        class_3222 player = host.playerArg("leave", args);
        if (player != null) {
            player.field_13987.onDisconnected();
        }
    }

    /** Permission level 4 for the name, online or not (an online player's own profile is used). */
    private void op(String args) {
        if (!args.matches("[A-Za-z0-9_]{1,16}")) {
            host.usage("op");
            return;
        }
        class_3222 player = host.server().method_3760().getPlayer(args);
        GameProfile profile = player != null ? player.method_7334() : new GameProfile(offlineUuid(args), args);
        host.server().setOp(profile, 4);
        Out.line("[server] Made " + profile.getName() + " a server operator");
    }

    private void consoleCommand(String command) {
        host.server().getCommandManager().execute(host.consoleSource(), command);
    }

    /** "<name> /<command>": the command runs as that online player, at the player's level. */
    private void playerCommand(String args) {
        int space = args.indexOf(' ');
        String rest = space < 0 ? "" : args.substring(space + 1).strip();
        if (space < 0 || !rest.startsWith("/")) {
            host.usage("as");
            return;
        }
        class_3222 player = host.onlinePlayer(args.substring(0, space));
        if (player != null) {
            host.server().getCommandManager().execute(host.sourceOf(player), rest.substring(1));
        }
    }

    private void tick(String args) {
        int count = args.isEmpty() ? 1 : Host.parseInt(args);
        if (count <= 0) {
            host.usage("tick");
            return;
        }
        for (int i = 0; i < count; i++) {
            host.server().tickAll();
        }
    }

    /** Full stacks of the item into the player's inventory (dropped at the player's feet when full). */
    private void give(String args) {
        String[] parts = args.split("\\s+");
        if (parts.length < 2 || parts.length > 3) {
            host.usage("give");
            return;
        }
        int count = parts.length == 3 ? Host.parseInt(parts[2]) : 1;
        class_2960 id = class_2960.method_12829(parts[1]);
        if (count <= 0 || id == null) {
            host.usage("give");
            return;
        }
        class_1792 item = Host.item(id);
        class_3222 player = item == null ? null : host.onlinePlayer(parts[0]);
        if (player == null) {
            return;
        }
        for (int left = count; left > 0; ) {
            int size = Math.min(left, item.method_7882());
            player.method_31548().method_7398(new class_1799(item, size));
            left -= size;
        }
        Out.line("[server] gave " + count + " " + id + " to " + player.method_7334().getName());
    }

    /** "[server] Alex has: 1 minecraft:diamond, 18 mcextremo3:minecoin", slot by slot, or "nothing". */
    private void inventory(String args) {
        class_3222 player = host.playerArg("inv", args);
        if (player == null) {
            return;
        }
        List<String> stacks = new ArrayList<>();
        class_1661 inventory = player.method_31548();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                stacks.add(inventory.method_5438(slot).toString());
            }
        }
        Out.line("[server] " + player.method_7334().getName() + " has: " + (stacks.isEmpty() ? "nothing" : String.join(", ", stacks)));
    }

    /** SERVER_STOPPING, every player disconnected, SERVER_STOPPED; the host takes no more lines. */
    private void stop(String args) {
        host.server().stop();
        host.stopped();
        Out.line("[server] stopped");
    }
}
