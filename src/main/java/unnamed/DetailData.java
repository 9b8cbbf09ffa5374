/*
 * A public-field holder with only a no-argument constructor. Every field starts at its Java
 * default (null, 0 or false) until a caller assigns it.
 */
package unnamed;

import java.util.Vector;

public final class DetailData
{

    public DetailData()
    {
    }

    public String playerName;
    public String turn;
    public int wins;
    public Vector items;
    public boolean hasDelta;
    public int score;
    public int delta;
    public String otherName;
    public int otherDelta;
    public boolean highlighted;
}
