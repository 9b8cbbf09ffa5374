/*
 * Holds the state of one client session as a single object made when the class is initialised. It
 * also keeps static fields that screens read through that object. store, client and connection all
 * point to one Store, which screens register with and send requests through. connect and
 * disconnect open and close that store and keep the connected flag matching the result.
 */
package net.norvovo;

import java.util.Vector;

import dalnerel.controller.ClientController;

import unnamed.MathUtil;
import unnamed.DealInfo;
import unnamed.PlayerAvatar;
import unnamed.Store;

public final class GameSession
{

    /**
     * Because only this one instance is created, the constructor's resets of the static title,
     * moreUrl and mode happen once.
     */
    public static GameSession instance = new GameSession();
    public static Store store, client, connection;
    public boolean connected;
    public static String title;
    public Vector items;
    public static String loginName;
    public String password;
    public static int score;
    public static int currentId;
    public int lastId;
    public String cpName;
    public static String moreUrl;
    public Vector pending;
    public int retryDelay;
    public int bufferSize;
    public static int mode;
    private static PlayerAvatar activeScreen;
    public static String groupName = "";
    public static String email = "";

    private GameSession()
    {
        connected = false;
        title = "";
        items = null;
        cpName = "";
        moreUrl = "";
        pending = new Vector();
        retryDelay = -ClientController.baseDelay;
        bufferSize = 2;
        mode = 0;
        // All three static store references share one Store object, so a call through any of them
        // reaches the same instance.
        client = connection = store = new Store();
        // This replaces the value 2 set above.
        bufferSize = MathUtil.div(MathUtil.scale(80), MathUtil.scale(1000));
    }

    public final void connect()
        throws Exception
    {
        try
        {
            // Waits 1.5 seconds before opening the store. On failure the flag is cleared, the
            // trace is printed and the exception is rethrown to the caller.
            Thread.sleep(1500L);
            store.open();
            connected = true;
        }
        catch(Exception exception)
        {
            connected = false;
            exception.printStackTrace();
            throw exception;
        }
    }

    public final void disconnect()
    {
        try
        {
            // The flag is cleared before close(), so it reads false even when close throws.
            connected = false;
            store.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * setActiveScreen must be called before this getter, or the null field throws. Every call also
     * sets the avatar's visible flag to true.
     */
    public static final PlayerAvatar getActiveScreen()
    {
        activeScreen.visible = true;
        return activeScreen;
    }

    public static final void setActiveScreen(PlayerAvatar playeravatar)
    {
        activeScreen = playeravatar;
    }

    public final void addPending(DealInfo message)
    {
        pending.addElement(message);
    }

}
