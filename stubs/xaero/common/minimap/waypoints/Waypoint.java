// Stand-in for Xaero's Minimap xaero.common.minimap.waypoints.Waypoint: the int-colour constructor and
// setYIncluded this mod calls; toString for the host's listing.
package xaero.common.minimap.waypoints;

public class Waypoint {
    private final int x;
    private final int y;
    private final int z;
    private final String name;
    private final String symbol;
    private final int color;
    private boolean yIncluded;

    public Waypoint(int x, int y, int z, String name, String symbol, int color) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.name = name;
        this.symbol = symbol;
        this.color = color;
    }

    public void setYIncluded(boolean yIncluded) {
        this.yIncluded = yIncluded;
    }

    @Override
    public String toString() {
        return name + " [" + symbol + "] " + x + " " + (yIncluded ? String.valueOf(y) : "~") + " " + z + " color " + color;
    }
}
