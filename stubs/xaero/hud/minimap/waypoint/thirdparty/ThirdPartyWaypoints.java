// Stand-in for Xaero's Minimap xaero.hud.minimap.waypoint.thirdparty.ThirdPartyWaypoints: one origin's waypoints by
// id; adding under an existing id replaces that waypoint.
package xaero.hud.minimap.waypoint.thirdparty;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import xaero.common.minimap.waypoints.Waypoint;

public class ThirdPartyWaypoints {
    private final Map<String, Waypoint> waypoints = new LinkedHashMap<>();

    public void add(String id, Waypoint waypoint) {
        waypoints.put(id, waypoint);
    }

    /** Host side: the waypoints by id, in the order first added. */
    public Map<String, Waypoint> getAll() {
        return Collections.unmodifiableMap(waypoints);
    }
}
