/*
 * Holds one player's entry in a game result and converts it to and from a tagged binary form with
 * field numbers 1 to 8. GameResult.parseFrom builds one per embedded field-1 value, calling
 * readField repeatedly on a PlayerResultBuilder and then this constructor, which demands username,
 * balance and money. Four optional int fields carry presence flags that control printing, sizing
 * and writing, and cardIds holds a repeated int list.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerResult extends Message2 {
	PlayerResult(PlayerResultBuilder builder) {
		// If any of the three required fields is missing the constructor throws ProtoException,
		// which escapes through GameResult.parseFrom and ends the whole parse.
		if (builder.hasUsername() && builder.hasBalance() && builder.hasMoney()) {
			username = builder.getUsername();
			balance = builder.getBalance();
			money = builder.getMoney();
			point = builder.getPoint();
			// Optional values are copied together with their flags; bigWinner is reachable here
			// only through toString and the serialized form.
			hasPoint = builder.hasPoint();
			cardIds = builder.getCardIds();
			position = builder.getPosition();
			hasPosition = builder.hasPosition();
			tlThoi = builder.getTlThoi();
			hasTlThoi = builder.hasTlThoi();
			bigWinner = builder.getBigWinner();
			hasBigWinner = builder.hasBigWinner();
		} else
			throw new ProtoException("Not all required fields were included (false = not included in message),  username:" + builder.hasUsername() + " balance:" + builder.hasBalance() + " money:" + builder.hasMoney());
	}

	public final String getUsername() {
		return username;
	}

	public final int getBalance() {
		return balance;
	}

	public final int getMoney() {
		return money;
	}

	public final int getPoint() {
		return point;
	}

	public final Vector getCardIds() {
		return cardIds;
	}

	public final int getPosition() {
		return position;
	}

	public final int getTlThoi() {
		return tlThoi;
	}

	public final String toString() {
		String s = "";
		s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
		s = (new StringBuffer(String.valueOf(s))).append("username = ").append(username).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("balance = ").append(balance).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("money = ").append(money).append("   ").toString();
		if (hasPoint)
			s = (new StringBuffer(String.valueOf(s))).append("point = ").append(point).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("lstCardId = ").append(cardIds).append("   ").toString();
		if (hasPosition)
			s = (new StringBuffer(String.valueOf(s))).append("position = ").append(position).append("   ").toString();
		if (hasTlThoi)
			s = (new StringBuffer(String.valueOf(s))).append("tlThoi = ").append(tlThoi).append("   ").toString();
		if (hasBigWinner)
			s = (new StringBuffer(String.valueOf(s))).append("bigWinner = ").append(bigWinner).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append(")").toString();
		return s;
	}

	/**
	 * Sums the same fields writeTo emits under the same conditions; e.g. with no optional field
	 * flagged, only fields 1, 2, 3 and 5 contribute.
	 */
	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeStringSize(1, username);
		i += ProtoSizes.computeInt32Size(2, balance);
		i += ProtoSizes.computeInt32Size(3, money);
		if (hasPoint)
			i += ProtoSizes.computeInt32Size(4, point);
		i += ProtoSizes.computeRepeatedSize(5, 2, cardIds);
		if (hasPosition)
			i += ProtoSizes.computeInt32Size(6, position);
		if (hasTlThoi)
			i += ProtoSizes.computeInt32Size(7, tlThoi);
		if (hasBigWinner)
			i += ProtoSizes.computeInt32Size(8, bigWinner);
		int j = i;
		return i;
	}

	/**
	 * Writes in ascending field order 1 to 8, the same numbers readField switches on.
	 */
	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeString(1, username);
		writer.writeInt32(2, balance);
		writer.writeInt32(3, money);
		if (hasPoint)
			writer.writeInt32(4, point);
		writer.writeRepeated(5, 2, cardIds);
		if (hasPosition)
			writer.writeInt32(6, position);
		if (hasTlThoi)
			writer.writeInt32(7, tlThoi);
		if (hasBigWinner)
			writer.writeInt32(8, bigWinner);
		ByteWriter written = writer;
	}

	public static PlayerResultBuilder newBuilder() {
		return new PlayerResultBuilder();
	}

	// Reads one field into the builder; false for an unknown field number
	static boolean readField(ByteReader reader, PlayerResultBuilder builder, int i) {
		// On false nothing has been read; GameResult.parseFrom treats false as the end of the
		// entry, so known fields that follow an unknown one in the same entry are not read.
		boolean flag = true;
		switch (i) {
			case 1 :
				builder.setUsername(reader.readString());
				break;
			case 2 :
				builder.setBalance(reader.readInt32());
				break;
			case 3 :
				builder.setMoney(reader.readInt32());
				break;
			case 4 :
				builder.setPoint(reader.readInt32());
				break;
			case 5 :
				// One card id per field-5 tag, appended in arrival order.
				builder.addCardId(reader.readInt32());
				break;
			case 6 :
				builder.setPosition(reader.readInt32());
				break;
			case 7 :
				builder.setTlThoi(reader.readInt32());
				break;
			case 8 :
				builder.setBigWinner(reader.readInt32());
				break;
			// Any value outside 1 to 8 lands here, including zero or a negative tag.
			default :
				flag = false;
				break;
		}
		return flag;
	}

	private final String username;
	private final int balance;
	private final int money;
	private final int point;
	private final boolean hasPoint;
	private final Vector cardIds;
	private final int position;
	private final boolean hasPosition;
	private final int tlThoi;
	private final boolean hasTlThoi;
	private final int bigWinner;
	private final boolean hasBigWinner;
	static {
		ExtensionRegistryFactory.create();

	}
}
