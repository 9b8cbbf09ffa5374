/*
 * Keeps one lazily created shared catalog of cards and items, and looks cards up by id to build a
 * PlayerAvatar from a list of Integer ids.
 */
package unnamed;

import java.util.Vector;

public final class Catalog
{

    private Catalog()
    {
        cards = new Vector();
        items = new Vector();
    }

    public static Catalog getInstance()
    {
        if(instance == null)
            instance = new Catalog();
        return instance;
    }

    /**
     * Stores the given vector itself, so later changes made by the caller show through here.
     */
    public final void setItems(Vector vector)
    {
        items = vector;
    }

    public final void setCards(Vector vector)
    {
        cards = vector;
    }

    public final Vector getCards()
    {
        return cards;
    }

    // falls back to the first card when no id matches
    public final  Card findCard(int i)
    {
        // With no cards vector the result is null; otherwise a linear scan returns the first card
        // with a matching id.
        if(cards == null)
            return null;
        for(int j = 0; j < cards.size(); j++)
        {
            Card card = (Card)cards.elementAt(j);
            if(card.getId() == i)
                return card;
        }

        return (Card)cards.elementAt(0);
    }

    public final Card getCard(int i)
    {
        return findCard(i);
    }

    public final Card get(int i)
    {
        return findCard(i);
    }

    public final void setItemRecords(Vector vector)
    {
        setItems(vector);
    }

    public static PlayerAvatar createAvatar(int i, Vector vector)
    {
        return buildGroup(i, vector);
    }

    public static PlayerAvatar buildGroup(int i, Vector vector)
    {
        PlayerAvatar playeravatar = new PlayerAvatar("", i);
        // Each id is resolved through findCard, so an unknown id applies the first card's id
        // instead: with ids 7 and 99, no card 99 and a first card of id 3, the avatar gets 7 then
        // 3.
        for(int j = 0; j < vector.size(); j++)
        {
            int k = ((Integer)vector.elementAt(j)).intValue();
            Card card = getInstance().findCard(k);
            playeravatar.applyItem(card.getId());
        }

        return playeravatar;
    }

    private Vector cards;
    public Vector items;
    private static Catalog instance = null;

}
