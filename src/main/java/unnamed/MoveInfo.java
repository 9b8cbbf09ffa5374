/*
 * A mutable record of one card move by a named user. The constructor fills the first five fields,
 * and the transfer fields stay null or zero until they are assigned directly.
 */
package unnamed;

public final class MoveInfo
{

    public MoveInfo(String userName, int cardIndex, int cardA, int cardB, int order)
    {
        this.userName = userName;
        this.cardIndex = cardIndex;
        this.cardA = cardA;
        this.cardB = cardB;
        this.order = order;
    }

    public String userName;
    public int cardIndex;
    public int cardA;
    public int cardB;
    public int order;
    public String transferFrom;
    public String transferTo;
    public int transferCard;
}
