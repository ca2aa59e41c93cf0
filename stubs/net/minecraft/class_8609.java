// Stand-in for Minecraft 1.21.1 server.network.ServerCommonNetworkHandler (intermediary class_8609): the
// server's end of one player's connection. There is no socket: disconnecting shows the reason to the
// player as "[Alex] kicked: <reason>" and then closes the connection at once.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.MinecraftServer;
import standin.host.Out;

public abstract class class_8609 {
    protected final MinecraftServer server;
    private boolean connected = true;

    protected class_8609(MinecraftServer server) {
        this.server = server;
    }

    /** Host side: whose connection this is. */
    protected abstract GameProfile getProfile();

    /** Host side: what closing the connection does on the server. */
    protected abstract void cleanUp();

    /** ServerCommonNetworkHandler.disconnect: kicks the player with the reason; a closed connection ignores it. */
    public void method_52396(class_2561 reason) {
        if (connected) {
            Out.player(getProfile().getName(), "kicked", reason.getString());
            onDisconnected();
        }
    }

    /** Host side: the connection has closed (kick, leave or server stop); only the first call counts. */
    public void onDisconnected() {
        if (connected) {
            connected = false;
            cleanUp();
        }
    }
}
