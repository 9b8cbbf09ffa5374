package unnamed;

import java.util.Vector;

/**
 * List of MenuItem2 opened from the left soft key.
 */
public final class Menu {
	public Vector items = new Vector();
	public int selected = 0;

	public final void add(MenuItem2 item) {
		this.items.addElement(item);
	}

	public final void addItem(MenuItem2 item) {
		add(item);
	}

	public final void addEntry(MenuItem2 item) {
		add(item);
	}

	public final MenuItem2 getSelected() {
		// Throws when the list is empty or selected is out of range.
		return (MenuItem2) this.items.elementAt(this.selected);
	}
}
