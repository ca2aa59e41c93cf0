package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Server-to-client request to open the pozo screen for the pozo entity entityId. The balance is the
 * receiving player's stored Minecoin account, which the client stores before building the screen.
 */
public record PozoOpenPayload(int entityId, int balance) implements class_8710 {
    public static final class_8710.class_9154<PozoOpenPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "pozo_open"));

    /**
     * The composite codec writes and reads entityId first, then balance.
     */
    public static final class_9139<class_9129, PozoOpenPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48550,
                    PozoOpenPayload::entityId,
                    class_9135.field_48550,
                    PozoOpenPayload::balance,
                    PozoOpenPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
