/*
 * Carries a single mission title from server to client. The title is never null, and both write
 * and read cap it at 256 characters.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MissionToastPayload(String title) implements class_8710 {
    /**
     * Same cap that the mission list uses for its entry titles.
     */
    private static final int MAX_TITLE_LENGTH = 256;

    public static final class_8710.class_9154<MissionToastPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "mission_toast"));

    public static final class_9139<class_9129, MissionToastPayload> CODEC =
            class_9139.method_56437(MissionToastPayload::write, MissionToastPayload::read);

    public MissionToastPayload {
        // A null title becomes empty, so write is never handed null.
        title = title == null ? "" : title;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, MissionToastPayload payload) {
        buf.method_10788(payload.title(), MAX_TITLE_LENGTH);
    }

    private static MissionToastPayload read(class_9129 buf) {
        return new MissionToastPayload(buf.method_10800(MAX_TITLE_LENGTH));
    }
}
