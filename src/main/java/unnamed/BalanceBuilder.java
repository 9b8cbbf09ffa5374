/*
 * Collects ItemInfo entries in order plus an optional balance. hasBalance becomes true only after
 * setBalance runs, so a balance of 0 can be told from no balance. getItems hands out the live
 * Vector.
 */
package unnamed;

import java.util.Vector;

public final class BalanceBuilder
{
    BalanceBuilder()
    {
        items = new Vector();
    }

    public final BalanceBuilder addItem(ItemInfo iteminfo)
    {
        items.addElement(iteminfo);
        return this;
    }

    public final BalanceBuilder setBalance(int i)
    {
        balance = i;
        hasBalance = true;
        return this;
    }

    static Vector getItems(BalanceBuilder builder)
    {
        return builder.items;
    }

    static boolean hasBalance(BalanceBuilder builder)
    {
        return builder.hasBalance;
    }

    static int getBalance(BalanceBuilder builder)
    {
        return builder.balance;
    }

    private Vector items;
    private int balance;
    private boolean hasBalance;
}
