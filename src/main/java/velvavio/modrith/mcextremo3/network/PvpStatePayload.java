package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-to-client PvP flag. The transition is 0 for a silent sync, 1 when PvP was just enabled and
 * 2 when it was just disabled, but read passes any int through unchanged.
 */
public record PvpStatePayload(boolean enabled, int transition, int activationOverlayTicks) implements class_8710 {
    public static final class_8710.class_9154<PvpStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "pvp_state"));

    public static final class_9139<class_9129, PvpStatePayload> CODEC =
            class_9139.method_56437(PvpStatePayload::write, PvpStatePayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Order is enabled, transition, then activationOverlayTicks. Read consumes the same sequence.
     */
    private static void write(class_9129 buf, PvpStatePayload payload) {
        buf.method_52964(payload.enabled());
        buf.method_10804(payload.transition());
        buf.method_10804(payload.activationOverlayTicks());
    }

    private static PvpStatePayload read(class_9129 buf) {
        return new PvpStatePayload(buf.readBoolean(), buf.method_10816(), buf.method_10816());
    }
}
