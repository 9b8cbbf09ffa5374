package unnamed;

/**
 * Soft-key command: an id handed to the screen's listeners and the label shown on the key.
 */
public final class Command2 {
	/**
	 * Soft-key command: an id and the label shown on the key.
	 */
	public int id;
	public String label;

	public Command2(int id, String label) {
		this.id = id;
		this.label = label;
	}

	/**
	 * getId, getCommandId and getAction all return the same id.
	 */
	public final int getId() {
		return this.id;
	}

	public final int getCommandId() {
		return this.id;
	}

	public final int getAction() {
		return this.id;
	}
}
