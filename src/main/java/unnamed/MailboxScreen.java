/*
 * Shows a paged mailbox from the session store and lets the user read, delete, reply to and send
 * mail. onEnter registers this screen with the store, turns on the overlay and requests page 1.
 * handleMessage then rebuilds the list from page replies, shows texts sent back by the server, or
 * fills a friend picker from a friend-list reply. Choosing Reply or picking a friend fills the
 * shared composer with a recipient, and submitting it sends the text through the store. The friend
 * picker and the composer take keys before the base screen and the list, and they are painted over
 * the screen.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class MailboxScreen extends BaseScreen2 implements Listener, ScreenListener{

	private ScrollList mailList;
	private TextInputDialog composer;
	/**
	 * Reset to true on enter and set to false when a mail page arrives.
	 */
	private boolean listLoaded = true;
	private TextItem2 statusLabel;
	private PagedList2 friendList;
	/**
	 * Holds the entries from the last friend-list reply, which are wrapped for friendList.
	 */
	private Vector friendRecords = null;
	private Vector pendingList = null;

	public MailboxScreen() {
		Menu root = new Menu(); 
		Menu mailOption; 
		// Turns on base-screen paging, so handlePaging and paintPaging work on pageIndex and
		// pageCount.
		pagingEnabled = true;
		
 
		mailOption = new Menu();
		mailOption.add(new MenuItem2(3,"Bạn bè"));
		mailOption.add(new MenuItem2(4,"Tất cả"));
		// Submenu items 3 and 4 hang under entry 2, and accept maps 3 to requestFriends(1) and 4
		// to requestFriends(0).
		MenuItem2 mailEntry = new MenuItem2(2,"Chỉ nhận thư");
		mailEntry.setSubMenu(mailOption);
		root.add(mailEntry);
		
		root.add(new MenuItem2(1,"Xóa thư"));
		
		root.add(new MenuItem2(5,"Trả lời"));
		root.add(new MenuItem2(6,"Gửi thư"));
		root.add(new MenuItem2(0x3f2,"Góp ý"));
		// For example, with screenHeight 320, topMargin 30 and bottomMargin 40, the list top is 32
		// and its height is 248.
		int top = Resources.topMargin+2;
		int height = ClientController.screenHeight - top - Resources.bottomMargin;
		mailList = new ScrollList(top, height, this);
		pushScreen(root);
		
		removeMenuCommand(new Command2(0,"Trở lại"));
		addListener(this);
		setMessage("Hòm thư");
		statusLabel = new TextItem2("");
		// Reply and friend selection share this one dialog, and its data holds the recipient that
		// is read back when it fires.
		composer = new TextInputDialog("Nhập tên:", "Gửi", this);
		friendList = new PagedList2(this);
	}

	public final void accept(ValueHolder ev) {
		// The base screen handles the event first, then the branches below act on the event's
		// value type.
		super.accept(ev);
		
		if (ev.getValue() instanceof Command2) {
			switch (((Command2)ev.getValue()).getId()) {
			case 0:
				Config.ready = false;
				GameThread.instance.getScreens().startScreen(parent);
				break;
			}
		} else if (ev.getValue() instanceof MenuItem2) {
			switch (((MenuItem2)ev.getValue()).getId()) {
			case 6:
				setOverlayActive(true);
				GameSession.instance.store.openCompose();
				break;
			case 5:
					try{
						// If the current item is missing or is not a MailItem, the exception is
						// caught and the composer is not shown.
						MailItem m = (MailItem)mailList.current;
						composer.setLabel("Trả lời: "+m.getMail().sender);
						composer.setData(m.getMail().sender);
						composer.show();
					}catch(Exception e){
					}
				break;
			case 4:
				setOverlayActive(true);
				GameSession.instance.store.requestFriends(0);
				break;
			case 3:
				setOverlayActive(true);
				GameSession.instance.store.requestFriends(1);
				break;
			case 1:
				try{
					// The delete request is sent, then the item is removed locally and the list is
					// laid out again without waiting for a reply.
					MailItem selected = (MailItem)mailList.current;
						GameSession.instance.store.deleteMail(
								selected.getMail().id);
						mailList.removeItem(selected);
						showError("Xóa thành công!");
						mailList.layoutItems();
						mailList.resetToFirst();
				} catch (Exception e) {
				}
				break;
			}
		} else if (ev.getValue() == composer) {
            // The composer fires with itself as the value, and the receiver is the sender or
            // friend key stored when it was opened.
            String text = composer.getText();
            String receiver = (String)composer.getData();
            setOverlayActive(true);
            GameSession.instance.store.sendMessage(receiver,text);
		
        } else if(ev.getValue().equals(friendList)){
			// The result is a NamedValue built in the 0x1f case, and its value is the ListEntry
			// whose key becomes the recipient.
			NamedValue  choice = (NamedValue)friendList.getResult();
			ListEntry friend = (ListEntry)choice.value;
			composer.setLabel("Gửi tin nhắn tới: "+friend.getKey());
			composer.setData(friend.getKey());
			composer.show();
		}
	}

	public final void onEnter(){
		// register as listener
		GameSession.instance.store.addListener(this);
		
		setOverlayActive(true);
		listLoaded = true; // reset
		GameSession.instance.store.requestMail(0, 1);
	}
	
	public final void onLeave() {
		// remove as listener
		GameSession.instance.store.removeListener(this);
	}

	public final void paint(CanvasGraphics g, boolean clear) {
		super.paint(g, clear);
		// The popups are painted after the base screen so they cover it, with the friend list
		// drawn before the composer.
		if(friendList.isShown()){
			friendList.paint(g);
		}
		if (composer.isClosed())
            composer.paint(g, true);
	}
	
	public final void paintContent(CanvasGraphics g) {
		mailList.paintAll(g);
		paintPaging(g);
	}
	
	public final boolean handleKeyEvent(int keyCode) {
		// Key order: friend picker, then composer, then base screen, then paging, then the mail
		// list.
		if (friendList.isShown()) {
			friendList.onKey(keyCode);
			return true;
		}
		if (composer.isClosed()){
			composer.handleKey(keyCode);
			return true;
		}
		// When paging consumes a key, the mail page at the new pageIndex is requested and the
		// method returns false.
		if (super.handleKeyEvent(keyCode))
			return true;
		else if (handlePaging(keyCode))
			GameSession.instance.store.requestMail(0, pageIndex);
		else if (mailList.handleKey(keyCode))
			return true;
		return false;
	}
	
	public final void update(int dt) {
		super.update(dt);
		if (composer.isClosed())
            composer.updateCursorBlink();
		mailList.update(dt);
	}

	public final void onEvent(String name, Object data[]) {
		super.onEvent(name, data);
		// Selecting a mail marks it read on the server only if it is unread, updates its look
		// locally, and shows its body.
		if ("list_select".equals(name)) {
			try {
				MailItem m = (MailItem)mailList.current;
				if(m.getMail().read == false)
					GameSession.instance.store.markRead(m.getMail().id);
				m.state = Resources.readState;
				showError(m.getMail().body);
			} catch (Exception e) {
			}
		}
		super.onEvent(name, data);
	}

	public final boolean handleMessage(Message3 msg) {
		// The overlay is cleared for every message, and only the page case (19) reaches the final
		// return true.
		setOverlayActive(false);
		try{
			switch (msg.getType()) {
			case 19:{
				listLoaded = false;
				mailList.clear();
				MessagePage messages = (MessagePage)msg.getPayload();
				Vector mails = messages.getMessages();
				// listLoaded is false here, so an empty page shows statusLabel as the only list
				// item.
				if (mails.size() == 0 && !listLoaded) {
					statusLabel.setText("Hiện tại không có thư nào.");
					mailList.addItem(statusLabel);
				}
				// pageCount comes from the reply and bounds the paging used in handleKeyEvent.
				pageCount = messages.getTotalPage();
				for(int i = 0; i < mails.size(); i++){
					ChatMessage raw = (ChatMessage)mails.elementAt(i);
					Mail m = new Mail(
							raw.getId(),
							raw.getSender(),
							raw.getMessage(),
							raw.getDate(),
							raw.getStatus()
					);
					// Each MailItem gets its index within the current page.
					MailItem mail = new MailItem(m,i);
					mailList.addItem(mail);
				}
				
				mailList.layoutItems();
				mailList.selectFirst();
				mailList.refresh();
			}break;
			case 0x22:
				showError((String)msg.getArgs()[0]);
				return false;
			case 0x27:
				AnswerInfo reply = (AnswerInfo)msg.getPayload();
				Vector strings = reply.getTexts();
				// Only the first text of the reply is shown, and an empty reply throws, which is
				// caught below.
				String s1 = (String)strings.elementAt(0);
				showError(s1);
				return false;
			case 0x1f:
				Object[] args = msg.getArgs();
				ChannelList ims = (ChannelList) args[0];
				friendRecords = ims.activeItems;
				// An empty or null friend list shows a notice instead of opening the picker.
				if(friendRecords == null || friendRecords.size() == 0)
	        	{
					showError("Chua co ai trong ds ban be");
	        		return false;
	        	}
	        	else
	        	{
	        		
	        		Vector v = new Vector();
	        		for (int i = 0; i < friendRecords.size(); i++) {
						ListEntry c = (ListEntry)friendRecords.elementAt(i);
						// Each friend is keyed by its getKey value for display.
						v.addElement(new NamedValue(c.getKey(), c));
					}
	        		friendList.setItems(v);
	        		friendList.setShown(true);
	        		return false;
	        	}
			case 65535:
				showError(null);
				return false;
			default:
				return false;
			}
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	

}
