package unnamed;

/**
 * Receives the id of a pressed soft-key item, never -1.
 */
public interface SoftKeyListener {

	/**
	 * Called with the id of the soft-key option chosen by the user.
	 * @param keydata
	 */
	void onSoftKey(int keydata);
}
