/*
 * PlayerData plus a cardsLeft int that the constructor leaves at zero.
 */
package unnamed;

public final class PlaylistInfo extends PlayerData
{
    public int cardsLeft;

    public PlaylistInfo(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame)
    {
        super(userName, id, status, seat, isHost, ready, inGame);
    }
}
