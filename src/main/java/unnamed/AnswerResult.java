/*
 * Represents the reply to a submitted answer: the text the user gave, the integers correct, answer
 * and moveNext, and an optional nested QuestionInfo. parseFrom reads numbered fields from a byte
 * array into an AnswerResultBuilder, then passes the builder to the constructor, which copies the
 * values and throws unless fields 1 to 4 were all seen. getSerializedSize and writeTo visit the
 * same fields in the same order, so the counted size matches the bytes written.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AnswerResult extends Message2 {
	public final String getUserGiveAnswer() {
		return userGiveAnswer;
	}

	public final int getCorrect() {
		return correct;
	}

	public final int getAnswer() {
		return answer;
	}

	public final QuestionInfo getNextQuestion() {
		return nextQuestion;
	}

	public final String toString() {
		String s = "";
		s += getClass().getName() + "(";
		s += (new StringBuffer()).append("userGiveAnswer = ")
				.append(userGiveAnswer).append("   ").toString();
		s += (new StringBuffer()).append("correct = ").append(correct)
				.append("   ").toString();
		s += (new StringBuffer()).append("answer = ").append(answer)
				.append("   ").toString();
		s += (new StringBuffer()).append("moveNext = ").append(moveNext)
				.append("   ").toString();
		if (hasNextQuestion) {
			s += (new StringBuffer()).append("nextQuestion = ")
					.append(nextQuestion).append("   ").toString();
		}
		s += ")";
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeStringSize(1, userGiveAnswer);
		i += ProtoSizes.computeInt32Size(2, correct);
		i += ProtoSizes.computeInt32Size(3, answer);
		i += ProtoSizes.computeInt32Size(4, moveNext);
		// Field 5 counts as a length-prefixed block whose length is the nested message's own
		// serialized size. writeTo computes that size again for its header, so the two must stay
		// in step.
		if (hasNextQuestion) {
			i += ProtoSizes.computeLengthDelimitedSize(5,
					nextQuestion.getSerializedSize());
		}
		return i;
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		bytewriter.writeString(1, userGiveAnswer);
		bytewriter.writeInt(2, correct);
		bytewriter.writeInt(3, answer);
		bytewriter.writeInt(4, moveNext);
		if (hasNextQuestion) {
			bytewriter.writeMessageHeader(5, nextQuestion.getSerializedSize());
			nextQuestion.writeTo(bytewriter);
		}
	}

	public static AnswerResult parseFrom(byte abyte0[]) {
		ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
		int i = bytereader.readFieldNumber();
		AnswerResultBuilder answerresultbuilder = new AnswerResultBuilder();
		// Reading stops at the first field number that is zero or less. Unmatched positive numbers
		// fall to default and are skipped, so extra fields do not stop the parse.
		for (; i > 0; i = bytereader.readFieldNumber()) {
			switch (i) {
			case 1:
				String s = bytereader.readString();
				answerresultbuilder.setUserGiveAnswer(s);
				break;

			case 2:
				int j = bytereader.readInt();
				answerresultbuilder.setCorrect(j);
				break;

			case 3:
				int k = bytereader.readInt();
				answerresultbuilder.setAnswer(k);
				break;

			case 4:
				int l = bytereader.readInt();
				answerresultbuilder.setMoveNext(l);
				break;

			case 5:
				// readMessages returns a Vector of raw byte arrays for field 5. Each array is
				// decoded on its own ByteReader with the class-wide registry.
				Vector vector = bytereader.readMessages(5);
				for (int k1 = 0; k1 < vector.size(); k1++) {
					byte abyte2[] = (byte[]) vector.elementAt(k1);
					QuestionInfoBuilder questioninfobuilder = QuestionInfo
							.newBuilder();
					ByteReader bytereader2 = new ByteReader(abyte2, extensionRegistry);
					// reads fields until parseField reports none it knows
					for (boolean flag2 = true; flag2; flag2 = QuestionInfo
							.parseField(bytereader2, questioninfobuilder,
									bytereader2.readFieldNumber())) {
					}

					// setNextQuestion runs once per element. When the Vector holds several blocks,
					// each one is passed to the builder in arrival order.
					answerresultbuilder.setNextQuestion(questioninfobuilder.build());
				}

				break;

			default:
				bytereader.skipField();
				break;
			}
		}

		return new AnswerResult(answerresultbuilder);
	}

	AnswerResult(AnswerResultBuilder answerresultbuilder) {
		// Fields 1 to 4 are required; field 5 is optional and tracked by hasNextQuestion. Example:
		// bytes carrying only fields 1 and 2 throw with text ending "userGiveAnswer:true
		// correct:true answer:false moveNext:false".
		if (AnswerResultBuilder.isUserGiveAnswerSet(answerresultbuilder)
				&& AnswerResultBuilder.isCorrectSet(answerresultbuilder)
				&& AnswerResultBuilder.isAnswerSet(answerresultbuilder)
				&& AnswerResultBuilder.isMoveNextSet(answerresultbuilder)) {
			userGiveAnswer = AnswerResultBuilder.getUserGiveAnswer(answerresultbuilder);
			correct = AnswerResultBuilder.getCorrect(answerresultbuilder);
			answer = AnswerResultBuilder.getAnswer(answerresultbuilder);
			moveNext = AnswerResultBuilder.getMoveNext(answerresultbuilder);
			nextQuestion = AnswerResultBuilder.getNextQuestion(answerresultbuilder);
			hasNextQuestion = AnswerResultBuilder.isNextQuestionSet(answerresultbuilder);
		} else {
			throw new ProtoException(
					(new StringBuffer()).append(
							"Not all required fields were included (false")
							.append(" = not included in message)")
							.append(",  userGiveAnswer:")
							.append(AnswerResultBuilder.isUserGiveAnswerSet(answerresultbuilder))
							.append(" correct:")
							.append(AnswerResultBuilder.isCorrectSet(answerresultbuilder))
							.append(" answer:")
							.append(AnswerResultBuilder.isAnswerSet(answerresultbuilder))
							.append(" moveNext:")
							.append(AnswerResultBuilder.isMoveNextSet(answerresultbuilder))
							.toString());
		}
	}

	private final String userGiveAnswer;
	private final int correct;
	private final int answer;
	private final int moveNext;
	private final QuestionInfo nextQuestion;
	private final boolean hasNextQuestion;
	/**
	 * Looked up once when the class loads, then handed to every ByteReader that parseFrom creates.
	 */
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();

}
