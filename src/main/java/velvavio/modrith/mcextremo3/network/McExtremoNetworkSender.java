package velvavio.modrith.mcextremo3.network;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

/**
 * Static helper for sending payloads from the server and cannot be instantiated. Every payload it
 * sends must be registered in McExtremoNetworking first.
 */
public final class McExtremoNetworkSender {
    private McExtremoNetworkSender() {
    }

    /**
     * Sends one payload to one player.
     */
    public static void send(class_3222 player, class_8710 payload) {
        ServerPlayNetworking.send(player, payload);
    }

    /**
     * Sends the same payload to every player online right now.
     */
    public static void sendToAll(MinecraftServer server, class_8710 payload) {
        for (class_3222 player : server.method_3760().method_14571()) {
            send(player, payload);
        }
    }
}
