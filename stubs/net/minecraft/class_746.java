// Stand-in for Minecraft 1.21.1 client.network.ClientPlayerEntity (intermediary class_746): the client's own
// player. In process it is built from the server player it plays as (same profile, so the same UUID) and the
// host copies that player's position, angles and inventory into it with syncFromServer, as the server's
// packets would. Messages to it go to the HUD, as in the game.
package net.minecraft;

public class class_746 extends class_742 {
    private final class_310 client;
    private final class_3222 serverPlayer;

    public class_746(class_310 client, class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.method_7334());
        this.client = client;
        this.serverPlayer = serverPlayer;
        syncFromServer();
    }

    /** Host side: the server player this client plays as. */
    public class_3222 getServerPlayer() {
        return serverPlayer;
    }

    /** Host side: copies position, angles and inventory from the server player. */
    public void syncFromServer() {
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
        class_1661 from = serverPlayer.method_31548();
        class_1661 to = method_31548();
        for (int slot = 0; slot < from.method_5439(); slot++) {
            to.method_5447(slot, from.method_5438(slot).method_7972());
        }
    }

    /** As in the game: an overlay message goes to the action bar, any other to the chat HUD. */
    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) {
            client.field_1705.setOverlayMessage(message);
        } else {
            client.field_1705.method_1743().method_1812(message);
        }
    }
}
