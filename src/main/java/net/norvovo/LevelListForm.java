/*
 * Shows a player's profile: a summary at the top, one tab per child entry of the given ListEntry,
 * and a scroll list of level, wins, losses and next level for the selected tab. The screen height
 * is split from the top down among the summary, the tabs and the list. When the entry belongs to
 * the logged-in user, a menu offers a password change that opens ChangePasswordForm with this
 * screen as its parent. Replies from the store clear the overlay, and type 38 replies are shown as
 * errors.
 */
package net.norvovo;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

import unnamed.BaseScreen2;
import unnamed.CanvasGraphics;
import unnamed.Command2;
import unnamed.ContactItem;
import unnamed.DetailEntry;
import unnamed.ImageProvider;
import unnamed.ListEntry;
import unnamed.Listener;
import unnamed.Menu;
import unnamed.Message3;
import unnamed.MenuItem2;
import unnamed.Option;
import unnamed.Resources;
import unnamed.ScreenListener;
import unnamed.ScrollList;
import unnamed.TabBar;
import unnamed.TextItem;
import unnamed.ValueHolder;
import unnamed.KeyValueItem;

public final class LevelListForm extends BaseScreen2
    implements ScreenListener, ImageProvider, Listener
{

    private ScrollList scrollPanel;
    private ListEntry levelSet;
    private TabBar listView;
    private ContactItem summaryPanel;

    public LevelListForm(ListEntry listentry)
    {
        levelSet = null;
        listView = null;
        levelSet = listentry;
        // One tab option is made per child, and the child's index is used as the option id so that
        // select(i) can find the same child again.
        Option aoption[] = new Option[listentry.children.size()];
        for(int i = 0; i < listentry.children.size(); i++)
        {
            DetailEntry detailentry = (DetailEntry)listentry.children.elementAt(i);
            aoption[i] = new Option(i, detailentry.getText());
        }

        int j = Resources.topMargin + 2;
        summaryPanel = new ContactItem(listentry.action, listentry.getKey(), listentry.getOrder(), listentry.getDescription(), listentry.getTitle());
        // The name is compared without regard to case. On a match the entry's order is stored as
        // currentId, and the password menu is added only for the player's own profile.
        if(GameSession.instance.loginName.equalsIgnoreCase(listentry.getKey()))
        {
            GameSession.instance.currentId = listentry.getOrder();
            Menu menu;
            (menu = new Menu()).addItem(new MenuItem2(1, "\u0110\u1ED5i m\u1EADt kh\u1EA9u"));
            pushScreen(menu);
        }
        summaryPanel.resetOffset();
        summaryPanel.setY(j);
        // The widgets are stacked top to bottom. For example, with topMargin 10, a summary 40
        // high, tabs 20 high, a gap of 4, a screen 320 high and a footer of 30: j=12, k=52, l=76,
        // and the list height is 320-76-30=214.
        int k = j + summaryPanel.getHeight();
        listView = new TabBar(k, aoption, this);
        int l = k + (listView.getHeight() + Resources.gap);
        scrollPanel = new ScrollList(l, ClientController.screenHeight - l - Resources.footerHeight, this);
        removeMenuCommand(new Command2(0, "Quay l\u1EA1i"));
        super.addListener(this);
        setMessage("B\u1EA3n th\u00E2n");
        // This form was passed to the tab bar as its listener, so the call goes to this form, and
        // it runs only after scrollPanel exists.
        listView.notifyListener();
    }

    public final void onEnter()
    {
        GameSession.instance.store.register(this);
    }

    public final void onLeave()
    {
        GameSession.instance.store.unregister(this);
    }

    public final void paintContent(CanvasGraphics canvasgraphics)
    {
        summaryPanel.paint(canvasgraphics, false);
        listView.paint(canvasgraphics);
        scrollPanel.paintAll(canvasgraphics);
    }

    public final boolean handleKeyEvent(int i)
    {
        // The key goes to the base screen first, then the tab bar, then the scroll list; the first
        // one that returns true stops the chain.
        return super.handleKeyEvent(i) ? true : listView.handleKey(i) ? true : scrollPanel.handleKey(i);
    }

    public final void update(int i)
    {
        super.update(i);
        scrollPanel.update(i);
    }

    public final void accept(ValueHolder valueholder)
    {
        super.accept(valueholder);
        if(valueholder.getValue() instanceof Command2)
        {
            switch(((Command2)valueholder.getValue()).getId())
            {
            case 0: // '\0'
                (GameThread.instance.getScreens()).startScreen(parent);
                // fall through

            default:
                return;
            }
        }
        if(valueholder.getValue() instanceof MenuItem2)
        {
            switch(((MenuItem2)valueholder.getValue()).getId())
            {
            case 1: // '\001'
                ChangePasswordForm changepasswordform = new ChangePasswordForm(this);
                (GameThread.instance.getScreens()).startScreen(changepasswordform);
                // fall through

            default:
                return;
            }
        }
    }

    /**
     * The list is cleared first and then rebuilt from child i. If an exception is thrown, for
     * example for an index out of range, its trace is printed and the list may be left empty or
     * partly filled.
     */
    public final void select(int i)
    {
        try
        {
            scrollPanel.clear();
            DetailEntry detailentry = (DetailEntry)levelSet.children.elementAt(i);
            scrollPanel.addItem(new TextItem((new StringBuffer("Level: ")).append(detailentry.getLevel()).toString(), Resources.iconLevel, 1));
            scrollPanel.addItem(new TextItem((new StringBuffer("Th\u1EAFng: ")).append(detailentry.getWins()).toString(), Resources.iconWin, 2));
            scrollPanel.addItem(new TextItem((new StringBuffer("Thua: ")).append(detailentry.getLosses()).toString(), Resources.iconLose, 3));
            scrollPanel.addItem(new KeyValueItem("Level ti\u1EBFp:", "", detailentry.getNextLevel()));
            scrollPanel.selectFirst();
            scrollPanel.layoutItems();
            scrollPanel.refresh();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    public final boolean onMessage(Message3 message3)
    {
        setOverlayActive(false);
        switch(message3.getType())
        {
        case 65535: 
            showError(null);
            return false;

        // Unlike ChangePasswordForm, the error text is taken from the message's first argument,
        // not from an AnswerInfo payload.
        case 38: // '&'
            showError(message3.getArgs()[0].toString());
            return true;
        }
        return false;
    }

}
