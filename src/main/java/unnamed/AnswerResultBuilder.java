/*
 * Gathers the fields of an answer result, each paired with a flag that turns true once its setter
 * has run, so a value left at null or 0 can be told from one set explicitly. Setters return the
 * builder for chaining, and the static accessors give code in the same package each value and its
 * flag. Calling a setter again overwrites the value and leaves the flag true.
 */
package unnamed;

public final class AnswerResultBuilder {
	AnswerResultBuilder() {
	}

	public final AnswerResultBuilder setUserGiveAnswer(String s) {
		userGiveAnswer = s;
		userGiveAnswerSet = true;
		return this;
	}

	public final AnswerResultBuilder setCorrect(int i) {
		correct = i;
		correctSet = true;
		return this;
	}

	public final AnswerResultBuilder setAnswer(int i) {
		answer = i;
		answerSet = true;
		return this;
	}

	public final AnswerResultBuilder setMoveNext(int i) {
		moveNext = i;
		moveNextSet = true;
		return this;
	}

	/**
	 * The question is stored as given, and even null marks it as set.
	 */
	public final AnswerResultBuilder setNextQuestion(QuestionInfo questioninfo) {
		nextQuestion = questioninfo;
		nextQuestionSet = true;
		return this;
	}

	static boolean isUserGiveAnswerSet(AnswerResultBuilder builder) {
		return builder.userGiveAnswerSet;
	}

	static String getUserGiveAnswer(AnswerResultBuilder builder) {
		return builder.userGiveAnswer;
	}

	static boolean isCorrectSet(AnswerResultBuilder builder) {
		return builder.correctSet;
	}

	static int getCorrect(AnswerResultBuilder builder) {
		return builder.correct;
	}

	static boolean isAnswerSet(AnswerResultBuilder builder) {
		return builder.answerSet;
	}

	static int getAnswer(AnswerResultBuilder builder) {
		return builder.answer;
	}

	static boolean isMoveNextSet(AnswerResultBuilder builder) {
		return builder.moveNextSet;
	}

	static int getMoveNext(AnswerResultBuilder builder) {
		return builder.moveNext;
	}

	static boolean isNextQuestionSet(AnswerResultBuilder builder) {
		return builder.nextQuestionSet;
	}

	static QuestionInfo getNextQuestion(AnswerResultBuilder builder) {
		return builder.nextQuestion;
	}

	private String userGiveAnswer;
	private boolean userGiveAnswerSet;
	private int correct;
	private boolean correctSet;
	private int answer;
	private boolean answerSet;
	private int moveNext;
	private boolean moveNextSet;
	private QuestionInfo nextQuestion;
	private boolean nextQuestionSet;
}
