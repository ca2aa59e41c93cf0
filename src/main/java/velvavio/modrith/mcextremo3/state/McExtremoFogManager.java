package velvavio.modrith.mcextremo3.state;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import velvavio.modrith.mcextremo3.Mcextremo3;
import velvavio.modrith.mcextremo3.network.FogZonesPayload;
import velvavio.modrith.mcextremo3.network.McExtremoNetworkSender;

/**
 * Fog zones kept in config/mcextremo3/fog_zones.yml. Every change is saved and the whole list is
 * sent to every player, and a joining player gets it too.
 */
public final class McExtremoFogManager {
    private static final Map<String, FogZonesPayload.Zone> ZONES = new LinkedHashMap<>();

    private McExtremoFogManager() {
    }

    /**
     * Resets the zones before reading. A missing file is created with only its header lines.
     */
    public static void load() {
        ZONES.clear();
        Path path = fogZonesPath();
        if (Files.notExists(path)) {
            save();
            return;
        }

        try {
            for (String line : Files.readAllLines(path, StandardCharsets.UTF_8)) {
                readLine(line);
            }
        } catch (IOException exception) {
            ZONES.clear();
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo leer fog_zones.yml.", exception);
        }
    }

    public static void registerEvents() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                McExtremoNetworkSender.send(handler.method_32311(), new FogZonesPayload(zones())));
    }

    public static void syncAll(MinecraftServer server) {
        McExtremoNetworkSender.sendToAll(server, new FogZonesPayload(zones()));
    }

    /**
     * Redefining an existing id replaces its box, density and shape. The dimension is the world
     * the command runs in.
     */
    public static FogZonesPayload.Zone setZone(MinecraftServer server, class_3218 world, String id, class_2338 from, class_2338 to, int density, String shape) {
        String safeId = normalizeId(id);
        FogZonesPayload.Zone zone = new FogZonesPayload.Zone(
                safeId,
                world.method_27983().method_29177().toString(),
                from.method_10263(),
                from.method_10264(),
                from.method_10260(),
                to.method_10263(),
                to.method_10264(),
                to.method_10260(),
                density,
                shape
        );
        ZONES.put(safeId, zone);
        save();
        syncAll(server);
        return zone;
    }

    public static boolean removeZone(MinecraftServer server, String id) {
        if (ZONES.remove(normalizeId(id)) == null) {
            return false;
        }

        save();
        syncAll(server);
        return true;
    }

    /**
     * Returns null when no zone has this id. The shape is normalized by the Zone constructor.
     */
    public static FogZonesPayload.Zone editZoneShape(MinecraftServer server, String id, String shape) {
        FogZonesPayload.Zone previous = ZONES.get(normalizeId(id));
        if (previous == null) {
            return null;
        }

        FogZonesPayload.Zone zone = new FogZonesPayload.Zone(previous.id(), previous.dimensionId(), previous.minX(), previous.minY(), previous.minZ(),
                previous.maxX(), previous.maxY(), previous.maxZ(), previous.density(), shape);
        ZONES.put(zone.id(), zone);
        save();
        syncAll(server);
        return zone;
    }

    public static List<FogZonesPayload.Zone> zones() {
        return List.copyOf(ZONES.values());
    }

    /**
     * Pipe-separated fields: id, dimension, the two corners, density and shape. Lines with fewer
     * than 10 fields or a bad number are skipped.
     */
    private static void readLine(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return;
        }

        String[] parts = trimmed.split("\\|", -1);
        if (parts.length < 10) {
            return;
        }

        try {
            FogZonesPayload.Zone zone = new FogZonesPayload.Zone(
                    normalizeId(parts[0]),
                    parts[1],
                    Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]),
                    Integer.parseInt(parts[4]),
                    Integer.parseInt(parts[5]),
                    Integer.parseInt(parts[6]),
                    Integer.parseInt(parts[7]),
                    Integer.parseInt(parts[8]),
                    parts[9]
            );
            ZONES.put(zone.id(), zone);
        } catch (NumberFormatException ignored) {
        }
    }

    private static void save() {
        Path path = fogZonesPath();
        List<String> lines = new ArrayList<>();
        lines.add("# McExtremo3 fog zones");
        lines.add("# id|dimension|minX|minY|minZ|maxX|maxY|maxZ|density|shape");
        for (FogZonesPayload.Zone zone : ZONES.values()) {
            lines.add(zone.id() + "|" + zone.dimensionId() + "|" + zone.minX() + "|" + zone.minY() + "|" + zone.minZ() + "|"
                    + zone.maxX() + "|" + zone.maxY() + "|" + zone.maxZ() + "|" + zone.density() + "|" + zone.shape());
        }
        try {
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            Mcextremo3.LOGGER.warn("[MC EXTREMO 3] No se pudo guardar fog_zones.yml.", exception);
        }
    }

    /**
     * The same rule as spawn zone ids: lower case, and anything outside a-z, 0-9, '_' and '-'
     * becomes '_'. Null or blank input becomes "fog".
     */
    private static String normalizeId(String id) {
        String trimmed = id == null ? "fog" : id.trim().toLowerCase();
        String normalized = trimmed.replaceAll("[^a-z0-9_\\-]", "_");
        return normalized.isEmpty() ? "fog" : normalized;
    }

    private static Path fogZonesPath() {
        return FabricLoader.getInstance().getConfigDir().resolve("mcextremo3").resolve("fog_zones.yml");
    }
}
