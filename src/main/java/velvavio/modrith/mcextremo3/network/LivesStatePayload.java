package velvavio.modrith.mcextremo3.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Lives of the player named by playerUuid, who need not be the receiver. Both counts pass through
 * unchanged; the client clamps them to its own range.
 */
public record LivesStatePayload(UUID playerUuid, int lives, int maxLives) implements class_8710 {
    public static final class_8710.class_9154<LivesStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "lives_state"));

    public static final class_9139<class_9129, LivesStatePayload> CODEC =
            class_9139.method_56437(LivesStatePayload::write, LivesStatePayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, LivesStatePayload payload) {
        buf.method_10797(payload.playerUuid());
        buf.method_10804(payload.lives());
        buf.method_10804(payload.maxLives());
    }

    private static LivesStatePayload read(class_9129 buf) {
        // Arguments evaluate left to right, so the reads consume playerUuid, lives and maxLives in
        // the order write produced them.
        return new LivesStatePayload(buf.method_10790(), buf.method_10816(), buf.method_10816());
    }
}
