/*
 * Splits text into tokens separated by any character in delimiters, treating a run of delimiters
 * as one break, so no empty tokens come out.
 */
package unnamed;

public final class Tokenizer {

	private final String text;
	private final String delimiters;
	private int position;

	public Tokenizer(String text, String delimiters) {
		this.text = text;
		this.delimiters = delimiters;
		// Leading delimiters are skipped up front, so hasMoreTokens only needs position < length.
		skipDelimiters();
	}

	private void skipDelimiters() {
		while (position < text.length() && delimiters.indexOf(text.charAt(position)) >= 0) {
			position++;
		}
	}

	public final boolean hasMoreTokens() {
		return position < text.length();
	}

	/**
	 * Example: ",a,,b" with "," yields "a" then "b"; called with no tokens left, it returns an
	 * empty string.
	 */
	public final String nextToken() {
		int start = position;
		while (position < text.length() && delimiters.indexOf(text.charAt(position)) < 0) {
			position++;
		}
		String token = text.substring(start, position);
		skipDelimiters();
		return token;
	}
}
