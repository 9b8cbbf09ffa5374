/*
 * Holds a target user name and a Vector of card ids. The constructor rejects a builder without
 * toUser, but it places no check on the id list. parseField decodes one field at a time for a loop
 * run by the caller, and returns false for numbers it does not know.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class CardSend extends Message2 {

	public static CardBuilder newBuilder() {
		return new CardBuilder();
	}

	CardSend(CardBuilder cardBuilder) {
		if (CardBuilder.isToUserSet(cardBuilder)) {
			toUser = CardBuilder.getToUser(cardBuilder);
			lstCardId = CardBuilder.getLstCardId(cardBuilder);
			return;
		}
		throw new ProtoException(new StringBuffer(
				"Not all required fields were included (false = not included in message),  toUser:")
				.append(CardBuilder.isToUserSet(cardBuilder)).toString());
	}

	public final String getToUser() {
		return toUser;
	}

	public final Vector getLstCardId() {
		return lstCardId;
	}

	public final String toString() {
		String s = "";
		s = s + getClass().getName() + "(";
		s = s + new StringBuffer().append("toUser = ").append(toUser).append("   ").toString();
		s = s + new StringBuffer().append("lstCardId = ").append(lstCardId).append("   ").toString();
		s = s + ")";
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeStringSize(1, toUser);
		// This size call and writeList in writeTo take the same arguments for field 2, so the
		// counted size matches what is written.
		i += ProtoSizes.computeRepeatedSize(2, 2, lstCardId);
		return i;
	}

	public final void writeTo(ByteWriter bytewriter) throws UnsupportedEncodingException {
		bytewriter.writeString(1, toUser);
		bytewriter.writeList(2, 2, lstCardId);
	}

	static boolean parseField(ByteReader bytereader, CardBuilder cardbuilder, int field) {
		boolean bool = true;
		switch (field) {
		case 1:
			String s = bytereader.readString();
			cardbuilder.setToUser(s);
			break;
		case 2:
			int i = bytereader.readInt();
			// Each field-2 occurrence carries one id, which is appended. Three occurrences give a
			// list of three ids in arrival order.
			cardbuilder.addCardId(i);
			break;
		default:
			bool = false;
			break;
		}
		return bool;
	}

	private final String toUser;
	private final Vector lstCardId;

	static {
		ExtensionRegistryFactory.getRegistry();
	}
}
