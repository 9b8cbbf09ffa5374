/*
 * Keeps the open chat tabs as ListPanel objects in the inherited items Vector, with selectedIndex
 * marking the current one. Opening, closing and selecting tabs all go by the tab's name. Messages
 * are routed to a tab by name, opening it when needed, and the contact list is a separate panel
 * painted as an overlay. handleKey, update and paint all work on the tab named by getChannel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.ClientController;

/**
 * Chat panel of an avatar: one tab per channel ("Chung", "Danh sách bạn", private chats),
 * a text field to type in and a contact list that opens a private chat.
 */
public final class ChatManager extends ScrollMenu {
	/**
	 * openChats is the same Vector object as items, not a copy.
	 */
	public Vector openChats = this.items;
	public TextEntryField input = new TextEntryField("", "");
	public TextEntryField inputBox = this.input;
	public ListPanel contactList;
	public ListPanel list;
	/**
	 * Field initializers run after the superclass constructor, so marginY, font and contentHeight
	 * are already set here. For example, marginY 10 with a 16-pixel font gives listTop = 10 + 16 +
	 * 8 = 34.
	 */
	private int listTop = this.marginY + this.font.getHeight() + 8;
	/**
	 * Leaves two font lines plus 16 pixels for the tab row and the input line. With contentHeight
	 * 200 and a 16-pixel font, this gives 200 − 32 − 16 = 152.
	 */
	private int listHeight = this.contentHeight - (this.font.getHeight() << 1) - 16;

	public ChatManager() {
		this.contactList = new ListPanel("Danh sách bạn", this.listTop, this.listHeight, this.contentWidth, this.contentHeight);
		this.contactList.hide();
		this.list = this.contactList;
		this.input.width = this.contentWidth - 20;
		// Opening "Chung" here puts a tab at index 0 before any key handling or painting reads
		// getChannel.
		openChat("Chung");
	}

	/**
	 * Returns the first tab whose name matches exactly, or null if none does.
	 */
	public final ListPanel findChat(String name) {
		for (int i = 0; i < this.items.size(); i++) {
			ListPanel panel = (ListPanel) this.items.elementAt(i);
			if (panel.name.equals(name)) {
				return panel;
			}
		}
		return null;
	}

	public final ListPanel getTab(String name) {
		return findChat(name);
	}

	public final ListPanel tab(String name) {
		return findChat(name);
	}

	public final void openChat(String name) {
		// Skips names already open, which keeps tab names unique so that name lookups stay
		// unambiguous.
		if (findChat(name) == null) {
			this.items.addElement(new ListPanel(name, this.listTop, this.listHeight, this.contentWidth, this.contentHeight));
		}
	}

	public final void openTab(String name) {
		openChat(name);
	}

	public final void loadChannel(String name) {
		openChat(name);
		setChannel(name);
	}

	public final void closeChat(String name) {
		ListPanel panel = findChat(name);
		if (panel != null) {
			// After removal the indexes shift, so selection and scroll are reset to the first tab.
			this.items.removeElement(panel);
			this.selectedIndex = 0;
			this.scrollOffset = 0;
		}
	}

	public final void closeTab(String name) {
		closeChat(name);
	}

	public final void setChannel(String name) {
		// An unknown name leaves the selection unchanged.
		for (int i = 0; i < this.items.size(); i++) {
			if (((ListPanel) this.items.elementAt(i)).name.equals(name)) {
				this.selectedIndex = i;
			}
		}
	}

	public final void selectTab(String name) {
		setChannel(name);
	}

	public final String getChannel() {
		return ((ListPanel) this.items.elementAt(this.selectedIndex)).name;
	}

	public final String getCurrentTab() {
		return getChannel();
	}

	public final String currentName() {
		return getChannel();
	}

	public final void show() {
		// Selects the last tab, which is the most recently opened one because openChat appends.
		this.selectedIndex = this.items.size() - 1;
	}

	public final void addMessage(String name, DealInfo message) {
		// Opening first guarantees findChat returns a panel. The current tab does not switch, so a
		// message can land in a tab that is not shown.
		openChat(name);
		ListPanel panel = findChat(name);
		panel.addItem(new MessageItem(message, 0, this.contentWidth - 20));
		// Marks the new last item as current and scrolls to it, so the newest message is visible
		// when the tab is viewed.
		panel.content.current = panel.content.getLastItem();
		panel.content.scrollToCurrent();
	}

	public final void setFriendList(Vector entries) {
		// Clears the old contacts first, so repeated calls replace the list rather than extend it.
		this.contactList.reset();
		for (int i = 0; i < entries.size(); i++) {
			this.contactList.addItem(new MessageItem(((ListEntry) entries.elementAt(i)).getKey(), 0, this.contentWidth - 20));
		}
	}

	public final void setChannels(Vector entries) {
		setFriendList(entries);
	}

	public final boolean handleKey(int keyCode) {
		// The menu sees every key while active, plus keys -32 and -64 at all times. Only otherwise
		// do tab switching, the current tab and the input field get a turn, in that order.
		if (this.menu.isActive() || keyCode == -32 || keyCode == -64) {
			return this.menu.handleKey(keyCode);
		}
		if (keyCode == -4) {
			selectPrevious();
			return true;
		}
		if (keyCode == -8) {
			selectNext();
			return true;
		}
		if (findChat(getChannel()).handleKey(keyCode)) {
			return true;
		}
		// The input field receives only keys that neither the menu, the tab switch nor the current
		// tab consumed.
		return this.input.handleKey(keyCode);
	}

	public final void update(int delta) {
		// Only the visible tab is updated, so hidden tabs do not animate.
		findChat(getChannel()).update(delta);
		this.input.updateCursorBlink();
	}

	public final void paint(CanvasGraphics g, int x, int y) {
		g.setColor(0x330001);
		g.fillRoundRect(this.marginX, this.marginY, this.contentWidth, this.contentHeight, 8, 8);
		// Tab headers run left to right from the margin, shifted by scrollOffset, with a 6-pixel
		// gap after each header's width.
		int tabX = this.marginX + 4 + this.scrollOffset;
		for (int i = 0; i < this.items.size(); i++) {
			ListPanel panel = (ListPanel) this.items.elementAt(i);
			panel.paintHeader(g, tabX, this.marginY + 4, i == this.selectedIndex, i == this.selectedIndex);
			tabX += panel.getHeaderWidth() + 6;
		}
		findChat(getChannel()).paint(g);
		// The input line is re-anchored to the bottom of the panel on every paint.
		this.input.y = this.marginY + this.contentHeight - this.font.getHeight() - 8;
		this.input.paint(g, true);
		if (this.contactList.visible) {
			g.setColor(0x500000);
			g.fillRect(this.marginX + 10, this.listTop - 4, this.contentWidth - 20, this.listHeight + 8);
			this.contactList.paint(g);
		}
		// The menu is painted last so it sits above the tabs, input and contact overlay.
		this.menu.paint(g);
	}
}
