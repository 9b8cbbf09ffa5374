/*
 * Plain holder of a user name, a target user and a Vector of cards, all stored exactly as passed.
 */
package unnamed;

import java.util.Vector;

public final class HandUpdate
{

    public HandUpdate(String userName, String toUser, Vector cards)
    {
        this.userName = userName;
        this.toUser = toUser;
        this.cards = cards;
    }

    public String userName;
    public String toUser;
    public Vector cards;
}
