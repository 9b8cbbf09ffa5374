/*
 * Public-field record of a player's name, layout, id, delta, doubled flag and a Vector of cards,
 * all assigned exactly as the constructor receives them.
 */
package unnamed;

import java.util.Vector;

public final class LinkInfo
{

    public LinkInfo(String playerName, int layout, int id, int delta, boolean doubled, Vector cards)
    {
        this.playerName = playerName;
        this.layout = layout;
        this.id = id;
        this.delta = delta;
        this.doubled = doubled;
        this.cards = cards;
    }

    public String playerName;
    public int layout;
    public int id;
    public int delta;
    public boolean doubled;
    public Vector cards;
}
