/*
 * Shows a form with three password fields and validates the entries when key -16 is pressed. If
 * they pass, it asks the shared store to change the password and shows a busy overlay until a
 * reply arrives. onEnter and onLeave register and unregister this form with the store. onMessage
 * clears the overlay and shows either an error text or the reply's first text. Command 1 returns
 * to the screen passed to the constructor.
 */
package net.norvovo;

import dalnerel.controller.GameThread;

import unnamed.AnswerInfo;
import unnamed.BaseScreen2;
import unnamed.Command2;
import unnamed.Message3;
import unnamed.ScreenListener;
import unnamed.TextEntryField;
import unnamed.TextPopup;
import unnamed.ValueHolder;

public final class ChangePasswordForm extends TextPopup
    implements ScreenListener
{

    private TextEntryField oldPasswordField;
    private TextEntryField newPasswordField;
    private TextEntryField retypeField;

    /**
     * The given screen becomes the parent, which command 1 restarts. The three fields are added in
     * order (old, new, retype), and the first one starts selected.
     */
    public ChangePasswordForm(BaseScreen2 basescreen2)
    {
        super("H\u00E3y nh\u1EADp m\u1EADt kh\u1EA9u c\u0169 v\u00E0 m\u1EADt kh\u1EA9u m\u1EDBi");
        parent = basescreen2;
        setMessage("\u0110\u1ED5i m\u1EADt kh\u1EA9u");
        oldPasswordField = new TextEntryField("M\u1EADt kh\u1EA9u c\u0169", "", 1);
        newPasswordField = new TextEntryField("M\u1EADt kh\u1EA9u  m\u1EDBi", "", 1);
        retypeField = new TextEntryField("L\u1EA1i m\u1EADt kh\u1EA9u", "", 1);
        menu.addItem(oldPasswordField);
        menu.addItem(newPasswordField);
        menu.addItem(retypeField);
        menu.selectFirst();
        menu.layoutItems();
        menu.refresh();
    }

    protected final void onInit()
    {
        addMenuCommand(new Command2(1, "Tr\u1EDF l\u1EA1i"));
        removeMenuCommand(new Command2(2, "X\u00F3a"));
        setStatusText("\u0110\u1ED5i m\u1EADt kh\u1EA9u");
    }

    /**
     * Every key first goes to the base popup and then to the selected text field. The method
     * always returns true, so no key passes on to other handlers.
     */
    public final boolean handleKeyEvent(int key)
    {
        super.handleKeyEvent(key);
        if(key == -16)
        {
            String oldPwd = oldPasswordField.getText().trim();
            String newPwd = newPasswordField.getText().trim();
            String gamePwd = retypeField.getText().trim();
            // Checks run in a fixed order and only the first failure is reported. For example,
            // "ab" typed in both new fields passes the match check but fails the length check,
            // because 2 < 4.
            String error = "";
            if(oldPwd.equals("") || newPwd.equals("") || gamePwd.equals(""))
            {
                error = "H\u00E3y nh\u1EADp \u0111\u1EE7 3 th\u00F4ng tin";
            } else
            if(oldPwd.indexOf(" ") > 0 || newPwd.indexOf(" ") > 0 || gamePwd.indexOf(" ") > 0)
            {
                error = "M\u1EADt kh\u1EA9u kh\u00F4ng \u0111\u01B0\u1EE3c ch\u1EE9a k\u00ED t\u1EF1 tr\u1ED1ng";
            } else
            if(!newPwd.equals(gamePwd))
            {
                error = "M\u1EADt kh\u1EA9u v\u00E0 m\u1EADt kh\u1EA9u nh\u1EADp l\u1EA1i kh\u00F4ng kh\u1EDBp";
            } else
            if(newPwd.length() < 4)
            {
                error = "M\u1EADt kh\u1EA9u ph\u1EA3i nhi\u1EC1u h\u01A1n 3 k\u00ED t\u1EF1";
            }
            if(!error.equals(""))
            {
                showError(error);
            } else
            {
                // The overlay stays on until onMessage turns it off when any message reaches this
                // form.
                setOverlayActive(true);
                GameSession.instance.store.changePassword(oldPwd, newPwd);
            }
        }
        if(menu.getCurrent() instanceof TextEntryField)
        {
            ((TextEntryField)menu.getCurrent()).handleKey(key);
            return true;
        } else
        {
            return true;
        }
    }

    public final void accept(ValueHolder valueholder)
    {
        super.accept(valueholder);
        if(valueholder.getValue() instanceof Command2)
        {
            switch(((Command2)valueholder.getValue()).getId())
            {
            // Command 2 sends the code -128 to the selected text field.
            case 2: // '\002'
                if(menu.getCurrent() instanceof TextEntryField)
                {
                    ((TextEntryField)menu.getCurrent()).handleKey(-128);
                }
                return;

            case 1: // '\001'
                (GameThread.instance.getScreens()).startScreen(parent);
                return;
            }
        }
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
     * Type 65535 calls showError with null and returns false. Type 38 shows the first text of the
     * AnswerInfo payload and returns true. Any other type only clears the overlay.
     */
    public final boolean onMessage(Message3 message3)
    {
        setOverlayActive(false);
        switch(message3.getType())
        {
        case 65535: 
            showError(null);
            return false;

        case 38: // '&'
            showError((String)((AnswerInfo)message3.getPayload()).getTexts().elementAt(0));
            return true;
        }
        return false;
    }

    /**
     * Each field's cursor blink is advanced on every tick, not only the selected field's.
     */
    public final void update(int i)
    {
        super.update(i);
        oldPasswordField.updateCursorBlink();
        newPasswordField.updateCursorBlink();
        retypeField.updateCursorBlink();
    }
}
