/*
 * Runs a chat-enabled game room screen. It routes keys, painting and per-frame updates to a
 * tile-map room, a menu stack and a one-line chat input dialog, and turns menu picks, popup
 * answers and server messages into requests on GameSession.store. The chat dialog doubles as a
 * small wizard: its tag records which step is pending, so accept reads the tag to learn what the
 * typed text means and which tag comes next. Popup answers come back through onEvent under the
 * keys given to showPopupNoArgs, and server replies reach handleMessage by command number. Both
 * often read state left by an earlier step, such as pendingItem, pendingMessage or selectedNumber.
 * Subclasses supply initGame and initUI, which the constructor calls, and must leave room set,
 * because nearly every path dereferences it.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GuideForm;
import net.norvovo.LevelListForm;
import net.norvovo.LoginScreen;
import net.norvovo.OutfitScreen;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * Subclasses implement initGame, initUI and onEnterFrame. update, paint and most handlers use room
 * without a null check, so one of the init hooks has to build it.
 */
public abstract class ChatScreen extends BaseScreen2 implements Listener, ScreenListener
{
    /**
     * One dialog serves free chat and every numeric wizard step. Its tag (1, 2, 3, 4, 5, 6, 10 or
     * 11) decides how accept reads the submitted text, so any code that shows the dialog sets the
     * tag first.
     */
    protected TextInputDialog chatInput;
    
    public Lookup[] panels;
    protected Tile[] buttons;
    /**
     * Subclasses assign this. onLeave sets it to null once room.ended is true, and after that only
     * handleSoftKey checks for null.
     */
    TileMapScene room;
    /**
     * Holds the list row chosen by the user between the selection and the later step that casts it
     * back: the item_ok or charge_ok popup answer, or the tag 2 submission.
     */
    Object pendingItem;
    /**
     * After a game_123 event this holds 0, 1 or 2, mapped from codes 40, 41 and anything else.
     */
    private int gameMode;
    /**
     * Stores the lucky number accepted at tag 10 until the tag 11 step supplies the stake.
     */
    private int selectedNumber;
    private String gameText;
    /**
     * Invite text taken from command 277. While it is non-empty, the next game_123 event answers
     * that invite instead of sending a new one.
     */
    private String pendingMessage;
    /**
     * Set from the chosen row's value before the two card-entry steps. It is then passed to
     * chargeCard or giftCard.
     */
    private String cardNo;
    /**
     * Holds the text typed at the first card step (tag 3 or 5).
     */
    private String serial;
    /**
     * Holds the text typed at the second card step (tag 4 or 6), just before the request is sent.
     */
    private String cardCode;
    /**
     * Argument array of the most recent command 310, 311, 312 or 314.
     */
    Object[] params;
    /**
     * Recipient of the last "!name" message. Public chat resets it to "".
     */
    private String targetName;
    /**
     * Text typed at the tag 2 step. The tag 6 step passes it to giftCard as the last argument.
     */
    private String extraCode;
    /**
     * Guards onEnter so the store subscription is made once. It is only ever set to true.
     */
    private boolean sentInit;
    /**
     * Sender named by command 311. pop_view_pic and pop_no_pic answer to this name.
     */
    private String pendingPicSender;
    /**
     * Requester named by command 312. It becomes the caption of the photo share screen opened on
     * pop_req_view_pic.
     */
    private String pendingPicRequester;
    
    /**
     * Step order matters. The menu is pushed and this registered as a listener first, then the
     * chat dialog is created, and only then do initGame and initUI run, so they can see both. Any
     * exception from those hooks is printed and construction still completes, possibly with room
     * unset. By Java rules these abstract calls run before the subclass's own field initializers.
     */
    public ChatScreen() {
        super();
        this.gameMode = 0;
        this.gameText = "";
        this.pendingMessage = "";
        this.cardNo = "";
        this.serial = "";
        this.cardCode = "";
        this.sentInit = false;
        this.pendingPicSender = "";
        this.pendingPicRequester = "";
        if (!GameSession.title.equals("")) {
            GameSession.title.substring(0, GameSession.title.length() - 2);
        }
        // Ids 0, 5, 3 and 4 are matched by the MenuItem2 cases in accept.
        final Menu menuItems = new Menu();
        menuItems.add(new MenuItem2(0, "Trở lại"));
        menuItems.add(new MenuItem2(5, "Số may mắn"));
        menuItems.add(new MenuItem2(3, "Hướng dẫn"));
        menuItems.add(new MenuItem2(4, "Thoát"));
        this.pushScreen(menuItems);
        super.addListener(this);
        // The stack starts hidden. update shows it only while isActive() is true.
        super.screenStack.visible = false;
        this.chatInput = new TextInputDialog("Chat:", "Gửi", this, true);
        try {
            this.initGame();
            this.initUI();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public abstract void initUI();
    
    public abstract void initGame();
    
    public abstract void onEnterFrame(final int tick);
    
    /**
     * Per-frame order: sync the menu stack's enabled and visible flags, run the base update,
     * update the room, then blink the dialog cursor.
     */
    public void update(final int n) {
        // When the room's focused object is an Avatar with its own menu open, the menu stack is
        // disabled. Otherwise it is re-enabled. Any other kind of focused object leaves the flag
        // as it was.
        if (this.room.focused instanceof Avatar) {
            if (((Avatar)this.room.focused).hasMenu) {
                super.screenStack.enabled = false;
            }
            else {
                super.screenStack.enabled = true;
            }
        }
        // visible simply mirrors isActive() every frame, so paint draws the stack only while it
        // has something active.
        if (super.screenStack.isActive()) {
            super.screenStack.visible = true;
        }
        else {
            super.screenStack.visible = false;
        }
        super.update(n);
        this.room.update(n);
        // The cursor blinks only while isClosed() is true. That is the same state in which paint
        // draws the dialog and handleKeyEvent feeds it keys.
        if (this.chatInput.isClosed()) {
            this.chatInput.updateCursorBlink();
        }
    }
    
    /**
     * Key priority, first match wins. An active overlay swallows every key and returns true
     * without acting. Next come a showing popup, an active menu stack and the chat dialog. Last is
     * the room, with the base handler used only when the room returns false.
     */
    public boolean handleKeyEvent(final int n) {
        if (super.overlayActive) {
            return true;
        }
        if (super.popup != null && super.popup.isShowing()) {
            return super.handleKeyEvent(n);
        }
        if (super.screenStack.isActive()) {
            return super.handleKeyEvent(n);
        }
        if (this.chatInput.isClosed()) {
            this.chatInput.handleKey(n);
            return true;
        }
        return this.room.handleKey(n) || super.handleKeyEvent(n);
    }
    
    @Override
    protected final boolean onUnhandledKey(final int n) {
        if (n != -4 && n != -8 && n != -1 && n != -2) {
            if (-16 != n) {
                if (!this.chatInput.isClosed()) {
                    this.chatInput.setTag(1);
                    this.chatInput.setLabel("Chat:");
                    this.chatInput.setButtonText("Gửi");
                    this.chatInput.show();
                    this.chatInput.handleKey(n);
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public final boolean handleKey(final int n) {
        return super.handleKey(n);
    }
    
    @Override
    public final boolean handleSoftKey(final int n) {
        // Soft keys go only to the room. The method returns false when room is null, as after
        // onLeave drops an ended room.
        return this.room != null && this.room.handleSoftKey(n);
    }
    
    @Override
    public void paint(final CanvasGraphics graphics2, final boolean b) {
        // Layer order, back to front: base screen, room, menu stack, chat dialog, user bar,
        // status, popup, overlay. Reordering these calls changes what covers what.
        super.paint(graphics2, b);
        this.room.render(graphics2);
        super.screenStack.paint(graphics2);
        if (this.chatInput.isClosed()) {
            this.chatInput.paint(graphics2, true);
        }
        super.paintUserBar(graphics2);
        super.paintStatus(graphics2);
        super.paintPopup(graphics2);
        this.paintOverlay(graphics2);
    }
    
    @Override
    public void accept(final ValueHolder event) {
        // Base handling runs first. The value is then dispatched by type: Command2 ids, MenuItem2
        // ids, or the chat dialog itself when its button is pressed.
        super.accept(event);
        if (event.getValue() instanceof Command2) {
            switch (((Command2)event.getValue()).getId()) {
                case 1: {
                    // Command 1 forwards the key code -64 to the room.
                    this.room.handleKey(-64);
                    break;
                }
                case 9999: {
                    // Closes the player's current menu and restores free-text chat: channel
                    // options on, lowercase input.
                    this.room.getMyPlayer().resetMenu();
                    this.chatInput.hasOptions = true;
                    this.chatInput.setInputMode(InputMode.LOWERCASE);
                    break;
                }
                case 10008: {
                    // Back command in the coin shop. Mode 7 steps back to 6, and any other mode
                    // returns to the top level, mode 0.
                    final CoinShopScreen coinShopScreen = (CoinShopScreen) this.room.getMyPlayer().menu;
                    if (coinShopScreen.mode == 7) {
                        coinShopScreen.setMode(6);
                        break;
                    }
                    coinShopScreen.setMode(0);
                    break;
                }
                case 10011: {
                    // Shows the contact list only when the open menu is a ChatManager. Otherwise
                    // the command is ignored.
                    if (this.room.getMyPlayer().menu instanceof ChatManager) {
                        ((ChatManager) this.room.getMyPlayer().menu).contactList.show();
                        break;
                    }
                    break;
                }
                case 10013: {
                    final LuckyBetScreen win = (LuckyBetScreen) this.room.getMyPlayer().menu;
                    win.resetState();
                    break;
                }
                case 10010: {
                    ((GuildMenu) this.room.getMyPlayer().menu).goBack();
                    break;
                }
                case 13: {
                    ((GuildMenu) this.room.getMyPlayer().menu).nameInput.backspace();
                    break;
                }
                case 20005: {
                    // Backspace acts only when the focused panel's current element is a
                    // TextEntryField.
                    final LuckyBetScreen win3 = (LuckyBetScreen) this.room.getMyPlayer().menu;
                    if (win3.getFocusedPanel().content.current instanceof TextEntryField) {
                        ((TextEntryField) win3.getFocusedPanel().content.current).backspace();
                        break;
                    }
                    break;
                }
            }
        }
        else {
            if (event.getValue() instanceof MenuItem2) {
                switch (((MenuItem2)event.getValue()).getId()) {
                    case 0: {
                        // Raises the overlay before asking the store to go back. While it is up,
                        // handleKeyEvent swallows every key.
                        this.setOverlayActive(true);
                        GameSession.store.goBack();
                        break;
                    }
                    case 4: {
                        // The answers pop_logout and pop_ok are handled in onEvent. Logout raises
                        // the overlay again before calling the store.
                        this.showPopupNoArgs("Bạn chắc chắn muốn thoát?", "Có", "pop_logout", "Không", "pop_ok");
                        break;
                    }
                    case 3: {
                        // GuideForm is one of the screen types onLeave lets stay on top without
                        // dropping the store subscription.
                        final GuideForm guideScreen = new GuideForm();
                        guideScreen.setParent(this);
                        GameThread.instance.getScreens().push(guideScreen);
                        break;
                    }
                    case 2: {
                        // Starts the gift flow only when the open menu is a CoinShopScreen and its
                        // selected row is an InfoRow with a non-null value. Tag 2 makes the next
                        // numeric submission be read as the gift target.
                        if (this.room.getMyPlayer().menu instanceof CoinShopScreen) {
                            this.pendingItem = ((CoinShopScreen) this.room.getMyPlayer().menu).getSelectedInfo();
                            if (this.pendingItem instanceof InfoRow && ((InfoRow) this.pendingItem).getValue() != null) {
                                this.chatInput.hasOptions = false;
                                this.chatInput.setInputMode(InputMode.NUMERIC);
                                this.chatInput.setLabel("Gửi tặng Koin đến:");
                                this.chatInput.setTag(2);
                                this.chatInput.setButtonText("Gửi");
                                this.chatInput.show();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 5: {
                        // Lucky-number wizard, step one. Tag 10 checks the 0..99 range on submit.
                        this.chatInput.hasOptions = false;
                        this.chatInput.setInputMode(InputMode.NUMERIC);
                        this.chatInput.setLabel("Nhập số may mắn từ 0-99:");
                        this.chatInput.setTag(10);
                        this.chatInput.setButtonText("Gửi");
                        this.chatInput.show();
                        break;
                    }
                    case 9999: {
                        this.room.getMyPlayer().resetMenu();
                        this.chatInput.hasOptions = true;
                        this.chatInput.setInputMode(InputMode.LOWERCASE);
                        break;
                    }
                    case 10000: {
                        if (this.room.getMyPlayer().menu instanceof ChatManager) {
                            final ChatManager chatScreen = (ChatManager) this.room.getMyPlayer().menu;
                            // The tab "Chung" cannot be closed. Any other current tab is closed
                            // and the view refreshed.
                            if (!chatScreen.getCurrentTab().equals("Chung")) {
                                chatScreen.closeTab(chatScreen.getCurrentTab());
                                chatScreen.refresh();
                                break;
                            }
                            break;
                        }
                        break;
                    }
                    case 10001: {
                        if (this.room.getMyPlayer().menu instanceof ChatManager) {
                            final ChatManager chatManager = (ChatManager) this.room.getMyPlayer().menu;
                            chatManager.getTab(chatManager.getCurrentTab()).clearMessages();
                            break;
                        }
                        break;
                    }
                    case 10004: {
                        final ChatManager chatScreen2 = (ChatManager) this.room.getMyPlayer().menu;
                        // Photo sharing needs a person tab, so the two fixed tabs are rejected
                        // with an error. The current tab name becomes the share caption.
                        if (chatScreen2.getCurrentTab().equals("Chung") || chatScreen2.getCurrentTab().equals("Danh sách bạn")) {
                            this.showError("Bạn chỉ được sử dụng chức năng này với ai đó.");
                            break;
                        }
                        final PhotoShareScreen photoShareScreen = new PhotoShareScreen(Config.uploadUrl);
                        photoShareScreen.addListener(this);
                        photoShareScreen.caption = chatScreen2.getCurrentTab();
                        GameThread.instance.getScreens().push(photoShareScreen);
                        break;
                    }
                    case 10005: {
                        // Same pattern as id 0: the overlay is raised before the store call.
                        this.setOverlayActive(true);
                        GameSession.store.openStore();
                        break;
                    }
                    case 10013: {
                        final LuckyBetScreen win2 = (LuckyBetScreen) this.room.getMyPlayer().menu;
                        win2.resetState();
                        break;
                    }
                }
            }
            else if (event.getValue().equals(this.chatInput)) {
                // Tag 1 is free chat. The channel comes from the dialog's selected option before
                // the text is checked for a private-message prefix.
                if (this.chatInput.getTag() == 1) {
                    final String text = this.chatInput.getText();
                    // Option index 1 sends with code 39, but only when options are offered. Index
                    // 2 sends with code 40 whatever hasOptions says. Both return before any public
                    // chat happens.
                    if (this.chatInput.hasOptions && this.chatInput.getSelectedIndex() == 1) {
                        GameSession.store.sendChat(text, 39);
                        return;
                    }
                    if (this.chatInput.getSelectedIndex() == 2) {
                        GameSession.store.sendChat(text, 40);
                        return;
                    }
                    final String text2 = this.chatInput.getText();
                    // "!name message" sends a private message to that player
                    if (text2.startsWith("!") && text2.indexOf(" ") > 0) {
                        // Example: "!p1 hi there" gives targetName "p1" and message "hi there".
                        // The message goes to the store and is also shown locally on the player.
                        // "!p1" with no space falls through to public chat with the "!" kept.
                        this.targetName = text2.substring(1, text2.indexOf(" "));
                        final String substring = text2.substring(text2.indexOf(" ") + 1, text2.length());
                        GameSession.store.sendWhisper(substring, this.targetName);
                        this.room.getMyPlayer().sendWhisper(this.targetName, substring);
                    }
                    else {
                        // Public chat is shown in the room under the login name first, then posted
                        // to the store.
                        this.targetName = "";
                        this.room.sendChat(GameSession.loginName, text);
                        GameSession.store.postChat(text);
                    }
                }
                else if (this.chatInput.getTag() == 2) {
                    // The typed text is kept in extraCode for the later gift request. An ItemInfo3
                    // row value opens an SMS prompt at once. Any other non-null value becomes
                    // cardNo and the card steps continue at tag 5, then tag 6, which ends in
                    // giftCard rather than chargeCard.
                    this.extraCode = ((TextInputDialog)event.getValue()).getText();
                    final BaseWidget listRow = (BaseWidget)this.pendingItem;
                    if (listRow instanceof InfoRow) {
                        final Object q = ((InfoRow)listRow).getValue();
                        if (q instanceof ItemInfo3) {
                            final ItemInfo3 itemInfo3 = (ItemInfo3)q;
                            this.showSmsPrompt(String.valueOf(itemInfo3.keyword) + " " + GameSession.loginName + "adminadmin" + this.extraCode, itemInfo3.number, "Tặng koin ...", 1);
                        }
                        else if (listRow.getValue() != null) {
                            this.cardNo = listRow.getValue().toString();
                            this.chatInput.setLabel("Nhập số thẻ (Bước 1/2):");
                            this.chatInput.setTag(5);
                            this.chatInput.setButtonText("Tiếp");
                            this.chatInput.show();
                        }
                    }
                }
                else if (this.chatInput.getTag() == 3) {
                    // Charge flow, started from list_select with a String row value: tag 3, then
                    // tag 4, then chargeCard. Step one's text is stored in serial.
                    this.serial = this.chatInput.getText();
                    this.chatInput.setLabel("Nhập số seri (Bước 2/2):");
                    this.chatInput.setTag(4);
                    this.chatInput.setButtonText("Nạp");
                    this.chatInput.show();
                }
                else if (this.chatInput.getTag() == 4) {
                    this.cardCode = this.chatInput.getText();
                    // Overlay target 38 lets the command 92 reply recognise and clear this
                    // overlay.
                    this.showOverlay(true, 38);
                    GameSession.store.chargeCard(this.cardNo, this.serial, this.cardCode);
                }
                else if (this.chatInput.getTag() == 5) {
                    this.serial = this.chatInput.getText();
                    this.chatInput.setLabel("Nhập số seri (Bước 2/2):");
                    this.chatInput.setTag(6);
                    this.chatInput.setButtonText("Nạp");
                    this.chatInput.show();
                }
                else if (this.chatInput.getTag() == 6) {
                    this.cardCode = this.chatInput.getText();
                    // Same overlay target 38 as the charge flow. This time extraCode from the tag
                    // 2 step goes with the request.
                    this.showOverlay(true, 38);
                    GameSession.store.giftCard(this.cardNo, this.serial, this.cardCode, this.extraCode);
                }
                else if (this.chatInput.getTag() == 10) {
                    try {
                        // Empty or non-digit text throws and lands in the catch. An out-of-range
                        // value shows an error and returns without reopening the dialog. Example:
                        // "42" stores 42 and opens the tag 11 stake step. "100" gives the range
                        // error.
                        this.selectedNumber = Integer.parseInt(this.chatInput.getText());
                        if (this.selectedNumber > 99 || this.selectedNumber < 0) {
                            this.showError("Số may mắn phải từ 0 tới 99.");
                            return;
                        }
                        this.chatInput.hasOptions = false;
                        this.chatInput.setInputMode(InputMode.NUMERIC);
                        this.chatInput.setLabel("Nhập số tiền cược từ 100 tới 1,000,000:");
                        this.chatInput.setTag(11);
                        this.chatInput.setButtonText("Gửi");
                        this.chatInput.show();
                    }
                    catch (Exception obj) {
                        this.showError("Bạn phải nhập số.");
                    }
                }
                else if (this.chatInput.getTag() == 11) {
                    int parseInt = 0;
                    try {
                        // The stake must be within 100..1,000,000 inclusive. Example: 50 shows an
                        // error, while 5000 calls placeLuckyBet(selectedNumber, 5000) with the
                        // number kept from tag 10.
                        parseInt = Integer.parseInt(this.chatInput.getText());
                        if (parseInt > 1000000 || parseInt < 100) {
                            this.showError("Số tiền cược phải từ 100 tới 1,000,000");
                            return;
                        }
                        GameSession.store.placeLuckyBet(this.selectedNumber, parseInt);
                    }
                    catch (Exception obj2) {
                        this.showError("Bạn phải nhập số.");
                    }
                }
            }
        }
    }
    
    @Override
    public void onEnter() {
        if (!this.sentInit) {
            GameSession.store.subscribe(this);
            this.sentInit = true;
        }
        if (this.room.spotlightOn) {
            GameSession.store.requestRoomState();
        }
    }
    
    @Override
    public void onLeave() {
        if (!(GameThread.instance.getScreens().top() instanceof PhotoShareScreen) && !(GameThread.instance.getScreens().top() instanceof ChargeScreen) && !(GameThread.instance.getScreens().top() instanceof FriendScreen) && !(GameThread.instance.getScreens().top() instanceof LevelListForm) && !(GameThread.instance.getScreens().top() instanceof MailboxScreen) && !(GameThread.instance.getScreens().top() instanceof OutfitScreen) && !(GameThread.instance.getScreens().top() instanceof GuideForm) && !(GameThread.instance.getScreens().top() instanceof PlayerProfileScreen)) {
            GameSession.store.unsubscribe(this);
        }
        if (this.room.ended) {
            this.room = null;
            SpeechQueue.clear();
        }
    }
    
    @Override
    public void onEvent(final String s, final Object[] array) {
        if (!"game_action_selected".equals(s)) {
            if (s.equals("pop_ok")) {
                this.clearPopup();
            }
            else if (s.equals("pop_open_url")) {
                this.clearPopup();
                // array[0] carries the URL, trimmed before opening. The app exits only when
                // openUrl reports success.
                final String trim = ((String)array[0]).trim();
                if (GameThread.instance.openUrl(trim)) {
                    GameThread.instance.exit();
                }
            }
            else if (s.equals("pop_yes_game_123")) {
                // Accepting an invite opens menu type 108 on the player. The reply itself goes out
                // later, when that menu raises game_123.
                this.room.getMyPlayer().setMenuType(108);
                this.room.getMyPlayer().hasMenu = true;
                this.clearPopup();
            }
            else if (s.equals("pop_no_game_123")) {
                // Declining answers the stored invite with 0, 0 and clears pendingMessage, so a
                // later game_123 sends a fresh invite.
                GameSession.store.answerGameInvite(0, 0, this.pendingMessage);
                this.pendingMessage = "";
                this.clearPopup();
            }
            else if (s.equals("pop_logout")) {
                this.clearPopup();
                this.setOverlayActive(true);
                GameSession.store.logout();
            }
            else if ("list_select".equals(s)) {
                // Rows are handled by their type: shop items, coin-shop rows, zones, and
                // conversation entries.
                if (array[0] instanceof MarqueeItem) {
                    this.pendingItem = array[0];
                    this.showPopupNoArgs("Mua vật phẩm này?", "Có", "item_ok", "Không", "cmn_close");
                }
                else if (array[0] instanceof InfoRow) {
                    final CoinShopScreen coinShopScreen = (CoinShopScreen) this.room.getMyPlayer().menu;
                    // Coin shop mode 0 is a category list, and the row's priority becomes the new
                    // mode. In other modes the row value picks the action: ItemInfo3 asks to
                    // compose an SMS, a String starts card entry at tag 3, and anything else
                    // switches to mode 7.
                    if (coinShopScreen.mode == 0) {
                        coinShopScreen.setMode(((InfoRow)array[0]).priority);
                    }
                    else {
                        final Object q = ((BaseWidget)array[0]).getValue();
                        this.pendingItem = array[0];
                        if (q instanceof ItemInfo3) {
                            this.showPopupNoArgs("Ứng dụng sẽ soạn tin nhắn nạp Koin?", "Có", "charge_ok", "Không", "cmn_close");
                        }
                        else if (q instanceof String) {
                            this.cardNo = (String)q;
                            this.chatInput.setLabel("Nhập số thẻ (Bước 1/2):");
                            this.chatInput.setTag(3);
                            this.chatInput.setButtonText("Tiếp");
                            this.chatInput.show();
                        }
                        else {
                            coinShopScreen.setMode(7);
                        }
                    }
                }
                else if (array[0] instanceof ZoneItem) {
                    final ZoneItem zoneItem = (ZoneItem)array[0];
                    // Level 2 marks a full zone. Otherwise the join request carries the player's
                    // current position, and the three room flags are set, so onEnter and command
                    // 273 request fresh room state.
                    if (zoneItem.level != 2) {
                        GameSession.store.joinZone(GameSession.title, zoneItem.zoneIndex, this.room.getMyPlayer().x, this.room.getMyPlayer().y);
                        this.room.dead = true;
                        this.room.spotlightOn = true;
                        this.room.barsVisible = true;
                    }
                    else {
                        this.showError("Khu này đã đầy. Bạn hãy chọn khu khác.");
                    }
                }
                else if (array[0] instanceof MessageItem) {
                    final MessageItem messageItem = (MessageItem)array[0];
                    // Hides the contact list, then opens and selects a tab named by the entry's
                    // label.
                    if (this.room.getMyPlayer().menu instanceof ChatManager) {
                        ((ChatManager) this.room.getMyPlayer().menu).contactList.hide();
                        ((ChatManager) this.room.getMyPlayer().menu).openTab(messageItem.label);
                        ((ChatManager) this.room.getMyPlayer().menu).selectTab(messageItem.label);
                    }
                }
            }
            else if ("item_ok".equals(s)) {
                this.clearPopup();
                // pendingItem was set by list_select to this MarqueeItem. Overlay target 262
                // matches the command 262 reply, which clears it.
                final MarqueeItem marqueeItem = (MarqueeItem)this.pendingItem;
                this.showOverlay(true, 262);
                GameSession.store.buyItem(marqueeItem.getId(), marqueeItem.getPrice());
            }
            else if ("charge_ok".equals(s)) {
                this.clearPopup();
                final InfoRow infoRow = (InfoRow)this.pendingItem;
                final Object q2 = infoRow.getValue();
                if (q2 instanceof ItemInfo3) {
                    final ItemInfo3 itemInfo3 = (ItemInfo3)q2;
                    // The SMS body is the keyword, a space and the login name, sent to the item's
                    // number. Rows whose value is not ItemInfo3 do nothing beyond closing the
                    // popup.
                    this.showSmsPrompt(new StringBuffer(String.valueOf(itemInfo3.keyword)).append(" ").append(GameSession.loginName).toString(), itemInfo3.number, "Nạp koin ...", 2);
                }
            }
            else if (s.equals("pop_view_pic")) {
                // Answers 1 (view) or 0 (decline) for the sender stored by command 311.
                GameSession.store.answerPicture(1, this.pendingPicSender);
                this.clearPopup();
            }
            else if (s.equals("pop_no_pic")) {
                GameSession.store.answerPicture(0, this.pendingPicSender);
                this.clearPopup();
            }
            else if (s.equals("pop_req_view_pic")) {
                // Opens photo sharing addressed to the requester from command 312. The share
                // screen reports back to this screen as its listener.
                final PhotoShareScreen photoShareScreen = new PhotoShareScreen(Config.uploadUrl);
                photoShareScreen.caption = this.pendingPicRequester;
                photoShareScreen.addListener(this);
                photoShareScreen.setParent(this);
                GameThread.instance.getScreens().push(photoShareScreen);
                this.clearPopup();
            }
            else if (s.equals("pop_req_no_pic")) {
                this.clearPopup();
            }
            else if (s.equals("pop_guild_yes")) {
                GameSession.store.answerGuildInvite(1);
                this.clearPopup();
            }
            else if (s.equals("pop_guild_no")) {
                GameSession.store.answerGuildInvite(0);
                this.clearPopup();
            }
            else if (s.equals("game_123")) {
                // array[1] holds the code and array[0] the text. Example: code 41 with
                // pendingMessage "x" calls answerGameInvite(1, 1, "x") and clears the message.
                // With no pending message it sends sendGameInvite(1, text).
                this.gameMode = Integer.parseInt(array[1].toString());
                if (this.gameMode == 40) {
                    this.gameMode = 0;
                }
                else if (this.gameMode == 41) {
                    this.gameMode = 1;
                }
                else {
                    this.gameMode = 2;
                }
                this.gameText = array[0].toString();
                if (!this.pendingMessage.equals("")) {
                    GameSession.store.answerGameInvite(1, this.gameMode, this.pendingMessage);
                    this.pendingMessage = "";
                }
                else {
                    GameSession.store.sendGameInvite(this.gameMode, this.gameText);
                }
            }
            else if (s.equals("lucky_message")) {
                if (array[0] instanceof InfoRow) {
                    final InfoRow infoRow2 = (InfoRow) array[0];
                    // Priority 20001 only switches the panel state. 20002 to 20004 request data
                    // whose replies, commands 4000, 4002 and 4003, fill the same panel.
                    final LuckyBetScreen win = (LuckyBetScreen) this.room.getMyPlayer().menu;
                    System.out.println(s);
                    switch (infoRow2.priority) {
                        case 20001: {
                            win.showState(infoRow2.priority);
                            break;
                        }
                        case 20002: {
                            GameSession.store.requestLuckyWinners();
                            break;
                        }
                        case 20003: {
                            GameSession.store.requestMyLuckyNumbers();
                            break;
                        }
                        case 20004: {
                            GameSession.store.requestLuckyGuide();
                            break;
                        }
                    }
                }
                else if (array[0] instanceof TextButton) {
                    // The bet button reads both fields from the "VE SO" NPC's panel. The fields
                    // are cleared before checking the values, so bad input has to be retyped. A
                    // parse failure in either field shows the combined error.
                    final LuckyBetScreen win2 = (LuckyBetScreen) this.room.findNpc("VE SO").content;
                    try {
                        final int parseInt = Integer.parseInt(win2.numberInput.getText());
                        final int parseInt2 = Integer.parseInt(win2.betInput.getText());
                        win2.numberInput.clear();
                        win2.betInput.clear();
                        if (parseInt < 0 || parseInt > 99) {
                            this.showError("Số may mắn phải từ 0 tới 99.");
                        }
                        else if (parseInt2 > 1000000 || parseInt2 < 100) {
                            this.showError("Số tiền cược phải từ 100 tới 1,000,000");
                        }
                        else {
                            GameSession.store.placeLuckyBet(parseInt, parseInt2);
                            win2.numberInput.append2("");
                            win2.betInput.append2("");
                        }
                    }
                    catch (Exception obj) {
                        this.showError("Số may mắn hoặc tiền cược không hợp lệ, vui lòng nhập lại.");
                    }
                }
            }
            else if (s.equals("guild_message")) {
                final GuildMenu guildMenu = (GuildMenu) this.room.getMyPlayer().menu;
                if (array[0] instanceof InfoRow) {
                    // Priorities 0 to 2 open the panel with the same number and 9 opens panel 10.
                    // The rest send store requests, and unlisted priorities are ignored.
                    switch (((InfoRow) array[0]).priority) {
                        case 0:
                        case 1:
                        case 2: {
                            guildMenu.showPanel(((InfoRow) array[0]).priority, null);
                            break;
                        }
                        case 9: {
                            guildMenu.showPanel(10, null);
                            break;
                        }
                        case 3: {
                            GameSession.store.requestGuildInfo();
                            break;
                        }
                        case 4: {
                            GameSession.store.requestPage(1, GameSession.moreUrl);
                            break;
                        }
                        case 14: {
                            GameSession.store.resetGuildEmblem();
                            break;
                        }
                        case 6: {
                            GameSession.store.requestGuildRanking(0);
                            break;
                        }
                        case 7: {
                            GameSession.store.requestGuildRanking(1);
                            break;
                        }
                        case 11: {
                            GameSession.store.registerTournament();
                            break;
                        }
                    }
                }
                else if (array[0] instanceof TextButton) {
                    switch (((TextButton) array[0]).id) {
                        case 0: {
                            // Creating a guild needs a non-empty name. Contributing, id 2, reuses
                            // the same field as the amount, and non-numeric text shows an error.
                            if (guildMenu.nameInput.getText().equals("")) {
                                this.showError("Tên bang hội không được trống!");
                                break;
                            }
                            GameSession.store.createGuild(guildMenu.nameInput.getText());
                            break;
                        }
                        case 1: {
                            GameSession.store.leaveGuild();
                            break;
                        }
                        case 2: {
                            try {
                                GameSession.store.contributeToGuild(Integer.parseInt(guildMenu.nameInput.getText()));
                            }
                            catch (Exception obj) {
                                this.showError("Số tiền không được trống!");
                            }
                            break;
                        }
                    }
                }
            }
            else {
                this.room.handleCommand(s, array);
            }
        }
        super.onEvent(s, array);
    }
    
    private void refreshTopPanel() {
        // Resets only the first ParticleField found among the room's events. Command 3002 calls
        // this.
        for (int i = 0; i < this.room.events.size(); ++i) {
            if (this.room.events.elementAt(i) instanceof ParticleField) {
                ((ParticleField) this.room.events.elementAt(i)).reset();
                break;
            }
        }
    }
    
    @Override
    public boolean handleMessage(final Message3 message) {
        final int b = message.getCommand();
        AnswerInfo stringReply = null;
        try {
            switch (b) {
                case 75: {
                    // Clears the overlay only when it was raised for this command.
                    if (super.overlayTarget == 75) {
                        this.setOverlayActive(false);
                    }
                    final Object[] a = message.getArgs();
                    final Vector zones = (Vector)a[0];
                    final ZoneSelectScreen screen = new ZoneSelectScreen();
                    // args[0] holds pairs starting at index 1, and index 0 is skipped. Example:
                    // size 5 yields zones from elements (1,2) and (3,4), with ZoneItem indices 1
                    // and 3. An even size would throw on the last pair and end in the catch.
                    for (int i = 1; i < zones.size(); i += 2) {
                        final ZoneItem zoneItem = new ZoneItem(i, ((Integer)zones.elementAt(i)), ((Integer)zones.elementAt(i + 1)));
                        screen.addItem("Lựa chọn khu", zoneItem);
                    }
                    this.room.getMyPlayer().menu = screen;
                    this.room.getMyPlayer().hasMenu = true;
                    return false;
                }
                case 92: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final String s = (String)stringReply.getTexts().elementAt(0);
                    final Integer n = (Integer)stringReply.getNumbers().elementAt(0);
                    // The first number replaces GameSession.currentId and the first text is shown.
                    // The card overlay, target 38, is cleared only if it is the current one.
                    GameSession.currentId = n;
                    this.showError(s);
                    if (super.overlayTarget == 38) {
                        this.setOverlayActive(false);
                        return false;
                    }
                    return false;
                }
                case 301: {
                    // Resets the room, then pushes a new login screen.
                    this.room.reset();
                    final LoginScreen loginScreen = new LoginScreen();
                    GameThread.instance.getScreens().push(loginScreen);
                    return false;
                }
                case 262: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final Vector numbers = stringReply.getNumbers();
                    final Vector texts = stringReply.getTexts();
                    ((Integer)numbers.elementAt(0)).intValue();
                    // The second number replaces currentId and the first text is shown. The
                    // purchase overlay, target 262, is cleared.
                    final Integer n3 = (Integer)numbers.elementAt(1);
                    final String s2 = (String)texts.elementAt(0);
                    GameSession.currentId = n3;
                    this.showError(s2);
                    if (super.overlayTarget == 262) {
                        this.setOverlayActive(false);
                        return false;
                    }
                    return false;
                }
                case 310: {
                    this.params = message.getArgs();
                    this.showError(this.params[0].toString());
                    return false;
                }
                case 311: {
                    this.params = message.getArgs();
                    // Args: cost, sender, message. The cost is parsed as an int and formatted for
                    // display, and the sender is kept for the popup answer.
                    this.showPopupNoArgs(new StringBuffer().append(this.params[1]).append(" gửi ảnh cho bạn kèm theo lời nhắn:\n ").append(this.params[2]).append("\n Chi phí :").append(Formatter.format(Integer.parseInt(this.params[0].toString()))).append(" koin.").toString(), "Xem", "pop_view_pic", "Hủy", "pop_no_pic");
                    this.pendingPicSender = this.params[1].toString();
                    return false;
                }
                case 312: {
                    this.params = message.getArgs();
                    this.pendingPicRequester = this.params[0].toString();
                    this.showPopupNoArgs(this.params[1].toString(), "Có", "pop_req_view_pic", "Không", "pop_req_no_pic");
                    return false;
                }
                case 314: {
                    this.params = message.getArgs();
                    final PlayerProfileScreen playerProfileScreen = new PlayerProfileScreen(this.params[1].toString());
                    playerProfileScreen.addListener(this);
                    GameThread.instance.getScreens().push(playerProfileScreen);
                    return false;
                }
                case 1005: {
                    this.showPopupNoArgs((String)message.getArgs()[0], "Có", "pop_guild_yes", "Không", "pop_guild_no");
                    return false;
                }
                case 1006: {
                    this.room.getMyPlayer().owner2.selectSet(GameSession.groupName);
                    return false;
                }
                case 1009: {
                    this.room.getMyPlayer().owner2.nameTag.image = null;
                    return false;
                }
                // Guild replies update the "BANG HOI" NPC's menu directly: panel 1, then panels 5
                // and 8 filled with the message args.
                case 1000: {
                    ((GuildMenu) this.room.findNpc("BANG HOI").content).showPanel(1, null);
                    return false;
                }
                case 1002: {
                    ((GuildMenu) this.room.findNpc("BANG HOI").content).showPanel(5, message.getArgs());
                    return false;
                }
                case 1003: {
                    ((GuildMenu) this.room.findNpc("BANG HOI").content).showPanel(8, message.getArgs());
                    return false;
                }
                case 1011: {
                    // A friend list that arrives while another screen is current is dropped.
                    if (GameThread.currentScreen() != this) {
                        return false;
                    }
                    final FriendScreen friendScreen = new FriendScreen();
                    friendScreen.setParent(this);
                    friendScreen.setRoomData((ChannelList) message.getArgs()[0]);
                    GameThread.instance.getScreens().push(friendScreen);
                    return false;
                }
                case 277: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final Vector texts = stringReply.getTexts();
                    // texts[0] is kept as the invite to answer and texts[1] is the popup question.
                    this.pendingMessage = texts.elementAt(0).toString();
                    this.showPopupNoArgs(texts.elementAt(1).toString(), "Có", "pop_yes_game_123", "Không", "pop_no_game_123");
                    return false;
                }
                case 279: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final Vector numbers = stringReply.getNumbers();
                    final Vector names = stringReply.getTexts();
                    // Numbers come in triples per name: kind, change, new value. Example: names
                    // [a, b] and numbers [1, 200, 5000, 2, -200, 3000] give b, at i = 1 and n4 =
                    // 3, kind 2 and change -200. Only the logged-in player's triple updates
                    // currentId and shows a message.
                    for (int i = 0; i < names.size(); ++i) {
                        final String s3 = names.elementAt(i).toString();
                        final int n4 = i * 3;
                        final int parseInt = Integer.parseInt(numbers.elementAt(n4).toString());
                        final int parseInt2 = Integer.parseInt(numbers.elementAt(n4 + 1).toString());
                        final int parseInt3 = Integer.parseInt(numbers.elementAt(n4 + 2).toString());
                        if (s3.equals(GameSession.loginName)) {
                            GameSession.currentId = parseInt3;
                            if (parseInt2 > 0) {
                                this.showError(new StringBuffer("Bạn đã thắng cuộc\nBạn nhận được ").append(parseInt2).append(" koin.").toString());
                            }
                            else if (parseInt2 < 0) {
                                this.showError(new StringBuffer("Bạn đã thua cuộc\nBạn bị ").append(parseInt2).append(" koin.").toString());
                            }
                            else {
                                this.showError("Hòa rồi chơi lại đê");
                            }
                        }
                        final Avatar player = this.room.findPlayer(s3);
                        if (player != null) {
                            // A floating number and an icon are added above each player found.
                            // Kind 1 or 2 swaps the icon image. Pose 10 is used for a positive
                            // change and 11 for zero or negative.
                            final TextLabel2 textSprite = new TextLabel2(player.x - 5, player.y - 20, player.x - 5, player.y - 60, 2000, ClientController.font, new StringBuffer(String.valueOf(parseInt2)).toString());
                            final ImageSprite2 imageSprite = new ImageSprite2(player.x - 5, player.y - 30, player.x - 5, player.y - 40, 2000, Resources.resultIcon);
                            if (parseInt == 1) {
                                imageSprite.image = Resources.resultIconKindOne;
                            }
                            if (parseInt == 2) {
                                imageSprite.image = Resources.resultIconKindTwo;
                            }
                            this.room.addEvent(textSprite);
                            this.room.addEvent(imageSprite);
                            if (parseInt2 > 0) {
                                player.setPose(10);
                            }
                            else {
                                player.setPose(11);
                            }
                        }
                    }
                    return false;
                }
                case 273: {
                    // Asks for state only while the room is flagged dead by a zone join.
                    if (this.room.dead) {
                        GameSession.store.requestRoomState();
                        return false;
                    }
                    return false;
                }
                case 3002: {
                    this.refreshTopPanel();
                    return false;
                }
                case 4000: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final Vector texts = stringReply.getTexts();
                    final Vector amounts = stringReply.getNumbers();
                    // texts[0] is a header line. The remaining texts pair with amounts by index:
                    // texts [h, a, b] with amounts [100, 200] list h, then a with 100 and b with
                    // 200. When amounts is empty, a no-results line replaces the heading and list.
                    final String s4 = texts.elementAt(0).toString();
                    texts.removeElementAt(0);
                    final LuckyBetScreen win = (LuckyBetScreen) this.room.findNpc("VE SO").content;
                    if (!win.showState(20002)) {
                        return true;
                    }
                    final ListPanel listPanel = win.getPanel("Con số may mắn");
                    listPanel.addItem(new MessageItem(new DealInfo("", s4), 0, win.width - 20, true));
                    final MessageItem messageItem = new MessageItem(new DealInfo("", "Danh sách trúng thưởng gần đây :"), 0, win.width - 20);
                    messageItem.textFont = messageItem.nameFont;
                    if (amounts.size() == 0) {
                        listPanel.addItem(new MessageItem(new DealInfo("", "Không có kết quả nào gần đây"), 0, win.width - 20));
                        return false;
                    }
                    listPanel.addItem(messageItem);
                    for (int j = 0; j < texts.size(); ++j) {
                        final int intValue = (int)amounts.elementAt(j);
                        final String s5 = texts.elementAt(j).toString();
                        listPanel.addItem(new MessageItem(new DealInfo(s5, Formatter.formatAmount(intValue, true)), 0, win.width - 20));
                    }
                    return false;
                }
                case 4001: {
                    final Settings intPayload = (Settings)message.getPayload();
                    if (intPayload.getValue() == 1) {
                        this.showError("Đặt số may mắn thành công");
                    }
                    return false;
                }
                case 4002: {
                    stringReply = (AnswerInfo)message.getPayload();
                    final Vector numbers = stringReply.getNumbers();
                    final LuckyBetScreen win2 = (LuckyBetScreen) this.room.findNpc("VE SO").content;
                    if (!win2.showState(20003)) {
                        return true;
                    }
                    final ListPanel listPanel = win2.getPanel("Con số may mắn");
                    final MessageItem messageItem2 = new MessageItem(new DealInfo("", "Danh sách số may mắn của bạn :"), 0, win2.width - 20);
                    messageItem2.textFont = messageItem2.nameFont;
                    listPanel.addItem(messageItem2);
                    // entries come in pairs: number, then stake
                    for (int k = 0; k < numbers.size() / 2; ++k) {
                        // Example: [7, 500, 42, 1000] gives number 7 with stake 500, then 42 with
                        // 1000. An odd trailing element is ignored.
                        final int intValue2 = (int)numbers.elementAt((k << 1) + 1);
                        final int intValue3 = (int)numbers.elementAt(k << 1);
                        listPanel.addItem(new MessageItem(new StringBuffer("Số : ").append(intValue3).append(" - cược : ").append(Formatter.formatAmount(intValue2, true)).toString(), 0, win2.width - 20));
                    }
                    // The empty-list line is added after the heading. The loop added nothing in
                    // that case.
                    if (numbers.size() == 0) {
                        listPanel.addItem(new MessageItem(new DealInfo("", "Bạn chưa có số may mắn nào"), 0, win2.width - 20));
                        return false;
                    }
                    return false;
                }
                case 4003: {
                    // Shows the guide text as a single item in the same "Con số may mắn" panel.
                    final TextPayload textPayload = (TextPayload)message.getPayload();
                    final LuckyBetScreen win3 = (LuckyBetScreen) this.room.findNpc("VE SO").content;
                    if (!win3.showState(20004)) {
                        return true;
                    }
                    final ListPanel listPanel = win3.getPanel("Con số may mắn");
                    listPanel.addItem(new MessageItem(new DealInfo("Hướng dẫn", textPayload.getText()), 0, win3.width - 20));
                    return false;
                }
                default: {
                    this.room.handleMessage(message);
                    return false;
                }
            }
        }
        catch (Exception ex) {
            return false;
        }
    }
}
