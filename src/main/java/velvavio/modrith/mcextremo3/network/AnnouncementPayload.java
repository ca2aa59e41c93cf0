/*
 * Carries a server-to-client announcement made of a numeric kind and a text message. A
 * hand-written codec writes the kind and then the message, and reads them back in that same order.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The kind is sent exactly as given. Only the three constants below are defined, and nothing here
 * keeps other values out.
 */
public record AnnouncementPayload(int type, String message) implements class_8710 {
    public static final int TYPE_NOTIFICATION = 1;
    public static final int TYPE_DIFFICULTY = 2;
    public static final int TYPE_QUICK = 3;

    /**
     * Write and read share this cap, so both ends agree on the longest message allowed.
     */
    private static final int MAX_MESSAGE_LENGTH = 512;

    public static final class_8710.class_9154<AnnouncementPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "announcement"));

    public static final class_9139<class_9129, AnnouncementPayload> CODEC =
            class_9139.method_56437(AnnouncementPayload::write, AnnouncementPayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, AnnouncementPayload payload) {
        buf.method_10804(payload.type());
        buf.method_10788(payload.message(), MAX_MESSAGE_LENGTH);
    }

    private static AnnouncementPayload read(class_9129 buf) {
        return new AnnouncementPayload(
                buf.method_10816(),
                buf.method_10800(MAX_MESSAGE_LENGTH)
        );
    }
}
