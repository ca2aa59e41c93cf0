package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent to a hunted player: every avenger hunting them. Hunters missing from a payload slide out on
 * the client, so each payload carries the full current list. The client ignores a payload whose
 * receiverUuid is not its own player. The list is copied with List.copyOf, so a null list or a null
 * hunter throws on construction.
 */
public record VengeanceHuntersPayload(UUID receiverUuid, List<Hunter> hunters) implements class_8710 {
    /**
     * Write sends at most 64 hunters, and read clamps the count to 0..64.
     */
    private static final int MAX_HUNTERS = 64;
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<VengeanceHuntersPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "vengeance_hunters"));

    public static final class_9139<class_9129, VengeanceHuntersPayload> CODEC =
            class_9139.method_56437(VengeanceHuntersPayload::write, VengeanceHuntersPayload::read);

    public VengeanceHuntersPayload {
        hunters = List.copyOf(hunters);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, VengeanceHuntersPayload payload) {
        buf.method_10797(payload.receiverUuid());
        int count = Math.min(MAX_HUNTERS, payload.hunters().size());
        buf.method_10804(count);
        for (int index = 0; index < count; index++) {
            Hunter hunter = payload.hunters().get(index);
            // The six fields are written in this order and read back in the same order.
            buf.method_10797(hunter.avengerUuid());
            buf.method_10788(hunter.avengerName(), MAX_STRING_LENGTH);
            buf.method_10788(hunter.avengerDimensionId(), MAX_STRING_LENGTH);
            buf.method_10791(hunter.remainingMillis());
            buf.method_10804(hunter.damageBonusPercent());
            buf.method_10804(hunter.defenseBonusPercent());
        }
    }

    private static VengeanceHuntersPayload read(class_9129 buf) {
        UUID receiverUuid = buf.method_10790();
        // A negative count from the wire reads no hunters.
        int count = Math.max(0, Math.min(MAX_HUNTERS, buf.method_10816()));
        List<Hunter> hunters = new ArrayList<>();
        for (int index = 0; index < count; index++) {
            hunters.add(new Hunter(
                    buf.method_10790(),
                    buf.method_10800(MAX_STRING_LENGTH),
                    buf.method_10800(MAX_STRING_LENGTH),
                    buf.method_10792(),
                    buf.method_10816(),
                    buf.method_10816()
            ));
        }
        return new VengeanceHuntersPayload(receiverUuid, hunters);
    }

    public record Hunter(
            UUID avengerUuid,
            String avengerName,
            String avengerDimensionId,
            long remainingMillis,
            int damageBonusPercent,
            int defenseBonusPercent
    ) {
        /**
         * Only the strings are normalized; null becomes "".
         */
        public Hunter {
            avengerName = avengerName == null ? "" : avengerName;
            avengerDimensionId = avengerDimensionId == null ? "" : avengerDimensionId;
        }
    }
}
