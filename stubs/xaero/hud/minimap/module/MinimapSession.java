// Stand-in for Xaero's Minimap xaero.hud.minimap.module.MinimapSession: its world manager and waypoint session.
package xaero.hud.minimap.module;

import xaero.hud.minimap.waypoint.WaypointSession;
import xaero.hud.minimap.world.MinimapWorldManager;

public class MinimapSession {
    private final MinimapWorldManager worldManager = new MinimapWorldManager();
    private final WaypointSession waypointSession = new WaypointSession();

    public MinimapWorldManager getWorldManager() {
        return worldManager;
    }

    public WaypointSession getWaypointSession() {
        return waypointSession;
    }
}
