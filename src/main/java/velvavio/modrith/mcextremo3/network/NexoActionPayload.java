/*
 * Carries a client request about a nexo entity: the entity's network id and an action code. A
 * two-field tuple codec writes entityId and then action.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record NexoActionPayload(int entityId, int action) implements class_8710 {
    /**
     * These are the only two defined action codes. The codec passes any integer through, so the
     * receiving handler decides what happens with an unknown code.
     */
    public static final int ACTION_OPEN_DEPOSIT = 1;
    public static final int ACTION_ADD_WAYPOINT = 2;

    public static final class_8710.class_9154<NexoActionPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "nexo_action"));

    public static final class_9139<class_9129, NexoActionPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48550,
                    NexoActionPayload::entityId,
                    class_9135.field_48550,
                    NexoActionPayload::action,
                    NexoActionPayload::new
            );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
