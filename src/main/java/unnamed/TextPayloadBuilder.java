/*
 * Mutable builder for TextPayload: setText records the string and a set flag, and the TextPayload
 * constructor checks that flag through the static getters.
 */
package unnamed;

public final class TextPayloadBuilder {
	TextPayloadBuilder() {
	}

	public final TextPayloadBuilder setText(String s) {
		text = s;
		// Passing null still counts as set.
		textSet = true;
		return this;
	}

	static boolean isTextSet(TextPayloadBuilder builder) {
		return builder.textSet;
	}

	static String getText(TextPayloadBuilder builder) {
		return builder.text;
	}

	public final TextPayload build() {
		return new TextPayload(this);
	}

	private String text;
	private boolean textSet;
}
