/*
 * Extends PlayerData with three card Vectors, each created empty per instance. The constructor
 * hands all seven arguments straight to the superclass.
 */
package unnamed;

import java.util.Vector;

public final class CardData extends PlayerData
{
    public Vector phomPlayCards = new Vector();
    public Vector phomStealCards = new Vector();
    public Vector phomShowCards = new Vector();

    public CardData(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame)
    {
        super(userName, id, status, seat, isHost, ready, inGame);
    }
}
