// Stand-in for Xaero's Minimap waypoint session (the type of MinimapSession.getWaypointSession(); the mod never names
// it). The mod sets when the waypoint set last changed; nothing here reads that time, so it is not kept.
package xaero.hud.minimap.waypoint;

public class WaypointSession {
    public void setSetChangedTime(long time) {
    }
}
