/*
 * Holds one question: an integer id, content text and a single nested AnswerInfo in lstAnswer, all
 * three required by the constructor. parseField decodes one field into a QuestionInfoBuilder. It
 * serves both this class's parseFrom and AnswerResult, which carries a question as a nested block.
 * parseFrom skips numbers that parseField rejects, while the nested loop in AnswerResult stops at
 * the first one.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class QuestionInfo extends Message2 {
	public static QuestionInfoBuilder newBuilder() {
		return new QuestionInfoBuilder();
	}

	/**
	 * Example: a builder with id and content but no answer block throws with text ending "id:true
	 * content:true lstAnswer:false".
	 */
	QuestionInfo(QuestionInfoBuilder questioninfobuilder) {
		if (QuestionInfoBuilder.isIdSet(questioninfobuilder)
				&& QuestionInfoBuilder.isContentSet(questioninfobuilder)
				&& QuestionInfoBuilder.isLstAnswerSet(questioninfobuilder)) {
			id = QuestionInfoBuilder.getId(questioninfobuilder);
			content = QuestionInfoBuilder.getContent(questioninfobuilder);
			lstAnswer = QuestionInfoBuilder.getLstAnswer(questioninfobuilder);
		} else {
			throw new ProtoException((new StringBuffer())
					.append("Not all required fields were included (false")
					.append(" = not included in message)").append(",  id:")
					.append(QuestionInfoBuilder.isIdSet(questioninfobuilder))
					.append(" content:")
					.append(QuestionInfoBuilder.isContentSet(questioninfobuilder))
					.append(" lstAnswer:")
					.append(QuestionInfoBuilder.isLstAnswerSet(questioninfobuilder))
					.toString());
		}
	}

	public final int getId() {
		return id;
	}

	public final String getContent() {
		return content;
	}

	/**
	 * Returns a single AnswerInfo; field 3 is handled as one nested message in both the size and
	 * write code.
	 */
	public final AnswerInfo getLstAnswer() {
		return lstAnswer;
	}

	public final String toString() {
		String s = "";
		s += getClass().getName() + "(";
		s += (new StringBuffer()).append("id = ").append(id).append("   ")
				.toString();
		s += (new StringBuffer()).append("content = ").append(content)
				.append("   ").toString();
		s += (new StringBuffer()).append("lstAnswer = ").append(lstAnswer)
				.append("   ").toString();
		s += ")";
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeInt32Size(1, id);
		i += ProtoSizes.computeStringSize(2, content);
		i += ProtoSizes
				.computeLengthDelimitedSize(3, lstAnswer.getSerializedSize());
		return i;
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		bytewriter.writeInt(1, id);
		bytewriter.writeString(2, content);
		// The nested size is computed again for the header. The bytes that AnswerInfo.writeTo then
		// emits must equal that count.
		bytewriter.writeMessageHeader(3, lstAnswer.getSerializedSize());
		lstAnswer.writeTo(bytewriter);
	}

	static boolean parseField(ByteReader bytereader, QuestionInfoBuilder questioninfobuilder, int field) {
		boolean bool = true;
		switch (field) {
		case 1:
			int i = bytereader.readInt();
			questioninfobuilder.setId(i);
			break;

		case 2:
			String s = bytereader.readString();
			questioninfobuilder.setContent(s);
			break;

		case 3:
			// If field 3 carries several blocks, each is parsed and passed to setLstAnswer in
			// order.
			Vector vector = bytereader.readMessages(3);
			for (int j = 0; j < vector.size(); j++) {
				byte[] abyte1 = (byte[]) vector.elementAt(j);
				AnswerInfoBuilder answerinfobuilder = AnswerInfo.newBuilder();
				ByteReader bytereader2 = new ByteReader(abyte1, extensionRegistry);
				// reads fields until parseField reports none it knows
				for (boolean flag1 = true; flag1; flag1 = AnswerInfo.parseField(
						bytereader2, answerinfobuilder, bytereader2.readFieldNumber())) {
				}

				questioninfobuilder.setLstAnswer(answerinfobuilder.build());
			}

			break;

		default:
			bool = false;
			break;
		}
		return bool;
	}

	public static QuestionInfo parseFrom(byte abyte0[]) {
		ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
		int i = bytereader.readFieldNumber();
		QuestionInfoBuilder questioninfobuilder = new QuestionInfoBuilder();
		for (; i > 0; i = bytereader.readFieldNumber()) {
			// A false return means the number was unknown and its data is still unread, so
			// skipField moves past it before the next number is read.
			if (!parseField(bytereader, questioninfobuilder, i)) {
				bytereader.skipField();
			}
		}

		return questioninfobuilder.build();
	}

	private final int id;
	private final String content;
	private final AnswerInfo lstAnswer;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();

}
