// Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: the members this mod calls
// (getInstance, getConfigDir, isModLoaded) and what the launcher and host use: the mod ids, the mixin
// configurations and the entrypoints. Like Fabric Loader, it reads every fabric.mod.json on the class path,
// knows those mod ids, hands their "mixins" to Mixin and builds the classes listed under "entrypoints". The
// launcher calls setup(gameDir, options) before anything else.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FabricLoader {
    /** The mods the host stands in for; "xaerominimap" is added by the host option "xaero". */
    private static final List<String> HOST_MODS = List.of("minecraft", "fabricloader", "fabric-api", "geckolib");

    private static FabricLoader instance;

    private final Path configDir;
    private final ClassLoader classLoader;
    private final Set<String> modIds = new LinkedHashSet<>(HOST_MODS);
    /** Entrypoint class names by key ("main", "client"), in class path order. */
    private final Map<String, List<String>> entrypointClasses = new HashMap<>();
    /** The "mixins" of every fabric.mod.json, in class path order. */
    private final List<String> mixinConfigs = new ArrayList<>();

    private FabricLoader(Path gameDir, Set<String> options) {
        this.configDir = gameDir.toAbsolutePath().normalize().resolve("config");
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        this.classLoader = context != null ? context : FabricLoader.class.getClassLoader();
        if (options.contains("xaero")) {
            modIds.add("xaerominimap");
        }
        try {
            Files.createDirectories(configDir);
            for (URL url : Collections.list(classLoader.getResources("fabric.mod.json"))) {
                readModJson(url);
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** Launcher side: makes the loader for this host's game folder; the config folder is created. */
    public static void setup(Path gameDir, Set<String> options) {
        instance = new FabricLoader(gameDir, options);
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FabricLoader.setup(gameDir, options) has not run");
        }
        return instance;
    }

    /** <gameDir>/config. */
    public Path getConfigDir() {
        return configDir;
    }

    public boolean isModLoaded(String id) {
        return modIds.contains(id);
    }

    /** Host side: every mod id, the host's own first. */
    public Set<String> modIds() {
        return Collections.unmodifiableSet(modIds);
    }

    /** Launcher side: the mixin configurations the mods name, for Mixin. */
    public List<String> mixinConfigs() {
        return List.copyOf(mixinConfigs);
    }

    /**
     * The objects of the entrypoints under key whose classes implement type, built with their
     * no-argument constructor (the host asks once for each key).
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String className : entrypointClasses.getOrDefault(key, List.of())) {
            Object entrypoint = create(className);
            if (!type.isInstance(entrypoint)) {
                throw new IllegalStateException("Entrypoint '" + key + "' class " + className + " is not a " + type.getName());
            }
            result.add(type.cast(entrypoint));
        }
        return result;
    }

    private Object create(String className) {
        try {
            return Class.forName(className, true, classLoader).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create entrypoint " + className, exception);
        }
    }

    /** Takes the mod id, the mixin configurations and the entrypoints, each a class name. */
    private void readModJson(URL url) throws IOException {
        JsonObject json;
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            json = new JsonParser().parse(reader).getAsJsonObject();
        }
        if (json.has("id")) {
            modIds.add(json.get("id").getAsString());
        }
        if (json.has("mixins")) {
            for (JsonElement config : json.getAsJsonArray("mixins")) {
                mixinConfigs.add(config.getAsString());
            }
        }
        if (!json.has("entrypoints")) {
            return;
        }
        for (Map.Entry<String, JsonElement> group : json.getAsJsonObject("entrypoints").entrySet()) {
            List<String> classes = entrypointClasses.computeIfAbsent(group.getKey(), key -> new ArrayList<>());
            for (JsonElement entry : group.getValue().getAsJsonArray()) {
                classes.add(entry.getAsString());
            }
        }
    }
}
