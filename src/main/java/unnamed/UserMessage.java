/*
 * Message with one required username string under tag 1, encoded and parsed the same way as
 * TextPayload.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class UserMessage extends Message2 {
	public static UserMessageBuilder newBuilder() {
		return new UserMessageBuilder();
	}

	/**
	 * A builder whose username was never set makes this throw ProtoException, so parseFrom fails
	 * on bytes that lack tag 1.
	 */
	UserMessage(UserMessageBuilder builder) {
		if (!UserMessageBuilder.isUsernameSet(builder))
			throw new ProtoException("Not all required fields were included (false = not included in message),  username:false");
		username = UserMessageBuilder.getUsername(builder);
	}

	public final String getUsername() {
		return username;
	}

	public final int getSerializedSize() {
		return ProtoSizes.computeStringSize(1, username);
	}

	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeString(1, username);
	}

	public static UserMessage parseFrom(byte[] data) {
		ByteReader reader = new ByteReader(data, extensionRegistry);
		UserMessageBuilder builder = new UserMessageBuilder();
		// Loops until readTag gives zero or less and skips any other tag; when tag 1 appears more
		// than once, the last value wins.
		for (int i = reader.readTag(); i > 0; i = reader.readTag()) {
			if (i == 1)
				builder.setUsername(reader.readString());
			else
				reader.skipField();
		}
		return builder.build();
	}

	private final String username;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();
}
