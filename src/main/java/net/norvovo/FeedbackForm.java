/*
 * Collects feedback text and sends it through the shared store. It also offers a menu with a forum
 * link and a way back to the parent screen. Key -16 opens the platform text box, and its Ok
 * command copies the typed text into the on-screen field before the canvas is shown again. Sending
 * requires at least 10 characters after trimming, and sets a busy overlay that onMessage clears.
 * Opening the forum can lead to a prompt that exits the game through the "pop_exit" event.
 */
package net.norvovo;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import dalnerel.controller.GameThread;

import unnamed.BaseScreen2;
import unnamed.Command2;
import unnamed.Config;
import unnamed.Menu;
import unnamed.Message3;
import unnamed.MenuItem2;
import unnamed.ScreenListener;
import unnamed.TextPayload;
import unnamed.TextPopup;
import unnamed.ValueHolder;
import unnamed.WrappedTextItem;

public final class FeedbackForm extends TextPopup
    implements ScreenListener
{

    private WrappedTextItem messageField;

    public FeedbackForm(BaseScreen2 basescreen2)
    {
        // The prompt text includes Config.getSupportEmail() at the moment the form is built.
        super(new StringBuffer("Hãy nhập ý kiến của bạn và ấn gửi (Hoặc gửi thư về hòm thư ").append(Config.getSupportEmail()).append("). ").append("Bạn cũng có thể tham gia diễn đàn của Beme để cùng giao lưu, kết bạn, trao đổi kinh nghiệm").append(" (Chọn \"Menu/Diễn đàn\")").toString());
        parent = basescreen2;
        setMessage("Góp ý");
        messageField = new WrappedTextItem(true);
        messageField.setText("");
        menu.addItem(messageField);
        menu.selectFirst();
        menu.layoutItems();
        menu.refresh();
    }

    protected final void onInit()
    {
        removeMenuCommand(new Command2(2, "G\u1EEDi"));
        setStatusText("Nh\u1EADp");
        Menu menu2;
        (menu2 = new Menu()).addItem(new MenuItem2(3, "Di\u1EC5n \u0111\u00E0n"));
        menu2.addItem(new MenuItem2(1, "Tr\u1EDF l\u1EA1i"));
        // The false flag passed with the menu is handled by the base class.
        pushScreenWithFlag(menu2, false);
    }

    public final void onEnter()
    {
        GameSession.instance.store.register(this);
    }

    public final void onLeave()
    {
        GameSession.instance.store.unregister(this);
    }

    /**
     * Only key -16 is claimed; it opens the text box filled with the current text. Any other key
     * returns false.
     */
    public final boolean isKeyHandled(int i)
    {
        if(i == -16)
        {
            showTextInput("\u00DD ki\u1EBFn:", messageField.getText(), "Ok", "H\u1EE7y", false, false);
            return true;
        } else
        {
            return false;
        }
    }

    public final void accept(ValueHolder valueholder)
    {
        super.accept(valueholder);
        if(valueholder.getValue() instanceof Command2)
        {
            switch(((Command2)valueholder.getValue()).getId())
            {
            case 2: // '\002'
                String s;
                // A trimmed text of 9 characters is rejected as too short, while one of 10 is
                // sent.
                if((s = messageField.getText().trim()).equals(""))
                {
                    showError("H\u00E3y nh\u1EADp n\u1ED9i dung");
                } else
                if(s.length() < 10)
                {
                    showError("N\u1ED9i dung qu\u00E1 ng\u1EAFn");
                } else
                {
                    setOverlayActive(true);
                    // The outgoing text is the trimmed feedback, then the marker "@platform@",
                    // then Config.pendingUpload, joined with nothing in between.
                    GameSession.instance.store.sendFeedback((new StringBuffer(String.valueOf(s))).append("@platform@").append(Config.pendingUpload).toString());
                }
                return;

            default:
                return;
            }
        } else
        if(valueholder.getValue() instanceof MenuItem2)
        {
            boolean flag;
            switch(((MenuItem2)valueholder.getValue()).getId())
            {
            case 1: // '\001'
                (GameThread.instance.getScreens()).startScreen(parent);
                return;

            case 3: // '\003'
                // The exit prompt appears only when openUrl returns true; its confirm button
                // raises "pop_exit", which onEvent handles.
                if(flag = GameThread.instance.openUrl(Config.forumUrl))
                {
                    showPopupNoArgs("C\u1EA7n tho\u00E1t game \u0111\u1EC3 v\u00E0o di\u1EC5n \u0111\u00E0n. \u0110\u1ED3ng \u00FD tho\u00E1t?", "Tho\u00E1t", "pop_exit", "Kh\u00F4ng", "cmn_close");
                }
                // fall through

            default:
                return;
            }
        }
    }

    public final void onEvent(String s, Object aobj[])
    {
        super.onEvent(s, aobj);
        if("pop_exit".equals(s))
        {
            GameThread.instance.exit();
        }
    }

    /**
     * A command labelled "Ok" copies the text box contents into the field and re-lays out the
     * menu. Any other command throws the input away. In both cases the game canvas becomes the
     * current display again.
     */
    public final void commandAction(Command command, Displayable displayable)
    {
        if(command.getLabel().equals("Ok"))
        {
            String s = textBox.getString();
            Display.getDisplay(GameThread.instance.getMidlet()).setCurrent(GameThread.instance.getCanvas());
            messageField.setText(s);
            menu.layoutItems();
        } else
        {
            Display.getDisplay(GameThread.instance.getMidlet()).setCurrent(GameThread.instance.getCanvas());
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

        // A type 26 reply shows its text and clears the field, so the same feedback is not sent
        // again by mistake.
        case 26: // '\032'
            showError(((TextPayload)message3.getPayload()).getText());
            messageField.setText("");
            return false;
        }
        return false;
    }
}
