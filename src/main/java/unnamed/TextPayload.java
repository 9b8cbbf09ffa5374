/*
 * Message with one required string field under tag 1: the constructor refuses a builder without
 * the text, getSerializedSize and writeTo encode just that field, and parseFrom rebuilds one from
 * bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class TextPayload extends Message2 {
	public static TextPayloadBuilder newBuilder() {
		return new TextPayloadBuilder();
	}

	TextPayload(TextPayloadBuilder builder) {
		if (!TextPayloadBuilder.isTextSet(builder))
			throw new ProtoException("Not all required fields were included (false = not included in message),  text:false");
		text = TextPayloadBuilder.getText(builder);
	}

	public final String getText() {
		return text;
	}

	public final int getSerializedSize() {
		return ProtoSizes.computeStringSize(1, text);
	}

	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeString(1, text);
	}

	public static TextPayload parseFrom(byte[] data) {
		ByteReader reader = new ByteReader(data, extensionRegistry);
		TextPayloadBuilder builder = new TextPayloadBuilder();
		// Reads tags until readTag returns zero or less. Other tags are skipped, a repeated tag 1
		// keeps the last value, and input without it fails in build with ProtoException.
		for (int i = reader.readTag(); i > 0; i = reader.readTag()) {
			if (i == 1)
				builder.setText(reader.readString());
			else
				reader.skipField();
		}
		return builder.build();
	}

	private final String text;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();
}
