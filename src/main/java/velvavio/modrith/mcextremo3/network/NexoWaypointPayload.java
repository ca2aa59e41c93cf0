/*
 * Sends a waypoint from server to client: name, symbol, integer x, y and z coordinates, color and
 * dimension id. Each string is capped at 64 characters.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * There is no compact constructor, so null strings are not replaced. The name, symbol and
 * dimension id must be non-null before writing.
 */
public record NexoWaypointPayload(String name, String symbol, int x, int y, int z, int color, String dimensionId) implements class_8710 {
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<NexoWaypointPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "nexo_waypoint"));

    public static final class_9139<class_9129, NexoWaypointPayload> CODEC =
            class_9139.method_56437(NexoWaypointPayload::write, NexoWaypointPayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Fields are written as name, symbol, x, y, z, color, dimension id. Nothing on the wire labels
     * them, so read must take them in exactly this order.
     */
    private static void write(class_9129 buf, NexoWaypointPayload payload) {
        buf.method_10788(payload.name(), MAX_STRING_LENGTH);
        buf.method_10788(payload.symbol(), MAX_STRING_LENGTH);
        buf.method_10804(payload.x());
        buf.method_10804(payload.y());
        buf.method_10804(payload.z());
        buf.method_10804(payload.color());
        buf.method_10788(payload.dimensionId(), MAX_STRING_LENGTH);
    }

    /**
     * Arguments are evaluated left to right, so the constructor receives them in the same order
     * that write used.
     */
    private static NexoWaypointPayload read(class_9129 buf) {
        return new NexoWaypointPayload(
                buf.method_10800(MAX_STRING_LENGTH),
                buf.method_10800(MAX_STRING_LENGTH),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10816(),
                buf.method_10800(MAX_STRING_LENGTH)
        );
    }
}
