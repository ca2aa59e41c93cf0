// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking (networking-api-v1):
// only the members this mod calls, plus the host's side of the wire. Every payload really goes through
// its registered codec: it is written to a RegistryByteBuf, read back into a copy, and only the copy
// travels on, so a write/read mismatch shows up here as it would on a real connection.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;
import net.minecraft.server.MinecraftServer;
import standin.host.Out;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    /**
     * Host side: the in-process client, set by the client host. It gets the receiving player and the
     * decoded copy of each payload sent to that player; null means no client is attached.
     */
    public static BiConsumer<class_3222, class_8710> clientHook;

    /**
     * Returns false when the type already has a receiver, as Fabric does. Like Fabric, the type must
     * have been registered with playC2S() first.
     */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playC2S().codec(id) == null) {
            throw new IllegalArgumentException("Cannot register handler as no payload type has been registered with name \""
                    + id.id() + "\" for play C2S");
        }
        if (RECEIVERS.containsKey(id)) {
            return false;
        }
        RECEIVERS.put(id, handler);
        return true;
    }

    /**
     * Encodes the payload with its play S2C codec, decodes a copy, prints
     * "[Alex] payload: <id> <copy>" and hands the copy to the attached client. A type that was never
     * registered throws IllegalArgumentException.
     */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = throughCodec(PayloadTypeRegistry.playS2C(), payload);
        Out.player(player.method_7334().getName(), "payload", copy.method_56479().id() + " " + copy);
        if (clientHook != null) {
            clientHook.accept(player, copy);
        }
    }

    /**
     * Host side, for payloads the client sends: encodes with the play C2S codec, decodes a copy,
     * prints "[Alex] sends: <id> <copy>" and runs the registered receiver with the sender's server
     * and player. A type with no receiver is dropped after the line is printed.
     */
    @SuppressWarnings("unchecked")
    public static void receive(class_3222 player, class_8710 payload) {
        class_8710 copy = throughCodec(PayloadTypeRegistry.playC2S(), payload);
        Out.player(player.method_7334().getName(), "sends", copy.method_56479().id() + " " + copy);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(copy.method_56479());
        if (handler != null) {
            handler.receive(copy, new Context(player.method_5682(), player));
        }
    }

    /** Writes the payload to a fresh buffer and reads it back; leftover bytes throw, as the game's decoder does. */
    @SuppressWarnings("unchecked")
    private static class_8710 throughCodec(PayloadTypeRegistry registry, class_8710 payload) {
        class_9139<class_9129, class_8710> codec = (class_9139<class_9129, class_8710>) registry.codec(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload type " + payload.method_56479().id() + " is not registered for "
                    + registry.side());
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        class_8710 copy = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.method_56479().id() + " was larger than I expected, found "
                    + buf.readableBytes() + " bytes extra whilst reading it");
        }
        return copy;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** What a receiver gets besides the payload: the server and the player who sent it. */
    public record Context(MinecraftServer server, class_3222 player) {
    }
}
