package net.norvovo;

import java.util.Vector;

import dalnerel.controller.ClientController;

import unnamed.MathUtil;
import unnamed.Message;
import unnamed.PlayerAvatar;
import unnamed.Store;

public final class GameSession
{

    public static GameSession instance = new GameSession();
    public Store store;
    public boolean connected;
    public String title;
    public Vector items;
    public String loginName;
    public String password;
    public int score;
    public int currentId;
    public int lastId;
    public String cpName;
    public String moreUrl;
    public Vector pending;
    public int retryDelay;
    public int bufferSize;
    public int mode;
    private PlayerAvatar activeScreen;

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
        store = new Store();
        bufferSize = MathUtil.max(MathUtil.scale(80), MathUtil.scale(1000));
    }

    public final void connect()
        throws InterruptedException
    {
        try
        {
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
            connected = false;
            store.close();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final PlayerAvatar getActiveScreen()
    {
        activeScreen.visible = true;
        return activeScreen;
    }

    public final void setActiveScreen(PlayerAvatar playeravatar)
    {
        activeScreen = playeravatar;
    }

    public final void addPending(Message message)
    {
        pending.addElement(message);
    }

}
