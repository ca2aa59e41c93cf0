/*
 * Registers the Nexo entity type and its screen handler type, both under the "mcextremo3"
 * namespace. Registration happens in the static field initialisers, so the entries exist once the
 * class has loaded.
 */
package velvavio.modrith.mcextremo3.nexo;

import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

import velvavio.modrith.mcextremo3.network.NexoOpenPayload;

public final class McExtremoNexos {
    public static final class_2960 NEXO_ID = class_2960.method_60655("mcextremo3", "nexo");
    public static final class_2960 NEXO_SCREEN_ID = class_2960.method_60655("mcextremo3", "nexo_status");

    /**
     * The entity type is built with a size of 1.1 by 1.55 and registered under NEXO_ID.
     */
    public static final class_1299<McExtremoNexoEntity> NEXO = class_2378.method_10230(
            class_7923.field_41177,
            NEXO_ID,
            class_1299.class_1300.<McExtremoNexoEntity>method_5903(McExtremoNexoEntity::new, class_1311.field_17715)
                    .method_17687(1.1f, 1.55f)
                    .method_27299(10)
                    .method_27300(1)
                    .build()
    );

    /**
     * The screen handler type's client factory decodes the open data with NexoOpenPayload.CODEC
     * and casts it back to NexoOpenPayload before building the handler.
     */
    public static final class_3917<McExtremoNexoScreenHandler> NEXO_SCREEN_HANDLER = class_2378.method_10230(
            class_7923.field_41187,
            NEXO_SCREEN_ID,
            new ExtendedScreenHandlerType<>(
                    (syncId, playerInventory, data) -> new McExtremoNexoScreenHandler(syncId, playerInventory, (NexoOpenPayload) data),
                    NexoOpenPayload.CODEC
            )
    );

    private McExtremoNexos() {
    }

    /**
     * Left empty on purpose: calling it makes Java initialise the class, which runs both
     * registrations above.
     */
    public static void registerAll() {
    }
}
