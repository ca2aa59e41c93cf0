/*
 * Adds a Nexo waypoint straight into Xaero's Minimap through its own classes, returning false as
 * soon as the hud instance, minimap module, session, world manager, current world, its container
 * or its third-party waypoint manager is missing. The waypoint goes into the third-party set for
 * this mod's origin id, under a key built from dimension and coordinates. The waypoint session's
 * change time is then set to the current time.
 */
package velvavio.modrith.mcextremo3.client;

import net.minecraft.class_2960;

import velvavio.modrith.mcextremo3.network.NexoWaypointPayload;

import xaero.common.HudMod;
import xaero.common.minimap.waypoints.Waypoint;
import xaero.hud.minimap.BuiltInHudModules;
import xaero.hud.minimap.module.MinimapSession;
import xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypoints;
import xaero.hud.minimap.world.MinimapWorld;

final class McExtremoXaeroApiBridge {
    private static final class_2960 ORIGIN_ID = class_2960.method_60655("mcextremo3", "nexo");

    private McExtremoXaeroApiBridge() {
    }

    static boolean addNexoWaypoint(NexoWaypointPayload payload) {
        HudMod hudMod = HudMod.INSTANCE;
        if (hudMod == null || BuiltInHudModules.MINIMAP == null) {
            return false;
        }

        MinimapSession session = BuiltInHudModules.MINIMAP.getCurrentSession();
        if (session == null || session.getWorldManager() == null) {
            return false;
        }

        MinimapWorld world = session.getWorldManager().getCurrentWorld();
        if (world == null || world.getContainer() == null || world.getContainer().getThirdPartyWaypointManager() == null) {
            return false;
        }

        ThirdPartyWaypoints waypoints = world.getContainer().getThirdPartyWaypointManager().get(ORIGIN_ID);
        Waypoint waypoint = new Waypoint(
            payload.x(),
            payload.y(),
            payload.z(),
            sanitize(payload.name(), "Nexo"),
            symbol(payload.symbol()),
            color(payload.color())
        );
        waypoint.setYIncluded(true);
        waypoints.add(id(payload), waypoint);
        // Stamping the current time marks the session's waypoint set as changed.
        session.getWaypointSession().setSetChangedTime(System.currentTimeMillis());
        return true;
    }

    private static String id(NexoWaypointPayload payload) {
        // Example: dimension minecraft:the_nether at 10, 64, -5 gives
        // nexo_minecraft-the_nether_10_64_-5, so the same spot in the same dimension always
        // produces the same key.
        return "nexo_" + sanitize(payload.dimensionId(), "overworld") + "_" + payload.x() + "_" + payload.y() + "_" + payload.z();
    }

    private static String symbol(String value) {
        String symbol = sanitize(value, "N");
        // Only the first character is kept: Base gives B, and blank input gives N.
        return symbol.length() > 1 ? symbol.substring(0, 1) : symbol;
    }

    private static int color(int color) {
        // Clamps into 0..15, so 20 becomes 15 and -3 becomes 0.
        return Math.max(0, Math.min(15, color));
    }

    private static String sanitize(String value, String fallback) {
        // Blankness is tested before colons are replaced and the result trimmed, so
        // whitespace-only input gets the fallback while " : " becomes "-".
        if (value == null || value.isBlank()) {
            return fallback;
        }
        return value.replace(':', '-').trim();
    }
}
