package unnamed;

/**
 * Entry of a Menu; opens its sub menu when it has one.
 */
public final class MenuItem2 {
	public int id;
	public String label;
	/**
	 * Null for a plain entry.
	 */
	public Menu subMenu;

	public MenuItem2(int id, String label) {
		this.id = id;
		this.label = label;
	}

	/**
	 * getId, getActionId and getAction all return the same id.
	 */
	public final int getId() {
		return this.id;
	}

	public final int getActionId() {
		return this.id;
	}

	public final int getAction() {
		return this.id;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final void setSubMenu(Menu menu) {
		this.subMenu = menu;
	}
}
