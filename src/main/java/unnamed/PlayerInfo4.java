/*
 * Extends PlayerData with two empty vectors, items and options, and passes every constructor
 * argument to the superclass.
 */
package unnamed;

import java.util.Vector;

public final class PlayerInfo4 extends PlayerData
{
    public Vector items = new Vector();
    public Vector options = new Vector();

    public PlayerInfo4(String name, int level, String status, int money, boolean ready, boolean owner, boolean visible)
    {
        super(name, level, status, money, ready, owner, visible);
    }
}
