package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Kill ranking for the client, highest first. The list order is the ranking, so write and read
 * keep it. The list is copied with List.copyOf, so a null list or a null entry throws on
 * construction.
 */
public record KillTopPayload(boolean enabled, List<Entry> entries) implements class_8710 {
    /**
     * Write sends at most this many entries and drops the rest. Read clamps the count the same
     * way. The server builds at most 10, and the client shows 5.
     */
    private static final int MAX_ENTRIES = 10;
    private static final int MAX_NAME_LENGTH = 64;

    public static final class_8710.class_9154<KillTopPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "kill_top"));

    public static final class_9139<class_9129, KillTopPayload> CODEC =
            class_9139.method_56437(KillTopPayload::write, KillTopPayload::read);

    public KillTopPayload {
        entries = List.copyOf(entries);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, KillTopPayload payload) {
        buf.method_52964(payload.enabled());
        int count = Math.min(MAX_ENTRIES, payload.entries().size());
        buf.method_10804(count);
        for (int index = 0; index < count; index++) {
            Entry entry = payload.entries().get(index);
            buf.method_10797(entry.uuid());
            buf.method_10788(entry.name(), MAX_NAME_LENGTH);
            buf.method_10804(entry.kills());
        }
    }

    private static KillTopPayload read(class_9129 buf) {
        boolean enabled = buf.readBoolean();
        // A negative count from the wire reads no entries.
        int count = Math.max(0, Math.min(MAX_ENTRIES, buf.method_10816()));
        List<Entry> entries = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            // Java evaluates arguments left to right, so uuid, name and kills are consumed in the
            // order write produced them.
            entries.add(new Entry(buf.method_10790(), buf.method_10800(MAX_NAME_LENGTH), buf.method_10816()));
        }
        return new KillTopPayload(enabled, entries);
    }

    public record Entry(UUID uuid, String name, int kills) {
        /**
         * Only name is normalized; uuid and kills are kept as given.
         */
        public Entry {
            name = name == null ? "" : name;
        }
    }
}
