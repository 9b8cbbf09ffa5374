/*
 * Pairs a Vector of points with a position index that starts at zero.
 */
package unnamed;

import java.util.Vector;

public final class Route {
    public Vector points;
    public int index;

    public Route(Vector points) {
        this.points = points;
        this.index = 0;
    }
}
