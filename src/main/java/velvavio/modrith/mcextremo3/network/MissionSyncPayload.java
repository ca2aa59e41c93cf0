/*
 * Sends a list of mission entries from server to client in one payload. Writing caps the list at
 * 256 entries. Reading takes each field back in the order it was written. The decoded entries pass
 * through the Entry constructor, so the same normalizing applies to both what is sent and what is
 * received.
 */
package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record MissionSyncPayload(List<Entry> entries) implements class_8710 {
    /**
     * Entry cap shared by write and read. Category, id and target id are capped at 128 characters,
     * and the title at 256.
     */
    private static final int MAX_MISSIONS = 256;
    private static final int MAX_ID_LENGTH = 128;
    private static final int MAX_TITLE_LENGTH = 256;

    public static final class_8710.class_9154<MissionSyncPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "mission_sync"));

    public static final class_9139<class_9129, MissionSyncPayload> CODEC =
            class_9139.method_56437(MissionSyncPayload::write, MissionSyncPayload::read);

    public MissionSyncPayload {
        // Copies into an unmodifiable list, so later changes to the caller's list do not alter the
        // payload.
        entries = List.copyOf(entries);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, MissionSyncPayload payload) {
        // Entries past the 256th are dropped. For example, 300 entries send a count of 256 and
        // only the first 256 entries.
        int count = Math.min(MAX_MISSIONS, payload.entries().size());
        buf.method_10804(count);
        for (int index = 0; index < count; index++) {
            Entry entry = payload.entries().get(index);
            buf.method_10788(entry.category(), MAX_ID_LENGTH);
            buf.method_10788(entry.id(), MAX_ID_LENGTH);
            buf.method_10788(entry.targetId(), MAX_ID_LENGTH);
            buf.method_10788(entry.title(), MAX_TITLE_LENGTH);
            buf.method_10804(entry.amount());
            buf.method_10804(entry.rewardMinecoins());
            buf.method_52964(entry.obligatory());
            buf.method_10804(entry.progress());
            buf.method_52964(entry.completed());
        }
    }

    private static MissionSyncPayload read(class_9129 buf) {
        // Clamps the received count into 0..256, so a negative or oversized count cannot drive the
        // loop.
        int count = Math.max(0, Math.min(MAX_MISSIONS, buf.method_10816()));
        List<Entry> entries = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            entries.add(new Entry(
                    buf.method_10800(MAX_ID_LENGTH),
                    buf.method_10800(MAX_ID_LENGTH),
                    buf.method_10800(MAX_ID_LENGTH),
                    buf.method_10800(MAX_TITLE_LENGTH),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.readBoolean(),
                    buf.method_10816(),
                    buf.readBoolean()
            ));
        }
        return new MissionSyncPayload(entries);
    }

    public record Entry(
            String category,
            String id,
            String targetId,
            String title,
            int amount,
            int rewardMinecoins,
            boolean obligatory,
            int progress,
            boolean completed
    ) {
        /**
         * Null strings become empty, amount is at least 1 and the reward is never negative.
         */
        public Entry {
            category = clean(category);
            id = clean(id);
            targetId = clean(targetId);
            title = title == null ? "" : title;
            amount = Math.max(1, amount);
            rewardMinecoins = Math.max(0, rewardMinecoins);
            // This runs after amount has been clamped, so it uses the new bound. For example,
            // amount 0 and progress 3 give amount 1 and progress 1. The completed flag is never
            // derived from progress.
            progress = Math.max(0, Math.min(amount, progress));
        }
    }

    private static String clean(String value) {
        return value == null ? "" : value;
    }
}
