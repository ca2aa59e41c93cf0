/*
 * Sends a box region to the client: an id, a dimension id, two corner coordinates, a color and a
 * duration in ticks. The constructor reorders the corners so min never exceeds max on any axis,
 * and it masks the color to 24 bits. Because decoding also goes through the constructor, received
 * data meets the same rules.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ProtectionViewPayload(
        String id,
        String dimensionId,
        int minX,
        int minY,
        int minZ,
        int maxX,
        int maxY,
        int maxZ,
        int color,
        int durationTicks
) implements class_8710 {
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<ProtectionViewPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "protection_view"));

    public static final class_9139<class_9129, ProtectionViewPayload> CODEC =
            class_9139.method_56437(ProtectionViewPayload::write, ProtectionViewPayload::read);

    public ProtectionViewPayload {
        id = id == null ? "" : id;
        dimensionId = dimensionId == null ? "" : dimensionId;
        // All six bounds are computed into locals before any component is reassigned. If minX were
        // assigned first, max(minX, maxX) would see the new value. For example, minX 10 and maxX
        // -5 give -5 and 10 here, but updating in place would give -5 and -5.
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
        // Keeps the low 24 bits and drops the top byte, so 0x80FF0000 becomes 0xFF0000.
        color &= 0xFFFFFF;
        durationTicks = Math.max(0, durationTicks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Writes the two ids, then the min corner, max corner, color and duration. Read takes the ten
     * values back in this same order.
     */
    private static void write(class_9129 buf, ProtectionViewPayload payload) {
        buf.method_10788(payload.id(), MAX_STRING_LENGTH);
        buf.method_10788(payload.dimensionId(), MAX_STRING_LENGTH);
        buf.method_10804(payload.minX());
        buf.method_10804(payload.minY());
        buf.method_10804(payload.minZ());
        buf.method_10804(payload.maxX());
        buf.method_10804(payload.maxY());
        buf.method_10804(payload.maxZ());
        buf.method_10804(payload.color());
        buf.method_10804(payload.durationTicks());
    }

    private static ProtectionViewPayload read(class_9129 buf) {
        return new ProtectionViewPayload(
                buf.method_10800(MAX_STRING_LENGTH),
                buf.method_10800(MAX_STRING_LENGTH),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816()
        );
    }
}
