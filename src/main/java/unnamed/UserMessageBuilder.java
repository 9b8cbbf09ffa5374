/*
 * Holds an optional username and a flag raised by its setter, so a username set to null still
 * counts as set; build hands this builder to the UserMessage constructor.
 */
package unnamed;

public final class UserMessageBuilder {
	UserMessageBuilder() {
	}

	public final UserMessageBuilder setUsername(String s) {
		username = s;
		usernameSet = true;
		return this;
	}

	static boolean isUsernameSet(UserMessageBuilder builder) {
		return builder.usernameSet;
	}

	static String getUsername(UserMessageBuilder builder) {
		return builder.username;
	}

	public final UserMessage build() {
		return new UserMessage(this);
	}

	private String username;
	private boolean usernameSet;
}
