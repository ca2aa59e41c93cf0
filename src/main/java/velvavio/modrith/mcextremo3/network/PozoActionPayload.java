package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client-to-server request naming a pozo entity, an ACTION_ constant and an amount of Minecoins.
 * DEPOSIT_INVENTORY moves loose coins from the inventory into the account, WITHDRAW hands stored
 * coins back as items, and OPEN_DEPOSIT opens the deposit grid (amount unused). An amount of 0 or
 * less means "all", as in McExtremoServerState's deposit and withdraw. The codec passes any int
 * through for all three.
 */
public record PozoActionPayload(int entityId, int action, int amount) implements class_8710 {
    public static final int ACTION_DEPOSIT_INVENTORY = 1;
    public static final int ACTION_WITHDRAW = 2;
    public static final int ACTION_OPEN_DEPOSIT = 3;

    public static final class_8710.class_9154<PozoActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "pozo_action"));

    /**
     * Codec order is entityId, action, then amount, matching the constructor parameters.
     */
    public static final class_9139<class_9129, PozoActionPayload> CODEC =
            class_9139.method_56436(
                    class_9135.field_48550,
                    PozoActionPayload::entityId,
                    class_9135.field_48550,
                    PozoActionPayload::action,
                    class_9135.field_48550,
                    PozoActionPayload::amount,
                    PozoActionPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
