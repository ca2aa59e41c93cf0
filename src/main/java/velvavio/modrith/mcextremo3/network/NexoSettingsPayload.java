/*
 * Carries new settings for a nexo entity from client to server: the entity id, a name capped at 32
 * characters and a color. They are read back in that same order.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record NexoSettingsPayload(int entityId, String name, int color) implements class_8710 {
    /**
     * This is stricter than the 64-character cap that the open payload uses for the nexo name.
     */
    private static final int MAX_STRING_LENGTH = 32;

    public static final class_8710.class_9154<NexoSettingsPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "nexo_settings"));

    public static final class_9139<class_9129, NexoSettingsPayload> CODEC =
            class_9139.method_56437(NexoSettingsPayload::write, NexoSettingsPayload::read);

    public NexoSettingsPayload {
        // Only the name is normalized. The entity id and color are passed on as given.
        name = name == null ? "" : name;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, NexoSettingsPayload payload) {
        buf.method_10804(payload.entityId());
        buf.method_10788(payload.name(), MAX_STRING_LENGTH);
        buf.method_10804(payload.color());
    }

    private static NexoSettingsPayload read(class_9129 buf) {
        return new NexoSettingsPayload(buf.method_10816(), buf.method_10800(MAX_STRING_LENGTH), buf.method_10816());
    }
}
