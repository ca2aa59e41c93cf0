package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Every fog zone, for the client. Each payload replaces the client's whole list. The list is
 * copied with List.copyOf, so a null list or a null zone throws on construction.
 */
public record FogZonesPayload(List<Zone> zones) implements class_8710 {
    /**
     * Write sends at most this many zones and drops the rest. Read clamps the count the same way.
     */
    private static final int MAX_ZONES = 256;
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<FogZonesPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "fog_zones"));

    public static final class_9139<class_9129, FogZonesPayload> CODEC =
            class_9139.method_56437(FogZonesPayload::write, FogZonesPayload::read);

    public FogZonesPayload {
        zones = List.copyOf(zones);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, FogZonesPayload payload) {
        int count = Math.min(MAX_ZONES, payload.zones().size());
        buf.method_10804(count);
        for (int index = 0; index < count; index++) {
            Zone zone = payload.zones().get(index);
            // The ten fields are written in constructor order and read back in the same order.
            buf.method_10788(zone.id(), MAX_STRING_LENGTH);
            buf.method_10788(zone.dimensionId(), MAX_STRING_LENGTH);
            buf.method_10804(zone.minX());
            buf.method_10804(zone.minY());
            buf.method_10804(zone.minZ());
            buf.method_10804(zone.maxX());
            buf.method_10804(zone.maxY());
            buf.method_10804(zone.maxZ());
            buf.method_10804(zone.density());
            buf.method_10788(zone.shape(), MAX_STRING_LENGTH);
        }
    }

    private static FogZonesPayload read(class_9129 buf) {
        // A negative count from the wire reads no zones.
        int count = Math.max(0, Math.min(MAX_ZONES, buf.method_10816()));
        List<Zone> zones = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            zones.add(new Zone(
                    buf.method_10800(MAX_STRING_LENGTH),
                    buf.method_10800(MAX_STRING_LENGTH),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10800(MAX_STRING_LENGTH)
            ));
        }
        return new FogZonesPayload(zones);
    }

    /**
     * A fog box between two block corners in one dimension. Bounds are inclusive block
     * coordinates.
     */
    public record Zone(
            String id,
            String dimensionId,
            int minX,
            int minY,
            int minZ,
            int maxX,
            int maxY,
            int maxZ,
            int density,
            String shape
    ) {
        /**
         * "square" fills the whole box. "circle" keeps only the round column inside the box.
         */
        public static final String SHAPE_SQUARE = "square";
        public static final String SHAPE_CIRCLE = "circle";

        /**
         * Runs on every construction, including in read. Null strings become "", min never exceeds
         * max on any axis, density is kept in 1..100 and the shape is normalized.
         */
        public Zone {
            id = id == null ? "" : id;
            dimensionId = dimensionId == null ? "" : dimensionId;
            // All six values are computed before any is reassigned, because overwriting minX
            // first would skew the max taken from it.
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
            // For example, 0 becomes 1 and 250 becomes 100.
            density = Math.max(1, Math.min(100, density));
            shape = normalizeShape(shape);
        }

        /**
         * Trims and lower-cases the shape. Anything other than a known shape, null included,
         * becomes "square". For example, " Circle " becomes "circle" and "hexagon" becomes
         * "square".
         */
        public static String normalizeShape(String shape) {
            String normalized = shape == null ? "" : shape.trim().toLowerCase(Locale.ROOT);
            return SHAPE_CIRCLE.equals(normalized) ? SHAPE_CIRCLE : SHAPE_SQUARE;
        }
    }
}
