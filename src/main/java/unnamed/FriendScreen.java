/*
 * Shows the player's friends, incoming friend requests and a third list in tabs, and runs friend
 * actions and private chat on top of them. Each tab pushes its own menu and fills the scroll list
 * from one vector of the ChannelList given to setRoomData. Menu choices, popups and the text input
 * dialog send requests through GameSession.store. The replies come back as typed messages to
 * handleMessage, which updates the lists, opens chats or moves to an area or game screen, and it
 * receives them only between onEnter and onLeave. While privateChatMode is on, the ChatManager
 * panel takes keys first and is painted over the list.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class FriendScreen extends BaseScreen2 implements ScreenListener, ImageProvider, Listener {
	private TabBar tabBar = null;
	
	/**
	 * Source of all three lists: activeItems feeds tab 1, items tab 2 and pendingItems tab 3. It
	 * must be set before a tab is selected or the back command is used, since both dereference it.
	 */
	private ChannelList roomData = null;
	
	private ScrollList friendList;

	private TextInputDialog chatInput;
	private Menu friendMenu;
	private Menu inviteMenu;
	private Menu listMenu;
	
	/**
	 * Name accepted through the pop_mf_y popup; reset once a 31111 reply reports success.
	 */
	private String pendingTarget = "";
	/**
	 * Name typed for the last friend request; reset when a 30 reply reports an error.
	 */
	private String pendingMessage = "";
	
	private ChatManager chatPanel = new ChatManager();
	/**
	 * When true, keys go first to chatPanel, the panel is drawn over the list, and the message,
	 * screen stack and status are not drawn. Menu item 6 or an accepted chat invite sets it;
	 * command 9999 or closing the last private chat clears it.
	 */
	private boolean privateChatMode;
	
	/**
	 * Game or area picked from tab 1; a later 5 reply reads its room id, name, code, seat limit
	 * and bet to build the table info.
	 */
	private GameInfo selectedGame = null;
	/**
	 * Name of the user kicked with menu item 8, matched against pendingItems when the 1008 reply
	 * arrives.
	 */
	private String selectedFriend = "";
	
	/**
	 * Builds three tabs with ids 1 to 3, which are the values select switches on, and a list
	 * filling the height between the tab bar and the bottom margin. It also builds one menu per
	 * tab, which select pushes when that tab is chosen.
	 */
	public FriendScreen(byte roomType) {
		int y;
		Option tabFriends = new Option(1, "Bạn bè");
		Option tabInvite = new Option(2, "Yc Kết bạn");
		Option tabWait = new Option(3, "Đợi trả lời");
		
		y = Resources.topMargin + 2;
		tabBar = new TabBar(y, new Option[] {tabFriends, tabInvite, tabWait}, this);
		
		y += tabBar.getHeight() + Resources.gap;
		
		this.friendList = new ScrollList(y, ClientController.screenHeight - y - Resources.bottomMargin, this);
		
		this.friendMenu = new Menu();
		this.friendMenu.add(new MenuItem2(1, "Kết bạn"));
		this.friendMenu.add(new MenuItem2(4, "Nhắn tin"));
		this.friendMenu.add(new MenuItem2(6, "Chat riêng"));
		this.friendMenu.add(new MenuItem2(5, "Xóa bạn"));
		this.friendMenu.add(new MenuItem2(1010, "Góp ý"));
		
		this.inviteMenu = new Menu();
		this.inviteMenu.add(new MenuItem2(2, "Đồng ý"));
		this.inviteMenu.add(new MenuItem2(3, "Từ chối"));
		this.inviteMenu.add(new MenuItem2(1010, "Góp ý"));
		
		this.listMenu = new Menu();
		
		removeMenuCommand(new Command2(0, "Trở lại"));
		
		super.addListener(this);
		super.setMessage("Bạn bè");
		
		this.chatInput = new TextInputDialog("Nhập tên:", "Gửi", this);
	}
	
	/**
	 * Builds a single list tab with id 3, so only listMenu (message, private chat, kick) and
	 * pendingItems are used. Paging is turned on with a page limit of 1000, which a 1014 reply
	 * lowers.
	 */
	public FriendScreen() {
		int y;
		Option tabWait = new Option(3, "Danh sách");
		
		y = Resources.topMargin + 2;
		tabBar = new TabBar(y, new Option[] {tabWait}, this);
		
		y += tabBar.getHeight() + Resources.gap;
		
		this.friendList = new ScrollList(y, ClientController.screenHeight - y - Resources.bottomMargin, this);
		
		super.pagingEnabled = true;
		super.pageCount = 1000;
		
		listMenu = new Menu();
		this.listMenu.add(new MenuItem2(4, "Nhắn tin"));
		this.listMenu.add(new MenuItem2(6, "Chat riêng"));
		this.listMenu.add(new MenuItem2(8, "Đuổi"));
		
		removeMenuCommand(new Command2(0, "Trở lại"));
		
		super.addListener(this);
		super.setMessage("Bạn bè");
		
		this.chatInput = new TextInputDialog("Nhập tên:", "Gửi", this);
	}
	
	
	/**
	 * Registering with the store is what routes server replies to handleMessage; requests sent
	 * while unregistered get no answer here.
	 */
	public final void onEnter() {
		GameSession.store.register(this);
	}
	
	public final void onLeave() {
		GameSession.store.unregister(this);
	}

	
	/**
	 * Replaces the data and refreshes the tab bar, as handleMessage also does after each list
	 * change.
	 */
	public final void setRoomData(ChannelList data) {
		this.roomData = data;
		this.tabBar.refresh();
	}

	/**
	 * Draws back to front, with the text input dialog last so it covers everything else; in
	 * private chat mode the message, screen stack and status are skipped.
	 */
	public final void paint(CanvasGraphics g, boolean drawFocus) {
		super.paintBackground(g);
		this.paintContent(g);
		if(!privateChatMode) {
			super.paintMessage(g);
			super.screenStack.paint(g);
			super.paintStatus(g);
		}
		super.paintPopup(g);
		super.paintOverlay(g);
		super.paintPaging(g);

		super.paintUserBar(g);
		
		if(chatInput.isShowing()) {
			chatInput.paint(g, true);
		}
	}
	
	public final void paintContent(CanvasGraphics g) {
		friendList.paint(g);
		tabBar.paint(g);
		
		if(privateChatMode) {
			chatPanel.paint(g, 0, 0);
		}
	}
	
	
	public final void onEvent(String event, Object[] args) {
		super.onEvent(event, args);
		// Selecting a row on tab 1 either enters the friend's area or joins their table, and the
		// matching 273 or 5 reply finishes the move.
		if("list_select".equals(event)) {
			if(tabBar.getSelectedIndex() == 1) {
				BaseWidget item = friendList.getSelected();
				ListEntry f = null;
				if(item != null) {
					f = (ListEntry) item.getData();
				}
				
				if(f != null && f.style != null) {
					super.setOverlayActive(true);
					this.selectedGame = f.style;
					
					// The title is set before the request because the 273 and 5 replies choose the
					// screen from it. Beach and park titles are normalised to beach_0 and park_0,
					// which still match the prefixes tested in 273.
					GameSession.title = f.style.code;
					if(f.style.code.equals("trochoi")) {
						Config.loggedIn = false;
						GameSession.store.enterArea(GameSession.title, CenterScene.a_4, CenterScene.b);
					} else if(f.style.code.startsWith("bar")) {
						GameSession.store.enterArea(GameSession.title, BarScene.areaWidth, BarScene.areaHeight);
					} else if(f.style.code.startsWith("beach")) {
						GameSession.title = "beach_0";
						GameSession.store.enterArea(GameSession.title, SeaScene.areaWidth, SeaScene.areaHeight);
					} else if(f.style.code.startsWith("park")) {
						GameSession.title = "park_0";
						GameSession.store.enterArea(GameSession.title, ParkScreen.screenWidth, ParkScreen.screenHeight);
					} else if(f.style.code.startsWith("kv_wedding")) {
						GameSession.store.enterArea(GameSession.title, ParkScreen.screenWidth, ParkScreen.screenHeight);
					} else {
						GameSession.store.joinGame(f.style.roomId, f.style.tableId);
					}
				} else if(f != null) {
					super.showError(f.getKey() + " đang không tham gia game nào");
				}
			}
		} else if("POP_OK_PRIVATE_CHAT".equals(event)) {
			this.privateChatMode = true;
			this.chatPanel.show();
			
			super.clearPopup();
		} else if("pop_ok".equals(event)) {
			super.clearPopup();
		} else if("pop_mf_y".equals(event)) {
			String name = (String) args[0];

			super.setOverlayActive(true);
			GameSession.store.replyFriendRequest(name, true);
			this.pendingTarget = name;
			
			super.clearPopup();
		} else if("pop_mf_n".equals(event)) {
			String name = (String) args[0];
			
			super.setOverlayActive(true);
			GameSession.store.replyFriendRequest(name, false);
			
			super.clearPopup();
		} else if("pop_df_y".equals(event)) {
			String name = (String) args[0];
			
			super.setOverlayActive(true);
			GameSession.store.deleteFriend(name);
			
			super.clearPopup();
		}

		super.onEvent(event, args);
	}
	
	/**
	 * A key goes to the first active layer, in this order: text input dialog, popup, private chat
	 * panel, base screen, paging, tab bar, list. Returning true keeps it from later layers.
	 */
	public final boolean handleKeyEvent(int keyCode) {
		if(chatInput.isShowing()) {
			chatInput.handleKey(keyCode);
			return true;
		}
		
		if(super.popup != null && super.popup.isShowing()) {
			super.popup.handleKey(keyCode);
			return true;
		}
		
		if(privateChatMode) {
			// Key code -16 is handled here only when the panel's tab list does not consume it. It
			// then forwards to the friend-list chat, or sends the typed text if there is any.
			if(keyCode == -16 && (!chatPanel.list.handleKey(keyCode))) {
				if(chatPanel.currentName().equals("Danh sách bạn")) {
					chatPanel.findChat("Danh sách bạn").handleKey(keyCode);
					return true;
				}
				
				if(!chatPanel.inputBox.getText().equals("")) {
					String text = chatPanel.inputBox.getText();
					// "!name message" sends the message to the named user
					if(text.startsWith("!") && text.indexOf(" ") > 0) {
						// For "!an hello there" the name is "an" and the message "hello there".
						// This form is not echoed into any open chat, unlike the plain send below.
						String name = text.substring(1, text.indexOf(" "));
						String message = text.substring(text.indexOf(" ") + 1, text.length());
						
						GameSession.store.sendPrivateChat(message, name);
					} else {
						GameSession.store.sendPrivateChat(chatPanel.inputBox.getText(), chatPanel.currentName());
						chatPanel.addMessage(chatPanel.currentName(), new DealInfo(chatPanel.currentName(), chatPanel.inputBox.getText()));
					}
					
					// The input box is cleared after either kind of send.
					chatPanel.inputBox.clear();
				}
				
				return true;
			} else if(chatPanel.handleKey(keyCode)) {
				return true;
			}
		}

		if(super.handleKeyEvent(keyCode))
			return true;
		
		// When paging moves to a new page, that page is requested, but the key is not consumed, so
		// it still reaches the tab bar and list.
		if(super.handlePaging(keyCode)) {
			GameSession.store.requestPage(super.pageIndex, GameSession.moreUrl);
		}

		if(tabBar.handleKey(keyCode)) return true;
		if(friendList.handleKey(keyCode))
			return true;

		return false;
	}
	
	public final void update(int tickCount) {
		super.update(tickCount);
		
		if(chatInput.isShowing()) {
			chatInput.updateCursorBlink();
		}
		
		this.friendList.update(tickCount);
		
		if(privateChatMode) {
			chatPanel.update(tickCount);
		}
	}
	
	
	public final void accept(ValueHolder vh) {
		super.accept(vh);
		
		// Command 9999 leaves private chat mode. Command 0 goes back to the parent screen, first
		// setting Config.busy to whether any friend requests (roomData.items) are waiting.
		if(vh.getValue() instanceof Command2) {
			switch(((Command2) vh.getValue()).getId()) {
				case 9999:
					privateChatMode = false;
					return;
				case 0:
					Config.busy = this.roomData.items.size() > 0;
					GameThread.instance.getScreens().show(super.parent);
					return;
			}
		} else if(vh.getValue() instanceof MenuItem2) {
			// Menu actions work on the entry behind the selected row, and several of them do
			// nothing when no row is selected.
			BaseWidget item = friendList.getSelected();
			ListEntry f = null;
			if(item != null) {
				f = (ListEntry) item.getData();
			}
			
			switch(((MenuItem2) vh.getValue()).getId()) {
				case 6:
					this.privateChatMode = true;
					if(f != null) {
						this.chatPanel.openChat(f.getKey());
					}
					break;
				case 8:
					if(f != null) {
						super.setOverlayActive(true);
						GameSession.store.kickUser(f.getKey());
						this.selectedFriend = f.getKey();
						break;
					}
					
					break;
				// Menu items 1 and 4 share chatInput. The tag set here tells accept what the
				// entered text is for: with tag 2 it sends a friend request, with tag 1 a message
				// to the selected friend.
				case 1:
					chatInput.setTag(2);
					chatInput.setTitle("Nhập tên:");
					chatInput.show();
					return;
				case 4:
					if(f != null) {
						chatInput.setTag(1);
						chatInput.setTitle("Nhắn tin:");
						chatInput.show();
					}
					return;
				// Menu items 3, 2 and 5 only ask for confirmation. The popup's Có button fires
				// pop_mf_n, pop_mf_y or pop_df_y with the name, and onEvent then sends the
				// request.
				case 3:
					if(f != null) {
						super.showPopup("Từ chối kết bạn với " + f.getKey() + "?", "Có", "pop_mf_n", new Object[] {f.getKey()}, "Đóng", "pop_ok", null);
						break;
					}
					return;
				case 2:
					if(f != null) {
						super.showPopup("Đồng ý kết bạn với " + f.getKey() + "?", "Có", "pop_mf_y", new Object[] {f.getKey()}, "Đóng", "pop_ok", null);
						break;
					}
					return;
				case 5:
					if(f != null) {
						super.showPopup("Xóa " + f.getKey() + " khỏi danh sách bạn bè?", "Có", "pop_df_y", new Object[] {f.getKey()}, "Đóng", "pop_ok", null);
						break;
					}
					return;
				// The Chung tab cannot be closed. After another chat is closed, the next one is
				// selected if more than one remains; otherwise private chat mode ends.
				case 10000:
					if(!chatPanel.currentName().equals("Chung")) {
						chatPanel.closeChat(chatPanel.currentName());
						if(chatPanel.openChats.size() > 1) {
							chatPanel.selectNext();
							return;
						}
						privateChatMode = false;
						return;
					}
					return;
				case 10001:
					chatPanel.findChat(chatPanel.currentName()).clear();
					return;
				// Photo sharing needs a one-person chat, so the Chung and Danh sách bạn tabs get
				// an error. The photo screen gets this screen as parent and the chat name as
				// caption.
				case 10004:
					if(!chatPanel.currentName().equals("Chung") && !chatPanel.currentName().equals("Danh sách bạn")) {
						PhotoShareScreen screen = new PhotoShareScreen(Config.uploadUrl);
						screen.setParent(this);
						screen.caption = chatPanel.currentName();
						GameThread.instance.getScreens().show(screen);
						return;
					}
					super.showError("Bạn chỉ được sử dụng chức năng này với ai đó.");
					return;
				case 10005:
					setOverlayActive(true);
					GameSession.store.requestRefresh();
					return;
			}
		} else if(vh.getValue() instanceof TextInputDialog) {
			TextInputDialog input = (TextInputDialog)vh.getValue();
			switch(input.getTag()) {
			case 1:
				String msg1 = ((TextInputDialog)vh.getValue()).getText();
				BaseWidget item = friendList.getSelected();
				ListEntry f = null;
				if(item != null) {
					f = (ListEntry) item.getData();
				}
				if(f != null) {
					super.setOverlayActive(true);
					GameSession.store.sendMessage(f.getKey(), msg1);
				}
				break;
			case 2:
				String msg2 = ((TextInputDialog)vh.getValue()).getText();
				super.setOverlayActive(true);
				GameSession.store.sendFriendRequest(msg2);
				this.pendingMessage = msg2;
				break;
			}
		}
	}
	
	/**
	 * Every reply hides the busy overlay first and is then handled by type; the method returns
	 * false on every path.
	 */
	public final boolean handleMessage(Message3 msg) {
		super.setOverlayActive(false);
		
		switch(msg.getType()) {
			case 30:
				String text = (String) msg.getArgs()[0];
				super.showError(text);
				if(!this.pendingMessage.equals("")) {
					this.pendingMessage = "";
				}
				break;
			// 31 carries a ChannelList whose activeItems become the chat panel's friend list.
			case 31:
				Object[] data = msg.getArgs();
				ChannelList cl = (ChannelList) data[0];
				chatPanel.setFriendList(cl.activeItems);
				break;
			// 32 answers a friend deletion: on success the entry is removed from activeItems, and
			// the message is shown either way.
			case 32:
				data = msg.getArgs();
				UpdateInfo info = (UpdateInfo)data[0];
				if(info.success) {
					this.roomData.removeActiveItem(info.data);
					this.tabBar.refresh();
				}
				super.showError(info.message);
				break;
			// 31111 answers a reply to a friend request: on success the entry leaves items and
			// pendingTarget is reset, and the message is shown either way.
			case 31111:
				data = msg.getArgs();
				info = (UpdateInfo)data[0];
				if(info.success) {
					this.roomData.removeItem(info.data);
					if(!this.pendingTarget.equals("")) {
						this.pendingTarget = "";
					}
					this.tabBar.refresh();
				}
				super.showError(info.message);
				break;
			// 1008 answers a kick: the first pendingItems entry named selectedFriend is removed,
			// then tab 3 is rebuilt. The loop stops right after the removal, so no shifted element
			// is skipped.
			case 1008:
				for(int i = 0; i < roomData.pendingItems.size(); i++) {
					ListEntry f = (ListEntry)roomData.pendingItems.elementAt(i);
					if(f.getKey().equals(this.selectedFriend)) {
						roomData.pendingItems.removeElement(f);
						break;
					}
				}
				select(3);
				break;
			case 34:
				super.showError((String) msg.getArgs()[0]);
				break;
			// 48 is a private chat, with texts[0] as the sender and texts[1] as the message. With
			// a message, the chat is opened and filled, and the invite popup appears only if no
			// chat with that sender existed yet. A lone text is shown as a popup on whatever
			// screen is current.
			case 48:
				AnswerInfo sr2 = (AnswerInfo) msg.getPayload();
				Vector list = sr2.getTexts();
				String fromWho = (String) list.elementAt(0);
				
				BaseScreen2 sp = GameThread.currentScreen();
				if(list.size() > 1) {
					if(chatPanel.findChat(fromWho) == null) {
						super.setPopup(ClientController.createPopup(fromWho + " mời bạn chat riêng", this, "Đồng ý", "POP_OK_PRIVATE_CHAT", "Đóng", "cmn_close"));
					}
					chatPanel.openChat(fromWho);
					chatPanel.addMessage(fromWho, new DealInfo(fromWho, list.elementAt(1).toString()));
				} else {
					sp.setPopup(ClientController.createPopup(fromWho, sp, "", "", "Đóng", "cmn_close"));
				}
				
				break;
			// 273 means the area was entered; the scene is chosen from the title prefix set in
			// onEvent.
			case 273:
				if (GameSession.title.startsWith("trochoi")) {
					super.setOverlayActive(true);
					CenterScene trochoi = new CenterScene();
					GameThread.instance.getScreens().show(trochoi);
					
				} else if (GameSession.title.startsWith("bar")) {
					super.setOverlayActive(true);
					BarScene bar = new BarScene();
					GameThread.instance.getScreens().show(bar);
					
				} else if (GameSession.title.startsWith("beach")) {
					super.setOverlayActive(true);
					SeaScene sea = new SeaScene();
					GameThread.instance.getScreens().show(sea);
				} else if(GameSession.title.startsWith("park")) {
					super.setOverlayActive(true);
					ParkScreen park = new ParkScreen();
					GameThread.instance.getScreens().show(park);
				} else if (GameSession.title.startsWith("kv_wedding")) {
					super.setOverlayActive(true);
					WeddingScene ws = new WeddingScene();
					GameThread.instance.getScreens().show(ws);
				} 
				break;
			// 5 means a table was joined. The table info copies selectedGame and fills the fields
			// it lacks with -1, -1 and an empty string, and the layout of recv depends on the
			// game. phom is matched on selectedGame.code, the rest on GameSession.title. A failed
			// cast or missing element is printed and the reply dropped.
			case 5:
				try {
					Object[] recv = msg.getArgs();
					RoomInfo3 t = new RoomInfo3(
									selectedGame.roomId, selectedGame.name,
									selectedGame.code, -1, -1, "",
									selectedGame.maxPlayers, selectedGame.minBet);
					if (selectedGame.code.equals("phom")) {
						CardTableScreen pm = new CardTableScreen();
						pm.initPlayers((CardData[]) recv[0], ((Integer)recv[1]).intValue());
						pm.setTableInfo(t);
						GameThread.instance.getScreens().show(pm);
					} else if (Formatter.isBacayGame(GameSession.title)) {
						BacayRoom bc = new BacayRoom();
						
						bc.setPlayers((ItemData[]) recv[0]);
						bc.setTableInfo(t);
						
						// A three-element Bacay reply also carries the role, plus a value that
						// sets both stake and pot.
						if (recv.length == 3) {
							bc.setRole(Integer.parseInt(recv[1].toString()));
							bc.stake = bc.pot = Integer.parseInt(recv[2].toString());
						}
						
						GameThread.instance.getScreens().show(bc);
					} else if (Formatter.isTienLenGame(GameSession.title)) {
						TienLenRoom tl = new TienLenRoom();
						tl.startGame((PlaylistInfo[]) recv[0], ((Integer)recv[1]).intValue());
						tl.setTableInfo(t);
						GameThread.instance.getScreens().show(tl);
					} else if(GameSession.title.equals("trieuphu")) {
						GameRoom gr = new GameRoom();
						gr.enterRoom((PlayerInfo3[])recv[0], ((Integer)recv[1]).intValue()
											, ((Integer)recv[2]).intValue(), ((Integer)recv[3]).intValue(), (LyricsInfo)recv[4]);
						gr.setRoom(t);
						GameThread.instance.getScreens().show(gr);
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				break;
			// 1014 means the requested page is past the end: a request for page 4 leaves pageIndex
			// at 3 and caps pageCount at 3.
			case 1014:
				this.pageIndex--;
				this.pageCount = this.pageIndex;
				
				break;
			case 1011:
				setRoomData((ChannelList) msg.getArgs()[0]);
				break;
			case 65535:
				super.showError(null);
				break;
			default:
				break;
		}

		return false;
	}
	
	/**
	 * Clears and refills the list for a tab id: pushes that tab's menu, takes the vector from
	 * roomData and sets the status text. An unknown id leaves the list empty. Each row shows the
	 * friend's name, a 'Đang chơi' line with the game name when one is set, and the ListEntry as
	 * data for later actions.
	 */
	public final void select(int index) {
		this.friendList.clear();
		Vector f = null;
		
		switch(index) {
			case 1:
				this.pushScreenWithFlag(this.friendMenu, false);
				f = roomData.activeItems;
				this.setStatusText("Cùng chơi");
				break;
			case 2:
				this.pushScreenWithFlag(this.inviteMenu, false);
				f = roomData.items;
				this.setStatusText("");
				break;
			case 3:
				this.pushScreenWithFlag(this.listMenu, false);
				f = roomData.pendingItems;
				this.setStatusText("");
				break;
		}
		
		if(f == null) return;
		
		for(int i = 0; i < f.size(); i++) {
			ListEntry friend = (ListEntry) f.elementAt(i);
			String info = "";
			if(friend.style != null) {
				info = "Đang chơi: " + friend.style.name;
			}
			
			LabeledEntry item = new LabeledEntry(friend.action, friend.getKey(), info, friend.isEnabled());
			item.setData(friend);
			friendList.addItem(item);
		}
		
		this.friendList.layout();
		this.friendList.resetSelection();
		this.friendList.refresh();
	}
}
