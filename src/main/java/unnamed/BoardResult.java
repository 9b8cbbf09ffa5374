/*
 * Holds a user name, an x and y position and a next-turn name in public fields.
 */
package unnamed;

public final class BoardResult
{

    public BoardResult(String userName, int x, int y, String nextTurn)
    {
        this.userName = userName;
        this.x = x;
        this.y = y;
        this.nextTurn = nextTurn;
    }

    public String userName;
    public int x;
    public int y;
    public String nextTurn;
}
