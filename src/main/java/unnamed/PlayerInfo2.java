/*
 * PlayerData with an extra int quitter field, which the constructor leaves at zero for callers to
 * set.
 */
package unnamed;

public final class PlayerInfo2 extends PlayerData
{
    public int quitter;

    public PlayerInfo2(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame)
    {
        super(userName, id, status, seat, isHost, ready, inGame);
    }
}
