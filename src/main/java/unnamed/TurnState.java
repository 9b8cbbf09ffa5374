/*
 * Holds turn state: a list of AnswerInfo entries in listPhom, plus optional userHa and turn
 * strings, each paired with a presence flag. The constructor only copies from the TurnStateBuilder
 * and checks nothing, so any mix of fields is accepted. parseFrom decodes numbered fields and
 * skips unknown ones. getSerializedSize and writeTo emit the two strings only when their flags are
 * set.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TurnState extends Message2 {
	public static TurnStateBuilder newBuilder() {
		return new TurnStateBuilder();
	}

	TurnState(TurnStateBuilder turnstatebuilder) {
		listPhom = TurnStateBuilder.getListPhom(turnstatebuilder);
		userHa = TurnStateBuilder.getUserHa(turnstatebuilder);
		hasUserHa = TurnStateBuilder.isUserHaSet(turnstatebuilder);
		turn = TurnStateBuilder.getTurn(turnstatebuilder);
		hasTurn = TurnStateBuilder.isTurnSet(turnstatebuilder);
	}

	public final Vector getListPhom() {
		return listPhom;
	}

	public final String getUserHa() {
		return userHa;
	}

	public final String getTurn() {
		return turn;
	}

	public final String toString() {
		String s = "";
		s += getClass().getName() + "(";
		s += (new StringBuffer()).append("listPhom = ").append(listPhom)
				.append("   ").toString();
		if (hasUserHa) {
			s += (new StringBuffer()).append("userHa = ").append(userHa)
					.append("   ").toString();
		}
		if (hasTurn) {
			s += (new StringBuffer()).append("turn = ").append(turn)
					.append("   ").toString();
		}
		s += ")";
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		// The list is counted last here but written first in writeTo. The order of the sum does
		// not matter as long as each written field is counted once.
		if (hasUserHa) {
			i += ProtoSizes.computeStringSize(2, userHa);
		}
		if (hasTurn) {
			i += ProtoSizes.computeStringSize(3, turn);
		}
		i += ProtoSizes.computeRepeatedSize(1, 8, listPhom);
		return i;
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		// writeList and computeRepeatedSize receive the same field number and second argument for
		// listPhom, so the computed size matches.
		bytewriter.writeList(1, 8, listPhom);
		if (hasUserHa) {
			bytewriter.writeString(2, userHa);
		}
		if (hasTurn) {
			bytewriter.writeString(3, turn);
		}
	}

	public static TurnState parseFrom(byte abyte0[]) {
		ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
		int i = bytereader.readFieldNumber();
		TurnStateBuilder turnstatebuilder = new TurnStateBuilder();
		for (; i > 0; i = bytereader.readFieldNumber()) {
			switch (i) {
			case 1:
				Vector vector = bytereader.readMessages(1);
				// Each field-1 block becomes one AnswerInfo appended with addPhom, which keeps
				// arrival order.
				for (int j = 0; j < vector.size(); j++) {
					byte abyte2[] = (byte[]) vector.elementAt(j);
					AnswerInfoBuilder answerinfobuilder = AnswerInfo.newBuilder();
					ByteReader bytereader2 = new ByteReader(abyte2, extensionRegistry);
					// reads fields until parseField reports none it knows
					for (boolean flag1 = true; flag1; flag1 = AnswerInfo.parseField(
							bytereader2, answerinfobuilder, bytereader2.readFieldNumber())) {
					}

					turnstatebuilder.addPhom(answerinfobuilder.build());
				}

				break;

			case 2:
				String s = bytereader.readString();
				turnstatebuilder.setUserHa(s);
				break;

			case 3:
				String s1 = bytereader.readString();
				turnstatebuilder.setTurn(s1);
				break;

			default:
				bytereader.skipField();
				break;
			}
		}

		// The loop above ends when readFieldNumber gives zero or less, and positive numbers other
		// than 1 to 3 are skipped.
		return turnstatebuilder.build();
	}

	private final Vector listPhom;
	private final String userHa;
	private final boolean hasUserHa;
	private final String turn;
	private final boolean hasTurn;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();

}
