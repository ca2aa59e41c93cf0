// Stand-in for Fabric API's net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking (networking-api-v1):
// only the members this mod calls, plus the host's side of the wire. send hands the payload to the server side
// (ServerPlayNetworking.receive encodes, decodes and prints it and runs the server receiver); receive runs the
// client receiver registered for a payload the server sent.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /** Returns false when the type already has a receiver, as Fabric does. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (RECEIVERS.containsKey(id)) {
            return false;
        }
        RECEIVERS.put(id, handler);
        return true;
    }

    /** As in Fabric, sending while not connected throws; the server gets it from the player the client plays as. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1562() == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        ServerPlayNetworking.receive(client.field_1724.getServerPlayer(), payload);
    }

    /**
     * Host side: runs the receiver registered for the payload's type with the client instance; returns false
     * when there is none (the payload is dropped, as Fabric does for an unhandled type).
     */
    @SuppressWarnings("unchecked")
    public static boolean receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler == null) {
            return false;
        }
        class_310 client = class_310.method_1551();
        handler.receive(payload, () -> client);
        return true;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a receiver gets besides the payload. */
    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
