// Stand-in for Minecraft 1.21.1 server.network.ServerPlayNetworkHandler (intermediary class_3244): one
// online player's play connection. Creating it attaches it to the player (player.field_13987), as the
// game does; closing it fires Fabric's DISCONNECT and removes the player from the server.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;
import standin.host.Out;

public class class_3244 extends class_8609 implements class_5629 {
    private final class_3222 player;
    private final PacketSender sender = new PacketSender() {
    };

    public class_3244(MinecraftServer server, class_3222 player) {
        super(server);
        this.player = player;
        player.field_13987 = this;
    }

    @Override
    public class_3222 method_32311() {
        return player;
    }

    /** Host side: the sender handed to the JOIN listeners. */
    public PacketSender getSender() {
        return sender;
    }

    @Override
    protected GameProfile getProfile() {
        return player.method_7334();
    }

    /**
     * DISCONNECT runs while the player is still listed, as in Fabric; then the player leaves the
     * player list and the world and "[server] Alex left" is printed.
     */
    @Override
    protected void cleanUp() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(this, server);
        server.method_3760().removePlayer(player);
        Out.line("[server] " + player.method_7334().getName() + " left");
    }
}
