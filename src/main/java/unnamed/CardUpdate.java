/*
 * Groups one player's rank, name, score, hand codes and money figures in public fields. The
 * handCodes Vector is stored as passed, so the caller's later changes to it show here.
 */
package unnamed;

import java.util.Vector;

public final class CardUpdate
{

    public CardUpdate(int rank, String userName, int score, Vector handCodes, int money, int moneyChange)
    {
        this.rank = rank;
        this.userName = userName;
        this.score = score;
        this.handCodes = handCodes;
        this.money = money;
        this.moneyChange = moneyChange;
    }

    public int rank;
    public String userName;
    public int score;
    public Vector handCodes;
    public int money;
    public int moneyChange;
}
