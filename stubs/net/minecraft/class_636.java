// Stand-in for Minecraft 1.21.1 client.network.ClientPlayerInteractionManager (intermediary class_636): only
// clickButton, which this mod's screens call, and clickSlot, which the handled screens call. In process each packet
// is printed as sent and handled at once for the server player this client plays as, with the server's checks.
package net.minecraft;

import standin.host.Out;

public class class_636 {
    private final class_310 client;

    public class_636(class_310 client) {
        this.client = client;
    }

    /**
     * As the server handles the packet: only for the open handler with that sync id, not for a spectator,
     * only while the player can still use it; a click that changed something sends the handler's updates.
     */
    public void method_2900(int syncId, int buttonId) {
        class_3222 player = client.field_1724.getServerPlayer();
        Out.player(player.method_7334().getName(), "sends", "minecraft:container_button_click ButtonClickC2SPacket[syncId="
                + syncId + ", buttonId=" + buttonId + "]");
        class_1703 handler = player.field_7512;
        if (handler == null || handler.field_7763 != syncId || player.method_7325() || !handler.method_7597(player)) {
            return;
        }
        if (handler.method_7604(player, buttonId)) {
            handler.method_7623();
        }
    }

    /**
     * clickSlot(syncId, slotId, button, actionType, player): the server applies the click to the handler it has
     * open (same checks as a button click), then the slots come back to the client as the server's updates would.
     */
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        class_3222 serverPlayer = client.field_1724.getServerPlayer();
        Out.player(serverPlayer.method_7334().getName(), "sends", "minecraft:container_click ClickSlotC2SPacket[syncId="
                + syncId + ", slot=" + slotId + ", button=" + button + ", actionType=PICKUP]");
        class_1703 handler = serverPlayer.field_7512;
        if (handler != null && handler.field_7763 == syncId && !serverPlayer.method_7325() && handler.method_7597(serverPlayer)) {
            handler.method_7593(slotId, button, actionType, serverPlayer);
            handler.method_7623();
        }
        client.field_1724.syncFromServer();
    }
}
