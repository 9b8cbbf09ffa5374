/*
 * Runs one card-table screen for two rule variants. It seats players around the table, rotated
 * from the local player's index, and counts down a per-second timer. It also applies server
 * commands to the shared players list, the stake and the phase. Commands arrive in handleRequest,
 * and setState then swaps the soft-key options for the new phase. onSoftKey sends the chosen
 * action through GameSession.store, usually after showing an overlay whose number a later command
 * clears. role selects the rule variant, which changes what is painted and counted down and which
 * stake permission checks apply.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class BacayRoom extends TableScreen2 {

	/**
	 * Phase read by setState: 1 picks the start, unready or ready options, 2 the flip options, 3
	 * the finish option, and 4 clears the soft keys. Any other value is stored without changing
	 * the keys.
	 */
	private int state = 1;
	// 0 = "Ba cây gà", 1 = "Ba cây cướp chương"
	private int role = 2;
	private PopupOption[] ownerMenu;
	private PopupOption[] readyMenu;
	private PopupOption[] startMenu;
	private PopupOption[] flipMenu;
	private PopupOption[] finishMenu;
	/**
	 * In role 0 stake is the table stake painted under the countdown. pot keeps a copy so soft key
	 * 6 can restore stake after a round.
	 */
	public int stake;
	public int pot;
	/**
	 * Time of the last accepted ready press, used to drop repeats of soft keys 1 and 2.
	 */
	private long lastActionTime = 0L;
	/**
	 * Milliseconds gathered toward the next countdown tick; leftover time carries over to the next
	 * second.
	 */
	private int elapsedMs = 0;
	private int countdown = 30;
	/**
	 * textX and textY mark the centre of the area above the bottom panel; text is drawn there with
	 * anchor 3.
	 */
	private final int textX;
	private final int textY;

	/**
	 * The phase is stored before the switch, so phase 1 with a null myPlayer still records it. In
	 * phase 1 a locked player gets startMenu (option 7). Otherwise a highlighted player gets
	 * ownerMenu (option 2) and anyone else readyMenu (option 1).
	 */
	public final void setState(int state) {
		this.state = state;
		switch (state) {
		case 1:
			if (myPlayer == null) {
				return;
			} else {
				if (!myPlayer.locked) {
					if (myPlayer.highlighted) {
						softKeys.setOptions(ownerMenu);
					} else {
						softKeys.setOptions(readyMenu);
					}
				} else {
					softKeys.setOptions(startMenu);
				}
			}
			break;
		case 2:
			softKeys.setOptions(flipMenu);
			break;
		case 3:
			softKeys.setOptions(finishMenu);
			break;
		case 4:
			softKeys.clear();
		}
	}

	/**
	 * Looks up the selector's current layout type in the seat table and gives it the layout stored
	 * at that position in seatValues.
	 */
	private void applySeat(ValueSelector s) {
		int posv = indexOfValue(s.getLayoutType());
		s.setLayout(seatValues[posv]);
	}

	/**
	 * The local player must be in players, because the index from indexOfPlayer is used without a
	 * check. Index 2 keeps the current seatValues. For example, myIndex 0 gives {6,3,0,9}, so a
	 * player whose layout type is found at position 1 moves to layout 3.
	 */
	private void assignSeats() {
		int myIndex = indexOfPlayer(GameSession.loginName);
		myPlayer = (ValueSelector) players.elementAt(myIndex);
		setState(1);
		// rotate the seat layouts so that the local player sits at the same place
		if (myIndex != 2) {
			if (myIndex == 0) {
				seatValues = new int[] {6, 3, 0, 9};
			} else {
				if (myIndex == 1) {
					seatValues = new int[] {9, 6, 3, 0};
				} else {
					if (myIndex == 3) {
						seatValues = new int[] {3, 0, 9, 6};
					}
				}
			}
		}
		// This loop runs after seatValues is chosen, so every player, the local one included, is
		// placed with the rotated table.
		for (int n = 0; n < players.size(); ++n) {
			ValueSelector player = (ValueSelector) players.elementAt(n);
			applySeat(player);
		}
	}

	/**
	 * Builds the soft-key option sets, whose ids match the cases in onSoftKey. It also builds the
	 * table menu, whose item ids match the cases in accept.
	 */
	public BacayRoom() {
		this.elapsedMs = 0;
		this.countdown = 30;
		this.state = 1;
		this.textX = ClientController.width / 2;
		this.textY = (ClientController.height - Resources.panelHeight) / 2;
		this.role = 2;
		this.ownerMenu = new PopupOption[] {new PopupOption(2, "Bỏ sẵn sàng"), new PopupOption(3, "Rời bàn")};
		this.readyMenu = new PopupOption[] {new PopupOption(1, "Sẵn sàng"), new PopupOption(3, "Rời bàn")};
		this.startMenu = new PopupOption[] {new PopupOption(7, "Bắt đầu"), new PopupOption(3, "Rời bàn")};
		this.flipMenu = new PopupOption[] {new PopupOption(4, "Lật"), new PopupOption(5, "Lật tất")};
		this.finishMenu = new PopupOption[] {new PopupOption(6, "Xong game")};
		Menu m = new Menu();
		m.add(super.muteToggle);
		// Only a session titled "bacaynew" starts in role 0 and offers the rule-change item 9999.
		// Any other title keeps role 2.
		if (GameSession.title.equals("bacaynew")) {
			setRole(0);
			m.add(new MenuItem2(9999, "Đổi luật"));
		}
		m.add(new MenuItem2(4444, "Đặt tiền"));
		m.add(new MenuItem2(2222, "Mời bạn"));
		m.add(new MenuItem2(7777, "Đặt mật khẩu bàn"));
		m.add(new MenuItem2(6666, "Đặt số người chơi"));
		m.add(new MenuItem2(3333, "Kick"));
		m.add(new MenuItem2(5555, "Kết bạn"));
		m.add(new MenuItem2(1010, "Góp ý"));
		m.add(new MenuItem2(1111, "Rời bàn"));
		this.pushScreenWithFlag(m, false);

		// Registers this screen as a listener, so menu and option-list choices come back through
		// accept.
		super.addListener(this);
	}

	/**
	 * Roles other than 0 show the countdown only in phase 2. Role 0 shows it in every phase except
	 * 1 and 3, and also draws the stake one font height plus 2 pixels lower.
	 */
	protected final void paintLayout(CanvasGraphics g) {
		super.paintLayout(g);
		if (this.role != 0 && this.state == 2) {
			ClientController.getFont().draw(g, new StringBuffer().append("").append(this.countdown).toString(), this.textX, this.textY, 3);
		} else if (this.role == 0 && this.state != 1 && this.state != 3) {
			ClientController.getFont().draw(g, new StringBuffer().append("").append(this.countdown).toString(), this.textX, this.textY, 3);
		}
		if (this.role == 0) {
			ClientController.getFont().draw(g, Formatter.format(this.stake), this.textX, this.textY + ClientController.getFont().getHeight() + 2, 3);
		}
	}

	/**
	 * super.accept runs first. After it, only items 4444 and 9999 and the rule option list get
	 * extra handling here.
	 */
	public final void accept(ValueHolder itemHeld) {
		super.accept(itemHeld);

		if (itemHeld.getValue() instanceof MenuItem2) {
			MenuItem2 menuItem = (MenuItem2) itemHeld.getValue();

			switch (menuItem.getId()) {
				case 4444:
					// The permission check flips with role: in role 0 only the locked player may
					// set the stake, while in other roles the locked player is refused.
					if (this.role == 0) {
						if (!this.myPlayer.locked) {
							showError("Bạn không phải chủ bàn");
							return;
						} else {
							if (this.roundStarted) {
								showError("Ván bài đã bắt đầu");
								return;
							}
							this.buildBetMenu();
							return;
						}
					} else {
						if (this.myPlayer.locked) {
							showError("Bạn đang là chủ bàn");
							return;
						} else {
							if (this.roundStarted) {
								showError("Ván bài đã bắt đầu");
								return;
							}
							this.buildBetMenu();
							return;
						}
					}
				case 9999:
					if (this.myPlayer.locked == false) {
						showError("Bạn không phải là chủ bàn");
						return;
					} else {
						if (this.roundStarted) {
							showError("Ván bài đã bắt đầu");
							return;
						} else {
							Vector options = new Vector();
							NamedValue optionR = new NamedValue("Ba cây cướp chương", new Integer(1));
							NamedValue optionG = new NamedValue("Ba cây gà", new Integer(0));
							options.addElement(optionR);
							options.addElement(optionG);
							this.optionList.setItems(options);
							this.optionList.setVisible(true);
							// 0X1A0A equals 6666, the tag that the else-if branch below checks, so
							// a choice from this list is handled there as a rule change.
							this.optionList.setTag(0X1A0A);
						}
					}
			}
			return;
		} else if (itemHeld.getValue().equals(this.optionList) && this.optionList.getTag() == 6666) {
			// The selected NamedValue holds the Integer 1 or 0 built above. It is applied to role
			// locally and sent through changeRule; the background is not changed here.
			Integer t = (Integer) (((NamedValue) this.optionList.getSelected()).value);
			this.role = t.intValue();
			GameSession.store.changeRule(t.intValue());
		}
	}

	/**
	 * Role 1 gets one background, and every other value (0 or 2) gets the other.
	 */
	public final void setRole(int role) {
		this.role = role;
		if (this.role == 1) {
			super.background = Resources.backgroundRoleOne;
			return;
		} else {
			super.background = Resources.backgroundRoleOther;
			return;
		}
	}

	/**
	 * Rebuilds players from scratch in the order of data. The local roundStarted is true if any
	 * entry is inGame, and the field of the same name is left untouched.
	 */
	public final void setPlayers(ItemData[] data) {
		super.players = new Vector();
		boolean roundStarted = false;
		for (int p = 0; p < data.length; ++p) {
			if (data[p].inGame) {
				roundStarted = true;
				break;
			}
		}

		for (int p = 0; p < data.length; ++p) {
			ValueSelector player = new ValueSelector(data[p], this);
			// remote marks only the entry whose label matches the login name; later code uses it
			// to find the local player.
			boolean isMyPlayer = player.label.equals(GameSession.loginName);
			player.remote = isMyPlayer;
			players.addElement(player);
		}

		// Must run after all entries are added, because it looks up the local player's index in
		// the new list and seats everyone.
		assignSeats();

		for (int k = 0; k < players.size(); ++k) {
			ValueSelector player = (ValueSelector) super.players.elementAt(k);
			player.reset();
			// Indexes k of players and data match, because entries were added in data order.
			// During a running round the local entry gets state 1, and every other entry gets
			// state 2 with its blind value.
			if (roundStarted) {
				if (player.remote) {
					player.state = 1;
				} else {
					player.state = 2;
					player.setValue(data[k].blind);
				}
			}
			// In role 0 every value is set to -1, which overrides any blind set just above.
			if (this.role == 0) {
				player.setValue(-1);
			}
		}
		// Phase 4 clears the soft keys, so a player joining mid-round has no actions until the
		// round ends.
		if (roundStarted) {
			this.setState(4);
		}
	}

	/**
	 * Any key except -16, pressed while chat is hidden, opens the chat input and passes the key on
	 * as its first input. Returning true marks the key as consumed.
	 */
	public final boolean onUnhandledKey(int key) {
		if (-16 != key && !this.chatInput.isShowing()) {
			this.chatInput.setTag(1111);
			this.chatInput.hasOptions = true;
			this.chatInput.setTitle("Chat:");
			this.chatInput.setButtonLabel("Gửi");
			this.chatInput.show();
			this.chatInput.handleKey(key);
			return true;
		} else {
			return false;
		}
	}


	/**
	 * A tick needs more than 1000 ms, so the trigger is strictly above 1000. With dt 400 per frame
	 * the sum goes 400, 800, 1200, then countdown drops by one and 200 ms carries over. Counting
	 * stops at zero, and elapsedMs is not cleared then.
	 */
	public final void update(int dt) {
		super.update(dt);

		// count the timer down once per elapsed second
		if (this.countdown > 0) {
			if (this.role != 0 && this.state == 2) {
				this.elapsedMs += dt;
				if (this.elapsedMs > 1000) {
					this.elapsedMs -= 1000;
					if (this.countdown > 0) {
						--this.countdown;
					}
				}
			} else if (this.role == 0 && this.state != 1) {
				this.elapsedMs += dt;
				if (this.elapsedMs > 1000) {
					this.elapsedMs -= 1000;
					if (this.countdown > 0) {
						--this.countdown;
					}
				}
			}
		}
	}

	/**
	 * The superclass gets the message first. Every command handled here ends by returning false,
	 * the early exits of command 17 included.
	 */
	public final boolean handleRequest(Message3 message3) {
		if (super.handleRequest(message3)) {
			return true;
		}

		int command = message3.getCommand();

		switch (command) {
			// a player joined the table
			case 5:
				Object[] roomInfo = message3.getArgs();
				// Three args carry the rule and the stake. The stake is taken only while no round
				// runs, and pot mirrors it.
				if (roomInfo.length == 3) {
					setRole(Integer.parseInt(roomInfo[1].toString()));
					if (!this.roundStarted) {
						this.stake = Integer.parseInt(roomInfo[2].toString());
						this.pot = this.stake;
					}
				}
				// Only the first entry of the player array is added and seated.
				ItemData[] playerData = (ItemData[]) roomInfo[0];
				ValueSelector selectedPlayer = new ValueSelector(playerData[0], this);
				players.addElement(selectedPlayer);
				this.applySeat(selectedPlayer);
				for (int p = 0; p < players.size(); ++p) {
					ValueSelector somePlayer = (ValueSelector) super.players.elementAt(p);
					if (this.role == 0) {
						somePlayer.setValue(-1);
					}
				}
				break;

			// a player sent a chat line
			case 6:
				Object[] chatInfo = message3.getArgs();
				DealInfo chat = (DealInfo) chatInfo[0];
				ValueSelector speaker = (ValueSelector) this.findPlayer(chat.label);
				PopupMenu bubble = new PopupMenu();
				// The bubble is placed from the speaker's layout type and queued in messages for
				// drawing.
				bubble.set(chat.value, speaker.getLayoutType());
				super.messages.addElement(bubble);
				break;

			case 7:
				// Each SeatUpdate copies its ready flag into highlighted.
				Object[] allPlayersInfo = message3.getArgs();
				for (int pr = 0; pr < allPlayersInfo.length; ++pr) {
					SeatUpdate info = (SeatUpdate) allPlayersInfo[pr];
					String plNameUp = info.playerName;
					boolean plUpHighlight = info.ready;
					ValueSelector player = (ValueSelector) this.findPlayer(plNameUp);
					player.highlighted = plUpHighlight;
					// Overlay 53 was opened by a ready toggle, and it closes when the local
					// player's update arrives.
					if (this.overlayTarget == 53 && player.remote) {
						setOverlayShown(false);
					}
					// Refreshes the local soft keys, except in phase 3, so the finish option
					// stays.
					if (player.remote && this.state != 3) {
						setState(1);
					}
				}
				break;

			// the round starts and the own cards are dealt
			case 8:
				// Overlay 54 was opened by soft key 7 (start).
				if (this.overlayTarget == 54) {
					this.setOverlayShown(false);
				}
				this.roundStarted = true;
				Object[] startInfo = message3.getArgs();
				// Every player is reset first, then only the local player receives the dealt
				// values from the first arg.
				final Vector initValues = (Vector) startInfo[0];
				for (int pc = 0; pc < players.size(); ++pc) {
					ValueSelector selp = (ValueSelector) super.players.elementAt(pc);
					selp.reset();
				}
				((ValueSelector) super.myPlayer).setValues(initValues);
				for (int pc = 0; pc < players.size(); ++pc) {
					ValueSelector selp = (ValueSelector) super.players.elementAt(pc);
					selp.state = 2;
					selp.highlighted = false;
				}
				this.countdown = 15;
				this.setState(2);
				break;

			// the round is over
			case 14:
				try {
					this.roundStarted = false;
					Object[] finishData = message3.getArgs();
					Vector results = (Vector) finishData[0];
					// Results with a name not at the table are skipped.
					for (int i = 0; i < results.size(); ++i) {
						Result r = (Result) results.elementAt(i);

						ValueSelector found = (ValueSelector) this.findPlayer(r.playerName);
						if (found != null) {
							found.highlighted = false;
							found.applyResult(r);
						}
					}
					this.setState(3);

					String master;
					// In role 1 a non-empty master name in the second arg moves locked to that
					// player. The master's value becomes 0 and every other player's becomes the
					// table bet unit.
					if (this.role == 1 && (master = (String) finishData[1]) != null && master.length() > 0) {
						for (int m = 0; m < this.players.size(); ++m) {
							ValueSelector pl = (ValueSelector) this.players.elementAt(m);
							pl.locked = pl.label.equals(master);
							if (pl.locked) {
								pl.setValue(0);
							} else {
								pl.setValue(this.tableInfo.betUnit);
							}
							// When the local player is the master, re-applying the current phase
							// swaps in the menus for its new locked flag.
							if (this.myPlayer.label.equals(master)) {
								this.setState(this.state);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			// a player left or was kicked
			case 17:
				// Clears overlay 52 or 60 if either is open when someone leaves.
				if (this.overlayTarget == 52 || this.overlayTarget == 60) {
					setOverlayShown(false);
				}
				Object[] toRemovePlayersInfo = message3.getArgs();
				String playerThatLeft = (String) toRemovePlayersInfo[0];
				String playerThatLeftIsMaster = (String) toRemovePlayersInfo[1];
				boolean isMaster = ((Integer) toRemovePlayersInfo[2]).intValue() == 1;
				// For the local player, a third arg of 1 shows the pop_ok_kicked popup. Otherwise
				// the screen shows overlay 5 and asks for the table list by this table's id.
				if (playerThatLeft.equals(this.myPlayer.label)) {
					if (isMaster) {
						showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
						return false;
					}
					showOverlay(true, 5);
					GameSession.store.requestTableList(super.tableInfo.id);
					return false;
				} else {
					// Removes only the first entry with the leaving name.
					for (int i = 0; i < this.players.size(); ++i) {
						ValueSelector pl = (ValueSelector) this.players.elementAt(i);
						if (pl.label.equals(playerThatLeft)) {
							this.players.removeElementAt(i);
							break;
						}
					}
					// locked moves to the name in the second arg, and only that player's value is
					// reset to 0.
					for (int k = 0; k < this.players.size(); ++k) {
						ValueSelector pl = (ValueSelector) this.players.elementAt(k);
						pl.locked = pl.label.equals(playerThatLeftIsMaster);
						if (pl.locked) {
							pl.setValue(0);
						}
						if (this.myPlayer.label.equals(playerThatLeftIsMaster)) {
							this.setState(this.state);
						}
					}
					break;
				}

			// the table rule changed
			case 79:
				Object[] responseData = message3.getArgs();
				// The first arg is the rule and the second the stake, and pot mirrors the stake.
				// Every player is unhighlighted and given -1 in role 0, or the stake otherwise.
				this.role = Integer.parseInt(responseData[0].toString());
				this.setRole(this.role);
				this.stake = Integer.parseInt(responseData[1].toString());
				this.pot = this.stake;
				for (int m = 0; m < this.players.size(); ++m) {
					ValueSelector sel = (ValueSelector) this.players.elementAt(m);
					sel.highlighted = false;
					if (this.role == 0) {
						sel.setValue(-1);
					} else {
						sel.setValue(this.stake);
					}
					if (sel.remote) {
						this.setState(1);
					}
				}
				break;

			case 80:
				Object[] corrective = message3.getArgs();
				AnswerInfo correctiveInfo = (AnswerInfo) corrective[0];
				Vector correctiveValues = correctiveInfo.getNumbers();
				Vector correctiveNames = correctiveInfo.getTexts();

				// per player: one value followed by three cards
				for (int i = 0; i < correctiveNames.size(); ++i) {
					ValueSelector sel = (ValueSelector) this.findPlayer(correctiveNames.elementAt(i).toString());
					sel.state = 3;
					sel.currentValue = Integer.parseInt(correctiveValues.elementAt(0).toString());
					correctiveValues.removeElementAt(0);
					Vector chips = new Vector();
					chips.addElement(correctiveValues.elementAt(0));
					correctiveValues.removeElementAt(0);
					chips.addElement(correctiveValues.elementAt(0));
					correctiveValues.removeElementAt(0);
					chips.addElement(correctiveValues.elementAt(0));
					correctiveValues.removeElementAt(0);
					sel.restoreValues(chips);
				}
				break;

			case 81:
				Object[] allThingsData = message3.getArgs();
				AnswerInfo allThingsInfo = (AnswerInfo) allThingsData[0];
				Vector everythingValues = allThingsInfo.getNumbers();
				Vector everythingNames = allThingsInfo.getTexts();
				// The first number is the stake, and the rest are card values. Only players not
				// named in the texts are reset to state 2, and the local one among them receives
				// those values.
				this.stake = Integer.parseInt(everythingValues.elementAt(0).toString());
				everythingValues.removeElementAt(0);
				for (int j = 0; j < this.players.size(); ++j) {
					ValueSelector sel = (ValueSelector) this.players.elementAt(j);
					if (!everythingNames.contains(sel.label)) {
						sel.state = 2;
						sel.reset();
						if (sel.remote) {
							sel.setValues(everythingValues);
						}
					}
				}
				this.countdown = 15;
				// The countdown restarts at 15 either way, but the flip options appear only if the
				// local player is not named.
				if (!everythingNames.contains(GameSession.loginName)) {
					this.setState(2);
				}
				break;

			// the stake changed
			case 161:
				// Overlay 70 belongs to a pending stake change.
				if (this.overlayTarget == 70) {
					this.setOverlayShown(false);
				}
				Object[] adjustStakeData = message3.getArgs();
				// Role 0 sets one table stake, kept in pot as well. Other roles set the value of
				// the single player named in the first arg.
				if (this.role == 0) {
					int stakeVal = (Integer) adjustStakeData[1];
					this.stake = stakeVal;
					this.pot = stakeVal;
				} else {
					String name = (String) adjustStakeData[0];
					int newVal = ((Integer) adjustStakeData[1]).intValue();
					for (int n = 0; n < this.players.size(); ++n) {
						ValueSelector s = (ValueSelector) this.players.elementAt(n);
						if (s.label.equals(name)) {
							s.setValue(newVal);
							break;
						}
					}
				}
				break;

			// a player turned cards over
			case 1702:
				Object[] extraResults = message3.getArgs();
				String finishPlayerName = (String) extraResults[0];
				// Overlay 200 was opened by soft key 4 or 5. It closes when the echo names the
				// local player, whose cards are already shown, so only other players get values
				// from the second arg.
				if (this.overlayTarget == 200 && this.myPlayer.label.equals(finishPlayerName)) {
					this.setOverlayShown(false);
				}
				if (!this.myPlayer.label.equals(finishPlayerName)) {
					Vector newVals = (Vector) extraResults[1];
					for (int i = 0; i < this.players.size(); ++i) {
						ValueSelector pl = (ValueSelector) this.players.elementAt(i);
						if (pl.label.equals(finishPlayerName)) {
							pl.restoreValues(newVals);
							break;
						}
					}
				}
				break;
		}
		return false;
	}

	public final void onSoftKey(int softKeyID) {
		long currentTime = System.currentTimeMillis();
		switch (softKeyID) {
			case 1:
			case 2:
				// ignore repeated presses within 1.3 seconds
				if (currentTime - this.lastActionTime > 1300L) {
					// The time is updated only when a press is accepted, so presses ignored inside
					// the window do not extend it.
					this.lastActionTime = currentTime;
					showOverlay(true, 53);
					GameSession.store.toggleReady();
				}
				break;
			case 3:
				// The leave prompt warns of a loss only while a round runs.
				this.showPopupNoArgs(this.roundStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
				break;
			case 4: {
				// A null list means there is nothing to flip, so no overlay is shown and nothing
				// is sent.
				Vector cards = ((ValueSelector) super.myPlayer).getFlipCards();
				if (cards != null) {
					showOverlay(true, 200);
					GameSession.store.sendCards(cards);
				}
				break;
			}
			case 5: {
				Vector cards = ((ValueSelector) super.myPlayer).getFlipAllCards();
				if (cards != null) {
					showOverlay(true, 200);
					GameSession.store.sendCards(cards);
				}
				break;
			}
			case 6:
				// Finishing returns every player to state 1, restores the role-0 stake from pot,
				// and shows the phase-1 options.
				for (int i = 0; i < this.players.size(); ++i) {
					ValueSelector sel = (ValueSelector) this.players.elementAt(i);
					sel.state = 1;
				}
				if (this.role == 0) {
					this.stake = this.pot;
				}
				this.setState(1);
				break;
			case 7:
				this.showOverlay(true, 54);
				GameSession.store.startGame();
				break;
		}
	}
}
