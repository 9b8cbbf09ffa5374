/*
 * Public mutable pair of a player name and that player's ready flag.
 */
package unnamed;

public final class SeatUpdate
{

    public SeatUpdate(String playerName, boolean ready)
    {
        this.playerName = playerName;
        this.ready = ready;
    }

    public String playerName;
    public boolean ready;
}
