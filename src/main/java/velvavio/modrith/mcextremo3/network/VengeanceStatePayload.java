package velvavio.modrith.mcextremo3.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Sent to an avenger: the vengeance target, where it is, the time left and the bonuses. The client
 * ignores a payload whose avengerUuid is not its own player, so an inactive payload must still name
 * the avenger. When active is false the other fields are not read. Null strings become "" and a
 * null targetUuid becomes the null UUID, so write always has something to send.
 */
public record VengeanceStatePayload(
        UUID avengerUuid,
        boolean active,
        UUID targetUuid,
        String targetName,
        String targetDimensionId,
        double targetX,
        double targetY,
        double targetZ,
        long remainingMillis,
        int damageBonusPercent,
        int defenseBonusPercent
) implements class_8710 {
    /**
     * One limit covers targetName and targetDimensionId on both write and read.
     */
    private static final int MAX_STRING_LENGTH = 64;

    public static final class_8710.class_9154<VengeanceStatePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "vengeance_state"));

    public static final class_9139<class_9129, VengeanceStatePayload> CODEC =
            class_9139.method_56437(VengeanceStatePayload::write, VengeanceStatePayload::read);

    public VengeanceStatePayload {
        targetUuid = targetUuid == null ? new UUID(0L, 0L) : targetUuid;
        targetName = targetName == null ? "" : targetName;
        targetDimensionId = targetDimensionId == null ? "" : targetDimensionId;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    /**
     * Fields go out in constructor order. The coordinates are full doubles, and remainingMillis is
     * a VarLong.
     */
    private static void write(class_9129 buf, VengeanceStatePayload payload) {
        buf.method_10797(payload.avengerUuid());
        buf.method_52964(payload.active());
        buf.method_10797(payload.targetUuid());
        buf.method_10788(payload.targetName(), MAX_STRING_LENGTH);
        buf.method_10788(payload.targetDimensionId(), MAX_STRING_LENGTH);
        buf.writeDouble(payload.targetX());
        buf.writeDouble(payload.targetY());
        buf.writeDouble(payload.targetZ());
        buf.method_10791(payload.remainingMillis());
        buf.method_10804(payload.damageBonusPercent());
        buf.method_10804(payload.defenseBonusPercent());
    }

    private static VengeanceStatePayload read(class_9129 buf) {
        return new VengeanceStatePayload(
                buf.method_10790(),
                buf.readBoolean(),
                buf.method_10790(),
                buf.method_10800(MAX_STRING_LENGTH),
                buf.method_10800(MAX_STRING_LENGTH),
                buf.readDouble(),
                buf.readDouble(),
                buf.readDouble(),
                buf.method_10792(),
                buf.method_10816(),
                buf.method_10816()
        );
    }
}
