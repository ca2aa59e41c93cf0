package velvavio.modrith.mcextremo3.maquina;

import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class McExtremoTradeMachines {
    /**
     * Namespace and path together form the registry id. Changing it breaks existing worlds.
     */
    public static final class_2960 TRADE_MACHINE_ID = class_2960.method_60655("mcextremo3", "maquina");

    /**
     * Registered when this class loads. Size is 1.0 wide by 2.0 tall, with tracking range 10 and
     * updates every tick, like the Nexo.
     */
    public static final class_1299<McExtremoTradeMachineEntity> TRADE_MACHINE = class_2378.method_10230(
            class_7923.field_41177,
            TRADE_MACHINE_ID,
            class_1299.class_1300.<McExtremoTradeMachineEntity>method_5903(McExtremoTradeMachineEntity::new, class_1311.field_17715)
                    .method_17687(1.0f, 2.0f)
                    .method_27299(10)
                    .method_27300(1)
                    .build()
    );

    private McExtremoTradeMachines() {
    }

    /**
     * Calling this forces the class to load, which runs the static registration above.
     */
    public static void registerAll() {
    }
}
