/*
 * Collects game user lists in order and an optional type through chained setters that return the
 * builder itself. The package getters expose the collected Vector and whether a type was set,
 * because an unset type reads as 0.
 */
package unnamed;

import java.util.Vector;

public final class GamesMessageBuilder
{
    GamesMessageBuilder()
    {
        games = new Vector();
    }

    public final GamesMessageBuilder addGame(GameUserList gameuserlist)
    {
        games.addElement(gameuserlist);
        return this;
    }

    public final GamesMessageBuilder setType(int i)
    {
        type = i;
        hasType = true;
        return this;
    }

    final Vector getGames()
    {
        return games;
    }

    final boolean hasType()
    {
        return hasType;
    }

    final int getType()
    {
        return type;
    }

    private Vector games;
    private int type;
    private boolean hasType;
}
