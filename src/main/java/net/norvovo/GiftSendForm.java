/*
 * Popup form for gifting the game. It shows the bonus and referral text and collects a numeric
 * phone number. On the send key it checks the number and builds an SMS of the gift keyword, the
 * logged-in name and the phone, then asks for it to be sent to the gift service number. The left
 * and right soft commands go back to the parent screen or delete a character. Keys reach the phone
 * field unless a popup is open.
 */
package net.norvovo;

import dalnerel.controller.GameThread;
import unnamed.Command2;
import unnamed.ValueHolder;
import unnamed.BaseScreen2;
import unnamed.TextEntryField;
import unnamed.InputMode;
import unnamed.Config;
import unnamed.ItemInfo3;
import unnamed.TextPopup;

public final class GiftSendForm
extends TextPopup {
    private TextEntryField phoneField;

    public GiftSendForm(BaseScreen2 parent) {
        // The prompt is built from Config.giftConfig and the referral URL, so that config must
        // already be loaded (SplashScreen sets it from the server reply) before this form is
        // created.
        super(new StringBuffer("Nhập số đt của người bạn muốn gửi tặng rồi ấn Gửi tặng. Bạn sẽ nhận được ").append(Config.giftConfig.bonus).append(" Koin thưởng nếu người đó người nhận đăng ký tài khoản game. ").append("Hoặc bạn có thể dùng link sau để gửi cho bạn bè: ").append(Config.getReferralUrl()).toString());
        this.setTitle("Tặng Game");
        this.parent = parent;
        this.phoneField = new TextEntryField("Số điện thoại", "");
        this.phoneField.setInputMode(InputMode.NUMERIC);
        this.menu.addItem(this.phoneField);
        this.menu.layoutItems();
        this.menu.resetScroll();
        this.menu.refresh();
    }

    @Override
    protected final void onInit() {
        this.screenStack.setLeftCommand(new Command2(1, "Trở lại"));
        this.screenStack.setRightCommand(new Command2(2, "Xóa"));
        this.screenStack.setCenterLabel("Gửi tặng");
    }

    @Override
    public final boolean keyPressed(int key) {
        TextEntryField field;
        super.keyPressed(key);
        // While an error message or the SMS prompt is showing it takes every key, so the phone
        // field is not edited behind it.
        if (this.popup != null && this.popup.isShowing()) {
            this.popup.handleKey(key);
            return true;
        }
        // Key code -16 triggers sending. For example, "0912345678" passes all three checks and
        // gives the text "<keyword> <loginName> 0912345678".
        if (key == -16) {
            String phone = this.phoneField.getText().trim();
            String error = "";
            if (phone.equals("")) {
                error = "Hãy nhập số điện thoại";
            } else if (phone.indexOf(" ") > 0) {
                error = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
            } else if (phone.length() < 9) {
                error = "Số đt phải dài hơn 9 kí tự";
            }
            if (!error.equals("")) {
                this.showMessage(error);
            } else {
                ItemInfo3 gift = Config.giftConfig;
                this.showSmsPrompt(new StringBuffer(String.valueOf(gift.keyword)).append(" ").append(GameSession.instance.loginName).append(" ").append(phone).toString(), gift.number, "Gửi tặng ...");
            }
        }
        // Every key, including the send key, is also forwarded to the selected text field; the
        // method reports the key handled either way.
        if (this.menu.getSelected() instanceof TextEntryField) {
            field = (TextEntryField)this.menu.getSelected();
            field.handleKey(key);
            return true;
        }
        return true;
    }

    @Override
    public final void accept(ValueHolder holder) {
        if (holder.getValue() instanceof Command2) {
            switch (((Command2)holder.getValue()).getId()) {
                case 1: {
                    GameThread.instance.getScreens().startScreen(this.parent);
                    return;
                }
                // The delete command forwards code -128 to the selected field and does nothing
                // when the selection is not a text field.
                case 2: {
                    TextEntryField field;
                    if (!(this.menu.getSelected() instanceof TextEntryField)) return;
                    field = (TextEntryField)this.menu.getSelected();
                    field.handleKey(-128);
                    return;
                }
            }
            return;
        }
    }

    @Override
    protected final void onSmsCompleted() {
        this.showMessage("Gửi tin thành công");
    }

    @Override
    public final void update(int delta) {
        super.update(delta);
        this.phoneField.tick();
    }
}
