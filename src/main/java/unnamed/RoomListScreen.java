/*
 * Lists the rooms of one game grouped into tabs and joins the room the player picks. onEnter
 * registers for replies and requests the room list for GameSession.title. The 42 reply is split
 * into one OptionGroup per group name, selecting a row sends a join request, and the 4 reply opens
 * the table list for that room. The back command instead opens the tour screen on the area
 * matching the current game.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class RoomListScreen extends BaseScreen2 implements ScreenListener, Listener {
	private RoomSelectList roomList;

	private RoomInfo3 selectedRoom = null;
	
	/**
	 * The list starts one font line below the top margin, leaving room for the title set by
	 * setMessage, and ends above the footer. GameSession.title takes the given name, so onEnter
	 * requests that game's rooms.
	 */
	public RoomListScreen(String name) {
		roomList = new RoomSelectList(Resources.topMargin + ClientController.getFont().getHeight() + Resources.gap, 
				ClientController.screenHeight - Resources.footerHeight - ClientController.getFont().getHeight() - Resources.gap, this, "Tên phòng", "Trạng thái");
		
		super.addMenuCommand(new Command2(0x1, "Vào"));
		super.removeMenuCommand(new Command2(0, "Quay lại"));
		
		super.setMessage(Formatter.displayName(name));
		GameSession.title = name;
		super.addListener(this);

		
		roomList.layout();
		roomList.resetSelection();
		roomList.refresh();
	}
	
	public final boolean handleKeyEvent(int keyCode) {
		if(super.handleKeyEvent(keyCode)) return true;
		if(roomList.handleKey(keyCode)) return true;
		
		return false;
	}
	
	/**
	 * The list is updated and painted only while it has a focused group.
	 */
	public final void update(int tickCount) {
		super.update(tickCount);
		if(roomList.getFocused() != null)
			roomList.update(tickCount);
	}

	public final void paintContent(CanvasGraphics g) {
		if(roomList.getFocused() != null)
			roomList.paint(g);
	}
	
	public final void accept(ValueHolder vh) {
		super.accept(vh);
		
		if(vh.getValue() instanceof Command2) {
			switch(((Command2) vh.getValue()).getId()) {
			case 0:
				// Each game title maps to one entry of TourScreen.areas, all with height 140.
				// Exact names are checked before the Bacay test and the lieng and bing suffixes,
				// and a title matching none leaves the previous selectedArea in place.
				if (GameSession.title.equals("tienlenmb")) {
					TourScreen.selectedArea = TourScreen.areas[0];
					TourScreen.selectedHeight = 140;
				} else if (GameSession.title.equals("tienlenmn")
					|| GameSession.title.equals("tienlenmndc")) {
					TourScreen.selectedArea = TourScreen.areas[2];
					TourScreen.selectedHeight = 140;

				} else if (GameSession.title.equals("phom")) {
					TourScreen.selectedArea = TourScreen.areas[3];
					TourScreen.selectedHeight = 140;
			
				} else if (GameSession.title.equals("trieuphu")) {
					TourScreen.selectedArea = TourScreen.areas[7];
					TourScreen.selectedHeight = 140;
			
				} else if (Formatter.isBacayGame(GameSession.title)) {
					TourScreen.selectedArea = TourScreen.areas[4];
					TourScreen.selectedHeight = 140;
			
				} else if (GameSession.title.equals("caro")) {
					TourScreen.selectedArea = TourScreen.areas[6];
					TourScreen.selectedHeight = 140;
			
				} else if (GameSession.title.endsWith("lieng")) {
					TourScreen.selectedArea = TourScreen.areas[1];
					TourScreen.selectedHeight = 140;
			
				} else if (GameSession.title.endsWith("bing")) {
					TourScreen.selectedArea = TourScreen.areas[5];
					TourScreen.selectedHeight = 140;
			
				}
				
				TourScreen ts = new TourScreen();
				GameThread.instance.getScreens().show(ts);
				return;
			case 1:
				// Command 1 (Vào) is sent through as key -16, the same path as pressing that key
				// on the list.
				handleKeyEvent(-16);
				break;
			}
		}
	}
	
	public final void onEvent(String event, Object[] args) {
		super.onEvent(event, args);
		
		if("list_room_select".equals(event)) {
			this.selectedRoom = ((OptionGroup) roomList.current).getSelectedRow().data;
			super.setOverlayActive(true);
			new StringBuffer("===================== Set lai game code:").append(this.selectedRoom.gameCode).toString();
			// A missing or blank gameCode keeps the current title; otherwise the room's code
			// becomes the title that later screens use.
			if(selectedRoom.gameCode != null && !"".equals(selectedRoom.gameCode.trim())) {
				GameSession.title = selectedRoom.gameCode;
			}
			GameSession.store.joinRoom(this.selectedRoom.id);
		}

		super.onEvent(event, args);
	}
	
	public final boolean handleMessage(Message3 msg) {
		try {
			super.setOverlayActive(false);
			
			switch(msg.getType()) {
			// 4 answers the join: args[0] holds the room's tables and args[1] the current id, and
			// the tables are passed on with selectedRoom.
			case 4:
				TableListScreen ts = new TableListScreen();
				Object[] data = msg.getArgs();
				TableData[] tables = (TableData[]) data[0];
				GameSession.currentId = (Integer) data[1];
				ts.loadRoom(selectedRoom, tables);
				GameThread.instance.getScreens().show(ts);
				break;
			case 42:
				RoomInfo3[] list = (RoomInfo3[]) msg.getArgs();
				OptionGroup tabs[];
				
				// one tab per distinct group name, in order of first appearance
				Vector groupNames = new Vector();
				for(int i = 0; i < list.length; i++) {
					String tab = list[i].groupName;
					if(!groupNames.contains(tab)) {
						groupNames.addElement(tab);
					}
				}

				tabs = new OptionGroup[groupNames.size()];
				
				// Each room then goes into the tab whose label equals its group name, keeping list
				// order. Groups A, B, A give tabs A (rooms 1 and 3) and B (room 2).
				for(int i = 0; i < groupNames.size(); i++) {
					String tab = (String) groupNames.elementAt(i);
					tabs[i] = new OptionGroup(tab);
					
					Vector tableList = new Vector();
					for(int j = 0; j < list.length; j++) {
						if(tabs[i].label.equals(list[j].groupName)) {
							tableList.addElement(new ScoreBar(list[j]));
						}
					}

					tabs[i].setRows(tableList);
				}
				
				for(int i = 0; i < tabs.length; i++) {
					this.roomList.addGroup(tabs[i]);
				}
				
				roomList.layout();
				roomList.resetSelection();
				roomList.refresh();
				break;
			case 65535:
				super.showError(null);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return false;
	}
	
	/**
	 * Registration comes before the request, so the 42 reply reaches handleMessage.
	 */
	public final void onEnter() {
		GameSession.store.register(this);
		
		super.setOverlayActive(true);
		GameSession.store.requestRoomList(GameSession.title);
	}
	
	public final void onLeave() {
		GameSession.store.unregister(this);
	}
}
