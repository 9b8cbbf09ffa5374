/*
 * Collects PlayerResult entries in insertion order and an optional host player name for the
 * GameResult constructor; setHostPlayer also marks the name as present, which decides whether
 * GameResult writes and prints it.
 */
package unnamed;

import java.util.Vector;

public final class GameResultBuilder {
	GameResultBuilder() {
		results = new Vector();
		hasResults = false;

		hasHostPlayer = false;
	}

	public final GameResultBuilder addResult(PlayerResult result) {
		if (!hasResults)
			hasResults = true;
		results.addElement(result);
		return this;
	}

	public final GameResultBuilder setHostPlayer(String s) {
		hostPlayer = s;
		hasHostPlayer = true;
		return this;
	}

	final Vector getResults() {
		return results;
	}

	final String getHostPlayer() {
		return hostPlayer;
	}

	final boolean hasHostPlayer() {
		return hasHostPlayer;
	}

	private Vector results;
	private boolean hasResults;
	private String hostPlayer;
	private boolean hasHostPlayer;
}
