/*
 * Player entry extended with a blind amount, a Vector of shown cards that starts empty, and a
 * quitter value; the constructor only forwards its arguments to PlayerData.
 */
package unnamed;

import java.util.Vector;

public final class ItemData extends PlayerData
{
    public int blind;
    public Vector showCards = new Vector();
    public int quitter;

    public ItemData(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame)
    {
        super(userName, id, status, seat, isHost, ready, inGame);
    }
}
