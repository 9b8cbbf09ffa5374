/*
 * A betting card-table screen. It builds an in-table menu, places player seats relative to the
 * local player and picks soft-key options from a state value in the range 1 to 5. Server messages
 * enter through handleRequest, which updates seats, the minimum bet and whose turn it is.
 * setTurnName moves between the betting and waiting states and resets a 20-second countdown that
 * update decrements. Soft-key presses go to onSoftKey, which shows an overlay with a target code
 * and sends a request. The matching reply clears that overlay when its code still matches.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class GameTableScreen extends TableScreen2 {
	/**
	 * Tag that marks the chat input as the bet dialog; accept only treats a submission as a bet
	 * when the tag equals this, while free chat uses 1111.
	 */
	private int inputKind = 1;
	/**
	 * Screen state: 1 shows ready/start keys, 2 bet/fold, 3 and 5 no keys, 4 the end-of-game key;
	 * applyState is the only place keys are chosen from it.
	 */
	private int state = 1;
	private String hintText = "";
	private String titleText = "";
	private final int timerX;
	private final int timerY;
	/**
	 * Each PopupOption id here is a case in onSoftKey, so ids and cases must be changed together.
	 */
	private PopupOption[] hostWaitButtons = new PopupOption[] { new PopupOption(2, "Bỏ sẵn sàng"),new PopupOption(3, "Rời bàn") };
	private PopupOption[] guestWaitButtons = new PopupOption[] { new PopupOption(1, "Sẵn sàng"),new PopupOption(3, "Rời bàn") };
	private PopupOption[] startButtons = new PopupOption[] { new PopupOption(7, "Bắt đầu"),new PopupOption(3, "Rời bàn") };
	private PopupOption[] betButtons = new PopupOption[] { new PopupOption(4, "Tố"), new PopupOption(5, "Úp bỏ") };
	private PopupOption[] endButtons = new PopupOption[] { new PopupOption(6, "Xong game") };
	private final int textX = ClientController.screenWidth / 2;
	private final int textY = (ClientController.screenHeight - Resources.softKeyHeight) / 2;
	/**
	 * A valid bet lies in minValue..minValue+rangeSize; with minValue 50 and rangeSize 100 that is
	 * 50 to 150.
	 */
	private int rangeSize = 0;
	private int minValue = 0;
	/**
	 * Time of the last ready toggle, used to ignore presses less than 1300 ms apart.
	 */
	private long lastActionTime = 0L;
	/**
	 * Milliseconds accumulated toward the next one-second drop of countdown.
	 */
	private int tickCounter = 0;
	private int countdown = 20;
	/**
	 * Name of the player whose turn it was before the latest change; setTurnName compares it
	 * before overwriting it.
	 */
	private String currentTurn = "";

	public GameTableScreen() {
		Menu menu;
		(menu = new Menu()).addItem(this.muteToggle);
		menu.addItem(new MenuItem2(4444, "Đặt tiền"));
		menu.addItem(new MenuItem2(2222, "Mời bạn"));
		menu.addItem(new MenuItem2(7777, "Đặt mật khẩu bàn"));
		menu.addItem(new MenuItem2(6666, "Đặt số người chơi"));
		menu.addItem(new MenuItem2(3333, "Kick"));
		menu.addItem(new MenuItem2(5555, "Kết bạn"));
		menu.addItem(new MenuItem2(1010, "Góp ý"));
		menu.addItem(new MenuItem2(1111, "Rời bàn"));
		// Menu id 4444 is handled in accept below.
		this.pushScreenWithFlag(menu, false);

		// Registers this screen so menu choices and submitted input come back through accept.
		this.addListener((Listener) this);
		this.timerX = ClientController.screenWidth / 2;
		// Puts the countdown above the centre by one card height, one font height and 3 pixels, so
		// it clears the cards.
		this.timerY = (ClientController.screenHeight - Resources.softKeyHeight - Card3.cardHeight) / 2 - ClientController.getFont().getHeight() - 3;
	}

	private void setHintCode(final int code) {
		this.hintText = Formatter.format(code);
	}

	private void setTitleCode(final int code) {
		this.titleText = Formatter.format(code);
	}

	/**
	 * Stores the state first, then replaces the soft-key options; an unknown value only stores the
	 * state.
	 */
	private void applyState(final int state) {
		this.state = state;
		switch (state) {
		case 1: {
			// With no local seat yet, state 1 leaves the current options in place.
			if (this.myPlayer != null) {
				if (!this.myPlayer.locked) {
					// highlighted is set from the ready flag in message 7, so a ready player is
					// offered the unready option and others the ready one.
					this.softKeys.setOptions(
							this.myPlayer.highlighted ? this.hostWaitButtons : this.guestWaitButtons);
				} else {
					this.softKeys.setOptions(this.startButtons);
				}
				break;
			}
			break;
		}
		case 2: {
			this.softKeys.setOptions(this.betButtons);
			break;
		}
		case 3: {
			this.softKeys.clearOptions();
			break;
		}
		case 4: {
			this.softKeys.setOptions(this.endButtons);
			break;
		}
		case 5: {
			this.softKeys.clearOptions();
			break;
		}
		}
	}

	/**
	 * Finds where the seat's layout type sits and gives it the seatValues entry at that index, so
	 * a seat's screen slot follows the current seatValues order.
	 */
	private void placeSeat(final PlayerSeat seat) {
		final int indexOfValue = this.indexOfValue(seat.getLayoutType());
		seat.setLayout(this.seatValues[indexOfValue]);
	}

	/**
	 * Needs the local login name among players. It picks the rotation that puts the local player
	 * in a fixed slot; index 2 keeps the existing seatValues. For example, index 0 uses {6, 3, 0,
	 * 9}.
	 */
	private void arrangeSeats() {
		final int indexOfPlayer = this.indexOfPlayer(GameSession.loginName);
		this.myPlayer = (PlayerSeat) this.players.elementAt(indexOfPlayer);
		this.applyState(1);
		// seat positions depend on where the local player sits
		if (indexOfPlayer != 2) {
			if (indexOfPlayer == 0) {
				this.seatValues = new int[] { 6, 3, 0, 9 };
			} else if (indexOfPlayer == 1) {
				this.seatValues = new int[] { 9, 6, 3, 0 };
			} else if (indexOfPlayer == 3) {
				this.seatValues = new int[] { 3, 0, 9, 6 };
			}
		}
		for (int i = 0; i < this.players.size(); ++i) {
			this.placeSeat((PlayerSeat) this.players.elementAt(i));
		}
	}

	@Override
	protected final void paintLayout(final CanvasGraphics canvasGraphics) {
		super.paintLayout(canvasGraphics);
		// The title shows only in state 1; other states show the hint, and the countdown
		// everywhere but state 4.
		if (this.state != 1) {
			if (this.state != 4) {
				ClientController.getTitleFont().drawString(canvasGraphics, new StringBuffer().append(this.countdown).toString(), this.timerX, this.timerY,
						17);
			}
			ClientController.getTitleFont().drawString(canvasGraphics, this.hintText, this.textX, this.textY, 3);
		} else {
			ClientController.getTitleFont().drawString(canvasGraphics, this.titleText, this.textX, this.textY, 3);
		}
	}

	@Override
	public final void accept(final ValueHolder valueHolder) {
		super.accept(valueHolder);
		if (valueHolder.getValue() instanceof MenuItem2) {
			switch (((MenuItem2) valueHolder.getValue()).getId()) {
			// Only the seat marked locked, the table owner, may set the bet, and only before the
			// round starts.
			case 4444: {
				if (!this.myPlayer.locked) {
					this.showError("Bạn không phải chủ bàn");
				} else if (this.roundStarted) {
					this.showError("Ván bài đã bắt đầu");
				} else {
					this.buildBetMenu();
				}
				break;
			}
			}
		} else if (valueHolder.getValue().equals(this.chatInput) && this.chatInput.getTag() == this.inputKind) {
			final String text = this.chatInput.getText();
			int parseInt;
			// Unparsable text becomes -1, which is below minValue (reset to 0 at each round
			// start), so it is rejected.
			try {
				parseInt = Integer.parseInt(text);
			} catch (Exception ex) {
				parseInt = -1;
			}
			final int maxValue = this.minValue + this.rangeSize;
			// With minValue 20 and rangeSize 100, entering 150 gives the error "(20-120)" and
			// reopens the dialog prefilled with 20.
			if (parseInt > maxValue || parseInt < this.minValue) {
				this.showError(new StringBuffer("Giá trị không hợp lệ (").append(this.minValue).append("-").append(maxValue).append(")")
						.toString());
				this.chatInput.setTag(this.inputKind);
				this.chatInput.setInputMode(InputMode.NUMERIC);
				this.chatInput.hasOptions = false;
				this.chatInput.setTitle(new StringBuffer("Tố: (").append(this.minValue).append(" - ").append(maxValue).append(")").toString());
				this.chatInput.setText(new StringBuffer().append(this.minValue).toString());
				this.chatInput.setSubmitLabel("Tố");
				this.chatInput.open(false);
			} else {
				// Overlay 76 stays up until message 1708 reports a bet by the local player.
				this.showOverlay(true, 76);
				GameSession.connection.sendBet(parseInt);
			}
		}
	}

	public final void initTable(PlayerInfo2[] players2, final int titleCode, final int hintCode, final int rangeSize) {
		super.players = new Vector<>();
		this.setTitleCode(titleCode);
		this.setHintCode(hintCode);
		this.rangeSize = rangeSize;
		boolean inGame = false;
		// The table counts as in progress if any player is in game; this decides the seat states
		// set below.
		for (int i = 0; i < players2.length; ++i) {
			if (players2[i].inGame) {
				inGame = true;
				break;
			}
		}
		for (int i = 0; i < players2.length; ++i) {
			final PlayerSeat seat = new PlayerSeat(players2[i], this);
			final PlayerSeat playerSeat = seat;
			// The flag is true only on the local player's seat; later code uses it to find that
			// seat.
			seat.remote = playerSeat.label.equals(GameSession.loginName);
			super.players.addElement(seat);
		}
		// Runs after every seat is added, because it looks up the local player's index in the full
		// list.
		this.arrangeSeats();
		for (int j = 0; j < super.players.size(); ++j) {
			final PlayerSeat playerSeat;
			(playerSeat = (PlayerSeat) super.players.elementAt(j)).reset();
			// When joining a game in progress, the local seat gets state 1 and every other seat
			// state 2, and the screen goes to state 3.
			if (inGame) {
				if (playerSeat.remote) {
					playerSeat.state = 1;
				} else {
					playerSeat.state = 2;
				}
			}
		}
		if (inGame) {
			this.applyState(3);
		}
	}

	@Override
	public final boolean onUnhandledKey(final int tag) {
		// Any key other than -16 opens the chat input while it is hidden, and forwards that key so
		// it becomes the first character typed.
		if (-16 != tag && !this.chatInput.isVisible()) {
			this.chatInput.setTag(1111);
			this.chatInput.hasOptions = true;
			this.chatInput.setTitle("Chat:");
			this.chatInput.setSubmitLabel("Gửi");
			this.chatInput.show();
			this.chatInput.keyPressed(tag);
			return true;
		}
		return false;
	}

	public final void update(final int elapsed) {
		super.update(elapsed);
		try {
			for (int i = 0; i < super.players.size(); ++i) {
				((PlayerSeat) super.players.elementAt(i)).tick(elapsed);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// The countdown runs only outside states 1 and 4 and stops at 0.
		if (this.countdown > 0 && this.state != 4 && this.state != 1) {
			this.tickCounter += elapsed;
			// The test is strict: with 400 ms frames the counter reaches 400, 800 and 1200, then
			// countdown drops by one and 200 ms carries over.
			if (this.tickCounter > 1000) {
				this.tickCounter -= 1000;
				if (this.countdown > 0) {
					--this.countdown;
				}
			}
		}
	}

	@Override
	public final boolean handleRequest(final Message3 message3) {
		// The superclass sees each message first; this method returns false for every message it
		// handles itself.
		final boolean handleRequest = super.handleRequest(message3);
		if (handleRequest) {
			return true;
		}
		final int command = message3.getCommand();
		Object[] array = null;
		PlayerSeat playerSeat = null;
		switch (command) {
		case 1708: {
			array = message3.getArgs();
			final String userName = (String) array[0];
			final String nextTurn = (String) array[1];
			final int newMinValue = (Integer) array[2];
			final int amount = (Integer) array[3];
			final int hintCode = (Integer) array[4];
			if (this.overlayTarget == 76 && this.myPlayer.label.equals(userName)) {
				this.setOverlayActive(false);
			}
			PlayerSeat playerSeat2 = (PlayerSeat) this.findPlayer(userName);
			final PopupMenu popup = new PopupMenu();
			// Compared before minValue is updated, so a bet equal to the old minimum is shown as a
			// call: with minValue 50 and amount 50 the popup reads "Theo:50".
			final String prefix = amount == this.minValue ? "Theo:" : "Tố:";
			popup.setContent(new StringBuffer(String.valueOf(prefix)).append(amount).toString(), playerSeat2.getLayoutType());
			playerSeat2.addCount(amount);
			super.messages.addElement(popup);
			this.minValue = newMinValue;
			playerSeat2.state = 2;
			this.setTurnName(nextTurn);
			this.setHintCode(hintCode);
			break;
		}
		case 1709: {
			array = message3.getArgs();
			final String userName = (String) array[0];
			final String nextTurn = (String) array[1];
			final int newMinValue = (Integer) array[2];
			if (this.overlayTarget == 78 && this.myPlayer.label.equals(userName)) {
				this.setOverlayActive(false);
			}
			(playerSeat = (PlayerSeat) this.findPlayer(userName)).state = 3;
			this.minValue = newMinValue;
			this.setTurnName(nextTurn);
			break;
		}
		case 17: {
			if (this.overlayTarget == 52 || this.overlayTarget == 60) {
				this.setOverlayActive(false);
			}
			array = message3.getArgs();
			final String leavingName = (String) array[0];
			final String mainPlayer = (String) array[1];
			final String nextTurn = (String) array[2];
			final boolean kicked = (Integer) array[3] == 1;
			// When another player leaves, the seat is removed and locked moves to the named main
			// player; when the local player becomes the owner, the soft keys are refreshed.
			if (!leavingName.equals(this.myPlayer.label)) {
				for (int i = 0; i < this.players.size(); ++i) {
					if (((PlayerSeat) this.players.elementAt(i)).label.equals(leavingName)) {
						this.players.removeElementAt(i);
						break;
					}
				}
				for (int j = 0; j < this.players.size(); ++j) {
					final PlayerSeat seat;
					(seat = (PlayerSeat) this.players.elementAt(j)).locked = seat.label.equals(mainPlayer);
					if (seat.locked) {
						seat.resetText(0);
					}
					if (this.myPlayer.label.equals(mainPlayer)) {
						this.applyState(this.state);
					}
				}
			} else if (kicked) {
				this.showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
			} else {
				// A voluntary leave by the local player shows overlay 5 and asks for the table
				// list.
				this.showOverlay(true, 5);
				GameSession.connection.requestTableList(this.tableInfo.id);
			}
			this.setTurnName(nextTurn);
			break;
		}
		case 5: {
			array = message3.getArgs();
			final PlayerSeat newSeat = new PlayerSeat(((PlayerInfo2[]) array[0])[0], this);
			this.players.addElement(newSeat);
			// The new seat is placed with the seatValues already chosen for the local player.
			this.placeSeat(newSeat);
			break;
		}
		case 161: {
			if (this.overlayTarget == 70) {
				this.setOverlayActive(false);
			}
			array = message3.getArgs();
			final int titleCode = (Integer) array[1];
			this.setTitleCode(titleCode);
			// The bet range follows the new title code: code 5 allows bets up to 50 above the
			// minimum.
			this.rangeSize = titleCode * 10;
			break;
		}
		case 6: {
			array = message3.getArgs();
			final DealInfo dealInfo = (DealInfo) array[0];
			playerSeat = (PlayerSeat) this.findPlayer(dealInfo.label);
			final PopupMenu popup;
			(popup = new PopupMenu()).setContent(dealInfo.value, playerSeat.getLayoutType());
			super.messages.addElement(popup);
			break;
		}
		case 7: {
			array = message3.getArgs();
			for (int k = 0; k < array.length; ++k) {
				final SeatUpdate seatUpdate = (SeatUpdate) array[k];
				final String userName = seatUpdate.playerName;
				final boolean ready = seatUpdate.ready;
				(playerSeat = (PlayerSeat) this.findPlayer(userName)).highlighted = ready;
				if (this.overlayTarget == 53 && playerSeat.remote) {
					this.setOverlayActive(false);
				}
				// Only the local seat's change refreshes the keys, and not after the round has
				// ended.
				if (playerSeat.remote && this.state != 4) {
					this.applyState(1);
				}
			}
			break;
		}
		case 8: {
			if (this.overlayTarget == 54) {
				this.setOverlayActive(false);
			}
			this.roundStarted = true;
			// Each round starts with a minimum bet of 0 and a full 20-second countdown.
			this.minValue = 0;
			array = message3.getArgs();
			final int hintCode = (Integer) array[0];
			final int resultCode = (Integer) array[1];
			final String nextTurn = (String) array[2];
			final Vector cards = (Vector) array[3];
			this.setHintCode(hintCode);
			for (int l = 0; l < this.players.size(); ++l) {
				final PlayerSeat playerSeat3;
				(playerSeat3 = (PlayerSeat) this.players.elementAt(l)).reset();
			}
			((PlayerSeat) this.myPlayer).setCards(cards);
			final String describeResult = PlayerSeat.describeResult(resultCode);
			final PopupMenu popup;
			(popup = new PopupMenu()).setContent(describeResult, this.myPlayer.getLayoutType());
			super.messages.addElement(popup);
			for (int n = 0; n < this.players.size(); ++n) {
				final PlayerSeat playerSeat4;
				(playerSeat4 = (PlayerSeat) this.players.elementAt(n)).state = 2;
				playerSeat4.highlighted = false;
			}
			this.countdown = 20;
			// State 5 is set first; setTurnName then moves to state 2 if the first turn is the
			// local player's.
			this.applyState(5);
			this.setTurnName(nextTurn);
			break;
		}
		case 14: {
			try {
				this.roundStarted = false;
				array = message3.getArgs();
				final Vector results = (Vector) array[0];
				for (int n2 = 0; n2 < results.size(); ++n2) {
					final Result result = (Result) results.elementAt(n2);
					// A result for a player who has left is skipped, because findPlayer finds no
					// seat for it.
					if ((playerSeat = (PlayerSeat) this.findPlayer(result.playerName)) != null) {
						playerSeat.showResult(result);
					}
				}
				this.applyState(4);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		}
		}
		return false;
	}

	/**
	 * Needs myPlayer set. If the turn was the local player's, the screen goes to state 5 first,
	 * then to state 2 if the turn returns to them. For example, a turn passing from the local
	 * player to another gives state 5.
	 */
	private void setTurnName(final String currentTurn) {
		if (this.currentTurn.equals(this.myPlayer.label)) {
			this.applyState(5);
		}
		for (int i = 0; i < this.players.size(); ++i) {
			((PlayerSeat) this.players.elementAt(i)).setHighlighted(((PlayerSeat) this.players.elementAt(i)).label.equals(currentTurn));
		}
		this.countdown = 20;
		if (currentTurn.equals(this.myPlayer.label)) {
			this.applyState(2);
		}
		this.currentTurn = currentTurn;
	}

	public final void onSoftKey(final int id) {
		switch (id) {
		case 1:
		case 2: {
			final long currentTimeMillis = System.currentTimeMillis();
			// Presses less than 1300 ms after the last accepted one are ignored, so a reply's
			// overlay is not re-shown by repeats.
			if (currentTimeMillis - this.lastActionTime > 1300L) {
				this.lastActionTime = currentTimeMillis;
				this.showOverlay(true, 53);
				GameSession.connection.toggleReady();
			}
			break;
		}
		case 3: {
			this.showPopupNoArgs(
					this.roundStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?"
							: "Rời khỏi bàn?",
					"Có", "pop_leave_yes", "Không", "pop_ok");

			break;
		}
		case 4: {
			// Opens the numeric bet dialog prefilled with the current minimum; its submission
			// returns through accept.
			this.chatInput.setTag(this.inputKind);
			this.chatInput.hasOptions = false;
			final int maxValue = this.minValue + this.rangeSize;
			this.chatInput.setInputMode(InputMode.NUMERIC);
			this.chatInput.setTitle(new StringBuffer("Tố: (").append(this.minValue).append(" - ").append(maxValue).append(")").toString());
			this.chatInput.clearText();
			this.chatInput.setText(new StringBuffer().append(this.minValue).toString());
			this.chatInput.setSubmitLabel("Tố");
			this.chatInput.open(false);
			break;
		}
		case 5: {
			// Overlay 78 is cleared by message 1709 once the local fold is reported.
			this.showOverlay(true, 78);
			GameSession.connection.sendFold();
			break;
		}
		case 6: {
			// Ending the game locally sets every seat to state 1 and shows the ready/start keys
			// again.
			for (int i = 0; i < this.players.size(); ++i) {
				final PlayerSeat playerSeat;
				(playerSeat = (PlayerSeat) this.players.elementAt(i)).state = 1;
			}
			this.applyState(1);
			break;
		}
		case 7: {
			this.showOverlay(true, 54);
			GameSession.connection.startGame();
			break;
		}
		}
	}

	public final boolean handleKeyEvent(final int keyCode) {
		// this key cycles through the soft key states
		if (keyCode == -2097152) {
			// Steps through states 1 to 5 and wraps back to 1 after 5.
			++this.state;
			if (this.state > 5) {
				this.state = 1;
			}
			this.applyState(this.state);
			return true;
		}
		return super.handleKeyEvent(keyCode);
	}
}
