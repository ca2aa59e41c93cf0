/*
 * Tells the client which protection state applies, along with a zone name and an animation length
 * in ticks. It uses a three-field tuple codec whose string field is capped at 64 characters.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record ProtectionStatePayload(int state, String zoneName, int animationTicks) implements class_8710 {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SAFE = 1;
    public static final int STATE_DANGER = 2;

    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<ProtectionStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "protection_state"));

    public static final class_9139<class_9129, ProtectionStatePayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_48550,
                    ProtectionStatePayload::state,
                    class_9135.method_56364(MAX_STRING_LENGTH),
                    ProtectionStatePayload::zoneName,
                    class_9135.field_48550,
                    ProtectionStatePayload::animationTicks,
                    ProtectionStatePayload::new
            );

    /**
     * Decoded values also pass through here. The state is clamped into 0..2, so 5 becomes 2 and -1
     * becomes 0. A null zone name becomes empty, and negative ticks become 0.
     */
    public ProtectionStatePayload {
        state = Math.max(STATE_NORMAL, Math.min(STATE_DANGER, state));
        zoneName = zoneName == null ? "" : zoneName;
        animationTicks = Math.max(0, animationTicks);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
