package velvavio.modrith.mcextremo3.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent to everyone when a player dies, to play the death overlay for overlayTicks. A null name
 * becomes "".
 */
public record DeathOverlayPayload(UUID victimUuid, String victimName, int overlayTicks) implements class_8710 {
    /**
     * The same limit is used on write and read, so both sides agree on the longest name.
     */
    private static final int MAX_NAME_LENGTH = 64;

    public static final class_8710.class_9154<DeathOverlayPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "death_overlay"));

    public static final class_9139<class_9129, DeathOverlayPayload> CODEC =
            class_9139.method_56437(DeathOverlayPayload::write, DeathOverlayPayload::read);

    public DeathOverlayPayload {
        victimName = victimName == null ? "" : victimName;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, DeathOverlayPayload payload) {
        buf.method_10797(payload.victimUuid());
        buf.method_10788(payload.victimName(), MAX_NAME_LENGTH);
        buf.method_10804(payload.overlayTicks());
    }

    private static DeathOverlayPayload read(class_9129 buf) {
        // Arguments evaluate left to right, so the reads consume victimUuid, victimName and
        // overlayTicks in the order write produced them.
        return new DeathOverlayPayload(buf.method_10790(), buf.method_10800(MAX_NAME_LENGTH), buf.method_10816());
    }
}
