package velvavio.modrith.mcextremo3.pozo;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.network.PozoOpenPayload;

public final class McExtremoPozos {
    /**
     * Namespace and path together form the registry ids. Changing them breaks existing worlds and
     * save data.
     */
    public static final class_2960 POZO_ID = class_2960.method_60655("mcextremo3", "pozo");
    public static final class_2960 POZO_DEPOSIT_SCREEN_ID = class_2960.method_60655("mcextremo3", "pozo_deposit");

    /**
     * Registered when this class loads. Size is 1.2 wide by 1.0 tall, with tracking range 10 and
     * updates every tick, like the Nexo.
     */
    public static final class_1299<McExtremoPozoEntity> POZO = class_2378.method_10230(
            class_7923.field_41177,
            POZO_ID,
            class_1299.class_1300.<McExtremoPozoEntity>method_5903(McExtremoPozoEntity::new, class_1311.field_17715)
                    .method_17687(1.2f, 1.0f)
                    .method_27299(10)
                    .method_27300(1)
                    .build()
    );

    /**
     * The opening data is the same payload the pozo sends on use, so the deposit grid knows which
     * pozo it belongs to.
     */
    public static final class_3917<McExtremoPozoDepositScreenHandler> POZO_DEPOSIT_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            POZO_DEPOSIT_SCREEN_ID,
            new ExtendedScreenHandlerType<>(
                    (syncId, playerInventory, data) -> new McExtremoPozoDepositScreenHandler(syncId, playerInventory, (PozoOpenPayload) data),
                    PozoOpenPayload.CODEC
            )
    );

    private McExtremoPozos() {
    }

    /**
     * Calling this forces the class to load, which runs the static registrations above.
     */
    public static void registerAll() {
    }
}
