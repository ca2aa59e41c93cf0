/*
 * Carries one int from server to client, the stored balance: write puts it on the buffer, read
 * takes it back unchanged, and the codec built from the two is tied to this payload's ID.
 */
package velvavio.modrith.mcextremo3.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Server-to-client count of the Minecoins stored in the receiving player's account, not the loose
 * coins in the inventory.
 */
public record MinecoinBalancePayload(int storedBalance) implements class_8710 {
    public static final class_8710.class_9154<MinecoinBalancePayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655("mcextremo3", "minecoin_balance"));

    /**
     * Write and read are the whole wire format, so a change to one must be made in the other.
     */
    public static final class_9139<class_9129, MinecoinBalancePayload> CODEC =
            class_9139.method_56437(MinecoinBalancePayload::write, MinecoinBalancePayload::read);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    private static void write(class_9129 buf, MinecoinBalancePayload payload) {
        buf.method_10804(payload.storedBalance());
    }

    private static MinecoinBalancePayload read(class_9129 buf) {
        // Nothing is clamped, so a negative or oversized value from the wire reaches the client as
        // sent.
        return new MinecoinBalancePayload(buf.method_10816());
    }
}
