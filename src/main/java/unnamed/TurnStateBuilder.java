/*
 * Builder for TurnState: addPhom appends AnswerInfo entries in order, while setUserHa and setTurn
 * store optional strings beside flags that record whether each was set. build hands the builder to
 * the TurnState constructor, which reads the fields through the static getters. Store.sendRuns
 * fills only the list.
 */
package unnamed;

import java.util.Vector;

public final class TurnStateBuilder {
	TurnStateBuilder() {
		listPhom = new Vector();
	}

	public final TurnStateBuilder addPhom(AnswerInfo answerinfo) {
		listPhom.addElement(answerinfo);
		return this;
	}

	public final TurnStateBuilder setUserHa(String s) {
		userHa = s;
		userHaSet = true;
		return this;
	}

	public final TurnStateBuilder setTurn(String s) {
		turn = s;
		turnSet = true;
		return this;
	}

	static Vector getListPhom(TurnStateBuilder builder) {
		return builder.listPhom;
	}

	static boolean isUserHaSet(TurnStateBuilder builder) {
		return builder.userHaSet;
	}

	static String getUserHa(TurnStateBuilder builder) {
		return builder.userHa;
	}

	static boolean isTurnSet(TurnStateBuilder builder) {
		return builder.turnSet;
	}

	static String getTurn(TurnStateBuilder builder) {
		return builder.turn;
	}

	public final TurnState build() {
		return new TurnState(this);
	}

	private Vector listPhom;
	private String userHa;
	private boolean userHaSet;
	private String turn;
	private boolean turnSet;
}
