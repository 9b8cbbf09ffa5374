/*
 * Message with a repeated string field 1 (texts) and a repeated int32 field 2 (numbers), built
 * through AnswerInfoBuilder. parseFrom reads tags until readTag returns 0, passes each one to
 * parseField and skips any field it does not claim. writeTo emits the same two fields that
 * getSerializedSize measures.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AnswerInfo extends Message2 {
	public static AnswerInfoBuilder newBuilder() {
		return new AnswerInfoBuilder();
	}

	AnswerInfo(AnswerInfoBuilder answerinfobuilder) {
		// The message keeps the builder's own Vectors rather than copies, so later additions to
		// the builder show up here.
		texts = AnswerInfoBuilder.getTexts(answerinfobuilder);
		numbers = AnswerInfoBuilder.getNumbers(answerinfobuilder);
	}

	public final Vector getTexts() {
		return texts;
	}

	public final Vector getNumbers() {
		return numbers;
	}

	/**
	 * getValues and getIds hand back the same numbers Vector.
	 */
	public final Vector getValues() {
		return numbers;
	}

	public final Vector getIds() {
		return numbers;
	}

	public final String toString() {
		return getClass().getName() + "(texts = " + texts + "   numbers = " + numbers + "   )";
	}

	public final int getSerializedSize() {
		return ProtoSizes.computeRepeatedSize(1, ProtoSizes.STRING, texts)
				+ ProtoSizes.computeRepeatedSize(2, ProtoSizes.INT32, numbers);
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		bytewriter.writeRepeated(1, ProtoSizes.STRING, texts);
		bytewriter.writeRepeated(2, ProtoSizes.INT32, numbers);
	}

	static boolean parseField(ByteReader bytereader, AnswerInfoBuilder answerinfobuilder, int field) {
		switch (field) {
		case 1:
			answerinfobuilder.addText(bytereader.readString());
			return true;

		case 2:
			answerinfobuilder.addNumber(bytereader.readInt32());
			return true;

		default:
			return false;
		}
	}

	public static AnswerInfo parseFrom(byte abyte0[]) {
		ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
		AnswerInfoBuilder answerinfobuilder = new AnswerInfoBuilder();
		for (int i = bytereader.readTag(); i > 0; i = bytereader.readTag()) {
			// parseField returns false for an unknown field number, and the field is then skipped
			// using the wire type that readTag just recorded.
			if (!parseField(bytereader, answerinfobuilder, i)) {
				bytereader.skipField();
			}
		}
		return answerinfobuilder.build();
	}

	private final Vector texts;
	private final Vector numbers;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();
}
