/*
 * Key codes arrive through handleKey, which either steers the open menu stack or, when it is
 * closed, opens a menu or fires a command; chosen items and commands leave through fire as
 * ValueHolder objects. paint draws the stack and the bar from the same fields, so its labels
 * follow the key priorities. The static presses and taken counters are shared by every instance.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

/**
 * Soft-key bar of a screen: the left key opens the menu (or fires the left command), the right
 * key fires the right command; the open menu and its sub menus are stacked.
 */
public final class ScreenStack {
	public boolean active = false;
	public boolean visible = true;
	/**
	 * When false, handleKey returns false for every key except one already taken.
	 */
	public boolean enabled = true;
	private Vector listeners = new Vector();
	private Vector stack = new Vector();
	private Menu menu;
	private Menu subMenu;
	private Command2 leftCommand;
	private Command2 rightCommand;
	private String centerLabel = "";
	// the key presses so far, and the last one that a table's soft keys (SoftKeys) took: that one goes no further
	public static int presses;
	/**
	 * Starts at -1, which presses, starting at 0, does not match at first.
	 */
	static int taken = -1;

	public final void addListener(Listener listener) {
		this.listeners.addElement(listener);
	}

	public final void setMenu(Menu menu) {
		this.menu = menu;
	}

	public final void push(Menu menu) {
		setMenu(menu);
	}

	public final void setSubMenu(Menu menu) {
		this.subMenu = menu;
	}

	public final void pop(Menu menu) {
		setSubMenu(menu);
	}

	public final void setLeftCommand(Command2 command) {
		this.leftCommand = command;
	}

	public final void addMenuCommand(Command2 command) {
		setLeftCommand(command);
	}

	public final void setRightCommand(Command2 command) {
		this.rightCommand = command;
	}

	public final void removeMenuCommand(Command2 command) {
		setRightCommand(command);
	}

	public final void setCenterLabel(String label) {
		this.centerLabel = label;
	}

	public final boolean isActive() {
		return this.active;
	}

	public final boolean isEmpty() {
		return this.active;
	}

	public final boolean isFinished() {
		return this.active;
	}

	public final boolean hasOverlay() {
		return this.active;
	}

	public final boolean isMenuOpen() {
		return this.active;
	}

	/**
	 * Clears any older stack and puts the root back on item 0, so reopening always starts at the
	 * top.
	 */
	private void open(Menu menu) {
		this.stack.removeAllElements();
		menu.selected = 0;
		this.stack.addElement(menu);
		this.active = true;
	}

	private void close() {
		this.stack.removeAllElements();
		this.active = false;
	}

	// the bar of a widget that no screen listens to (a wheel, a chat panel, a shop) speaks to the screen showing it
	private void fire(Object value) {
		if (this.listeners.isEmpty() && dalnerel.controller.GameThread.currentScreen() != null) {
			dalnerel.controller.GameThread.currentScreen().accept(new ValueHolder(value));
		}
		// Every listener gets its own new ValueHolder, in the order the listeners were added.
		for (int i = 0; i < this.listeners.size(); i++) {
			((Listener) this.listeners.elementAt(i)).accept(new ValueHolder(value));
		}
	}

	public final boolean dispatchKey(int keyCode) {
		return handleKey(keyCode);
	}

	public final boolean handleKey(int keyCode) {
		// A press already taken by a table's soft keys is reported as handled before enabled or
		// the menu are checked.
		if (taken == presses) {
			return true;
		}
		if (!this.enabled) {
			return false;
		}
		// While a menu is open every key, known or not, returns true, so the screen never sees
		// keys meant for the menu.
		if (this.active && !this.stack.isEmpty()) {
			Menu current = (Menu) this.stack.lastElement();
			// Menus only enter the stack with at least one item, which keeps count above zero for
			// the modulo below.
			int count = current.items.size();
			switch (keyCode) {
			case -1:
				// Adding count before subtracting keeps the result non-negative: with 3 items and
				// selected 0, (0 + 3 - 1) % 3 = 2, the last row.
				current.selected = (current.selected + count - 1) % count;
				break;
			case -2:
				current.selected = (current.selected + 1) % count;
				break;
			case -16:
			case -32:
				MenuItem2 item = current.getSelected();
				if (item.subMenu != null && item.subMenu.items.size() > 0) {
					item.subMenu.selected = 0;
					this.stack.addElement(item.subMenu);
				} else {
					// Closing before firing lets a listener that opens a menu in reply keep it,
					// rather than have close clear it.
					close();
					fire(item);
				}
				break;
			case -64:
				this.stack.removeElementAt(this.stack.size() - 1);
				if (this.stack.isEmpty()) {
					this.active = false;
				}
				break;
			default:
				break;
			}
			return true;
		}
		// With no menu open only the two soft keys act; returning false lets the caller handle
		// every other key.
		if (keyCode == -32) {
			if (this.menu != null && this.menu.items.size() > 0) {
				open(this.menu);
				return true;
			}
			if (this.leftCommand != null) {
				fire(this.leftCommand);
				return true;
			}
		} else if (keyCode == -64) {
			// The right key checks its command before the second menu, the reverse of the left
			// key's order.
			if (this.rightCommand != null) {
				fire(this.rightCommand);
				return true;
			}
			if (this.subMenu != null && this.subMenu.items.size() > 0) {
				open(this.subMenu);
				return true;
			}
		}
		return false;
	}

	public final void paint(CanvasGraphics g) {
		if (this.active && !this.stack.isEmpty()) {
			Font font = ClientController.getFont();
			int rowHeight = font.getHeight() + 4;
			int bottom = ClientController.screenHeight - Resources.bottomBarHeight;
			for (int depth = 0; depth < this.stack.size(); depth++) {
				Menu current = (Menu) this.stack.elementAt(depth);
				int width = 0;
				for (int i = 0; i < current.items.size(); i++) {
					int w = font.stringWidth(((MenuItem2) current.items.elementAt(i)).label);
					if (w > width) {
						width = w;
					}
				}
				width += 16;
				int height = rowHeight * current.items.size() + 4;
				// Rows are font height plus 4, and each depth moves 20 px right and one row up:
				// with bottom 300, rows of 16 and three items, height is 52 and the root box sits
				// at x = 2, y = 246; a two-item sub menu at depth 1 (height 36) gets x = 22, y =
				// 300 - 36 - 2 - 16 = 246.
				int x = 2 + depth * 20;
				int y = bottom - height - 2 - depth * rowHeight;
				g.setColor(0x330001);
				g.fillRect(x, y, width, height);
				g.setColor(0x990000);
				g.drawRect(x, y, width, height);
				for (int i = 0; i < current.items.size(); i++) {
					if (i == current.selected) {
						g.setColor(0x990000);
						g.fillRect(x + 2, y + 2 + i * rowHeight, width - 3, rowHeight);
					}
					font.drawString(g, ((MenuItem2) current.items.elementAt(i)).label, x + 8, y + 4 + i * rowHeight);
				}
			}
		}
		// Menus are painted before this check, so hiding the bar leaves an open menu on screen.
		if (!this.visible) {
			return;
		}
		String left = "";
		String right = "";
		// While a menu is open, fixed labels replace both commands and the center label is
		// blanked; otherwise the left label follows handleKey's order, menu before command.
		if (this.active) {
			left = "Chọn";
			right = "Đóng";
		} else {
			if (this.menu != null && this.menu.items.size() > 0) {
				left = "Menu";
			} else if (this.leftCommand != null) {
				left = this.leftCommand.label;
			}
			if (this.rightCommand != null) {
				right = this.rightCommand.label;
			}
		}
		ClientController.drawSoftKeys(g, left, right, this.active ? "" : this.centerLabel, true);
	}

	public final void paintAll(CanvasGraphics g) {
		paint(g);
	}
}
