// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry (networking-api-v1):
// only the members this mod calls. One registry per direction maps a payload Id to its codec;
// ServerPlayNetworking encodes and decodes through it.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry("play S2C");
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry("play C2S");

    private final String side;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    /** Fabric returns the registered CustomPayload.Type; nothing here reads it. A second registration throws, as in Fabric. */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.containsKey(id)) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        }
        codecs.put(id, codec);
    }

    /** Host side: the codec registered for the id, or null. */
    public class_9139<? super class_9129, ?> codec(class_8710.class_9154<?> id) {
        return codecs.get(id);
    }

    /** Host side: "play S2C" or "play C2S", for messages. */
    String side() {
        return side;
    }
}
