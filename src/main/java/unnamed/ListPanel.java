/*
 * Wraps a ScrollList so a tab forwards keys and painting to it only while visible, and paints its
 * own rounded header sized from the name. Items are laid out again after each add. Reset, clear
 * and clearMessages all empty the list and drop the current selection.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.ClientController;

/**
 * Named tab of a tabbed menu: a header label over a ScrollList of widgets.
 */
public class ListPanel {
	public String name = "";
	public ScrollList content;
	public String emptyText = "";
	public boolean browseMode = false;
	public boolean visible = true;
	private Font font = ClientController.getBoldFont();

	/**
	 * This constructor leaves content null, so setParent, addItem, reset, handleKey, update and
	 * paint need content assigned first.
	 */
	public ListPanel() {
	}

	/**
	 * Only name, top and height are used; width and panelHeight play no part here.
	 */
	public ListPanel(String name, int top, int height, int width, int panelHeight) {
		this.name = name;
		this.content = new ScrollList(top, height, null);
		this.content.refresh();
	}

	public final void setParent(BaseScreen2 parent) {
		this.content.listener = parent;
	}

	public final void setAction(String event) {
		this.content.selectEvent = event;
	}

	public final void addItem(BaseWidget item) {
		this.content.addItem(item);
		this.content.layoutItems();
	}

	public void reset() {
		this.content.clear();
		this.content.current = null;
	}

	public final void clear() {
		reset();
	}

	public final void clearMessages() {
		reset();
	}

	public final void show() {
		this.visible = true;
	}

	public final void hide() {
		this.visible = false;
	}

	/**
	 * Header width is the bold-font width of the name plus 10 pixels of padding, so a 40-pixel
	 * name gives 50.
	 */
	public final int getHeaderWidth() {
		return this.font.stringWidth(this.name) + 10;
	}

	/**
	 * Returns the same value as getHeaderWidth.
	 */
	public final int getHeight() {
		return getHeaderWidth();
	}

	public boolean handleKey(int keyCode) {
		if (!this.visible) {
			return false;
		}
		return this.content.handleKey(keyCode);
	}

	public final void update(int delta) {
		this.content.update(delta);
	}

	public final void paintHeader(CanvasGraphics g, int x, int y, boolean selected, boolean focused) {
		int width = getHeaderWidth();
		// The header is 4 pixels taller than one font line, and the label is drawn 2 pixels below
		// its top, centred on its width.
		int height = this.font.getHeight() + 4;
		g.setColor(selected ? 0x990000 : 0x330001);
		g.fillRoundRect(x, y, width, height, 5, 5);
		g.setColor(focused ? 0xff3300 : 0x988014);
		g.drawRoundRect(x, y, width, height, 5, 5);
		this.font.drawString(g, this.name, x + width / 2, y + 2, Graphics.TOP | Graphics.HCENTER);
	}

	public final void paint(CanvasGraphics g) {
		if (!this.visible) {
			return;
		}
		// With no items, only emptyText is drawn, centred on the screen and 4 pixels below the
		// list position.
		if (this.content.items.isEmpty()) {
			this.font.drawString(g, this.emptyText, ClientController.screenWidth / 2, this.content.getPosition() + 4,
					Graphics.TOP | Graphics.HCENTER);
			return;
		}
		this.content.paintAll(g);
	}
}
