// Stand-in for Minecraft 1.21.1 client.network.ClientPlayerInteractionManager (intermediary class_636): only
// clickButton, which this mod's screens call. In process the button-click packet is printed as sent and handled
// at once for the server player this client plays as, with the server's checks.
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
}
