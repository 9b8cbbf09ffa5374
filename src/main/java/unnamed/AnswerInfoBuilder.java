/*
 * Collects texts and Integer-boxed numbers in two Vectors. The adders return the builder for
 * chaining, and build hands both live Vectors to the new AnswerInfo.
 */
package unnamed;

import java.util.Vector;

public final class AnswerInfoBuilder {
	AnswerInfoBuilder() {
		texts = new Vector();
		numbers = new Vector();
	}

	public final AnswerInfoBuilder addText(String s) {
		texts.addElement(s);
		return this;
	}

	public final AnswerInfoBuilder addNumber(int i) {
		numbers.addElement(new Integer(i));
		return this;
	}

	static Vector getTexts(AnswerInfoBuilder builder) {
		return builder.texts;
	}

	static Vector getNumbers(AnswerInfoBuilder builder) {
		return builder.numbers;
	}

	public final AnswerInfo build() {
		return new AnswerInfo(this);
	}

	private Vector texts;
	private Vector numbers;
}
