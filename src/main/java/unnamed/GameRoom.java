/*
 * Runs the client screen for one table of a multiplayer quiz game: it holds a view per seated
 * player, tracks a phase (wait, question, playing, finished), and turns server messages from
 * handleMessage into seat, phase and question changes. enterRoom must run first: it builds the
 * seats vector and calls startRound, which finds the local player's seat, sets seat states and the
 * phase, rotates seatOrder and lays out every seat. Menu actions open either choiceMenu or the
 * chat dialog with a tag, and when that widget reports back, accept uses the tag to choose which
 * GameSession.store request to send. Most requests show an overlay with a code, and the reply
 * handler in handleMessage clears it only when overlayTarget still matches that code. update
 * drives animation and the per-second countdown in timer2, and paint draws by phase.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.LoginScreen;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public class GameRoom extends BaseScreen2 implements ScreenListener, Listener {
	/**
	 * Supplies betUnit and betLimit for the bet menu and id for table-list requests after leaving.
	 */
	public RoomInfo3 room;
	public int phase = Phase_Wait;
	static final int Phase_Wait = 1;
	static final int Phase_Question = 2;
	static final int Phase_GamePlaying = 3;
	final static int Phase_GameFinished = 4;
	/**
	 * Shown in the wait phase; set by enterRoom and by message 161.
	 */
	public int bet = 0;
	/**
	 * Chat bubbles; each is advanced in update and dropped in drawBubbles once it reports expired.
	 */
	private Vector bubbles = new Vector();
	/**
	 * Shared by three uses told apart by its tag: 1 chat, 2 custom bet amount, 3 table password.
	 */
	public TextInputDialog chat;
	/**
	 * Shared picker whose tag says what a pick means: 1 invite, 2 kick, 3 question count, 4 bet, 5
	 * add friend, 6 player count.
	 */
	public PagedList2 choiceMenu;
	/**
	 * Index in this vector is the slot number that startRound uses to rotate seatOrder.
	 */
	public Vector seats;
	public Vector effects = new Vector();
	private PlayerInfoView currentSeat;
	/**
	 * Set in startRound; the menu, key and message handlers dereference it, so startRound must
	 * have run before them.
	 */
	private PlayerInfoView mySeat;
	public boolean isPlaying = false;
	/**
	 * Set by updateSeat when a correct answer is reported, and cleared by showQuestion; while set,
	 * option picks are ignored.
	 */
	private boolean waitingUpdate = false;
	/**
	 * Set when the server echoes the local player's own quiz state (message 1704), so the player
	 * cannot answer twice; cleared by showQuestion.
	 */
	private boolean hasPending = false;
	/**
	 * Uses action 2, the same code as the leave menu item, so accept handles both the same way.
	 */
	private Command2 leaveButton = new Command2(2, "Rời bàn");
	private LyricsInfo question;
	private ScrollList optionList;
	private Vector questionLines = new Vector();
	private int centerX;
	private int centerY;
	private int margin = 5;
	private int listY, listBottom;
	private int textX = 5;
	/**
	 * Per-screen position codes (0, 9, 6, 3) indexed through seatOrderTable; startRound rotates it
	 * so the local player lands on the same side.
	 */
	public int[] seatOrder = new int[] { 0, 9, 6, 3 };
	/**
	 * Fixed base order that indexOfSeatOrder searches; never rotated.
	 */
	private static int[] seatOrderTable = new int[] { 0, 9, 6, 3 };
	private static int defaultDelay = 5;
	/**
	 * Total questions in the set, shown as the denominator of the question header and in the wait
	 * screen; updated by message 1705.
	 */
	private int setCount = 0;
	/**
	 * Incremented by showQuestion, so startRound decrements it before re-showing a resumed
	 * question: a server value of 3 becomes 2, then showQuestion labels it 3.
	 */
	private int questionNo = 0;
	/**
	 * Keeps ready toggles at least 1300 ms apart in onUnhandledKey.
	 */
	private long lastActionTime = 0;

	static {
		// the measured sizes are not used
		Resources.frameImage.getHeight();
		Resources.frameImage.getWidth();
		Resources.frameImage.getHeight();
		Resources.frameImage.getHeight();
		Resources.frameImage.getHeight();
	}

	/**
	 * Linear search; a value not in the table returns 0, the same as value 0 itself. Example: 6
	 * gives index 2.
	 */
	public static int indexOfSeatOrder(int p) {
		for(int i = 0; i < seatOrderTable.length; i++) {
			if (p == seatOrderTable[i]) {
				return i;
			}
		}
		return 0;
	}
	public final void startRound(LyricsInfo q) {
		
		PlayerInfoView seat;
		String playerName = GameSession.loginName;
		int slotId = -1;
		// Finds the local player's slot by comparing seat names with the login name.
		for(int i = 0; i < seats.size(); i++) {
			seat = (PlayerInfoView) seats.elementAt(i);
			if (seat.name.equals(playerName)) {
				slotId = i;
				break;
			}
		}
		mySeat = (PlayerInfoView) seats.elementAt(slotId);
		boolean playing = false;
		// Any seat with hasExtra means a round is already running.
		for(int i = 0; i < seats.size(); i++) {
			seat = (PlayerInfoView) seats.elementAt(i);
			if (seat.hasExtra) {
				playing = true;
				break;
			}
		}
		// Seats with hasExtra get state 2; the others get 4 while a round runs and 1 otherwise.
		for(int i = 0; i < seats.size(); i++) {
			seat = ((PlayerInfoView) seats.elementAt(i));
			if (seat.hasExtra) {
				seat.state = 2;
			} else {
				if (playing) {
					seat.state = 4;
				} else {
					seat.state = 1;
				}
			}
		}
		if (! playing) {
			setPhase(Phase_Wait);
		} else {
			setPhase(Phase_GamePlaying);
		}
		// rotate the seat order by the local player's slot
		if (slotId != 2) {
			if (slotId == 0) {
				this.seatOrder = new int[] { 6, 3, 0, 9};
			} else if (slotId == 1) {
				this.seatOrder = new int[] { 9, 6, 3, 0 };
			} else if (slotId == 3) {
				this.seatOrder = new int[] { 3, 0, 9, 6 };
			}
		}
		for(int i = 0; i < seats.size(); i++) {
			PlayerInfoView view = (PlayerInfoView) seats.elementAt(i);
			layoutSeat(view);
		}
		// With margin 5 and rowHeight 20, centerY is 25 and listY is 48; question text starts at
		// listBottom, which equals listY.
		centerX = ClientController.screenWidth / 2;
		centerY = margin + 2 * PlayerInfoView.rowHeight / 2;
		listY = margin + 2 * PlayerInfoView.rowHeight + 3;
		listBottom = listY;
		if (playing) {
			// A question is shown only when a round is already running and the caller passed one.
			if (q != null) {
				questionNo--;
				showQuestion(q);
			}
		}
	}
	/**
	 * The seat's width value is looked up in seatOrderTable, mapped through seatOrder to a
	 * position code, then to a side. Example: width 9, slot 0: index 1, order {6,3,0,9} gives 3,
	 * so side 3, layout mode 2 and x = margin + rowHeight. Sides 0 and 1 use mode 1, and sides 1
	 * and 3 are shifted right by one row height; an unknown code falls back to side 0.
	 */
	protected void layoutSeat(PlayerInfoView seat) {
		int id;
		id = seat.width;
		int position = indexOfSeatOrder(id);
		position = seatOrder[position];
		int side;
		if (position == 6) {
			side = 0;
		} else if (position == 9) {
			side = 1;
		} else if (position == 0) {
			side = 2;
		} else if (position == 3) {
			side = 3;
		} else {
			side = 0;
		}
		int layoutMode = 1;
		if (side == 0 || side == 1) {
			layoutMode = 1;
		} else {
			layoutMode = 2;
		}
		int fx = margin;
		if (side == 0 || side == 2) {
			fx = margin;
		} else {
			fx = margin + PlayerInfoView.rowHeight;
		}
		seat.layout(fx, layoutMode);

	}
	/**
	 * Returns the first seat whose name matches exactly, or null if none.
	 */
	public final PlayerInfoView findSeat(String name) {
		PlayerInfoView seat;
		for(int i = 0; i < seats.size(); i++) {
			seat = (PlayerInfoView) seats.elementAt(i);
			if (seat.name.equals(name)) {
				return seat;
			}
		}
		return null;
	}
	/**
	 * Lays the option list out under the wrapped question text. Example: listBottom 48, two lines
	 * of 12 px font: the text ends at 72, the list starts at 76 and is screenHeight - footerHeight
	 * - 78 tall.
	 */
	public final void showQuestion(LyricsInfo q) {
		questionNo++;
		this.question = q;
		questionLines = ClientController.getFont().wrap("Câu "
				+ questionNo + "/" + setCount + ": " + question.text, ClientController.screenWidth - textX);
		int lineCount = questionLines.size();
		int textBottom = listBottom + lineCount * ClientController.getFont().getHeight();
		int optionListY = textBottom + 4;
		int optionListHeight = ClientController.screenHeight - Resources.footerHeight - textBottom - 6;
		optionList = new ScrollList(optionListY, optionListHeight,
				this);
		NumberedLabelItem item;
		// Options are numbered from 1 and carry that number as data, which onEvent sends as the
		// answer; null options leave the list empty.
		if (question.options != null) {
			for(int i = 0; i < question.options.length; i++) {
				item = new NumberedLabelItem(question.options[i], i + 1);
				item.setData(new Integer(i + 1));
				optionList.addItem(item);
			}
		}
		PlayerInfoView seat;
		for(int i = 0; i < seats.size(); i++) {
			seat = (PlayerInfoView) seats.elementAt(i);
			seat.clearBadge();
		}
		// Clearing both flags reopens answering for the new question.
		waitingUpdate = false;
		hasPending = false;
		// The message 8 path calls setPhase(Phase_Question) after this, and that sets the same
		// status text itself.
		if (phase == Phase_Question) {
			setStatusText("Chọn");
		}
		optionList.selectFirst();
		optionList.layoutItems();
		optionList.refresh();
		// Restarts the 30-second countdown shown on screen.
		timer2 = 30;
	}
	/**
	 * Replaces the option list with a score table; it does nothing when there are no results or no
	 * list was ever built.
	 */
	private void showScores(ScoreEntry[] result) {
		if (result == null) {
			return;
		}
		if (optionList == null) {
			return;
		}
		int optionListHeight;
		int optionListY = listY + 6;
		optionListHeight = ClientController.screenHeight - Resources.footerHeight - optionListY;
		optionList = new ScrollList(optionListY, optionListHeight,
				this);
		KeyValueItem item;
		// Sorts descending in place by swapping. Example: [3,7,5] becomes [7,3,5] and then
		// [7,5,3].
		for(int i1 = 0; i1 < result.length; i1++) {
			ScoreEntry o1 = result[i1];
			for(int i2 = i1 + 1; i2 < result.length; i2++) {
				ScoreEntry o2 = result[i2];
				if (o1.score < o2.score) {
					ScoreEntry tmp = result[i1];
					result[i1] = result[i2];
					result[i2] = tmp;
					o1 = result[i1];
				}
			}
		}
		// Each row shows name, score with "$", and detail, and its data is the 1-based rank.
		for(int i = 0; i < result.length; i++) {
			item = new KeyValueItem(result[i].name, 
					String.valueOf(result[i].score) + "$", result[i].detail);
			item.setData(new Integer(i + 1));
			optionList.addItem(item);
		}
		optionList.selectFirst();
		optionList.layoutItems();
		optionList.refresh();	
	}
	/**
	 * Menu action codes (5, 7, 3, 9, 8, 4, 6, 1010, 2) are the ones handled in accept; the screen
	 * also registers itself as a listener.
	 */
	public GameRoom() {
		Menu menu = new Menu();
		menu.add(new MenuItem2(5, "Đặt tiền"));
		menu.add(new MenuItem2(7, "Chọn bộ câu hỏi"));
		menu.add(new MenuItem2(3, "Mời bạn"));
		menu.add(new MenuItem2(9, "Đặt mật khẩu bàn"));
		menu.add(new MenuItem2(8, "Đặt số người chơi"));
		menu.add(new MenuItem2(4, "Kick"));
		menu.add(new MenuItem2(6, "Kết bạn"));
		menu.add(new MenuItem2(1010, "Góp ý"));
		menu.add(new MenuItem2(2, "Rời bàn"));
		pushScreenWithFlag(menu, false);
		super.addListener(this);
		chat = new TextInputDialog("Chat:", "Gửi", this, true);
		choiceMenu = new PagedList2(this);
	}
	/**
	 * Values other than the four phases are ignored and leave phase unchanged.
	 */
	public void setPhase(int p) {
		switch (p) {
		case Phase_Wait:
			this.phase = p;
			removeMenuCommand(null);
			// In the wait phase the status label depends on the local seat: host, already ready,
			// or not ready; without mySeat the label is left as is.
			if (mySeat != null) {
				if (mySeat.hasSpecialA) {
					setStatusText("Bắt đầu");
				} else {
					if (mySeat.hasSpecialB) {
						setStatusText("Bỏ sẵn sàng");
					} else {
						setStatusText("Sẵn sàng");
					}
				}
			}
			removeMenuCommand(this.leaveButton);
			break;
		case Phase_Question:
			this.phase = p;
			removeMenuCommand(null);
			setStatusText("Chọn");		
			break;
		case Phase_GamePlaying:
			this.phase = p;
			setStatusText(null);
			break;
		case Phase_GameFinished:
			this.phase = p;
			setStatusText("Xong game");
			break;
		}
	}
	public final void setRoom(RoomInfo3 room) {
		this.room = room;
	}
	
	public final void paintContent(CanvasGraphics g) {
		// dummy
	}

	/**
	 * Dispatches on the type of the returned value: a command, a menu item, the chat dialog (by
	 * its tag) or the choice list (by its tag).
	 */
	public final void accept(ValueHolder title) {
		super.accept(title);
		if (title.getValue() instanceof Command2) {
			switch ( ((Command2) title.getValue()).getAction() ) {
			case 2:
				// A yes answer raises "pop_leave_yes", which onEvent turns into a leave request.
				showPopupNoArgs(isPlaying ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván chơi đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?",
						"Có", "pop_leave_yes", "Không", "pop_ok");
				break;
			}
		} else if (title.getValue() instanceof MenuItem2) {
			MenuItem2 menuItem = (MenuItem2) title.getValue();
			switch (menuItem.getAction()) {
			case 2:
				showPopupNoArgs(isPlaying ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván chơi đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?",
						"Có", "pop_leave_yes", "Không", "pop_ok");
				break;
			case 3:
				// The idle-user request shows overlay 66; message 801 clears it and fills the
				// picker with tag 1.
				if (isPlaying) {
					showError("Vòng chơi đã bắt đầu");
				} else {
					showOverlay(true, 66);
					GameSession.store.requestIdleUsers();
				}
				break;
			case 4:
				// Only the host (hasSpecialA) may kick, and only between rounds.
				if (! mySeat.hasSpecialA) {
					showError("Bạn không phải là chủ bàn");
					return;
				}
				if (isPlaying) {
					showError("Vòng chơi đã bắt đầu");
				} else {
					Vector v = new Vector();
					PlayerInfoView seat;
					for(int i = 0; i < seats.size(); i++) {
						seat = (PlayerInfoView) seats.elementAt(i);
						// Lists only seats whose syncEnabled is false; enterRoom sets it true for
						// the local player's seat. Nothing opens if the list is empty.
						if (! seat.syncEnabled) {
							ListEntry entry = new ListEntry();
							entry.setKey(seat.name);
							v.addElement(entry);
						}
					}
					if (v.size() > 0) {
						Vector v2 = new Vector();
						ListEntry entry;
						NamedValue nv;
						for(int i = 0; i < v.size(); i++) {
							entry = (ListEntry) v.elementAt(i);
							nv = new NamedValue(entry.getKey(), entry);
							v2.addElement(nv);
						}
						choiceMenu.setItems(v2);
						choiceMenu.setShown(true);
						choiceMenu.setTag(2);
					}
				}
				break;
			case 5:
				if (! mySeat.hasSpecialA) {
					showError("Bạn không phải là chủ bàn");
				} else {
					if (isPlaying) {
						showError("Vòng chơi đã bắt đầu");
					} else {
						// Offers up to four multiples of betUnit, stopping at the first over
						// betLimit, then a custom entry with value -1. Example: unit 100, limit
						// 250: 100 and 200, then 300 stops the loop.
						Vector options = new Vector();
						int baseBet = room.betUnit;
						int betNo = 4;
						int betValue;
						NamedValue nv;
						for(int i = 0; i < betNo; i++) {
							betValue = baseBet + room.betUnit * i;
							if (betValue > room.betLimit) {
								break;
							}
							nv = new NamedValue("Đặt " + Formatter.format(betValue, true), new Integer(betValue));
							options.addElement(nv);
						}
						nv = new NamedValue("Đặt tùy ý", new Integer(-1));
						options.addElement(nv);
						choiceMenu.setItems(options);
						choiceMenu.setShown(true);
						choiceMenu.setTag(4);
					}
				}
				break;
			case 9:
				if (! mySeat.hasSpecialA) {
					showError("Bạn không phải là chủ bàn");
				} else {
					chat.setTag(3);
					chat.hasOptions = false;
					chat.setLabel("Mật khẩu:");
					chat.setButtonText("Xong");
					chat.show();
				}
				break;
			// Same player list as kick, without the host or round checks.
			case 6:
				Vector v = new Vector();
				PlayerInfoView seat;
				for(int i = 0; i < seats.size(); i++) {
					seat = (PlayerInfoView) seats.elementAt(i);
					if (! seat.syncEnabled) {
						ListEntry entry = new ListEntry();
						entry.setKey(seat.name);
						v.addElement(entry);
					}
				}
				if (v.size() > 0) {
					Vector v2 = new Vector();
					ListEntry entry;
					NamedValue nv;
					for(int i = 0; i < v.size(); i++) {
						entry = (ListEntry) v.elementAt(i);
						nv = new NamedValue(entry.getKey(), entry);
						v2.addElement(nv);
					}
					choiceMenu.setItems(v2);
					choiceMenu.setShown(true);
					choiceMenu.setTag(5);
				}
				break;
			// Offers question-set sizes 5, 10 and 15, with no host check.
			case 7:
				{
					Vector options = new Vector();
					NamedValue nv;
					int[] counts = new int[] { 5, 10, 15 };
					for(int i = 0; i < counts.length; i++) {
						nv = new NamedValue(String.valueOf(counts[i]), new Integer(counts[i]));
						options.addElement(nv);
					}
					choiceMenu.setItems(options);
					choiceMenu.setShown(true);
					choiceMenu.setTag(3);
				}
				break;
			case 8:
				if (! mySeat.hasSpecialA) {
					showError("Bạn không phải là chủ bàn");
				} else {
					Vector options = new Vector();
					NamedValue nv;
					nv = new NamedValue("2", new Integer(2));
					NamedValue nv1 = new NamedValue("3", new Integer(3));
					NamedValue nv2 = new NamedValue("4", new Integer(4));
					options.addElement(nv);
					options.addElement(nv1);
					options.addElement(nv2);
					choiceMenu.setItems(options);
					choiceMenu.setShown(true);
					choiceMenu.setTag(6);
				}
				break;
			}
		}
		else if (title.getValue().equals(chat)) {
			if (chat.getTag() == 1) {
				String s = chat.getText();
				PopupMenu bubble;
				// Option 1 (only when options are shown) sends type 39 and option 2 sends type 40;
				// anything else is a plain chat, also shown locally as a bubble.
				if (chat.hasOptions && chat.getSelectedIndex() == 1) {
					GameSession.store.sendText(chat.getText(), 39);
				} else {
					if (chat.getSelectedIndex() == 2) {
						GameSession.store.sendText(chat.getText(), 40);
					} else {
						GameSession.store.sendChat(s);
						bubble = new PopupMenu();
						// Bubble direction follows the seat's layout mode, and its height comes
						// from the seat's center value minus one small-font line.
						bubble.setContent(s, mySeat.layoutMode == 1 ? 9 : 3);
						bubble.setBubbleY(mySeat.getCenterX() - ClientController.getSmallFont().getHeight() );
						bubbles.addElement(bubble);
					}
				}
			} else if (chat.getTag() == 2) {
				String s = chat.getText();
				// A value that fails to parse shows an error and sends no request.
				try {
					int n = Integer.parseInt(s);
					showOverlay(true, 70);
					GameSession.store.setBet(n);
				} catch (Exception e) {
					showError("Số tiền không hợp lệ");
				}
				
			} else if (chat.getTag() == 3) {
				String s = chat.getText();
				showOverlay(true, 73);
				GameSession.store.setPassword(s);
			}
		} else if (title.getValue().equals(choiceMenu)) {
			if (choiceMenu.getTag() == 1) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				ListEntry entry = (ListEntry) nv.value;
				showOverlay(true, 67);
				GameSession.store.invite(entry.getKey());
			} else if (choiceMenu.getTag() == 2) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				ListEntry entry = (ListEntry) nv.value;
				showOverlay(true, 60);
				GameSession.store.kick(entry.getKey());
				
			} else if (choiceMenu.getTag() == 4) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				Integer n = (Integer) nv.value;
				// A negative value is the custom entry, which reopens the chat dialog as a numeric
				// bet input with tag 2.
				if (n.intValue() >= 0) {
					showOverlay(true, 70);
					GameSession.store.setBet(n.intValue());
				} else {
					chat.setTag(2);
					chat.hasOptions = false;
					chat.setLabel("Nhập số koin:");
					chat.setButtonText("Đặt");
					chat.setInputMode( InputMode.NUMERIC );
					chat.show();
				}
			} else if (choiceMenu.getTag() == 5) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				ListEntry entry = (ListEntry) nv.value;
				showOverlay(true, 15);
				GameSession.store.addFriend(entry.getKey());
			} else if (choiceMenu.getTag() == 3) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				// This local shadows the questionNo field, which stays unchanged.
				int questionNo = ((Integer) nv.value).intValue();
				showOverlay(true, 211);
				GameSession.store.setQuestionCount(questionNo);
			} else if (choiceMenu.getTag() == 6) {
				NamedValue nv = (NamedValue) choiceMenu.getResult();
				Integer playerCount = (Integer) nv.value;
				showOverlay(true, 74);
				GameSession.store.setPlayerCount(playerCount.intValue());
			}
		}
	}
	/**
	 * Handles popup and list callbacks by command name.
	 */
	public final void onEvent(String command, Object[] vars) {
		super.onEvent(command, vars);
		if ("list_select".equals(command)) {
			// Picks are ignored after a correct answer, after the own answer was echoed, or
			// outside the question phase.
			if (waitingUpdate || hasPending || phase != Phase_Question) {
				return;
			}
			if (vars[0] instanceof BaseWidget) {
				NumberedLabelItem item = (NumberedLabelItem) vars[0];
				int optionIndex = ((Integer) item.getData()).intValue();
				GameSession.store.answer(optionIndex, question.id);
			}
		} else if ("pop_ok".equals(command)) {
			clearPopup();
		} else if ("pop_leave_yes".equals(command)) {
			clearPopup();
			// Overlay 52 is cleared by the leave reply, message 17.
			showOverlay(true, 52);
			GameSession.store.leaveTable();
		} else if ("pop_to_login".equals(command)) {
			clearPopup();
			GameThread.instance.getScreens().show(new LoginScreen());
		} else if ("pop_ok_kicked".equals(command)) {
			// The table-list reply, message 18, moves to the table list screen.
			showOverlay(true, 5);
			GameSession.store.requestTableList(room.id);
		}
		super.onEvent(command, vars);
	}

	/**
	 * The drawing order puts dialogs, the picker and finally the overlay above the table.
	 */
	public void paint(CanvasGraphics g, boolean c) {
		super.paintBackground(g);
		int phase = this.phase;
		if (phase == Phase_Wait) {
			ClientController.getSmallFont().drawString(g, "Gói " + setCount + " câu", centerX, centerY - ClientController.getSmallFont().getHeight() - 2, 3);
			ClientController.getFont().drawString(g, Formatter.format(bet) + "$", centerX, centerY, 3);
			drawSeats(g);
		} else if (phase == Phase_Question || phase == Phase_GamePlaying) {
			// Shows the seconds left in timer2.
			ClientController.getFont().drawString(g, (timer2) + "", centerX, centerY, 3);
			drawSeats(g);
			ClientController.getFont().drawLines(g, questionLines, textX, listBottom, ClientController.getFont().getHeight());
			if (optionList != null) {
				optionList.paintAll(g);
			}
		} else if (phase == Phase_GameFinished) {
			// In the finished phase, optionList holds the score table built by showScores.
			drawSeats(g);
			if (optionList != null) {
				optionList.paintAll(g);
			}
		}
		drawEffects(g);
		drawBubbles(g);
		super.screenStack.paint(g);
		paintStatus(g);
		paintPopup(g);
		paintUserBar(g);
		if (chat.isClosed()) {
			chat.paint(g, true);
		}
		if (choiceMenu.isShown()) {
			choiceMenu.paint(g);
		}
		paintOverlay(g);
	}
	/**
	 * Walks backward so removing a finished sprite does not skip the next one; an exception is
	 * printed and drawing resumes next frame.
	 */
	public final void drawEffects(CanvasGraphics g) {
		try {
			AnimatedSprite2 s;
			for(int i = effects.size() - 1; i >= 0; i--) {
				s = (AnimatedSprite2) effects.elementAt(i);
				if (s.finished) {
					effects.removeElement(s);
				} else {
					s.paint(g);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Walks backward for the same reason as drawEffects, removing expired bubbles.
	 */
	public final void drawBubbles(CanvasGraphics g) {
		int i;
		PopupMenu bubble;
		for(i = bubbles.size() - 1; i >= 0; i--) {
			bubble = (PopupMenu) bubbles.elementAt(i);
			if (bubble.expired) {
				bubbles.removeElement(bubble);
			} else {
				bubble.paint(g);
			}
		}
	}

	public void drawSeats(CanvasGraphics g) {
		try {
			PlayerInfoView seat;
			for(int i = 0; i < seats.size(); i++) {
				seat = (PlayerInfoView) seats.elementAt(i);
				seat.draw(g);
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Register and unregister are paired with entering and leaving the screen.
	 */
	public final void onEnter() {
		GameSession.store.register(this);
	}
	public final void onLeave() {
		GameSession.store.unregister(this);
	}
	/**
	 * Builds seats in the server's player order and marks the local player's seat with syncEnabled
	 * before startRound uses them.
	 */
	public final void enterRoom(PlayerInfo3[] players,
			int bet,
			int setCount,
			int questionNo,
			LyricsInfo question) {
		PlayerInfo3 player;
		PlayerInfoView seat;
		seats = new Vector();
		for(int i = 0; i < players.length; i++) {
			player = players[i];
			seat = new PlayerInfoView(player, this);
			seat.syncEnabled = seat.name.equals(GameSession.loginName);
			seats.addElement(seat);
		}
		this.bet = bet;
		this.setCount = setCount;
		this.questionNo = questionNo;
		startRound(question);
	}

	/**
	 * The choice list, then the chat dialog, then the base screen get the key first; the option
	 * list sees it only in the question phase and never consumes it.
	 */
	public boolean handleKeyEvent(int key) {
		if (choiceMenu.isShown()) {
			choiceMenu.onKey(key);
			return true;
		}
		if (chat.isClosed()) {
			chat.handleKey(key);
			return true;
		}
		if (super.handleKeyEvent(key)) {
			return true;
		}
		if (phase == Phase_Question) {
			optionList.handleKey(key);
		}
		return false;
	}
	public final boolean onUnhandledKey(int key) {
		long t;
		// Key -16 is the main action. In the wait phase the host starts the game (overlay 54,
		// cleared by message 8), and others toggle ready at most once per 1300 ms: presses at 1000
		// and 2000 ms send only the first.
		if (-16 == key) {
			if (phase == Phase_Wait) {
				if (mySeat.hasSpecialA) {
					showOverlay(true, 54);
					GameSession.store.startGame();
				} else {
					t = System.currentTimeMillis();
					if (t - lastActionTime > 1300L) {
						lastActionTime = t;
						showOverlay(true, 53);
						GameSession.store.toggleReady();
					}
				}
			} else if (phase == Phase_GameFinished) {
				// Returns to waiting locally, resetting seat states and badges without a server
				// call.
				setPhase(Phase_Wait);
				for(int i = 0; i < seats.size(); i++) {
					PlayerInfoView seat = (PlayerInfoView) seats.elementAt(i);
					seat.state = 1;
					seat.resetBadge();
				}
			}
		} else if ( key != -1
				&& key != -2
				&& key != -4
				&& key != -8
				&& key != -4
				&& key != -8
				) {
			// Any other key not listed opens the chat dialog and passes the key on as its first
			// input.
			if (! chat.isClosed()) {
				chat.setTag(1);
				chat.hasOptions = true;
				chat.setLabel("Chat:");
				chat.setButtonText("Gửi");
				chat.show();
				chat.handleKey(key);
			}
			return true;
		}
		return false;
	}

	public void update(int t) {
		super.update(t);
		chat.updateCursorBlink();
		try {
			int i;
			PopupMenu bubble;
			for(i = 0; i < bubbles.size(); i++) {
				bubble = (PopupMenu) bubbles.elementAt(i);
				bubble.update(t);
			}
			for(i = 0; i < effects.size(); i++) {
				AnimatedSprite2 s = (AnimatedSprite2) effects.elementAt(i);
				s.advance(t);
			}
			for(int i1 = 0; i1 < seats.size(); i1++) {
				PlayerInfoView seat = (PlayerInfoView) seats.elementAt(i1);
				seat.tick(t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// tick builds up elapsed time, and each time it passes 1000 timer2 drops by one. With 400
		// per frame: 400, 800, 1200, then the timer goes 30 to 29 and tick keeps 200. At most one
		// decrement happens per call.
		if (timer2 > 0) {
			if (phase == Phase_Question || phase == Phase_GamePlaying) {
				tick += t;
				if (tick > 1000) {
					tick -= 1000;
					if (timer2 > 0) {
						timer2--;
					}
				}
			}
		}
		if (optionList != null) {
			optionList.update(t);
		}
	}
	public int tick = 0;
	/**
	 * Marks the reporting player's badge and the matching option: ON when correct, FOCUS
	 * otherwise.
	 */
	private void updateSeat(QuizState status) {
		String playerName = status.name;
		boolean on = status.correct;
		int optionIndex = status.option;
		PlayerInfoView seat = findSeat(playerName);
		if (seat == null) {
			return;
		}
		seat.setBadge(optionIndex, on);
		NumberedLabelItem item;
		ListNode n = optionList.items.first();
		while (n != null) {
			if (n instanceof NumberedLabelItem) {
				item = (NumberedLabelItem) n;
				// A correct answer from any player locks further picks until the next question.
				if (on) {
					waitingUpdate = true;
					setStatusText("");
				}
				if (item.number == optionIndex) {
					item.setState(on ? NumberedLabelItem.STATE_ON : NumberedLabelItem.STATE_FOCUS);
					break;
				}
			}
			n = n.next();
		}
		
	}
	public int timer2 = 30;
	/**
	 * Always returns false; an exception in any branch is printed and also yields false.
	 */
	public boolean handleMessage(Message3 mes) {
		try {
		int code = mes.getCommand();
		switch (code) {
		// A new player joins: their seat gets state 4 during a round and 1 otherwise, and is laid
		// out with the current rotation.
		case 5:
			{
				PlayerInfo3[] players = (PlayerInfo3[]) mes.getData()[0];
				PlayerInfoView pv = new PlayerInfoView(players[0], this);
				if (isPlaying) {
					pv.state = 4;
				} else {
					pv.state = 1;
				}
				layoutSeat(pv);
				seats.addElement(pv);
				
			}
			break;
		// Another player's chat line appears as a bubble at their seat.
		case 6:
			{
				DealInfo info = (DealInfo) mes.getData()[0];
				PlayerInfoView seat = findSeat(info.label);
				PopupMenu bubble = new PopupMenu();
				bubble.setContent(info.value, seat.layoutMode == 1 ? 9 : 3);
				bubble.setBubbleY(seat.getCenterX() - ClientController.getSmallFont().getHeight() );
				bubbles.addElement(bubble);
			}
			break;
		// Ready flags change; overlay 53 is cleared once the local seat appears, and the wait
		// status text is refreshed unless the game is finished.
		case 7:
			{
				Object[] m = mes.getData();
				for(int i = 0; i < m.length; i++) {
					SeatUpdate su = (SeatUpdate) m[i];
					PlayerInfoView seat = findSeat(su.playerName);
					seat.hasSpecialB = su.ready;
					if (overlayTarget == 53) {
						if (seat.syncEnabled) {
							setOverlayActive(false);
						}
					}
				}
				if (phase != Phase_GameFinished) {
					setPhase(Phase_Wait);
				}
			}
			break;
		// The game starts with its first question: every seat gets state 2, ready flags are
		// cleared and answering opens.
		case 8:
			{
				if (overlayTarget == 54) {
					setOverlayActive(false);
				}
				for(int i = 0; i < seats.size(); i++) {
					PlayerInfoView seat = (PlayerInfoView) seats.elementAt(i);
					seat.state = 2;
					seat.resetBadge();
				}
				isPlaying = true;
				for(int i = 0; i < seats.size(); i++) {
					PlayerInfoView seat = (PlayerInfoView) seats.elementAt(i);
					seat.hasSpecialB = false;
				}
				LyricsInfo newQuestion = (LyricsInfo) mes.getData()[0];
				showQuestion(newQuestion);
				setPhase(Phase_Question);
			}
			break;
		// The game ends: seats not in state 4 get state 3, questionNo resets so the next game
		// counts from 1, and sorted scores replace the options.
		case 14:
			{
				if (overlayTarget == 210) {
					setOverlayActive(false);
				}
				for(int i = 0; i < seats.size(); i++) {
					PlayerInfoView seat = (PlayerInfoView) seats.elementAt(i);
					if (seat.state != 4) {
						seat.state = 3;
					}
				}
				isPlaying = false;
				questionNo = 0;
				Vector v = (Vector) mes.getData()[0];
				ScoreEntry se;
				PlayerInfoView seat;
				for(int i = 0; i < v.size(); i++) {
					se = (ScoreEntry) v.elementAt(i);
					seat = findSeat(se.name);
					if (seat != null) {
						seat.update(se);
					}
				}
				ScoreEntry[] result = new ScoreEntry[v.size()];
				v.copyInto(result);
				showScores(result);
				setPhase(Phase_GameFinished);
			}
			break;
		// A player left or was kicked. For the local player this shows a kick popup or requests
		// the table list right away; for others it removes the seat and moves the host flag to
		// nextHostName.
		case 17:
			if (overlayTarget == 52
					|| overlayTarget == 60) {
				setOverlayActive(false);
			}
			{
				Object[] m = mes.getData();
				String playerName = (String) m[0];
				String nextHostName = (String) m[1];
				boolean isKick = ((Integer) m[2]).intValue() == 1;
				if (playerName.equals(mySeat.name)) {
					if (isKick) {
						showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
					} else {
						showOverlay(true, 5);
						GameSession.store.requestTableList(room.id);
					}
				} else {
					PlayerInfoView seat;
					for(int i = 0; i < seats.size(); i++) {
						seat = (PlayerInfoView) seats.elementAt(i);
						if (seat.name.equals(playerName)) {
							seats.removeElementAt(i);
							break;
						}
					}
					for(int i = 0; i < seats.size(); i++) {
						currentSeat = (PlayerInfoView) seats.elementAt(i);
						currentSeat.hasSpecialA = currentSeat.name.equals(nextHostName);
						// Calling setPhase with the current phase refreshes the status text when
						// the local player becomes host.
						if (mySeat.name.equals(nextHostName)) {
							setPhase(phase);
						}
					}
				}
			}
			break;
		// The table-list reply swaps this screen for a TableListScreen loaded with the current
		// room.
		case 18:
			if (overlayTarget == 5) {
				setOverlayActive(false);
			}
			{
				TableListScreen gs;
				gs = new TableListScreen();
				TableData[] roomList = (TableData[]) mes.getData();
				gs.loadRoom(room, roomList);
				GameThread.instance.getScreens().show(gs);
			}
			break;
		case 30:
			if (overlayTarget == 15) {
				setOverlayActive(false);
			}
			showError((String) mes.getData()[0]);
			break;
		case 91:
			showPopupNoArgs(null, "Đóng", "pop_to_login", "", null);
			break;
		// Replies to the player-count and password requests, whose overlays are 74 and 73.
		case 141:
		case 142:
			if(overlayTarget == 74
			|| overlayTarget == 73) {
				setOverlayActive(false);
			}
			String s = (String) mes.getData()[0];
			showError(s);
			break;
		// The new bet arrives in the second data slot.
		case 161:
			if (overlayTarget == 70) {
				setOverlayActive(false);
			}
			{
				Object[] m = mes.getData();
				int bet = ((Integer) m[1]).intValue();
				this.bet = bet;
			}
			break;
		case 302:
			setOverlayActive(false);
			break;
		case 801:
			{
				if (overlayTarget == 66) {
					setOverlayActive(false);
				}
				Vector v = (Vector) mes.getData()[0];
				if (v.size() == 0) {
					showError("Không có người rảnh");
					return false;
				}
				Vector options;
				options = new Vector();
				for(int i = 0; i < v.size(); i++) {
					ListEntry entry = (ListEntry) v.elementAt(i);
					NamedValue nv = new NamedValue(entry.getKey() + " - Level:" + entry.getRank(), entry);
					options.addElement(nv);
				}
				choiceMenu.setItems(options);
				choiceMenu.setShown(true);
				choiceMenu.setTag(1);
			}
			break;
		case 802:
			if (overlayTarget == 67) {
				setOverlayActive(false);
			}
			showError((String) mes.getData()[0]);
			break;
		// Per-player quiz state. The local player's own echo locks answering; an empty name skips
		// the seat update, and a message starts a ReconnectThread with this screen and the state.
		case 1704:
			{
				Object[] m = mes.getData();
				QuizState status = ((QuizState) m[0]);
				if (mySeat.name.equals(status.name)) {
					setOverlayActive(false);
					hasPending = true;
					setStatusText("");
				}
				if (! status.name.equals("")) {
					updateSeat(status);
				}
				if (status.message != null) {
					ReconnectThread rt = new ReconnectThread(this, status);
					rt.start();
				}
			}
			break;
		// The reply to the question-count choice updates setCount.
		case 1705:
			if (overlayTarget == 211) {
				setOverlayActive(false);
			}
			{
				Object[] m = mes.getData();
				int setCount = ((Integer) m[0]).intValue();
				this.setCount = setCount;
			}
			break;
		// Clears any overlay whatever its code and calls showError with null.
		case 65535:
			setOverlayActive(false);
			showError(null);
			break;
		default:
			break;
		}
		return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
}
