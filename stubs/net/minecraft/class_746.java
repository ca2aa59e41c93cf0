// Stand-in for Minecraft 1.21.1 client.network.ClientPlayerEntity (intermediary class_746): the client's own
// player. In process it is built from the server player it plays as (same profile, so the same UUID) and the
// host copies that player's position, angles, inventory and open screen's slots into it with syncFromServer, as
// the server's packets would. Messages to it go to the HUD, as in the game.
package net.minecraft;

import standin.host.Out;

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

    /** Host side: copies position, angles, inventory and the open screen's slots (same sync id) from the server player. */
    public void syncFromServer() {
        method_5808(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(),
                serverPlayer.method_36454(), serverPlayer.method_36455());
        class_1661 from = serverPlayer.method_31548();
        class_1661 to = method_31548();
        for (int slot = 0; slot < from.method_5439(); slot++) {
            to.method_5447(slot, from.method_5438(slot).method_7972());
        }
        class_1703 serverHandler = serverPlayer.field_7512;
        if (field_7512 != null && serverHandler != null && serverHandler.field_7763 == field_7512.field_7763) {
            for (int slot = 0; slot < serverHandler.field_7761.size(); slot++) {
                field_7512.field_7761.get(slot).method_53512(serverHandler.field_7761.get(slot).method_7677().method_7972());
            }
            field_7512.method_34254(serverHandler.method_34255().method_7972());
        }
    }

    /**
     * closeHandledScreen(): as in the game the screen closes here and the close packet goes to the server, whose
     * handler then gives back what it held.
     */
    @Override
    public void method_7346() {
        class_1703 handler = field_7512;
        field_7512 = null;
        client.method_1507(null);
        if (handler != null) {
            Out.player(method_7334().getName(), "sends", "minecraft:container_close CloseHandledScreenC2SPacket[syncId="
                    + handler.field_7763 + "]");
            if (serverPlayer.field_7512 != null && serverPlayer.field_7512.field_7763 == handler.field_7763) {
                serverPlayer.method_7346();
            }
            syncFromServer();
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
