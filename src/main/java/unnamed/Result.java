/*
 * Public mutable record of one player's outcome: a name, three integer values and a Vector of
 * cards, stored as passed, not copied.
 */
package unnamed;

import java.util.Vector;

public final class Result
{

    public Result(String playerName, int resultCode, int subValue, int delta, Vector cards)
    {
        this.playerName = playerName;
        this.resultCode = resultCode;
        this.subValue = subValue;
        this.delta = delta;
        this.cards = cards;
    }

    public String playerName;
    public int resultCode;
    public int subValue;
    public int delta;
    public Vector cards;
}
