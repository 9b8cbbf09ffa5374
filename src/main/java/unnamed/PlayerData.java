/*
 * Public mutable fields for one player at a table. The constructor sets seven of them, while
 * balance and action start at 0 and null and are assigned directly.
 */
package unnamed;

public class PlayerData
{

    public PlayerData(String userName, int id, String status, int seat, boolean isHost, boolean ready, boolean inGame)
    {
        this.userName = userName;
        this.id = id;
        this.status = status;
        this.seat = seat;
        this.isHost = isHost;
        this.ready = ready;
        this.inGame = inGame;
    }

    public String userName;
    public int id;
    public String status;
    public int seat;
    public boolean isHost;
    public boolean ready;
    public boolean inGame;
    public int balance;
    public Action action;
}
