/*
 * Accumulates a target user name and an ordered list of card ids for a message object to read.
 * toUserSet records whether setToUser was ever called, and the package-private static getters
 * expose the collected state.
 */
package unnamed;

import java.util.Vector;

public final class CardBuilder {
	CardBuilder() {
		lstCardId = new Vector();
	}

	public final CardBuilder setToUser(String s) {
		toUser = s;
		toUserSet = true;
		return this;
	}

	public final CardBuilder addCardId(int i) {
		// Each id is boxed as an Integer because Vector stores objects. Duplicates are kept in
		// insertion order.
		lstCardId.addElement(new Integer(i));
		return this;
	}

	static boolean isToUserSet(CardBuilder builder) {
		return builder.toUserSet;
	}

	static String getToUser(CardBuilder builder) {
		return builder.toUser;
	}

	static Vector getLstCardId(CardBuilder builder) {
		return builder.lstCardId;
	}

	private String toUser;
	private boolean toUserSet;
	private Vector lstCardId;
}
