/*
 * Base for a card-table screen that draws the table layout, players, effects, chat bubbles, soft
 * keys, an option list and a text dialog, and routes keys, menu choices and server messages among
 * them. accept handles the user's menu items: it checks owner and round rules, then sends a
 * request through GameSession.store or opens the shared option list or dialog with a numeric tag.
 * When that list or dialog later reports a result to accept, the tag picks the action, so tag
 * values set and tag values read must match. handleRequest reacts to server messages by type, and
 * several types clear the overlay only when overlayTarget equals the number passed to showOverlay
 * before the matching request. onEnter registers this screen with GameSession.store and onLeave
 * unregisters it.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public abstract class TableScreen2
	extends BaseScreen2
	implements ScreenListener, SoftKeyListener
{
	private static int margin = 5;
	public static int spacing = 5;
	/**
	 * These positions are computed once, when the class is initialized, from the screen size and
	 * Resources images of that moment; for example, height 320, topMargin 20 and button height 40
	 * give topLeftY = 160 - 20 - 20 = 120.
	 */
	public static int topLeftY = ClientController.screenHeight / 2 - Resources.topMargin - Resources.buttonImage.getHeight() / 2;
	public static int bottomLeftY = ClientController.screenHeight - Resources.bottomMargin - Resources.buttonImage.getWidth() - TableScreen2.margin;
	public static int bottomLeftX = ClientController.screenWidth / 2 - Resources.buttonImage.getHeight() / 2;
	public static int topCenterX = ClientController.screenWidth / 2 - Resources.buttonImage.getHeight() / 2;
	public static int edgeOffset = TableScreen2.margin;
	public static int rightX = ClientController.screenWidth - TableScreen2.margin;
	public static int rightY = ClientController.screenHeight / 2 - Resources.topMargin - Resources.buttonImage.getHeight() / 2;
	public static int bonusX = 0;
	public static int bonusY = 0;
	public static int bonusFlags = 0;
	/**
	 * Passed as the last argument of one drawRegion call in paintLayout.
	 */
	public static int overlayAlpha = 24;
	/**
	 * Seat codes by seat index 0 to 3, searched by indexOfValue.
	 */
	private int[] seatCodes;
	/**
	 * BaseItem entries for the players, drawn in list order and searched by label in findPlayer
	 * and indexOfPlayer.
	 */
	public Vector players;
	protected Image background;
	protected TextInputDialog chatInput;
	protected PagedList2 optionList;
	/**
	 * AnimatedSprite2 entries advanced in update and dropped in paintEffects once finished.
	 */
	protected Vector effects;
	/**
	 * PopupMenu chat bubbles advanced in update and dropped in paint once expired.
	 */
	protected Vector messages;
	protected SoftKeys softKeys;
	protected RoomInfo3 tableInfo;
	/**
	 * While true, accept refuses idle-user lookup, kicking and bets from the menu, and the leave
	 * confirm uses the longer message.
	 */
	protected boolean roundStarted;
	/**
	 * Read by accept for its locked flag and layout type, so it must be set before menu items
	 * 3333, 6666 or 7777 or a plain chat arrive.
	 */
	protected BaseItem myPlayer;
	/**
	 * Holds the same four codes as seatCodes, in its own array, for subclasses.
	 */
	protected int[] seatValues;
	/**
	 * Menu item with id 8888, whose label accept swaps each time hudVisible is flipped.
	 */
	public MenuItem2 muteToggle;
	
	
	/**
	 * This screen is passed to the soft keys, the dialog and the option list; SoftKeys calls back
	 * into onSoftKey, which subclasses supply.
	 */
	public TableScreen2()
	{
		this.seatCodes = new int[] {
			0, 9, 6, 3
		};
		this.background = Resources.backgroundImage;
		this.softKeys = new SoftKeys(this);
		this.effects = new Vector();
		this.messages = new Vector();
		this.roundStarted = false;
		this.players = new Vector();
		this.seatValues = new int[] {
			0, 9, 6, 3
		};
		this.muteToggle = new MenuItem2(8888, "T\u1eaft th\u00f4ng b\u00e1o");
		this.chatInput = new TextInputDialog("Chat:", "G\u1eedi", this, true);
		this.optionList = new PagedList2(this);
	}
	
	public final void setTableInfo(RoomInfo3 info) {
		this.tableInfo = info;
	}
	
	public final void onEnter() {
		GameSession.store.register(this);
	}
	
	public final void onLeave() {
		GameSession.store.unregister(this);
	}
	
	/**
	 * Returns the seat index holding the code, e.g. code 6 gives 2; an unknown code also gives 0,
	 * the same as code 0.
	 */
	protected final int indexOfValue(final int seatCode) {
		for (int i = 0; i < this.seatCodes.length; ++i) {
			if (seatCode == this.seatCodes[i]) {
				return i;
			}
		}
		return 0;
	}
	
	/**
	 * Layers are drawn in this order, each over the ones before it; an exception is printed and
	 * the rest of that frame is skipped.
	 */
	public final void paint(final CanvasGraphics g, final boolean first) {
		super.paintBackground(g);
		try {
			this.paintLayout(g);
			for (int i = 0; i < this.players.size(); ++i) {
				final BaseItem baseItem = (BaseItem) this.players.elementAt(i);
				baseItem.draw(g);
			}
			this.paintExtras(g);
			this.paintEffects(g);
			// Walking backward lets removeElement drop an expired bubble without skipping the next
			// one; the newest bubble is painted first, so older ones are drawn over it.
			for (int i = this.messages.size() - 1; i >= 0; --i) {
				final PopupMenu popupMenu = (PopupMenu) this.messages.elementAt(i);
				if (popupMenu.expired) {
					this.messages.removeElement(popupMenu);
				}
				else {
					popupMenu.paint(g);
				}
			}
			super.screenStack.paint(g);
			this.paintStatus(g);
			this.paintOverlay(g);
			// Soft keys are drawn only with no popup and a non-empty screen stack, the same state
			// in which handleKeyEvent passes keys to them.
			if (super.popup == null && !super.screenStack.isEmpty()) {
				this.softKeys.paintItems(g);
			}
			// The dialog is painted when isClosed() returns true, the same test handleKeyEvent
			// uses to give it keys.
			if (this.chatInput.isClosed()) {
				this.chatInput.paint(g, true);
			}
			if (this.optionList.isShown()) {
				this.optionList.paint(g);
			}
			this.paintPopup(g);
			this.paintUserBar(g);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void paintExtras(final CanvasGraphics g) {
	}
	
	protected void paintEffects(final CanvasGraphics g) {
		// Backward for the same reason as the message loop in paint.
		for (int i = this.effects.size() - 1; i >= 0; --i) {
			final AnimatedSprite2 anim = (AnimatedSprite2) this.effects.elementAt(i);
			if (anim.finished) {
				this.effects.removeElement(anim);
			}
			else {
				anim.paint(g);
			}
		}
	}
	
	/**
	 * Each amount is betUnit times (i + 1), or i * 100 when betUnit is 0, and the loop stops at
	 * the first one over betLimit; betUnit 100 with limit 250 gives 100 and 200, then 300 stops
	 * it. The -1 entry is always appended, and tag 3333 sends the choice to the bet branch of
	 * accept.
	 */
	protected final void buildBetMenu() {
		final Vector vec = new Vector();
		int betError = this.tableInfo.betUnit;
		for (int i = 0; i < 4; ++i) {
			final int val;
			if (this.tableInfo.betUnit == 0) {
				val = i * 100;
			}
			else {
				val = betError + this.tableInfo.betUnit * i;
			}
			if (val > this.tableInfo.betLimit) {
				break;
			}
			vec.addElement(new NamedValue(new StringBuffer("\u0110\u1eb7t ").append(Formatter.format(val, true)).toString(), new Integer(val)));
		}
		vec.addElement(new NamedValue("\u0110\u1eb7t t\u00f9y \u00fd", new Integer(-1)));
		this.optionList.setItems(vec);
		this.optionList.setShown(true);
		this.optionList.setTag(3333);
	}
	
	public final void onEvent(final String evtName, final Object[] params) {
		super.onEvent(evtName, params);
		// pop_ok and pop_leave_yes are the actions this class passes to showConfirm.
		if ("pop_ok".equals(evtName)) {
			this.clearPopup();
		}
		else if ("pop_leave_yes".equals(evtName)) {
			this.clearPopup();
			this.showOverlay(true, 52);
			GameSession.store.leaveTable();
		}
		else if ("pop_ok_kicked".equals(evtName)) {
			// Reply type 18 in handleRequest clears overlay target 5 and opens the table list for
			// this table.
			this.showOverlay(true, 5);
			GameSession.store.requestTableList(this.tableInfo.id);
		}
		else if ("pop_ok_kicked_tour".equals(evtName)) {
			final TourScreen bs = new TourScreen();
			GameThread.instance.getScreens().add(bs);
		}
	}
	
	/**
	 * With a popup up, the key goes straight to the superclass; otherwise an open option list,
	 * then the dialog, consume it and return true. Soft keys see the key and the superclass still
	 * handles it afterwards.
	 */
	public boolean handleKeyEvent(final int code) {
		if (super.popup == null) {
			if (this.optionList.isShown()) {
				this.optionList.onKey(code);
				return true;
			}
			if (this.chatInput.isClosed()) {
				this.chatInput.handleKey(code);
				return true;
			}
			if (super.screenStack.isEmpty()) {
				return super.handleKeyEvent(code);
			}
			this.softKeys.onKey(code);
		}
		return super.handleKeyEvent(code);
	}
	
	protected void paintLayout(final CanvasGraphics g) {
		// The background is centered above the top margin; the corner image is drawn at the four
		// corners and the button image on the four sides, each with its own transform argument to
		// drawRegion.
		g.drawImage(this.background, ClientController.screenWidth / 2, ClientController.screenHeight / 2 - Resources.topMargin, 3);
		g.drawImage(Resources.cornerImage, TableScreen2.margin, TableScreen2.margin, 0);
		g.drawRegion(Resources.buttonImage, 0, 0, Resources.buttonImage.getWidth(), Resources.buttonImage.getHeight(), 5, TableScreen2.topCenterX, TableScreen2.edgeOffset, 0);
		g.drawImage(Resources.buttonImage, TableScreen2.spacing, TableScreen2.topLeftY, 0);
		g.drawRegion(Resources.cornerImage, 0, 0, Resources.cornerImage.getWidth(), Resources.cornerImage.getHeight(), 5, ClientController.screenWidth - Resources.cornerImage.getWidth() - TableScreen2.margin, TableScreen2.margin, 0);
		g.drawRegion(Resources.buttonImage, 0, 0, Resources.buttonImage.getWidth(), Resources.buttonImage.getHeight(), 3, TableScreen2.rightX, TableScreen2.rightY, TableScreen2.overlayAlpha);
		g.drawRegion(Resources.cornerImage, 0, 0, Resources.cornerImage.getWidth(), Resources.cornerImage.getHeight(), 3, ClientController.screenWidth - Resources.cornerImage.getWidth() - TableScreen2.margin, ClientController.screenHeight - Resources.bottomMargin - Resources.cornerImage.getHeight() - TableScreen2.margin, 0);
		g.drawRegion(Resources.buttonImage, 0, 0, Resources.buttonImage.getWidth(), Resources.buttonImage.getHeight(), 6, bottomLeftX, bottomLeftY, 0);
		g.drawRegion(Resources.cornerImage, 0, 0, Resources.cornerImage.getWidth(), Resources.cornerImage.getHeight(), 6, TableScreen2.margin, ClientController.screenHeight - Resources.bottomMargin - Resources.cornerImage.getHeight() - TableScreen2.margin, 0);
	}
	
	public void accept(final ValueHolder vh) {
		super.accept(vh);
		// Menu ids differ from the list tags they open: 3333 opens tag 2222 (kick), 5555 opens tag
		// 4444 (addFriend) and 6666 opens tag 5555 (player count), while 2222 requests idle users,
		// whose reply 801 opens tag 1111 (invite).
		if (vh.getValue() instanceof MenuItem2) {
			switch (((MenuItem2) vh.getValue()).getId()) {
				case 1111: {
					// Choosing the first button raises pop_leave_yes, which onEvent turns into
					// leaveTable; the second raises pop_ok, which only clears the popup.
					this.showConfirm(this.roundStarted ? ("B\u1ea1n s\u1ebd b\u1ecb x\u1eed thua n\u1ebfu r\u1eddi b\u00e0n l\u00fac v\u00e1n b\u00e0i \u0111\u00e3 b\u1eaft \u0111\u1ea7u. R\u1eddi kh\u1ecfi b\u00e0n?") : "R\u1eddi kh\u1ecfi b\u00e0n?", "C\u00f3", "pop_leave_yes", "Kh\u00f4ng", "pop_ok");
					return;
				}
				
				case 2222: {
					if (this.roundStarted) {
						this.showError("V\u00e1n b\u00e0i \u0111\u00e3 b\u1eaft \u0111\u1ea7u");
					}
					else {
						this.showOverlay(true, 66);
						// Reply 801 clears overlay target 66 and lists the idle users.
						GameSession.store.requestIdleUsers();
					}
					return;
				}
				
				case 3333: {
					// Only a player whose locked flag is set gets past this check.
					if (!this.myPlayer.locked) {
						this.showError("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n");
						return;
					}
					if (this.roundStarted) {
						this.showError("V\u00e1n b\u00e0i \u0111\u00e3 b\u1eaft \u0111\u1ea7u");
						return;
					}
					final Vector v = new Vector();
					for (int i = 0; i < this.players.size(); ++i) {
						final BaseItem pi = (BaseItem) this.players.elementAt(i);
						// Players with remote set are left out; each other one becomes an entry
						// keyed by its label.
						if (!pi.remote) {
							final ListEntry entry = new ListEntry();
							entry.setKey(pi.label);
							v.addElement(entry);
						}
					}
					// With no entries the list is not shown and no message is given.
					if (v.size() > 0) {
						final Vector vn = new Vector();
						for (int i = 0; i < v.size(); ++i) {
							final ListEntry entry = (ListEntry) v.elementAt(i);
							final NamedValue va = new NamedValue(entry.getKey(), entry);
							vn.addElement(va);
						}
						this.optionList.setItems(vn);
						this.optionList.setShown(true);
						this.optionList.setTag(2222);
					}
					return;
				}
				
				case 5555: {
					final Vector v = new Vector();
					for (int i = 0; i < this.players.size(); ++i) {
						final BaseItem pi = (BaseItem) this.players.elementAt(i);
						if (!pi.remote) {
							final ListEntry entry = new ListEntry();
							entry.setKey(pi.label);
							v.addElement(entry);
						}
					}
					if (v.size() > 0) {
						final Vector vn = new Vector();
						for (int i = 0; i < v.size(); ++i) {
							final ListEntry entry = (ListEntry) v.elementAt(i);
							final NamedValue va = new NamedValue(entry.getKey(), entry);
							vn.addElement(va);
						}
						this.optionList.setItems(vn);
						this.optionList.setShown(true);
						this.optionList.setTag(4444);
					}
					return;
				}
				
				case 6666: {
					if (!this.myPlayer.locked) {
						this.showError("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n");
						return;
					}
					final Vector vn2 = new Vector();
					final NamedValue o1 = new NamedValue("2", new Integer(2));
					final NamedValue o2 = new NamedValue("3", new Integer(3));
					final NamedValue o3 = new NamedValue("4", new Integer(4));
					vn2.addElement(o1);
					vn2.addElement(o2);
					vn2.addElement(o3);
					this.optionList.setItems(vn2);
					this.optionList.setShown(true);
					this.optionList.setTag(5555);
					return;
				}
				
				case 7777: {
					if (!this.myPlayer.locked) {
						this.showError("B\u1ea1n kh\u00f4ng ph\u1ea3i l\u00e0 ch\u1ee7 b\u00e0n");
						return;
					}
					// Tag 3333 makes the dialog's result go to setPassword in the dialog branch
					// below.
					this.chatInput.setTag(3333);
					this.chatInput.hasOptions = false;
					this.chatInput.setLabel("M\u1eadt kh\u1ea9u:");
					this.chatInput.setButtonText("Xong");
					this.chatInput.show();
					return;
				}
				
				case 8888: {
					// The label names the state the next press will switch to.
					super.hudVisible = !super.hudVisible;
					this.muteToggle.setLabel(super.hudVisible ? "T\u1eaft th\u00f4ng b\u00e1o" : "B\u1eadt th\u00f4ng b\u00e1o");
					return;
				}
			}
		}
		else if (vh.getValue().equals(this.chatInput)) {
			// Tag 2222 is set by the custom-amount path of the bet list; parseInt throws on empty
			// or non-digit text, so "1500" sends setBet(1500) while "15k" shows an error and sends
			// nothing.
			if (this.chatInput.getTag() == 2222) {
				final String money = this.chatInput.getText();
				try {
					final int i = Integer.parseInt(money);
					this.showOverlay(true, 70);
					GameSession.store.setBet(i);
					return;
				}
				catch (Exception e) {
					this.showError("S\u1ed1 ti\u1ec1n kh\u00f4ng h\u1ee3p l\u1ec7");
					return;
				}
			}
			if (this.chatInput.getTag() == 3333) {
				final String msg = this.chatInput.getText();
				this.showOverlay(true, 73);
				GameSession.store.setPassword(msg);
				return;
			}
			// Selected index 1 with options sends type 39 and index 2 sends type 40 whatever
			// hasOptions holds; only plain chat goes through sendChat and also adds a local bubble
			// laid out for myPlayer.
			if (this.chatInput.getTag() == 1111) {
				final String msg = this.chatInput.getText();
				if (this.chatInput.hasOptions && this.chatInput.getSelectedIndex() == 1) {
					GameSession.store.sendText(this.chatInput.getText(), 39);
					return;
				}
				if (this.chatInput.getSelectedIndex() == 2) {
					GameSession.store.sendText(this.chatInput.getText(), 40);
					return;
				}
				GameSession.store.sendChat(msg);
				final PopupMenu pm = new PopupMenu();
				pm.setContent(msg, this.myPlayer.getLayoutType());
				this.messages.addElement(pm);
			}
		}
		else if (vh.getValue().equals(this.optionList)) {
			// Tag 1111 comes from the idle-user list built for reply 801 in handleRequest.
			if (this.optionList.getTag() == 1111) {
				final NamedValue o = (NamedValue) this.optionList.getResult();
				final ListEntry entry = (ListEntry) o.value;
				this.showOverlay(true, 67);
				GameSession.store.invite(entry.getKey());
			}
			else if (this.optionList.getTag() == 2222) {
				final NamedValue o = (NamedValue) this.optionList.getResult();
				final ListEntry entry = (ListEntry) o.value;
				this.showOverlay(true, 60);
				GameSession.store.kick(entry.getKey());
			}
			else if (this.optionList.getTag() == 3333) {
				final NamedValue o = (NamedValue) this.optionList.getResult();
				final Integer i = (Integer) o.value;
				// Only the custom-amount entry of buildBetMenu carries a negative value.
				if (i.intValue() >= 0) {
					this.showOverlay(true, 70);
					GameSession.store.setBet(i.intValue());
				}
				else {
					// custom amount: ask for it in the input dialog
					this.chatInput.setTag(2222);
					this.chatInput.hasOptions = false;
					this.chatInput.setLabel("Nh\u1eadp s\u1ed1 koin:");
					this.chatInput.setButtonText("\u0110\u1eb7t");
					// The dialog is switched to numeric input so parseInt in the dialog branch
					// gets digits.
					this.chatInput.setInputMode(InputMode.NUMERIC);
					this.chatInput.show();
				}
			}
			else if (this.optionList.getTag() == 4444) {
				final NamedValue o = (NamedValue) this.optionList.getResult();
				final ListEntry entry = (ListEntry) o.value;
				GameSession.store.addFriend(entry.getKey());
			}
			else if (this.optionList.getTag() == 5555) {
				final NamedValue o = (NamedValue) this.optionList.getResult();
				final Integer i = (Integer) o.value;
				// Overlay target 74 is cleared by reply types 141 and 142.
				this.showOverlay(true, 74);
				GameSession.store.setPlayerCount(i.intValue());
			}
		}
	}
	
	public final void addEffect(final AnimatedSprite2 e) {
		// Null effects are ignored so paintEffects never meets one.
		if (e != null) {
			this.effects.addElement(e);
		}
	}
	
	/**
	 * Only advances bubbles and effects; dropping finished ones happens in paint and paintEffects.
	 */
	public void update(final int deltaTime) {
		super.update(deltaTime);
		this.chatInput.updateCursorBlink();
		for (int i = 0; i < this.messages.size(); ++i) {
			final PopupMenu pm = (PopupMenu) this.messages.elementAt(i);
			pm.update(deltaTime);
		}
		for (int i = 0; i < this.effects.size(); ++i) {
			final AnimatedSprite2 anim = (AnimatedSprite2) this.effects.elementAt(i);
			anim.advance(deltaTime);
		}
	}
	
	public boolean handleRequest(final Message3 cmd) {
		// Returns true for types 18, 65535, 141, 142, 30, 302, 801 and 802, and false for 48, 273,
		// 6 and any other type, even though 48, 273 and 6 are still acted on.
		switch (cmd.getType()) {
			case 48: {
				final AnswerInfo rep = (AnswerInfo) cmd.getPayload();
				final Vector msgs = rep.getTexts();
				// An empty text list makes elementAt(0) throw; a single text is shown in a confirm
				// whose pop_ok action clears it in onEvent.
				final String firstMsg = (String) msgs.elementAt(0);
				if (msgs.size() > 1) {
					msgs.elementAt(1);
				}
				else {
					this.showConfirm(firstMsg, "\u0110\u00f3ng", "pop_ok", "", null);
				}
				return false;
			}
			
			case 18: {
				// Target 5 is the overlay set in onEvent for pop_ok_kicked.
				if (super.overlayTarget == 5) {
					this.setOverlayActive(false);
				}
				final TableListScreen bs = new TableListScreen();
				final TableData[] cards = (TableData[]) cmd.getPayload();
				bs.loadRoom(this.tableInfo, cards);
				GameThread.instance.getScreens().add(bs);
				return true;
			}
			
			case 65535: {
				this.setOverlayActive(false);
				this.showError(null);
				return true;
			}
			
			case 141:
			case 142: {
				// Targets 74 and 73 are the overlays set before setPlayerCount and setPassword;
				// the overlay stays on for any other target.
				if (super.overlayTarget == 74 || super.overlayTarget == 73) {
					this.setOverlayActive(false);
				}
				final Object[] objs = cmd.getArgs();
				final String err = (String) objs[0];
				this.showError(err);
				return true;
			}
			
			case 30: {
				if (super.overlayTarget == 15) {
					this.setOverlayActive(false);
				}
				final Object[] objs = cmd.getArgs();
				final String err = (String) objs[0];
				this.showError(err);
				return true;
			}
			
			case 273: {
				final RoomListScreen bbs = new RoomListScreen(GameSession.title);
				GameThread.instance.getScreens().add(bbs);
				return false;
			}
			
			case 6: {
				final Object[] objs = cmd.getArgs();
				final DealInfo di = (DealInfo) objs[0];
				// The sender's label must match a seated player, since the result of findPlayer is
				// dereferenced.
				final BaseItem pi = this.findPlayer(di.label);
				final PopupMenu pm = new PopupMenu();
				pm.setContent(di.value, pi.getLayoutType());
				this.messages.addElement(pm);
				return false;
			}
			
			case 302: {
				this.setOverlayActive(false);
				return true;
			}
			
			case 801: {
				// Target 66 is the overlay set before requestIdleUsers.
				if (super.overlayTarget == 66) {
					this.setOverlayActive(false);
				}
				final Object[] objs = cmd.getArgs();
				final Vector idleUsers = (Vector) objs[0];
				if (idleUsers.size() == 0) {
					this.showError("Kh\u00f4ng c\u00f3 ng\u01b0\u1eddi r\u1ea3nh");
					return true;
				}
				final Vector vn = new Vector();
				for (int i = 0; i < idleUsers.size(); ++i) {
					final ListEntry entry = (ListEntry) idleUsers.elementAt(i);
					// Each entry reads as key, " - Level:", then rank, so key "abc" with rank 5
					// becomes "abc - Level:5".
					final NamedValue value = new NamedValue(new StringBuffer(String.valueOf(entry.getKey())).append(" - Level:").append(entry.getRank()).toString(), entry);
					vn.addElement(value);
				}
				this.optionList.setItems(vn);
				this.optionList.setShown(true);
				// Tag 1111 makes the pick go to invite in accept.
				this.optionList.setTag(1111);
				return true;
			}
			
			case 802: {
				// Target 67 is the overlay set before invite.
				if (super.overlayTarget == 67) {
					this.setOverlayActive(false);
				}
				this.showError((String) cmd.getArgs()[0]);
				return true;
			}
			
			default: {
				return false;
			}
		}
	}
	
	/**
	 * Returns the first player whose label equals name, or null; every player's label must be
	 * non-null.
	 */
	public final BaseItem findPlayer(final String name) {
		for (int i = 0; i < this.players.size(); ++i) {
			final BaseItem pi = (BaseItem) this.players.elementAt(i);
			if (pi.label.equals(name)) {
				return pi;
			}
		}
		return null;
	}
	
	/**
	 * Returns -1 on a miss, unlike indexOfValue, which falls back to 0.
	 */
	protected final int indexOfPlayer(final String name) {
		for (int i = 0; i < this.players.size(); ++i) {
			final BaseItem pi = (BaseItem) this.players.elementAt(i);
			if (pi.label.equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
