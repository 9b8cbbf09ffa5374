/*
 * Collects the fields of a QuestionInfo through chained setters, each of which stores its value
 * and raises a matching flag, so a reader can tell a field that was never set from one holding 0
 * or null. build hands the builder itself to the QuestionInfo constructor. The package-level
 * static accessors expose each value and its flag to code in this package.
 */
package unnamed;

public final class QuestionInfoBuilder {
	/**
	 * Package-private, so only code in this package can start a builder.
	 */
	QuestionInfoBuilder() {
	}

	public final QuestionInfoBuilder setId(int i) {
		id = i;
		idSet = true;
		return this;
	}

	public final QuestionInfoBuilder setContent(String s) {
		content = s;
		contentSet = true;
		return this;
	}

	public final QuestionInfoBuilder setLstAnswer(AnswerInfo answerinfo) {
		lstAnswer = answerinfo;
		lstAnswerSet = true;
		return this;
	}

	static boolean isIdSet(QuestionInfoBuilder builder) {
		return builder.idSet;
	}

	static int getId(QuestionInfoBuilder builder) {
		return builder.id;
	}

	static boolean isContentSet(QuestionInfoBuilder builder) {
		return builder.contentSet;
	}

	static String getContent(QuestionInfoBuilder builder) {
		return builder.content;
	}

	static boolean isLstAnswerSet(QuestionInfoBuilder builder) {
		return builder.lstAnswerSet;
	}

	static AnswerInfo getLstAnswer(QuestionInfoBuilder builder) {
		return builder.lstAnswer;
	}

	public final QuestionInfo build() {
		return new QuestionInfo(this);
	}

	private int id;
	private boolean idSet;
	private String content;
	private boolean contentSet;
	private AnswerInfo lstAnswer;
	private boolean lstAnswerSet;
}
