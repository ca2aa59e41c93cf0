/*
 * Client entry point for adding a Nexo waypoint. It needs a player and tells them to install
 * Xaero's Minimap if that mod is not loaded. Otherwise it copies a text form of the waypoint to
 * the clipboard and then tries the direct API bridge. On success the player gets a confirmation.
 * If the bridge fails, the text is also posted to the chat hud with a note that only the clipboard
 * copy worked.
 */
package velvavio.modrith.mcextremo3.client;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;

import velvavio.modrith.mcextremo3.network.NexoWaypointPayload;

public final class McExtremoXaeroWaypointCompat {
    private static final String XAERO_MINIMAP_MOD_ID = "xaerominimap";

    private McExtremoXaeroWaypointCompat() {
    }

    public static void addNexoWaypoint(class_310 client, NexoWaypointPayload payload) {
        if (client.field_1724 == null) {
            return;
        }

        // Without the mod only the hint is sent; nothing is copied or added.
        if (!FabricLoader.getInstance().isModLoaded(XAERO_MINIMAP_MOD_ID)) {
            client.field_1724.method_7353(class_2561.method_43470("Instala Xaero's Minimap para agregar el waypoint del Nexo."), false);
            return;
        }

        String xaeroWaypoint = xaeroWaypoint(payload);
        // Copied before the API attempt, so the text is available on both the success and the
        // fallback path.
        client.field_1774.method_1455(xaeroWaypoint);

        if (tryAddWaypointWithXaeroApi(payload)) {
            client.field_1724.method_7353(class_2561.method_43470("Waypoint del Nexo agregado a Xaero. Tambien se copio al portapapeles."), true);
            return;
        }

        client.field_1705.method_1743().method_1812(class_2561.method_43470(xaeroWaypoint));
        client.field_1724.method_7353(class_2561.method_43470("No pude usar la API de Xaero. Se copio el waypoint al portapapeles."), true);
    }

    private static boolean tryAddWaypointWithXaeroApi(NexoWaypointPayload payload) {
        try {
            // The bridge uses Xaero types directly; a LinkageError such as a missing or changed
            // class, or any runtime exception, becomes false and leads to the fallback.
            return McExtremoXaeroApiBridge.addNexoWaypoint(payload);
        } catch (LinkageError | RuntimeException ignored) {
            return false;
        }
    }

    private static String xaeroWaypoint(NexoWaypointPayload payload) {
        String name = sanitize(payload.name(), "Nexo");
        String symbol = sanitize(payload.symbol(), "N");
        // Same one-character cut as the bridge's symbol handling: Base becomes B.
        if (symbol.length() > 1) {
            symbol = symbol.substring(0, 1);
        }

        // Example: name Nexo Central, symbol N, at 100, 70, -200, color 3 in minecraft:overworld
        // gives xaero-waypoint:Nexo Central:N:100:70:-200:3:false:0:Internal-overworld; colons in
        // name and symbol were already replaced because ':' separates the fields.
        return "xaero-waypoint:" + name
            + ":" + symbol
            + ":" + payload.x()
            + ":" + payload.y()
            + ":" + payload.z()
            + ":" + Math.max(0, Math.min(15, payload.color()))
            + ":false:0:" + xaeroDimension(payload.dimensionId());
    }

    private static String sanitize(String value, String fallback) {
        if (value == null || value.isBlank()) {
            return fallback;
        }
        return value.replace(':', '-').trim();
    }

    private static String xaeroDimension(String dimensionId) {
        return switch (dimensionId) {
            case "minecraft:overworld" -> "Internal-overworld";
            case "minecraft:the_nether" -> "Internal-the-nether";
            case "minecraft:the_end" -> "Internal-the-end";
            // Other ids have colons replaced and every minecraft- removed: mymod:sky gives
            // Internal-mymod-sky, and a blank id falls back to Internal-overworld.
            default -> "Internal-" + sanitize(dimensionId, "overworld").replace("minecraft-", "");
        };
    }
}
