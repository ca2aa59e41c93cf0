// Part of the stand-in host (not Minecraft): the host runtime, loaded inside the launcher's
// HostClassLoader. start() boots Fabric and the dedicated server the way the game does; exec(line) runs
// one console line through the verbs of the verb groups. Launch talks to it only through JDK types.
package standin.host;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2477;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private final Consumer<String> out;
    private final Map<String, Verb> verbs = new LinkedHashMap<>();
    private final Map<String, String> usages = new LinkedHashMap<>();
    private MinecraftServer server;
    private boolean running;

    public Host(Consumer<String> out) {
        this.out = out;
        new BaseVerbs(this).register();
        new CombatVerbs(this).register();
        new EntityVerbs(this).register();
        new AreaVerbs(this).register();
        new MixinVerbs(this).register();
        new WorldVerbs(this).register();
        new ClientVerbs(this).register();
    }

    /**
     * Boots like a dedicated server once the launcher has set up Fabric Loader: the "main" entrypoints
     * run, Fabric API loads every mod's assets/<mod id>/lang/en_us.json into the Language, the server
     * builds its worlds, the commands are registered (CommandRegistrationCallback), then SERVER_STARTING
     * and SERVER_STARTED fire.
     */
    public void start() {
        Out.setSink(out);
        for (ModInitializer initializer : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            initializer.onInitialize();
        }
        for (String modId : FabricLoader.getInstance().modIds()) {
            loadLanguage(Host.class.getClassLoader().getResource("assets/" + modId + "/lang/en_us.json"));
        }
        server = new MinecraftServer();
        server.setCommandManager(new class_2170(class_2170.class_5364.DEDICATED, new class_7157()));
        server.start();
        running = true;
    }

    /** One en_us.json (none for a mod without one) into the one Language of the process. */
    private static void loadLanguage(URL file) {
        if (file == null) {
            return;
        }
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(reader).getAsJsonObject().entrySet()) {
                class_2477.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /**
     * Runs one console line: "/<command>" as the console, "<name> /<command>" as that player, else
     * "<verb> <args>". Returns false once the host has stopped.
     */
    public boolean exec(String line) {
        if (!running) {
            return false;
        }
        String text = line.strip();
        if (text.isEmpty()) {
            return true;
        }
        String word;
        String args;
        if (text.startsWith("/")) {
            word = "/";
            args = text.substring(1);
        } else {
            int space = text.indexOf(' ');
            word = space < 0 ? text : text.substring(0, space);
            args = space < 0 ? "" : text.substring(space + 1).strip();
            if (!verbs.containsKey(word) && args.startsWith("/")) {
                word = "as";
                args = text;
            }
        }
        Verb verb = verbs.get(word);
        if (verb == null) {
            Out.line("[server] unknown verb \"" + word + "\"; try: " + String.join(", ", usages.values()));
        } else {
            verb.run(args);
        }
        return running;
    }

    /** For verb groups: adds a verb under its word, with the usage line shown for mistakes. */
    public void addVerb(String word, String usage, Verb verb) {
        verbs.put(word, verb);
        usages.put(word, usage);
    }

    /** For verb groups: prints "[server] usage: <usage of the verb>". */
    public void usage(String word) {
        Out.line("[server] usage: " + usages.get(word));
    }

    /** For the stop verb: the server has stopped, so exec returns false from now on. */
    void stopped() {
        running = false;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The online player with that name, or null after printing "[server] Alex is not online". */
    public class_3222 onlinePlayer(String name) {
        class_3222 player = server.method_3760().getPlayer(name);
        if (player == null) {
            Out.line("[server] " + name + " is not online");
        }
        return player;
    }

    /** For verbs of one player name: that online player, or null after printing the usage or that it is not online. */
    class_3222 playerArg(String word, String args) {
        if (args.isEmpty() || args.contains(" ")) {
            usage(word);
            return null;
        }
        return onlinePlayer(args);
    }

    /** For verb groups: the registered item of the id, or null after printing "[server] unknown item <id>". */
    static class_1792 item(class_2960 id) {
        if (!class_7923.field_41178.method_10250(id)) {
            Out.line("[server] unknown item " + id);
            return null;
        }
        return class_7923.field_41178.method_10223(id);
    }

    /** For verb groups: the whole number of a word, or -1 (no verb takes a negative count or id). */
    static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException exception) {
            return -1;
        }
    }

    /** For verb groups: the words from index from on as numbers, or null when one is not a finite number. */
    static double[] numbers(String[] parts, int from) {
        double[] numbers = new double[parts.length - from];
        for (int i = 0; i < numbers.length; i++) {
            try {
                numbers[i] = Double.parseDouble(parts[from + i]);
            } catch (NumberFormatException exception) {
                return null;
            }
            if (!Double.isFinite(numbers[i])) {
                return null;
            }
        }
        return numbers;
    }

    /** For verb groups: the block position of the three words from index from on, or null. */
    static class_2338 blockPos(String[] parts, int from) {
        try {
            return new class_2338(Integer.parseInt(parts[from]), Integer.parseInt(parts[from + 1]), Integer.parseInt(parts[from + 2]));
        } catch (NumberFormatException exception) {
            return null;
        }
    }

    /** "x y z", as the verbs print a block position. */
    static String text(class_2338 pos) {
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }

    /** The console as a command source: level 4, in the overworld at its spawn (0.5, 64, 0.5), as the game's "Server". */
    public class_2168 consoleSource() {
        class_3218 overworld = server.getOverworld();
        return new class_2168(server, overworld, new class_243(0.5, 64, 0.5), null, 4, "Server");
    }

    /** A player as a command source: where the player is, at the player's permission level. */
    public class_2168 sourceOf(class_3222 player) {
        return new class_2168(server, player.method_51469(),
                new class_243(player.method_23317(), player.method_23318(), player.method_23321()), player,
                server.getPermissionLevel(player.method_7334()), player.method_7334().getName());
    }
}
