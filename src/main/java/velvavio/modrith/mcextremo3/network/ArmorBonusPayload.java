package velvavio.modrith.mcextremo3.network;

import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Extra lives one player holds from the armor bonus, with the most that bonus can give. Values pass
 * through unchanged, and the client stores a negative count as 0.
 */
public record ArmorBonusPayload(UUID playerUuid, int bonusLives, int maxBonusLives) implements class_8710 {
    public static final class_8710.class_9154<ArmorBonusPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "armor_bonus"));

    public static final class_9139<class_9129, ArmorBonusPayload> CODEC =
            class_9139.method_56437(ArmorBonusPayload::write, ArmorBonusPayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, ArmorBonusPayload payload) {
        buf.method_10797(payload.playerUuid());
        buf.method_10804(payload.bonusLives());
        buf.method_10804(payload.maxBonusLives());
    }

    private static ArmorBonusPayload read(class_9129 buf) {
        // Arguments evaluate left to right, so the reads consume playerUuid, bonusLives and maxBonusLives in
        // the order write produced them.
        return new ArmorBonusPayload(buf.method_10790(), buf.method_10816(), buf.method_10816());
    }
}
