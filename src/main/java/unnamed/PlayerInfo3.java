/*
 * PlayerData plus badge and score ints, both taken in the constructor after the seven values
 * passed on to PlayerData.
 */
package unnamed;

public final class PlayerInfo3 extends PlayerData
{
    public int badge;
    public int score;

    public PlayerInfo3(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame, int badge, int score)
    {
        super(userName, id, status, seat, isHost, ready, inGame);
        this.badge = badge;
        this.score = score;
    }
}
