// Stand-in for Xaero's Minimap waypoint session (the type of MinimapSession.getWaypointSession(); the mod never names
// it): when the waypoint set last changed.
package xaero.hud.minimap.waypoint;

public class WaypointSession {
    private long setChangedTime;

    public void setSetChangedTime(long time) {
        setChangedTime = time;
    }
}
