/*
 * Tabbed panel on ScrollMenu: each tab is a named ListPanel kept in the inherited items Vector,
 * and selectedIndex picks the tab that receives keys, updates and painting. Left and right step
 * through the tabs. Soft keys, and every key while the menu is active, go to the inherited menu;
 * all other keys reach the selected tab. paint(g, x, y) draws the frame and title, then the tab
 * headers, the selected tab and the menu.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.ClientController;

/**
 * Tabbed menu panel: named tabs (ListPanel) over a frame, switched with left and right.
 */
public class BaseScreen extends ScrollMenu {
	/**
	 * tabs and softKeys are the inherited objects themselves, so changes made through either name
	 * are shared. The sizes below are copies taken at construction and do not follow later changes
	 * to the margins or content size.
	 */
	public Vector tabs = this.items;
	public ScreenStack softKeys = this.menu;
	public int currentTab = 0;
	public int scrollX = 0;
	public Font titleFont = ClientController.getBoldFont();
	public int panelX = this.marginX;
	public int panelY = this.marginY;
	public int panelWidth = this.contentWidth;
	public int panelHeight = this.contentHeight;
	public int width = this.contentWidth;
	public int height = this.contentHeight;
	public ListPanel header = new ListPanel();

	public final void setTitle(String title) {
		this.header.name = title;
	}

	public void addTab(String name) {
		// Names are unique, so adding an existing name does nothing. With panelY 10 and a title
		// font 12 high, the two computed arguments are 60 and panelHeight minus 55.
		if (findTab(name) == null) {
			this.tabs.addElement(new ListPanel(name, this.panelY + 33 + this.titleFont.getHeight() + 5,
					this.panelHeight - this.panelY - 33 - this.titleFont.getHeight(), this.panelWidth, this.panelHeight));
		}
	}

	public final void addPanel(String name) {
		addTab(name);
	}

	public final void addGroup(String name) {
		addTab(name);
	}

	public final void addHeader(String name, String selectEvent) {
		addTab(name);
		// findTab cannot return null here because addTab has just made sure the tab exists; an
		// existing tab also gets the action set.
		findTab(name).setAction(selectEvent);
	}

	public final void addGroup(String name, String selectEvent) {
		addHeader(name, selectEvent);
	}

	public final ListPanel findTab(String name) {
		for (int i = 0; i < this.tabs.size(); i++) {
			ListPanel panel = (ListPanel) this.tabs.elementAt(i);
			if (panel.name.equals(name)) {
				return panel;
			}
		}
		return null;
	}

	public final ListPanel getTab(String name) {
		return findTab(name);
	}

	public final ListPanel findPanel(String name) {
		return findTab(name);
	}

	public final ListPanel getPanel(String name) {
		return findTab(name);
	}

	public final void showPanel(String name) {
		for (int i = 0; i < this.tabs.size(); i++) {
			if (((ListPanel) this.tabs.elementAt(i)).name.equals(name)) {
				// An unknown name leaves the selection unchanged.
				this.selectedIndex = this.currentTab = i;
			}
		}
	}

	public final void addItem(String name, BaseWidget item) {
		addTab(name);
		findTab(name).addItem(item);
	}

	public final void setItems(String name, BaseWidget[] items) {
		for (int i = 0; i < items.length; i++) {
			addItem(name, items[i]);
		}
	}

	public final void setItemAction(String name, BaseWidget item) {
		addItem(name, item);
	}

	public final void addPage(String name, MessageItem item) {
		addItem(name, item);
	}

	public final ListPanel getFocusedPanel() {
		if (this.tabs.isEmpty()) {
			return null;
		}
		return (ListPanel) this.tabs.elementAt(this.selectedIndex);
	}

	public final void setFocus(int index) {
		// Needs at least one tab. Focus starts on the first row and moves forward index times,
		// stopping at the last row when index is too large; each step blurs the old row before
		// focusing the new one.
		ScrollList list = ((ListPanel) this.tabs.elementAt(this.selectedIndex)).content;
		list.selectFirst();
		for (int i = 0; i < index && list.current.next() != null; i++) {
			list.current.onBlur();
			list.current = (BaseWidget) list.current.next();
			list.current.onFocus();
		}
	}

	public final void clearItems() {
		for (int i = 0; i < this.tabs.size(); i++) {
			((ListPanel) this.tabs.elementAt(i)).reset();
		}
	}

	public void selectNext() {
		super.selectNext();
		// Keeps currentTab and scrollX in step with the selection and scroll offset that the
		// superclass just changed.
		this.currentTab = this.selectedIndex;
		this.scrollX = this.scrollOffset;
	}

	public void selectPrevious() {
		super.selectPrevious();
		this.currentTab = this.selectedIndex;
		this.scrollX = this.scrollOffset;
	}

	public void moveUp() {
		selectPrevious();
	}

	public void moveDown() {
		selectNext();
	}

	public void onKeyCode(int keyCode) {
		handleKey(keyCode);
	}

	public boolean handleKey(int keyCode) {
		// Soft keys -32 and -64 always go to the menu, and while the menu is active it takes every
		// key.
		if (this.menu.isActive() || keyCode == -32 || keyCode == -64) {
			return this.menu.handleKey(keyCode);
		}
		// Left (-4) moves to the previous tab and right (-8) to the next one, through moveUp and
		// moveDown.
		if (keyCode == -4) {
			moveUp();
			return true;
		}
		if (keyCode == -8) {
			moveDown();
			return true;
		}
		if (this.tabs.isEmpty()) {
			return false;
		}
		return ((ListPanel) this.tabs.elementAt(this.selectedIndex)).handleKey(keyCode);
	}

	public void update(int delta) {
		if (!this.tabs.isEmpty()) {
			((ListPanel) this.tabs.elementAt(this.selectedIndex)).update(delta);
		}
	}

	void paint(CanvasGraphics g) {
		// Headers run left to right from the scrolled start, each advancing by its width plus 6
		// pixels; only the selected header is drawn with both flags true.
		int x = this.scrollX + this.panelX + 18;
		for (int i = 0; i < this.tabs.size(); i++) {
			ListPanel panel = (ListPanel) this.tabs.elementAt(i);
			panel.paintHeader(g, x, this.panelY + 9, i == this.selectedIndex, i == this.selectedIndex);
			x += panel.getHeaderWidth() + 6;
		}
		// Resetting the clip to the whole screen keeps any clip left by header painting from
		// cutting off the panel or the menu.
		g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
		if (!this.tabs.isEmpty()) {
			((ListPanel) this.tabs.elementAt(this.selectedIndex)).paint(g);
		}
		// The menu is painted last so it lies over the tab contents.
		this.menu.paint(g);
	}

	public void paint(CanvasGraphics g, int x, int y) {
		g.setColor(0x330001);
		g.fillRoundRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight, 8, 8);
		g.setColor(0x988014);
		g.drawRoundRect(this.panelX, this.panelY, this.panelWidth, this.panelHeight, 8, 8);
		if (this.header.visible) {
			this.titleFont.drawString(g, this.header.name, ClientController.screenWidth / 2,
					this.panelY + 17 + this.titleFont.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		paint(g);
	}
}
