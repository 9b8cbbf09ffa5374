/*
 * Runs a coin top-up screen built from a CoinShopScreen list, one reused TextInputDialog and a
 * store listener. Picking a row either opens an SMS prompt built from an ItemInfo3 keyword and
 * number, or starts a two-step card entry. The dialog's tag records which step is pending: 3 then
 * 4 submit with submitCard, 5 then 6 with submitCardTo, and tag 2 first asks for a recipient. The
 * card fields carry values between those steps. onEnter and onLeave register with
 * GameSession.store so the type 92 reply reaches onMessage, which closes the waiting overlay.
 */
package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.GameThread;

public final class ChargeScreen extends BaseScreen2 implements ScreenListener, Listener
{
    private CoinShopScreen chatList;
    /**
     * Filled from the chosen row's payload, not typed; the two dialog steps then fill cardSerial
     * and cardPin in that order.
     */
    private String cardNumber;
    private String cardSerial;
    private String cardPin;
    /**
     * One dialog serves every prompt; its tag decides how accept reads the submitted text.
     */
    private TextInputDialog inputForm;
    /**
     * Null after the no-argument constructor until a tag 2 dialog is submitted; used in gift SMS
     * text and in submitCardTo.
     */
    private String recipientName;
    /**
     * Last row chosen from the list or menu; the gift_ok, charge_ok and tag 2 paths cast it back
     * to InfoRow.
     */
    private Object selectedItem;

    public ChargeScreen()
    {
    	this.cardNumber = "";
    	this.cardSerial = "";
    	this.cardPin = "";
    	this.chatList = new CoinShopScreen(0);
        this.inputForm = new TextInputDialog("Chat:", "Gửi", this, true);
        // Replaces the base class screenStack with a fresh one for this screen.
        super.screenStack = new ScreenStack();
    }

    /**
     * Creates the screen with a recipient for coin gifts.
     *
     * @param recipient The name passed to the coin list and kept as the gift recipient.
     */

    public ChargeScreen(final String recipient)
    {
    	this.recipientName = recipient;
    	this.cardNumber = "";
    	this.cardSerial = "";
    	this.cardPin = "";
    	this.chatList = new CoinShopScreen(0, recipient);
        this.inputForm = new TextInputDialog("Chat:", "Gửi", this, true);
        super.screenStack = new ScreenStack();
    }

    public final void paintContent(final CanvasGraphics graphics)
    {
        this.chatList.paint(graphics, 0, 0);
        // The dialog is drawn only while isClosed() returns true; update and handleKeyEvent use
        // the same test, so drawing, cursor blink and key routing stay in step.
        if (this.inputForm.isClosed()) {
            this.inputForm.paint(graphics, true);
        }
    }

    
    /**
     * Handles key presses for the screen and its dialogs.
     *
     * @param keyCode The key code of the key pressed.
     * @return Whether the key code was handled by the screen.
     */

    public final boolean handleKeyEvent(final int keyCode)
    {
        // Keys go to an active popup first, then the dialog, then the list, so an open dialog
        // hides keys from the list.
        if (super.popup != null && super.popup.isActive())
        {
            super.popup.handleKey(keyCode);
            return true;
        }
        if (this.inputForm.isClosed())
        {
            this.inputForm.handleKey(keyCode);
            return true;
        }
        // A key the list does not consume falls through to the base screen.
        return this.chatList.handleKey(keyCode) || super.handleKeyEvent(keyCode);
    }

    /**
     * Updates the screen, the input dialog cursor and the coin list.
     *
     * @param payload The update step passed on from the caller.
     */

    public final void update(final int payload) {
        super.update(payload);
        if (this.inputForm.isClosed()) {
            // Cursor blink advances only while the dialog is shown by the same isClosed() test.
            this.inputForm.updateCursorBlink();
        }
        this.chatList.update(payload);
    }

    /**
     * Handles incoming events.
     *
     * @param message The incoming event message.
     */

    public final void accept(final ValueHolder message)
    {
        super.accept(message);
        if (message.getValue() instanceof MenuItem2)
        {
            switch (((MenuItem2)message.getValue()).getId())
            {
                // Menu item 2 asks for a recipient only when the highlighted row is an InfoRow
                // with a non-null payload; otherwise nothing opens.
                case 2:
                    this.selectedItem = this.chatList.getSelectedInfo();
                    if (this.selectedItem instanceof InfoRow && ((InfoRow)this.selectedItem).getPayload() != null) {
                        this.inputForm.hasOptions = false;
                        // The recipient prompt switches the dialog to numeric input and tag 2.
                        this.inputForm.setInputMode(InputMode.NUMERIC);
                        this.inputForm.setLabel("Gửi tặng Koin đến:");
                        this.inputForm.setTag(2);
                        this.inputForm.setButtonText("Gửi");
                        this.inputForm.show();
                        return;
                    }
                    break;
                default:
                    return;
            }
        }
        else
        {
            if (message.getValue() instanceof Command2)
            {
                switch (((Command2)message.getValue()).getCommandId())
                {
                    // Command 9999 pushes this screen's parent onto the screen stack.
                    case 9999:
                        GameThread.instance.getScreens().push(((BaseScreen2)this).getParent());
                        return;
                    case 10008:
                        // Command 10008 steps the list back: mode 7 goes to 6, any other mode goes
                        // to 0.
                        if (this.chatList.mode == 7)
                        {
                            this.chatList.setMode(6);
                            return;
                        }
                        this.chatList.setMode(0);
                        break;
                    default:
                        break;
                }
                return;
            }
            // A submitted dialog arrives as the message value itself; its tag picks the step.
            if (message.getValue().equals(this.inputForm))
            {
                if (this.inputForm.getTag() == 2)
                {
                    this.recipientName = ((TextInputDialog)message.getValue()).getText();
                    BaseWidget widget;
                    // At tag 2 selectedItem was set from getSelectedInfo and already checked to be
                    // an InfoRow with a payload.
                    if ((widget = (BaseWidget)this.selectedItem) instanceof InfoRow)
                    {
                        InfoRow row;
                        Object o;
                        if ((o = (row = (InfoRow)widget).getPayload()) instanceof ItemInfo3)
                        {
                            // The gift SMS body is the keyword, a space, the login name, a fixed
                            // literal and the recipient; with keyword K, login ann and recipient
                            // bob it reads "K ann", the literal, then "bob".
                            ItemInfo3 info = (ItemInfo3)o;
                            ((BaseScreen2)this).showSmsPrompt(info.keyword + " " + GameSession.loginName + "adminadmin" + this.recipientName, info.number, "Tặng koin ...", 1);
                            return;
                        }
                        // Rows without an ItemInfo3 payload move into card entry at tag 5, so the
                        // final submit uses submitCardTo with this recipient.
                        if (widget.getPayload() != null)
                        {
                            this.cardNumber = widget.getPayload().toString();
                            this.inputForm.setLabel("Nhập số thẻ (Bước 1/2):");
                            this.inputForm.setTag(5);
                            this.inputForm.setButtonText("Tiếp");
                            this.inputForm.show();
                            return;
                        }
                    }
                }
                else
                {
                    if (this.inputForm.getTag() == 3)
                    {
                        // Tag 3 text is stored in cardSerial, and the next submit fills cardPin.
                        this.cardSerial = ((TextInputDialog)message.getValue()).getText();
                        this.inputForm.setLabel("Nhập số seri (Bước 2/2):");
                        this.inputForm.setTag(4);
                        this.inputForm.setButtonText("Nạp");
                        this.inputForm.show();
                        return;
                    }
                    if (this.inputForm.getTag() == 4)
                    {
                        // The overlay with target 38 stays up until onMessage receives a type 92
                        // reply.
                        this.cardPin = ((TextInputDialog)message.getValue()).getText();
                        ((BaseScreen2)this).showOverlay(true, 38);
                        GameSession.store.submitCard(this.cardNumber, this.cardSerial, this.cardPin);
                        return;
                    }
                    if (this.inputForm.getTag() == 5)
                    {
                        // Tag 5 mirrors tag 3 but moves on to tag 6, which keeps the recipient
                        // path.
                        this.cardSerial = ((TextInputDialog)message.getValue()).getText();
                        this.inputForm.setLabel("Nhập số seri (Bước 2/2):");
                        this.inputForm.setTag(6);
                        this.inputForm.setButtonText("Nạp");
                        this.inputForm.show();
                        return;
                    }
                    if (this.inputForm.getTag() == 6)
                    {
                        this.cardPin = ((TextInputDialog)message.getValue()).getText();
                        ((BaseScreen2)this).showOverlay(true, 38);
                        GameSession.store.submitCardTo(this.cardNumber, this.cardSerial, this.cardPin, this.recipientName);
                    }
                }
            }
        }
    }

    /**
     * Handles list selections and popup confirmations.
     *
     * @param eventType The event type.
     * @param payload   The event payload.
     */

    public final void onEvent(final String eventType, final Object[] payload)
    {
        // game_action_selected is dropped entirely; events not matched below go to the base class.
        if (!"game_action_selected".equals(eventType))
        {
            if ("list_select".equals(eventType))
            {
                // A MarqueeItem only opens a purchase popup whose confirm event is item_ok.
                if (payload[0] instanceof MarqueeItem)
                {
                    this.selectedItem = payload[0];
                    ((BaseScreen2)this).showPopupNoArgs("Mua vật phẩm này?", "Có", "item_ok", "Không", "cmn_close");
                    return;
                }
                if (payload[0] instanceof InfoRow)
                {
                    // In list mode 0 a row picks a mode from its priority; in other modes the
                    // row's payload decides what follows.
                    if (this.chatList.mode != 0)
                    {
                        Object o = ((BaseWidget)payload[0]).getPayload();
                        this.selectedItem = payload[0];
                        if (o instanceof ItemInfo3)
                        {
                            // noGift selects the gift_ok event over charge_ok; both popups show
                            // the same text.
                            if (this.chatList.noGift)
                            {
                                ((BaseScreen2)this).showPopupNoArgs("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "gift_ok", "Không", "cmn_close");
                                return;
                            }
                            ((BaseScreen2)this).showPopupNoArgs("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "charge_ok", "Không", "cmn_close");
                            return;
                        }
                        // A String payload becomes the card number, and noGift picks tag 5
                        // (recipient submit) or tag 3 (own submit).
                        if (o instanceof String)
                        {
                            this.cardNumber = (String)o;
                            this.inputForm.setLabel("Nhập số thẻ (Bước 1/2):");
                            if (this.chatList.noGift) {
                                this.inputForm.setTag(5);
                            } else {
                                this.inputForm.setTag(3);
                            }
                            this.inputForm.setButtonText("Tiếp");
                            this.inputForm.show();
                            return;
                        }
                        // A row whose payload is neither ItemInfo3 nor String switches the list to
                        // mode 7, which command 10008 later reverses to 6.
                        this.chatList.setMode(7);
                        return;
                    }
                    else
                    {
                        this.chatList.setMode(((InfoRow)payload[0]).priority);
                    }
                }
            }
            else if ("gift_ok".equals(eventType))
            {
                ((BaseScreen2)this).clearPopup();
                // Relies on selectedItem holding the InfoRow stored by list_select; the SMS
                // appends the literal and recipientName.
                InfoRow row;
                Object o;
                if ((o = (row = (InfoRow)this.selectedItem).getPayload()) instanceof ItemInfo3)
                {
                    ItemInfo3 info = (ItemInfo3)o;
                    ((BaseScreen2)this).showSmsPrompt(info.keyword + " " + GameSession.loginName + "adminadmin" + recipientName, info.number, "Nạp koin ...", 2);
                    return;
                }
            }
            else if ("charge_ok".equals(eventType))
            {
                ((BaseScreen2)this).clearPopup();
                // The charge SMS stops after the login name, so no recipient is added.
                InfoRow row;
                Object o;
                if ((o = (row = (InfoRow)this.selectedItem).getPayload()) instanceof ItemInfo3)
                {
                    ItemInfo3 info = (ItemInfo3)o;
                    ((BaseScreen2)this).showSmsPrompt(info.keyword + " " + GameSession.loginName, info.number, "Nạp koin ...", 2);
                    return;
                }
            }
            else
            {
                super.onEvent(eventType, payload);
            }
        }
    }

    public final void onEnter()
    {
        // Registration lets the store deliver the charge reply to onMessage while this screen is
        // shown.
        GameSession.store.addListener(this);
    }

    public final void onLeave()
    {
        // Removal mirrors onEnter, so replies stop once the screen is left.
        GameSession.store.removeListener(this);
    }

    /**
     * Handles the charge reply: shows its text, stores the returned id and
     * closes the waiting overlay.
     *
     * @param message The incoming message.
     */
    
    public final boolean onMessage(final Message3 message)
    {
        String text = null;
        try
        {
            switch (message.getType())
            {
                // Type 92 carries the reply text as the first element of getTexts and an id as the
                // first element of getNumbers.
                case 92:
                    final AnswerInfo reply = (AnswerInfo)message.getPayload();
                    text = (String)reply.getTexts().elementAt(0);
                    GameSession.currentId =(Integer)reply.getNumbers().elementAt(0);
                    ((BaseScreen2)this).showError(text);
                    // Only an overlay opened with target 38, as the submit steps do, is closed
                    // here.
                    if (super.overlayTarget == 38) {
                        ((BaseScreen2)this).setOverlayActive(false);
                    }
                    break;
            }
        }
        catch (final Exception ex) {}
        // Any exception from the casts or element reads is swallowed, and the message is never
        // marked as consumed.
        return false;
    }
}
