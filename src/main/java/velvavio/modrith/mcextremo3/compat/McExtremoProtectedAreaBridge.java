/*
 * Mirrors spawn zones and nexo protection boxes into an external protected-area API that is
 * reached only through reflection, so the mod keeps running when that API is absent. initialize
 * looks up the API singleton and its methods once and records whether the bridge is available, and
 * the sync and remove paths check that before touching the API. syncArea removes, recreates and
 * re-adds rules and player exceptions for one area id, and caches a signature per id so unchanged
 * areas are skipped. The rules applied to nexos live in a small YAML-like config file that
 * loadNexoRules reads lazily and saveNexoRules rewrites. All state is static and shared by every
 * caller.
 */
package velvavio.modrith.mcextremo3.compat;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexoEntity;
import velvavio.modrith.mcextremo3.nexo.McExtremoNexos;
import velvavio.modrith.mcextremo3.state.McExtremoProtectionManager;

public final class McExtremoProtectedAreaBridge {
    /**
     * Loaded with Class.forName in initialize; if it cannot be found the bridge marks itself
     * unavailable and callers fall back to internal protection.
     */
    private static final String SERVER_API_CLASS = "me.marquinho.protectedareaserver.api.ProtectedAreaServerAPI";
    private static final String SPAWN_PREFIX = "mcextremo3/spawn/";
    /**
     * Also used as the folder for bulk removal; removeNexoOwnerAreas relies on the owner segment
     * coming right after this prefix.
     */
    private static final String NEXO_PREFIX = "mcextremo3/nexo/";
    /**
     * Acts as the whitelist for normalizeRuleName and spawnRules, and its order is the order in
     * which rules are applied, signed and written to the config file.
     */
    private static final List<String> ALL_AREA_RULES = List.of(
            "NO_BREAK",
            "NO_PLACE",
            "NO_INTERACT",
            "NO_MOBGRIEFING",
            "NO_PVP",
            "NO_ENTITYATTACK",
            "NO_DAMAGE",
            "NO_DROP",
            "NO_COLLECT",
            "NO_SPAWN",
            "NO_ENTRY",
            "NO_EXIT"
    );
    /**
     * Starting set before the config file is read, and the values written when no file exists yet.
     */
    private static final Set<String> DEFAULT_NEXO_RULES = Set.of(
            "NO_BREAK",
            "NO_PLACE",
            "NO_INTERACT",
            "NO_MOBGRIEFING"
    );
    private static final Set<String> ENABLED_NEXO_RULES = ConcurrentHashMap.newKeySet();
    /**
     * Maps area id to the signature of its last successful sync; dropping an entry forces the next
     * sync of that id to rebuild the area.
     */
    private static final Map<String, String> SYNCED_SIGNATURES = new ConcurrentHashMap<>();
    /**
     * Makes each missing-rule warning appear only once per rule name.
     */
    private static final Set<String> WARNED_RULES = ConcurrentHashMap.newKeySet();
    /**
     * Legacy ids already removed during this run, so syncNexo issues that removal only the first
     * time it meets each id.
     */
    private static final Set<String> CLEANED_LEGACY_NEXO_AREAS = ConcurrentHashMap.newKeySet();

    /**
     * Set before the reflective lookup, so a failed lookup is not retried on later calls.
     */
    private static boolean initialized;
    private static boolean nexoRulesLoaded;
    private static boolean available;
    private static Object api;
    /**
     * Taken from the second parameter of the resolved addRule method; rule() assumes it is an enum
     * type.
     */
    private static Class<?> areaRuleClass;
    private static Method createAreaMethod;
    private static Method removeAreaMethod;
    private static Method removeAreasByFolderMethod;
    private static Method addRuleMethod;
    private static Method addExceptionMethod;
    /**
     * Chosen by findCreateAreaMethod and used by invokeCreateArea to pick the argument layout.
     */
    private static CreateAreaSignature createAreaSignature = CreateAreaSignature.UNKNOWN;

    private McExtremoProtectedAreaBridge() {
    }

    public static boolean isAvailable() {
        initialize();
        return available;
    }

    public static List<String> areaRuleNames() {
        return ALL_AREA_RULES;
    }

    public static Set<String> enabledNexoRuleNames() {
        loadNexoRules();
        return Collections.unmodifiableSet(new LinkedHashSet<>(ENABLED_NEXO_RULES));
    }

    public static String normalizeRuleName(String ruleName) {
        // Example: " no-pvp " becomes "NO_PVP" and "no break" becomes "NO_BREAK"; null or anything
        // not in ALL_AREA_RULES yields an empty string.
        String normalized = ruleName == null ? "" : ruleName.trim().toUpperCase().replace('-', '_').replace(' ', '_');
        return ALL_AREA_RULES.contains(normalized) ? normalized : "";
    }

    /**
     * Returns true only when the set actually changed; blank or unknown names return false without
     * saving, otherwise the file is rewritten even if nothing changed.
     */
    public static boolean setNexoRuleEnabled(String ruleName, boolean enabled) {
        loadNexoRules();
        String normalized = normalizeRuleName(ruleName);
        if (normalized.isBlank()) {
            return false;
        }

        boolean changed = enabled ? ENABLED_NEXO_RULES.add(normalized) : ENABLED_NEXO_RULES.remove(normalized);
        saveNexoRules();
        return changed;
    }

    public static int syncAllNexos(MinecraftServer server) {
        if (server == null || !isAvailable()) {
            return 0;
        }

        int synced = 0;
        // Box spanning ±30,000,000 horizontally and -2048 to 4096 vertically, so the entity query
        // covers the whole coordinate range of each world.
        class_238 allWorld = new class_238(-30_000_000.0D, -2048.0D, -30_000_000.0D, 30_000_000.0D, 4096.0D, 30_000_000.0D);

        for (class_3218 world : server.method_3738()) {
            // The predicate keeps only owned nexos for which method_31481 is false; the returned
            // count is how many were passed to syncNexo, not how many actually changed.
            for (McExtremoNexoEntity nexo : world.method_18023(
                    McExtremoNexos.NEXO,
                    allWorld,
                    candidate -> !candidate.method_31481() && candidate.hasOwner())) {
                syncNexo(nexo);
                synced++;
            }
        }

        return synced;
    }

    /**
     * Order matters: clearing the flag forces a reread of the file, and clearing the signatures
     * makes every nexo area rebuild with the new rules even if its box is unchanged.
     */
    public static void reloadNexoRules(MinecraftServer server) {
        nexoRulesLoaded = false;
        loadNexoRules();
        SYNCED_SIGNATURES.clear();
        syncAllNexos(server);
    }

    public static void syncSpawnZones(Collection<McExtremoProtectionManager.SpawnZone> zones) {
        syncSpawnZones(zones, Set.of());
    }

    /**
     * Every name in extraExceptionNames is added to the exceptions of each zone.
     */
    public static void syncSpawnZones(
            Collection<McExtremoProtectionManager.SpawnZone> zones,
            Collection<String> extraExceptionNames
    ) {
        if (!isAvailable()) {
            return;
        }

        for (McExtremoProtectionManager.SpawnZone zone : zones) {
            syncSpawnZone(zone, extraExceptionNames);
        }
    }

    public static void syncSpawnZone(McExtremoProtectionManager.SpawnZone zone) {
        syncSpawnZone(zone, Set.of());
    }

    public static void syncSpawnZone(McExtremoProtectionManager.SpawnZone zone, Collection<String> extraExceptionNames) {
        if (zone == null || !isAvailable()) {
            return;
        }

        AreaBounds bounds = new AreaBounds(zone.dimensionId(), zone.minX(), zone.minY(), zone.minZ(), zone.maxX(), zone.maxY(), zone.maxZ());
        // exceptionNames builds a new set, so adding the extra names below leaves the zone's own
        // map untouched; duplicates are dropped case-sensitively.
        Set<String> exceptions = exceptionNames(zone.exceptions());
        for (String name : extraExceptionNames) {
            if (name != null && !name.isBlank()) {
                exceptions.add(name);
            }
        }

        syncArea(spawnAreaId(zone.id()), bounds, spawnRules(zone.rules()), exceptions);
    }

    public static void removeSpawnZone(String id) {
        removeArea(spawnAreaId(id));
    }

    public static int removeAllNexoAreas() {
        return removeNexoAreasByFolder(NEXO_PREFIX);
    }

    /**
     * Accepts either "Name" or "nexo/Name", the prefix matched case-insensitively; for example
     * "Nexo/Builder" becomes the folder "mcextremo3/nexo/builder/".
     */
    public static int removeNexoOwnerAreas(String ownerNameOrTarget) {
        String owner = ownerNameOrTarget == null ? "" : ownerNameOrTarget.trim();
        if (owner.regionMatches(true, 0, "nexo/", 0, "nexo/".length())) {
            owner = owner.substring("nexo/".length());
        }
        if (owner.isBlank()) {
            return 0;
        }
        return removeNexoAreasByFolder(NEXO_PREFIX + safeId(owner) + "/");
    }

    private static int removeNexoAreasByFolder(String folderPrefix) {
        // Cache entries under the folder are cleared before the availability check, so they are
        // forgotten even when the API is missing.
        SYNCED_SIGNATURES.keySet().removeIf(areaId -> areaId.startsWith(folderPrefix));
        if (!isAvailable()) {
            return 0;
        }

        int removed = 0;
        // Returns 0 when the API has no removeAreasByFolder method, when the call fails, or when
        // its result is not an Integer.
        if (removeAreasByFolderMethod != null) {
            try {
                Object result = removeAreasByFolderMethod.invoke(api, folderPrefix);
                if (result instanceof Integer integerResult) {
                    removed += integerResult;
                }
            } catch (ReflectiveOperationException | RuntimeException exception) {
                Mcextremo3.LOGGER.debug("[MC EXTREMO 3] No se pudo limpiar la carpeta {} en ProtectedArea.", folderPrefix, unwrap(exception));
            }
        }
        return removed;
    }

    public static void syncNexo(McExtremoNexoEntity nexo) {
        if (nexo == null || nexo.method_37908().method_8608() || !isAvailable()) {
            return;
        }

        String areaId = nexoAreaId(nexo);
        String legacyAreaId = legacyNexoAreaId(nexo);
        // add returns true only the first time a legacy id is seen during this run, so the older
        // id-only area is removed once per nexo.
        if (CLEANED_LEGACY_NEXO_AREAS.add(legacyAreaId)) {
            removeArea(legacyAreaId);
        }

        // An ownerless nexo keeps no area, so any existing one is removed.
        if (!nexo.hasOwner()) {
            removeArea(areaId);
            return;
        }

        Set<String> exceptions = new LinkedHashSet<>();
        // The owner name is exempt only when an owner UUID is present and the name is non-blank.
        if (nexo.ownerUuid() != null && !nexo.ownerName().isBlank()) {
            exceptions.add(nexo.ownerName());
        }

        for (String name : nexo.memberNames().values()) {
            if (name != null && !name.isBlank()) {
                exceptions.add(name);
            }
        }

        syncArea(areaId, nexoBounds(nexo), enabledNexoRules(), exceptions);
    }

    public static void removeNexo(McExtremoNexoEntity nexo) {
        if (nexo == null) {
            return;
        }
        removeArea(nexoAreaId(nexo));
        // Both the owner-scoped id and the legacy id are removed, whichever of them exists.
        removeArea(legacyNexoAreaId(nexo));
    }

    /**
     * Runs once; on any failure available stays false and later calls skip the API.
     */
    private static void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;

        try {
            Class<?> apiClass = Class.forName(SERVER_API_CLASS);
            Method getInstanceMethod = apiClass.getMethod("getInstance");
            api = getInstanceMethod.invoke(null);

            createAreaMethod = findCreateAreaMethod(apiClass);
            removeAreaMethod = apiClass.getMethod("removeArea", String.class);
            removeAreasByFolderMethod = findOptionalMethod(apiClass, "removeAreasByFolder", String.class);
            addRuleMethod = findRuleMethod(apiClass, "addRule", 2);
            addExceptionMethod = findRuleMethod(apiClass, "addException", 3);
            areaRuleClass = addRuleMethod.getParameterTypes()[1];
            available = true;

            Mcextremo3.LOGGER.info("[MC EXTREMO 3] ProtectedArea API detectada. Spawn y Nexo se sincronizaran con ProtectedArea.");
        } catch (ClassNotFoundException exception) {
            available = false;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] ProtectedArea no esta instalado. Se usara la proteccion interna de McExtremo3 como fallback.");
        } catch (ReflectiveOperationException | RuntimeException exception) {
            available = false;
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] ProtectedArea fue detectado pero su API no se pudo inicializar. Se usara fallback interno.", exception);
        }
    }

    /**
     * Filtering ALL_AREA_RULES rather than the set keeps the order stable, so the sync signature
     * does not change with set iteration order.
     */
    private static List<String> enabledNexoRules() {
        loadNexoRules();
        return ALL_AREA_RULES.stream()
                .filter(ENABLED_NEXO_RULES::contains)
                .toList();
    }

    /**
     * Starts from the defaults, then reads key: value lines under a "rules:" section; for example
     * "  no_pvp: yes # note" enables NO_PVP. The file is then rewritten in canonical form listing
     * every rule; if reading fails the defaults remain.
     */
    private static void loadNexoRules() {
        if (nexoRulesLoaded) {
            return;
        }
        // Set before reading, so a failed read is not retried on every later call.
        nexoRulesLoaded = true;
        ENABLED_NEXO_RULES.clear();
        ENABLED_NEXO_RULES.addAll(DEFAULT_NEXO_RULES);

        Path path = nexoRulesPath();
        try {
            if (Files.notExists(path)) {
                saveNexoRules();
                return;
            }

            String section = "";
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                String trimmed = stripComment(line).trim();
                if (trimmed.isEmpty()) {
                    continue;
                }

                // Any line ending in a colon becomes a section header, including a key with an
                // empty value such as "NO_PVP:".
                if (trimmed.endsWith(":")) {
                    section = trimmed.substring(0, trimmed.length() - 1).trim();
                    continue;
                }

                if (!"rules".equals(section)) {
                    continue;
                }

                int separator = trimmed.indexOf(':');
                if (separator < 0) {
                    continue;
                }

                String ruleName = normalizeRuleName(trimmed.substring(0, separator));
                if (ruleName.isBlank()) {
                    continue;
                }

                // An unrecognised value keeps the rule's current state as the default.
                boolean enabled = parseBoolean(trimmed.substring(separator + 1).trim(), ENABLED_NEXO_RULES.contains(ruleName));
                if (enabled) {
                    ENABLED_NEXO_RULES.add(ruleName);
                } else {
                    ENABLED_NEXO_RULES.remove(ruleName);
                }
            }

            saveNexoRules();
        } catch (IOException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo cargar nexo_protection.yml. Usando reglas por defecto.", exception);
        }
    }

    /**
     * Writes every rule from ALL_AREA_RULES as true or false in list order, creating parent
     * directories first; write failures are only logged.
     */
    private static void saveNexoRules() {
        Path path = nexoRulesPath();
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 Nexo ProtectedArea rules");
        lines.add("# true = la regla se aplica a todos los Nexos sincronizados con ProtectedArea.");
        lines.add("rules:");
        for (String ruleName : ALL_AREA_RULES) {
            lines.add("  " + ruleName + ": " + ENABLED_NEXO_RULES.contains(ruleName));
        }

        try {
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo guardar nexo_protection.yml.", exception);
        }
    }

    /**
     * Accepts "si" as true alongside the English forms; anything else returns the given default.
     */
    private static boolean parseBoolean(String value, boolean defaultValue) {
        return switch (value == null ? "" : value.trim().toLowerCase()) {
            case "true", "yes", "si", "on", "1" -> true;
            case "false", "no", "off", "0" -> false;
            default -> defaultValue;
        };
    }

    /**
     * Drops everything from the first '#' onward, even inside a value.
     */
    private static String stripComment(String value) {
        int index = value.indexOf('#');
        return index >= 0 ? value.substring(0, index) : value;
    }

    private static Path nexoRulesPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("nexo_protection.yml");
    }

    /**
     * Accepts two layouts: id, world name, dimension id and six ints; or id, six doubles and the
     * dimension id last. The first match in getMethods order wins and sets createAreaSignature as
     * a side effect.
     */
    private static Method findCreateAreaMethod(Class<?> apiClass) throws NoSuchMethodException {
        for (Method method : apiClass.getMethods()) {
            if (!method.getName().equals("createArea")) {
                continue;
            }

            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length == 9
                    && parameterTypes[0] == String.class
                    && parameterTypes[1] == String.class
                    && parameterTypes[2] == String.class
                    && parameterTypes[3] == Integer.TYPE
                    && parameterTypes[4] == Integer.TYPE
                    && parameterTypes[5] == Integer.TYPE
                    && parameterTypes[6] == Integer.TYPE
                    && parameterTypes[7] == Integer.TYPE
                    && parameterTypes[8] == Integer.TYPE) {
                createAreaSignature = CreateAreaSignature.STRING_STRING_INT;
                return method;
            }

            if (parameterTypes.length == 8
                    && parameterTypes[0] == String.class
                    && parameterTypes[1] == Double.TYPE
                    && parameterTypes[2] == Double.TYPE
                    && parameterTypes[3] == Double.TYPE
                    && parameterTypes[4] == Double.TYPE
                    && parameterTypes[5] == Double.TYPE
                    && parameterTypes[6] == Double.TYPE
                    && parameterTypes[7] == String.class) {
                createAreaSignature = CreateAreaSignature.DOUBLE_DIMENSION_LAST;
                return method;
            }
        }

        createAreaSignature = CreateAreaSignature.UNKNOWN;
        throw new NoSuchMethodException("createArea");
    }

    /**
     * Picks the first method with this name and count whose leading parameters are Strings, such
     * as addRule(String, rule) and addException(String, String, rule).
     */
    private static Method findRuleMethod(Class<?> apiClass, String name, int parameterCount) throws NoSuchMethodException {
        for (Method method : apiClass.getMethods()) {
            if (!method.getName().equals(name) || method.getParameterCount() != parameterCount) {
                continue;
            }

            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterCount == 2 && parameterTypes[0] == String.class) {
                return method;
            }
            if (parameterCount == 3 && parameterTypes[0] == String.class && parameterTypes[1] == String.class) {
                return method;
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Returns null so callers can treat the method as optional.
     */
    private static Method findOptionalMethod(Class<?> apiClass, String name, Class<?>... parameterTypes) {
        try {
            return apiClass.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException ignored) {
            return null;
        }
    }

    private static void syncArea(String areaId, AreaBounds bounds, List<String> rules, Set<String> exceptionNames) {
        // Example: "minecraft:overworld:0,60,0,31,91,31|NO_BREAK,NO_PLACE|[alex, Bob]"; names are
        // sorted case-insensitively so member order does not change the signature.
        String signature = bounds.signature() + "|" + String.join(",", rules) + "|" + exceptionNames.stream().sorted(String.CASE_INSENSITIVE_ORDER).toList();
        if (signature.equals(SYNCED_SIGNATURES.get(areaId))) {
            return;
        }

        try {
            // Removing first lets recreation replace any stale area; invokeRemoveArea tolerates
            // the API rejecting removal of an absent area.
            invokeRemoveArea(areaId);
            boolean created = invokeCreateArea(areaId, bounds);

            if (!created) {
                // A false result counts as failure; the catch below drops the cache entry so the
                // next sync retries.
                throw new IllegalStateException("ProtectedArea rechazo crear el area");
            }

            for (String ruleName : rules) {
                // Rules unknown to the API are skipped, and every exception name is added once per
                // applied rule.
                Object rule = rule(ruleName);
                if (rule == null) {
                    continue;
                }
                addRuleMethod.invoke(api, areaId, rule);

                for (String playerName : exceptionNames) {
                    addExceptionMethod.invoke(api, areaId, playerName, rule);
                }
            }

            // Cached only after creation, rules and exceptions all succeed.
            SYNCED_SIGNATURES.put(areaId, signature);
            Mcextremo3.LOGGER.debug("[MC EXTREMO 3] Area {} sincronizada con ProtectedArea.", areaId);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            SYNCED_SIGNATURES.remove(areaId);
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo sincronizar el area {} con ProtectedArea.", areaId, unwrap(exception));
        }
    }

    private static boolean invokeCreateArea(String areaId, AreaBounds bounds) throws ReflectiveOperationException {
        Object result = switch (createAreaSignature) {
            case STRING_STRING_INT -> createAreaMethod.invoke(
                    api,
                    areaId,
                    worldName(bounds.dimensionId()),
                    bounds.dimensionId(),
                    bounds.minX(),
                    bounds.minY(),
                    bounds.minZ(),
                    bounds.maxX(),
                    bounds.maxY(),
                    bounds.maxZ()
            );
            case DOUBLE_DIMENSION_LAST -> createAreaMethod.invoke(
                    api,
                    areaId,
                    (double) bounds.minX(),
                    (double) bounds.minY(),
                    (double) bounds.minZ(),
                    (double) bounds.maxX(),
                    (double) bounds.maxY(),
                    (double) bounds.maxZ(),
                    bounds.dimensionId()
            );
            case UNKNOWN -> throw new NoSuchMethodException("createArea");
        };

        // A null or non-Boolean result counts as success; only an explicit false counts as
        // refusal.
        return !(result instanceof Boolean booleanResult) || booleanResult;
    }

    /**
     * Maps the nether and end dimensions to their world names; any other dimension, including
     * modded ones, maps to "world".
     */
    private static String worldName(String dimensionId) {
        return switch (dimensionId) {
            case "minecraft:the_nether" -> "world_nether";
            case "minecraft:the_end" -> "world_the_end";
            default -> "world";
        };
    }

    private static void removeArea(String areaId) {
        SYNCED_SIGNATURES.remove(areaId);
        if (!isAvailable()) {
            return;
        }

        try {
            invokeRemoveArea(areaId);
        } catch (ReflectiveOperationException | RuntimeException exception) {
            Mcextremo3.LOGGER.debug("[MC EXTREMO 3] No se pudo eliminar el area {} de ProtectedArea.", areaId, unwrap(exception));
        }
    }

    /**
     * IllegalArgumentException or IllegalStateException thrown by the API is ignored, so removing
     * an area that may not exist does not fail; other causes are rethrown.
     */
    private static void invokeRemoveArea(String areaId) throws ReflectiveOperationException {
        try {
            removeAreaMethod.invoke(api, areaId);
        } catch (InvocationTargetException exception) {
            Throwable cause = exception.getCause();
            if (cause instanceof IllegalArgumentException || cause instanceof IllegalStateException) {
                return;
            }
            throw exception;
        }
    }

    /**
     * Looks up the enum constant by exact name and returns null, warning only once per name, when
     * the API lacks it.
     */
    private static Object rule(String name) {
        try {
            return Enum.valueOf(areaRuleClass.asSubclass(Enum.class), name);
        } catch (IllegalArgumentException exception) {
            if (WARNED_RULES.add(name)) {
                Mcextremo3.LOGGER.warn("[MC EXTREMO 3] ProtectedArea no tiene la regla {}. Se omitira esa regla.", name);
            }
            return null;
        }
    }

    /**
     * Drops names outside ALL_AREA_RULES and duplicates while keeping the zone's order; null rules
     * give no rules.
     */
    private static List<String> spawnRules(McExtremoProtectionManager.Rules rules) {
        if (rules == null) {
            return List.of();
        }
        return rules.protectedAreaRules().stream()
                .filter(ALL_AREA_RULES::contains)
                .distinct()
                .toList();
    }

    private static Set<String> exceptionNames(Map<UUID, String> exceptions) {
        Set<String> names = new LinkedHashSet<>();
        for (String name : exceptions.values()) {
            if (name != null && !name.isBlank()) {
                names.add(name);
            }
        }
        return names;
    }

    /**
     * The box starts 16 blocks below the center on each axis and spans NEXO_SIZE blocks; for a
     * center of (100, 64, -20) the minimum corner is (84, 48, -36).
     */
    private static AreaBounds nexoBounds(McExtremoNexoEntity nexo) {
        class_2338 center = nexo.method_24515();
        int minX = center.method_10263() - 16;
        int minY = center.method_10264() - 16;
        int minZ = center.method_10260() - 16;
        int maxX = minX + McExtremoProtectionManager.NEXO_SIZE - 1;
        int maxY = minY + McExtremoProtectionManager.NEXO_SIZE - 1;
        int maxZ = minZ + McExtremoProtectionManager.NEXO_SIZE - 1;
        return new AreaBounds(nexo.method_37908().method_27983().method_29177().toString(), minX, minY, minZ, maxX, maxY, maxZ);
    }

    private static String spawnAreaId(String id) {
        return SPAWN_PREFIX + safeId(id);
    }

    /**
     * Owner segment then nexo id; a null or blank owner name becomes "area".
     */
    private static String nexoAreaId(McExtremoNexoEntity nexo) {
        return NEXO_PREFIX + safeId(nexo.ownerName()) + "/" + safeId(nexo.nexoId().toString());
    }

    private static String legacyNexoAreaId(McExtremoNexoEntity nexo) {
        return NEXO_PREFIX + safeId(nexo.nexoId().toString());
    }

    /**
     * Lowercases and replaces every character outside a-z, 0-9, '_', '-' and '/' with '_', so "My
     * Spawn!" becomes "my_spawn_"; null or blank input becomes "area".
     */
    private static String safeId(String id) {
        String safe = id == null ? "area" : id.trim().toLowerCase();
        safe = safe.replaceAll("[^a-z0-9_\\-/]", "_");
        return safe.isBlank() ? "area" : safe;
    }

    /**
     * Logs the exception the API itself threw instead of the reflection wrapper.
     */
    private static Throwable unwrap(Throwable throwable) {
        if (throwable instanceof InvocationTargetException invocationTargetException && invocationTargetException.getCause() != null) {
            return invocationTargetException.getCause();
        }
        return throwable;
    }

    /**
     * UNKNOWN remains only when no createArea layout matched, and invokeCreateArea then throws.
     */
    private enum CreateAreaSignature {
        UNKNOWN,
        STRING_STRING_INT,
        DOUBLE_DIMENSION_LAST
    }

    private record AreaBounds(
            String dimensionId,
            int minX,
            int minY,
            int minZ,
            int maxX,
            int maxY,
            int maxZ
    ) {
        /**
         * A missing dimension defaults to the overworld, and corners are swapped per axis, so minX
         * 10 with maxX 2 becomes 2 to 10.
         */
        private AreaBounds {
            dimensionId = dimensionId == null || dimensionId.isBlank() ? "minecraft:overworld" : dimensionId;
            int normalizedMinX = Math.min(minX, maxX);
            int normalizedMinY = Math.min(minY, maxY);
            int normalizedMinZ = Math.min(minZ, maxZ);
            int normalizedMaxX = Math.max(minX, maxX);
            int normalizedMaxY = Math.max(minY, maxY);
            int normalizedMaxZ = Math.max(minZ, maxZ);
            minX = normalizedMinX;
            minY = normalizedMinY;
            minZ = normalizedMinZ;
            maxX = normalizedMaxX;
            maxY = normalizedMaxY;
            maxZ = normalizedMaxZ;
        }

        /**
         * Geometry part of the sync signature built in syncArea.
         */
        private String signature() {
            return dimensionId + ":" + minX + "," + minY + "," + minZ + "," + maxX + "," + maxY + "," + maxZ;
        }
    }
}
