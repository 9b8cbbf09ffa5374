/*
 * Collects a game name, with a flag recording whether it was set, and an ordered list of
 * PlayerMessage users. Unlike the other builders here, it exposes the collected values through
 * package-private instance getters.
 */
package unnamed;

import java.util.Vector;

public final class GameBuilder
{
    GameBuilder()
    {
        // The list is created up front, so addLstUser never sees null and getLstUser returns an
        // empty Vector when nothing was added.
        lstUser = new Vector();
    }

    public final GameBuilder setGameName(String s)
    {
        gameName = s;
        gameNameSet = true;
        return this;
    }

    public final GameBuilder addLstUser(PlayerMessage playermessage)
    {
        lstUser.addElement(playermessage);
        return this;
    }

    final boolean isGameNameSet()
    {
        return gameNameSet;
    }

    final String getGameName()
    {
        return gameName;
    }

    final Vector getLstUser()
    {
        return lstUser;
    }

    private String gameName;
    private boolean gameNameSet;
    private Vector lstUser;
}
