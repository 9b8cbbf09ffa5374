/*
 * Public-field record of a user name, a column and row position, and a coin count, each set once
 * by the constructor.
 */
package unnamed;

public final class ItemInfo2
{

    public ItemInfo2(String userName, int column, int row, int coins)
    {
        this.userName = userName;
        this.column = column;
        this.row = row;
        this.coins = coins;
    }

    public String userName;
    public int column;
    public int row;
    public int coins;
}
