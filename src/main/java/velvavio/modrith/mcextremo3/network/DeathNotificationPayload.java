package velvavio.modrith.mcextremo3.network;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent to everyone when a player dies: who died, what killed them, the lives left and who helped.
 * causeType is 0 for other causes, 1 for a fall with no pusher, 2 for a mob and 3 for a player.
 * Without a killer, killerUuid is EMPTY_UUID and killerName is "". Null strings become "", and the
 * client relies on that, because it calls isEmpty on them.
 */
public record DeathNotificationPayload(
        UUID victimUuid,
        String victimName,
        String message,
        String actionText,
        UUID killerUuid,
        String killerName,
        int lives,
        int maxLives,
        int causeType,
        String entityTypeId,
        String primaryItemId,
        String secondaryItemId,
        List<Assist> assists
) implements class_8710 {
    /**
     * The "no player" UUID, used as killerUuid when nobody gets the kill.
     */
    public static final UUID EMPTY_UUID = new UUID(0L, 0L);

    /**
     * Write sends at most 6 assists, and read clamps the count to 0..6. The server never builds
     * more than 6.
     */
    private static final int MAX_ASSISTS = 6;
    private static final int MAX_NAME_LENGTH = 64;
    private static final int MAX_TEXT_LENGTH = 256;
    private static final int MAX_ID_LENGTH = 128;

    public static final class_8710.class_9154<DeathNotificationPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "death_notification"));

    public static final class_9139<class_9129, DeathNotificationPayload> CODEC =
            class_9139.method_56437(DeathNotificationPayload::write, DeathNotificationPayload::read);

    public DeathNotificationPayload {
        victimName = clean(victimName);
        message = clean(message);
        actionText = clean(actionText);
        // A null killer is the same as no killer.
        killerUuid = killerUuid == null ? EMPTY_UUID : killerUuid;
        killerName = clean(killerName);
        entityTypeId = clean(entityTypeId);
        primaryItemId = clean(primaryItemId);
        secondaryItemId = clean(secondaryItemId);
        // List.copyOf throws on a null assists list or a null element.
        assists = List.copyOf(assists);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * The twelve fields go out in constructor order, then the assists. Read consumes the same
     * sequence, so both methods must change together.
     */
    private static void write(class_9129 buf, DeathNotificationPayload payload) {
        buf.method_10797(payload.victimUuid());
        buf.method_10788(payload.victimName(), MAX_NAME_LENGTH);
        buf.method_10788(payload.message(), MAX_TEXT_LENGTH);
        buf.method_10788(payload.actionText(), MAX_TEXT_LENGTH);
        buf.method_10797(payload.killerUuid());
        buf.method_10788(payload.killerName(), MAX_NAME_LENGTH);
        buf.method_10804(payload.lives());
        buf.method_10804(payload.maxLives());
        buf.method_10804(payload.causeType());
        buf.method_10788(payload.entityTypeId(), MAX_ID_LENGTH);
        buf.method_10788(payload.primaryItemId(), MAX_ID_LENGTH);
        buf.method_10788(payload.secondaryItemId(), MAX_ID_LENGTH);
        // For example, 8 assists send a count of 6.
        int assistCount = Math.min(MAX_ASSISTS, payload.assists().size());
        buf.method_10804(assistCount);
        for (int index = 0; index < assistCount; index++) {
            Assist assist = payload.assists().get(index);
            buf.method_10797(assist.uuid());
            buf.method_10788(assist.name(), MAX_NAME_LENGTH);
        }
    }

    private static DeathNotificationPayload read(class_9129 buf) {
        UUID victimUuid = buf.method_10790();
        String victimName = buf.method_10800(MAX_NAME_LENGTH);
        String message = buf.method_10800(MAX_TEXT_LENGTH);
        String actionText = buf.method_10800(MAX_TEXT_LENGTH);
        UUID killerUuid = buf.method_10790();
        String killerName = buf.method_10800(MAX_NAME_LENGTH);
        int lives = buf.method_10816();
        int maxLives = buf.method_10816();
        int causeType = buf.method_10816();
        String entityTypeId = buf.method_10800(MAX_ID_LENGTH);
        String primaryItemId = buf.method_10800(MAX_ID_LENGTH);
        String secondaryItemId = buf.method_10800(MAX_ID_LENGTH);
        // A negative count from the wire reads no assists.
        int assistCount = Math.max(0, Math.min(MAX_ASSISTS, buf.method_10816()));
        List<Assist> assists = new ArrayList<>();
        for (int index = 0; index < assistCount; index++) {
            // Arguments evaluate left to right, so uuid and name are consumed in the order write
            // produced them.
            assists.add(new Assist(buf.method_10790(), buf.method_10800(MAX_NAME_LENGTH)));
        }
        return new DeathNotificationPayload(victimUuid, victimName, message, actionText, killerUuid, killerName,
                lives, maxLives, causeType, entityTypeId, primaryItemId, secondaryItemId, assists);
    }

    private static String clean(String value) {
        return value == null ? "" : value;
    }

    /**
     * A player who hit the victim shortly before the death, other than the killer.
     */
    public record Assist(UUID uuid, String name) {
        /**
         * Only name is normalized; uuid is kept as given.
         */
        public Assist {
            name = name == null ? "" : name;
        }
    }
}
