/*
 * Collects five chat message values for a message class to read through the package-private static
 * accessors. Each setter stores its value, raises a matching flag and returns this, so calls can
 * be chained. The flags tell an unset field apart from one set to its default, such as
 * setStatus(0).
 */
package unnamed;

public final class ChatMessageBuilder {
	/**
	 * The package-private constructor limits creation to code in this package.
	 */
	ChatMessageBuilder() {
	}

	public final ChatMessageBuilder setId(int i) {
		id = i;
		idSet = true;
		return this;
	}

	public final ChatMessageBuilder setMessage(String s) {
		message = s;
		messageSet = true;
		return this;
	}

	public final ChatMessageBuilder setSender(String s) {
		sender = s;
		senderSet = true;
		return this;
	}

	public final ChatMessageBuilder setDate(String s) {
		date = s;
		dateSet = true;
		return this;
	}

	public final ChatMessageBuilder setStatus(int i) {
		status = i;
		statusSet = true;
		return this;
	}

	static boolean isIdSet(ChatMessageBuilder builder) {
		return builder.idSet;
	}

	static int getId(ChatMessageBuilder builder) {
		return builder.id;
	}

	static boolean isMessageSet(ChatMessageBuilder builder) {
		return builder.messageSet;
	}

	static String getMessage(ChatMessageBuilder builder) {
		return builder.message;
	}

	static boolean isSenderSet(ChatMessageBuilder builder) {
		return builder.senderSet;
	}

	static String getSender(ChatMessageBuilder builder) {
		return builder.sender;
	}

	static boolean isDateSet(ChatMessageBuilder builder) {
		return builder.dateSet;
	}

	static String getDate(ChatMessageBuilder builder) {
		return builder.date;
	}

	static boolean isStatusSet(ChatMessageBuilder builder) {
		return builder.statusSet;
	}

	static int getStatus(ChatMessageBuilder builder) {
		return builder.status;
	}

	/**
	 * Each value has a paired flag because 0, null and false are also valid values, so the flag is
	 * the only record of whether a setter ran.
	 */
	private int id;
	private boolean idSet;
	private String message;
	private boolean messageSet;
	private String sender;
	private boolean senderSet;
	private String date;
	private boolean dateSet;
	private int status;
	private boolean statusSet;
}
