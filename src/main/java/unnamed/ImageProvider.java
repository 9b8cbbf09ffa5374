package unnamed;

/**
 * Told by a TabBar which option was chosen.
 */
public interface ImageProvider {

	/**
	 * Receives the option value that the TabBar reports as chosen.
	 */
	void select(int value);
}
