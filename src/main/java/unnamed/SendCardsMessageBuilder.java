/*
 * Builds up a send-cards message: addSendCard appends CardSend entries in call order, keeping
 * duplicates, while the username and turn setters store a string and flag it as present. The
 * getters are package-private, and getSendCards returns the live Vector, so a reader sees later
 * additions.
 */
package unnamed;

import java.util.Vector;

public final class SendCardsMessageBuilder
{
    SendCardsMessageBuilder()
    {
        sendCards = new Vector();
    }

    public final SendCardsMessageBuilder addSendCard(CardSend cardsend)
    {
        sendCards.addElement(cardsend);
        return this;
    }

    public final SendCardsMessageBuilder setUsername(String s)
    {
        username = s;
        hasUsername = true;
        return this;
    }

    public final SendCardsMessageBuilder setTurn(String s)
    {
        turn = s;
        hasTurn = true;
        return this;
    }

    final Vector getSendCards()
    {
        return sendCards;
    }

    final boolean hasUsername()
    {
        return hasUsername;
    }

    final String getUsername()
    {
        return username;
    }

    final boolean hasTurn()
    {
        return hasTurn;
    }

    final String getTurn()
    {
        return turn;
    }

    /**
     * Created in the constructor, so it is never null, even when no card was added.
     */
    private Vector sendCards;
    private String username;
    private boolean hasUsername;
    private String turn;
    private boolean hasTurn;
}
