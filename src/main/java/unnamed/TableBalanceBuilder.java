/*
 * Collects RoomInfo2 entries in insertion order and an optional balance; static getters give
 * package code the gathered Vector and values.
 */
package unnamed;

import java.util.Vector;

public final class TableBalanceBuilder
{
  TableBalanceBuilder()
  {
    tables = new Vector();
  }

  public final TableBalanceBuilder addTable(RoomInfo2 roominfo2)
  {
    tables.addElement(roominfo2);
    return this;
  }

  public final TableBalanceBuilder setBalance(int i)
  {
    balance = i;
    // The flag separates an explicit setBalance(0) from a balance never set, since both read 0.
    balanceSet = true;
    return this;
  }

  static Vector getTables(TableBalanceBuilder builder)
  {
    return builder.tables;
  }

  static boolean isBalanceSet(TableBalanceBuilder builder)
  {
    return builder.balanceSet;
  }

  static int getBalance(TableBalanceBuilder builder)
  {
    return builder.balance;
  }

  private Vector tables;
  private int balance;
  private boolean balanceSet;
}
