/*
 * A lobby screen for one game room that lists its tables, and the idle players and chat for that
 * room, under three tabs. loadRoom or loadTables turns server table data into CardItem cells and
 * packs them into rows of a TableGridList. Key presses go first to the shared input dialog, then
 * to the tab bar or the current list. The screen registers with GameSession.store in onEnter and
 * removes itself in onLeave. Between those calls, handleMessage receives server replies and clears
 * the waiting overlay whose id matches the request, usually by pushing the next screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.norvovo.GuideForm;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * The screen is the listener for its own lists, tab bar and dialog, so their selections,
 * confirmations and tab changes come back to onEvent, accept and select.
 */
public final class TableListScreen extends BaseScreen2 implements ScreenListener, ImageProvider, Listener {
	/**
	 * Points at whichever of the three lists is drawn and gets keys. select and appendChat
	 * reassign it.
	 */
	private ScrollList currentList;
	private ScrollList friendList;
	private ScrollList chatList;
	private TableGridList tableList;
	private TabBar tabBar;
	/**
	 * This one dialog is reused for two jobs, told apart by its tag: 1 means a table password,
	 * with the table id kept as its data, and 2 means a chat line.
	 */
	private TextInputDialog passwordForm;
	/**
	 * The room whose tables are shown. Its id is used for reloads and its betUnit for the
	 * low-balance check. It is passed to each game screen pushed in handleMessage.
	 */
	private RoomInfo3 room;
	/**
	 * Holds the CardItems built by the latest loadRoom or loadTables call, in server order.
	 */
	private Vector tables;
	private Image tileImage;
	private Image highlightImage;

	public TableListScreen() {
		this.room = null;
		this.tabBar = null;
		final Option option = new Option(0, "Bàn chơi");
		final Option option2 = new Option(1, "Người chơi");
		final Option option3 = new Option(2, "Chat");
		// Tab values 0, 1 and 2 are the same numbers that select and keyPressed switch on.
		this.tabBar = new TabBar(Resources.headerHeight, new Option[] { option, option2, option3 }, this);
		this.tileImage = Resources.tableIcon;
		this.highlightImage = Resources.tableHighlightIcon;
		this.removeMenuCommand(new Command2(0, "Quay lại"));
		super.addListener((Listener) this);
		// All three lists begin below the header plus 8 pixels plus the tab bar. The friend and
		// chat lists get 10 pixels less height than the table grid.
		this.tableList = new TableGridList(Resources.headerHeight + 8 + this.tabBar.getHeight(), ClientController.screenHeight - Resources.footerHeight - 8 - this.tabBar.getHeight(), this);
		this.friendList = new ScrollList(Resources.headerHeight + 8 + this.tabBar.getHeight(), ClientController.screenHeight - Resources.footerHeight - 8 - this.tabBar.getHeight() - 10, this);
		this.chatList = new ScrollList(Resources.headerHeight + 8 + this.tabBar.getHeight(), ClientController.screenHeight - Resources.footerHeight - 8 - this.tabBar.getHeight() - 10, this);
		// The table tab is shown first, which matches the tab bar's first option.
		this.currentList = this.tableList;
		this.passwordForm = new TextInputDialog("Mật khẩu:", "Xong", this);
	}

	public final void onEnter() {
		// Must be paired with onLeave, so handleMessage only runs while this screen is entered.
		GameSession.store.addListener(this);
	}

	public final void onLeave() {
		GameSession.store.removeListener(this);
	}

	/**
	 * room must not be null, because its name is read first. Any previous table cells are
	 * discarded.
	 */
	public final void loadRoom(final RoomInfo3 room, final TableData[] array) {
		this.setTitle(room.name);
		this.room = room;
		this.tableList.clear();
		this.tables = new Vector();
		// Each icon canvas is two tiles wide plus 7 pixels, and one tile high plus 10. For
		// example, a 30×20 tile gives a 67×30 canvas.
		final int n = (this.tileImage.getWidth() << 1) + 7;
		final int n2 = this.tileImage.getHeight() + 10;
		final Image image = Image.createImage(n, n2);
		final Image image2 = Image.createImage(n, n2);
		final Image image3 = Image.createImage(n, n2);
		// The three canvases are drawn only for the "luotvan" title. Otherwise they stay blank and
		// no icon is assigned. image has two tiles side by side, image2 has one tile, and image3
		// has the highlight tile.
		if (GameSession.title.equals("luotvan")) {
			final Graphics graphics = image.getGraphics();
			graphics.setColor(16634232);
			graphics.fillRect(0, 0, n, n2);
			graphics.drawImage(this.tileImage, 5, 5, 0);
			graphics.drawImage(this.tileImage, 5 + this.tileImage.getWidth() + 2, 0, 0);
			final Graphics graphics2 = image2.getGraphics();
			graphics2.setColor(16634232);
			graphics2.fillRect(0, 0, n, n2);
			graphics2.drawImage(this.tileImage, 15, 5, 0);
			final Graphics graphics3 = image3.getGraphics();
			graphics3.setColor(16634232);
			graphics3.fillRect(0, 0, n, n2);
			graphics3.drawImage(this.highlightImage, 15, 5, 0);
		}
		for (int i = 0; i < array.length; ++i) {
			final CardItem card2Item = new CardItem(array[i].id, array[i].desc, array[i].status, array[i].playing, array[i].name, array[i].locked, false);
			if (GameSession.title.equals("luotvan")) {
				// Status 0 gets the highlight icon, 1 the single tile and 2 the double tile. Any
				// other status leaves the item's icon unset.
				if (array[i].status == 0) {
					card2Item.icon = image3;
				} else if (array[i].status == 1) {
					card2Item.icon = image2;
				} else if (array[i].status == 2) {
					card2Item.icon = image;
				}
			}
			this.tables.addElement(card2Item);
		}
		// layoutTables already selects and lays out, but the layout and refresh are repeated here
		// after the rows are added.
		this.layoutTables(this.tables);
		this.tableList.selectFirst();
		this.tableList.layoutItems();
		this.tableList.refresh();
		// Compares GameSession.currentId, which the message formats as money, with the room's
		// betUnit. If it is lower, a top-up popup appears whose "pop_charge_yes" event opens
		// ChargeScreen in onEvent.
		if (GameSession.currentId < this.room.betUnit) {
			this.showPopupNoArgs(new StringBuffer("Số Koin trong tài khoản của bạn quá thấp : ").append(Formatter.formatMoney(GameSession.currentId)).append(". Hãy ra ATM để nạp Koin!").toString(), "Nạp Koin", "pop_charge_yes", "Đóng", "cmn_close");
		}
	}

	/**
	 * The same as loadRoom, except that it builds its own room from the first table's roomId. The
	 * array must therefore hold at least one element, or array[0] throws.
	 */
	public final void loadTables(final TableData[] array) {
		this.tableList.clear();
		this.tables = new Vector();
		final int n = (this.tileImage.getWidth() << 1) + 7;
		final int n2 = this.tileImage.getHeight() + 10;
		final Image image = Image.createImage(n, n2);
		final Image image2 = Image.createImage(n, n2);
		final Image image3 = Image.createImage(n, n2);
		if (GameSession.title.equals("luotvan")) {
			final Graphics graphics = image.getGraphics();
			graphics.setColor(16634232);
			graphics.fillRect(0, 0, n, n2);
			graphics.drawImage(this.tileImage, 5, 5, 0);
			graphics.drawImage(this.tileImage, 5 + this.tileImage.getWidth() + 2, 0, 0);
			final Graphics graphics2 = image2.getGraphics();
			graphics2.setColor(16634232);
			graphics2.fillRect(0, 0, n, n2);
			graphics2.drawImage(this.tileImage, 15, 5, 0);
			final Graphics graphics3 = image3.getGraphics();
			graphics3.setColor(16634232);
			graphics3.fillRect(0, 0, n, n2);
			graphics3.drawImage(this.highlightImage, 15, 5, 0);
		}
		this.room = new RoomInfo3(array[0].roomId, "", "", 0, 100, "1", 0, 10000);
		for (int i = 0; i < array.length; ++i) {
			final CardItem card2Item = new CardItem(array[i].id, array[i].desc, array[i].status, array[i].playing, array[i].name, array[i].locked, false);
			if (GameSession.title.equals("luotvan")) {
				if (array[i].status == 0) {
					card2Item.icon = image3;
				} else if (array[i].status == 1) {
					card2Item.icon = image2;
				} else if (array[i].status == 2) {
					card2Item.icon = image;
				}
			}
			this.tables.addElement(card2Item);
		}
		this.layoutTables(this.tables);
		this.tableList.selectFirst();
		this.tableList.layoutItems();
		this.tableList.refresh();
		if (GameSession.currentId < this.room.betUnit) {
			this.showPopupNoArgs(new StringBuffer("Số Koin trong tài khoản của bạn quá thấp : ").append(Formatter.formatMoney(GameSession.currentId)).append(". Hãy ra ATM để nạp Koin!").toString(), "Nạp Koin", "pop_charge_yes", "Đóng", "cmn_close");
		}
	}

	/**
	 * Packs cells into rows. Each cell takes CardItem.getWidth() + 14 pixels, and the columns are
	 * whatever fits in the screen width minus 15, with at least one. For example, a 240-pixel
	 * screen and 40-pixel cells give 225 / 54 = 4 columns, so 10 tables make rows of 4, 4 and 2.
	 */
	private void layoutTables(final Vector vector) {
		final int n = CardItem.getWidth() + 14;
		int n2;
		if ((n2 = (ClientController.screenWidth - 5 - 10) / n) <= 0) {
			n2 = 1;
		}
		int n3 = 0;
		final int size = vector.size();
		// n3 counts the cells placed so far. The last row takes only what remains, so it can be
		// shorter than n2.
		while (n3 < vector.size()) {
			final int n4 = size - n3;
			final CardItem[] array = new CardItem[(n4 > n2) ? n2 : n4];
			for (int i = 0; i < array.length; ++i) {
				array[i] = (CardItem) vector.elementAt(n3 + i);
			}
			n3 += array.length;
			final ItemGrid2 list = new ItemGrid2();
			list.setColumns(n2);
			list.setItems(array);
			// Each row becomes one item of the table list, so up and down move between rows and
			// left and right move inside an ItemGrid2.
			this.tableList.addItem(list);
		}
		final int itemWidth = IconLabel.itemWidth;
		final int labelOffset = IconLabel.labelOffset;
		final int fontHeight = IconLabel.fontHeight;
		final int screenHeight = ClientController.screenHeight;
		final int lineSpacing = Resources.lineSpacing;
		this.tableList.selectFirst();
		this.tableList.layoutItems();
	}

	@Override
	public final void update(final int n) {
		super.update(n);
		if (this.currentList != null) {
			this.currentList.update(n);
		}
		// Whenever passwordForm.isClosed() reports true, the dialog is ticked for its cursor, gets
		// every key in keyPressed and is painted on top in paint.
		if (this.passwordForm.isClosed()) {
			this.passwordForm.updateCursorBlink();
		}
	}

	@Override
	public final boolean keyPressed(final int n) {
		// While that condition holds, the dialog takes every key, so neither the base screen nor
		// the lists see input.
		if (this.passwordForm.isClosed()) {
			this.passwordForm.handleKey(n);
			return true;
		}
		if (super.keyPressed(n)) {
			return true;
		}
		// These two key codes are turned into the tab bar moves -4 and -8 from any tab.
		if (n == -2097152) {
			this.tabBar.handleKey(-4);
			return true;
		}
		if (n == -1048576) {
			this.tabBar.handleKey(-8);
			return true;
		}
		if (!(this.currentList instanceof TableGridList)) {
			if (this.tabBar.handleKey(n)) {
				return true;
			}
			// On the chat tab, a key the tab bar does not use opens the dialog as chat input with
			// tag 2. The same key is then forwarded to the dialog, so it counts as the first typed
			// character.
			if (this.tabBar.getSelectedValue() == 2 && !this.passwordForm.isClosed()) {
				this.passwordForm.setTag(2);
				this.passwordForm.setLabel("Chat:");
				this.passwordForm.setButtonText("Gửi");
				this.passwordForm.show();
				this.passwordForm.handleKey(n);
				return true;
			}
		} else if (this.currentList.current != null) {
			// On the table grid, -8 moves down a row until the last row is reached, and after that
			// it goes to the tab bar. Both tab bar branches fall through and return false.
			if (n == -8) {
				if (!((TableGridList) this.currentList).isLastItem()) {
					this.currentList.handleKey(n);
					return true;
				}
				this.tabBar.handleKey(n);
			} else if (n == -4) {
				// -4 moves left inside the current row unless the selection is already in column
				// 0. In that case it goes to the tab bar.
				if (((ItemGrid2) this.currentList.getCurrent()).getSelected() != 0) {
					this.currentList.handleKey(n);
					return true;
				}
				this.tabBar.handleKey(n);
			} else if (this.currentList.handleKey(n) && !this.currentList.items.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onEvent(final String s, final Object[] array) {
		super.onEvent(s, array);
		// A table whose selected cell is not checked is joined at once behind overlay 51. A
		// checked cell first asks for a password: tag 1 with the table id as data, finished in
		// accept.
		if ("table_list_select".equals(s)) {
			final ItemGrid2 itemGrid2 = (ItemGrid2) this.tableList.current;
			if (!itemGrid2.isSelectedChecked()) {
				this.showOverlay(true, 51);
				GameSession.store.joinTable(itemGrid2.getSelectedItemValue());
			} else {
				this.passwordForm.setData(new Integer(itemGrid2.getSelectedItemValue()));
				this.passwordForm.setTag(1);
				this.passwordForm.setLabel("Mật khẩu");
				this.passwordForm.setButtonText("Xong");
				this.passwordForm.show();
			}
		} else if ("pop_invite_ok".equals(s)) {
			// The invite popup built in handleMessage case 803 carries the table id as its only
			// argument.
			final int intValue = (Integer) array[0];
			this.showOverlay(true, 51);
			GameSession.store.joinTable(intValue);
		} else if ("pop_charge_yes".equals(s)) {
			this.clearPopup();
			final ChargeScreen parent = new ChargeScreen();
			parent.setParent(this);
			GameThread.instance.getScreens().push(parent);
		}
		super.onEvent(s, array);
	}

	@Override
	public final void paintBackground(final CanvasGraphics canvasGraphics) {
		// For these two titles the whole screen is filled with one solid color. Otherwise the base
		// background is used.
		if (GameSession.title.equals("luotvan") || GameSession.title.equals("beach_0")) {
			canvasGraphics.setColor(16634232);
			canvasGraphics.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
		} else {
			super.paintBackground(canvasGraphics);
		}
	}

	@Override
	public final void paint(final CanvasGraphics canvasGraphics, final boolean b) {
		super.paint(canvasGraphics, b);
		// Drawn after the base paint so that the dialog sits on top of the lists.
		if (this.passwordForm.isClosed()) {
			this.passwordForm.paint(canvasGraphics, true);
		}
	}

	@Override
	public final void paintContent(final CanvasGraphics canvasGraphics) {
		this.tabBar.paint(canvasGraphics);
		this.currentList.paintAll(canvasGraphics);
	}

	@Override
	public final void accept(final ValueHolder valueHolder) {
		super.accept(valueHolder);
		if (valueHolder.getValue() instanceof Command2) {
			switch (((Command2) valueHolder.getValue()).getId()) {
			// Command 0 returns to a fixed room for the "luotvan" and "nhaycot" titles. It changes
			// GameSession.title before asking to join that room. Every other title calls goBack.
			case 0: {
				this.setOverlayActive(true);
				if (GameSession.title.equals("luotvan")) {
					GameSession.title = "beach_0";
					GameSession.store.joinRoom("beach_0", 224, 152);
					return;
				}
				if (GameSession.title.equals("nhaycot")) {
					GameSession.title = "park_0";
					GameSession.store.joinRoom("park_0", 284, 202);
					return;
				}
				GameSession.store.goBack();
                }
			}
		} else if (valueHolder.getValue() instanceof MenuItem2) {
			switch (((MenuItem2) valueHolder.getValue()).getId()) {
			default:
				return;
			// Ids 1 to 5 come from the menus built in select. Overlay ids 68, 5 and 66 are matched
			// in handleMessage to hide the overlay when the reply arrives.
			case 1:
				this.showOverlay(true, 68);
				GameSession.store.requestFreeTable();
				return;
			case 2:
				this.showOverlay(true, 5);
				GameSession.store.requestTableList(this.room.id);
				return;
			case 3: {
				final GuideForm parent2 = new GuideForm();
				parent2.setParent(this);
				GameThread.instance.getScreens().push(parent2);
				return;
			}
			// Sends the current entry's message value as the friend to add. It only does so when
			// the current list has entries, which on the player tab are MessageItems built in case
			// 801.
			case 4:
				if (!this.currentList.items.isEmpty()) {
					final MessageItem messageItem = (MessageItem) this.currentList.getCurrent();
					GameSession.store.addFriend(messageItem.message.value);
					return;
				}
				break;
			case 5:
				GameSession.store.requestIdleUsers();
				this.showOverlay(true, 66);
				break;
			}
		} else if (valueHolder.getValue().equals(this.passwordForm)) {
			// Tag 1 joins the table stored as dialog data, using the typed password. Tag 2 shows
			// the line in the local chat first and then sends it.
			if (this.passwordForm.getTag() == 1) {
				final String string = this.passwordForm.getText();
				final int intValue = (Integer) this.passwordForm.getData();
				this.showOverlay(true, 51);
				GameSession.store.joinTableWithPassword(intValue, string);
				return;
			}
			if (this.passwordForm.getTag() == 2) {
				this.appendChat(GameSession.loginName, this.passwordForm.getText());
				GameSession.store.sendChat(this.passwordForm.getText());
			}
		}
	}

	/**
	 * Every path returns false. Any exception thrown while casting the message arguments is
	 * printed and also ends in false.
	 */
	public final boolean handleMessage(final Message3 message3) {
	try {
		switch (message3.getCommand()) {
		default:
			return false;
		case 5:
			// Command 5 means a table was joined. The game screen pushed is chosen by
			// GameSession.title, and each one reads its own argument layout. If no title matches,
			// nothing is pushed.
			if (super.overlayTarget == 51) {
				this.setOverlayActive(false);
			}
			if (GameSession.title.equals("phom")) {
				final CardTableScreen parent = new CardTableScreen();
				final Object[] array = message3.getArgs();
				parent.initPlayers((CardData[]) array[0], ((Integer) array[1]).intValue());
				parent.setTableInfo(this.room);
				GameThread.instance.getScreens().push(parent);
				return false;
			}
			if (Formatter.isTienLenGame(GameSession.title)) {
				final TienLenRoom parent2 = new TienLenRoom();
				final Object[] array2 = message3.getArgs();
				parent2.startGame((PlaylistInfo[]) array2[0], ((Integer) array2[1]).intValue());
				parent2.setTableInfo(this.room);
				GameThread.instance.getScreens().push(parent2);
				return false;
			}
			if (GameSession.title.equals("bing")) {
				final MauBinhScreen parent3 = new MauBinhScreen();
				final Object[] array3 = message3.getArgs();
				parent3.initTable((PlayerInfo4[]) array3[0], ((Integer) array3[1]).intValue());
				parent3.setTableInfo(this.room);
				GameThread.instance.getScreens().push(parent3);
				return false;
			}
			if (Formatter.isBacayGame(GameSession.title)) {
				final BacayRoom parent4 = new BacayRoom();
				final Object[] a2 = message3.getArgs();
				// Role and stake are read only when exactly three arguments arrive, and the pot
				// starts equal to the stake.
				if (a2.length == 3) {
					parent4.setRole(Integer.parseInt(a2[1].toString()));
					parent4.stake = Integer.parseInt(a2[2].toString());
					parent4.pot = parent4.stake;
				}
				parent4.setPlayers((ItemData[]) a2[0]);
				parent4.setTableInfo(this.room);
				GameThread.instance.getScreens().push(parent4);
				return false;
			}
			if (GameSession.title.equals("lieng")) {
				final GameTableScreen parent5 = new GameTableScreen();
				final Object[] a3 = message3.getArgs();
				parent5.initTable((PlayerInfo2[]) a3[0], ((Integer) a3[1]).intValue(), ((Integer) a3[2]).intValue(), ((Integer) a3[3]).intValue());
				parent5.setTableInfo(this.room);
				GameThread.instance.getScreens().push(parent5);
				return false;
			}
			if (GameSession.title.equals("trieuphu")) {
				final GameRoom gameRoom = new GameRoom();
				final Object[] a4 = message3.getArgs();
				gameRoom.enterRoom((PlayerInfo3[]) a4[0], ((Integer) a4[1]).intValue(), ((Integer) a4[2]).intValue(), ((Integer) a4[3]).intValue(), (LyricsInfo) a4[4]);
				gameRoom.setRoom(this.room);
				GameThread.instance.getScreens().push(gameRoom);
				return false;
			}
			if (GameSession.title.equals("luotvan")) {
				final TableScreen tableScreen = new TableScreen(this.room);
				final Object[] array4 = message3.getArgs();
				tableScreen.addPlayers((CardData[]) array4[0]);
				tableScreen.bet = (Integer) array4[1];
				tableScreen.capacity = (Integer) array4[2];
				GameThread.instance.getScreens().push(tableScreen);
				return false;
			}
			if (GameSession.title.equals("nhaycot")) {
				final ListScreen listScreen = new ListScreen(this.room);
				final Object[] array5 = message3.getArgs();
				listScreen.addPlayers((CardData[]) array5[0]);
				listScreen.bet = (Integer) array5[1];
				GameThread.instance.getScreens().push(listScreen);
				return false;
			}
			if (GameSession.title.equals("caro")) {
				final RoomScreen roomScreen = new RoomScreen(this.room);
				final Object[] array6 = message3.getArgs();
				roomScreen.setPlayers((PlayerInfo3[]) array6[0], ((Integer) array6[1]).intValue());
				GameThread.instance.getScreens().push(roomScreen);
				return false;
			}
			return false;
		case 24:
			if (super.overlayTarget == 68) {
				this.setOverlayActive(false);
			}
			int n;
			// -1 means the server found no free table, so an error is shown instead of a join.
			if ((n = ((Integer) message3.getArgs()[0]).intValue()) == -1) {
				this.showError("Không có bàn rảnh");
				return false;
			}
			GameSession.store.joinTable(n);
			return false;
		case 45:
			// The reply's first text is the sender and the second is the message.
			final Vector fields = ((AnswerInfo) message3.getBody()).getTexts();
			this.appendChat((String) fields.elementAt(0), (String) fields.elementAt(1));
			return false;
		case 18:
			if (super.overlayTarget == 5) {
				this.setOverlayActive(false);
			}
			// A table list reload keeps the current room and re-runs the whole loadRoom path,
			// including the balance check.
			this.loadRoom(this.room, (TableData[]) message3.getArgs());
			return false;
		case 273:
			this.setOverlayActive(false);
			// Command 273 opens the scene for the room chosen by command 0 in accept.
			if (GameSession.title.equals("bar_0")) {
				final BarScene barScene = new BarScene();
				barScene.handleMessage(message3);
				GameThread.instance.getScreens().push(barScene);
				return false;
			}
			if (GameSession.title.equals("park_0")) {
				GameThread.instance.getScreens().push(new ParkScreen());
				return false;
			}
			if (GameSession.title.equals("beach_0")) {
				GameThread.instance.getScreens().push(new SeaScene());
				return false;
			}
			return false;
		case 401:
			GameThread.instance.getScreens().push(new RoomListScreen(GameSession.title));
			return false;
		case 801:
			this.friendList.clear();
			final Vector vector = (Vector) message3.getArgs()[0];
			for (int i = 0; i < vector.size(); ++i) {
				final ListEntry listEntry;
				// The list of idle players leaves out the logged-in user.
				if (!(listEntry = (ListEntry) vector.elementAt(i)).getKey().equals(GameSession.loginName)) {
					final MessageItem messageItem2 = new MessageItem(listEntry.getKey(), 0, ClientController.screenWidth - 5);
					this.friendList.addItem(messageItem2);
				}
			}
			this.friendList.selectFirst();
			this.friendList.layoutItems();
			this.friendList.refresh();
			if (super.overlayTarget == 66) {
				this.setOverlayActive(false);
				return false;
			}
			return false;
		case 803: {
			final Object[] object;
			// Argument 1 is the invite text and argument 2 is the table id, passed on to
			// "pop_invite_ok".
			final String s = (String) (object = message3.getArgs())[1];
			final Integer n2 = (Integer) object[2];
			this.showPopup(new StringBuffer(String.valueOf(s)).append(". Đồng ý?").toString(), "Có", "pop_invite_ok", new Object[] { n2 }, "Không", "cmn_close", null);
			return false;
		}
		case 65535:
			this.setOverlayActive(false);
			this.showError(null);
			return false;
		case 302:
			this.setOverlayActive(false);
			return false;
		}
	}
	catch (Exception ex)
	{
		ex.printStackTrace();
	}
			return false;
	}

	/**
	 * Lines from the same sender in a row are merged into one item, joined with a newline. The
	 * list follows the newest line only if the selection was already on the last item before the
	 * append.
	 */
	private void appendChat(final String s, final String s2) {
		boolean b = false;
		if (this.chatList.items.count() > 0) {
			// This must be checked before adding, because afterwards the last item has changed.
			if (this.chatList.getCurrent().equals(this.chatList.getLastItem())) {
				b = true;
			}
			if (this.chatList.getLastItem() instanceof MessageItem) {
				final MessageItem messageItem;
				if ((messageItem = (MessageItem) this.chatList.getLastItem()).message.label.equals(s)) {
					messageItem.setText(new StringBuffer(String.valueOf(messageItem.message.value)).append("\n").append(s2).toString());
				} else {
					this.chatList.addItem(new MessageItem(s, s2, 0, ClientController.screenWidth - 5, true));
				}
			}
		} else {
			this.chatList.addItem(new MessageItem(s, s2, 0, ClientController.screenWidth - 5, true));
		}
		this.chatList.layoutItems();
		if (b) {
			this.chatList.setCurrent(this.chatList.getLastItem());
			this.chatList.scrollToCurrent();
		}
		// If the chat tab is open, it is made current again so that the new line shows.
		if (this.tabBar.getSelectedValue() == 2) {
			this.currentList = this.chatList;
		}
	}

	/**
	 * Called when the tab changes. It sets the tab's menu, status text and current list. The
	 * player tab also asks for idle users behind overlay 66, which case 801 clears.
	 */
	public final void select(final int n) {
		switch (n) {
		case 0: {
			final Menu parent = new Menu();
			parent.addItem(new MenuItem2(1, "Chọn bàn bất kì"));
			parent.addItem(new MenuItem2(2, "Tải lại"));
			// Only ids 1, 2 and 3 of this menu, and 4 and 5 of the player menu, have branches in
			// accept. For 1010, accept's switch takes its default branch and returns.
			parent.addItem(new MenuItem2(1010, "Góp ý"));
			parent.addItem(new MenuItem2(3, "Hướng dẫn"));
			this.pushScreen(parent);
			this.setStatusText("Vào");
			this.currentList = this.tableList;
			return;
		}
		case 1: {
			GameSession.store.requestIdleUsers();
			this.showOverlay(true, 66);
			final Menu parent2 = new Menu();
			parent2.addItem(new MenuItem2(5, "Tải lại"));
			parent2.addItem(new MenuItem2(4, "Kết bạn"));
			this.pushScreen(parent2);
			this.setStatusText("");
			this.currentList = this.friendList;
			return;
		}
		case 2:
			this.pushScreen(new Menu());
			this.setStatusText("Vào");
			this.currentList = this.chatList;
			return;
		}
	}
}
