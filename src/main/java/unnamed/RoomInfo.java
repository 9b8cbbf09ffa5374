/*
 * Holds one room's id, name, type, online value, blind bounds, limit and an optional game type,
 * and converts it to and from a tagged binary form with field numbers 1 to 8. The constructor
 * copies a RoomInfoBuilder only when all seven required fields were set, otherwise it throws
 * ProtoException naming each flag. readField maps a field number to the matching RoomInfoBuilder
 * setter, and getSerializedSize and writeTo walk the same fields so their byte counts agree.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class RoomInfo extends Message2 {
	RoomInfo(RoomInfoBuilder builder) {
		// minBlind and maxBlind are checked only for presence, not for order, so a minBlind above
		// maxBlind is accepted.
		if (builder.hasRoomId() && builder.hasName() && builder.hasType() && builder.hasOnline() && builder.hasMaxBlind() && builder.hasMinBlind() && builder.hasLimit()) {
			roomId = builder.getRoomId();
			name = builder.getName();
			type = builder.getType();
			online = builder.getOnline();
			maxBlind = builder.getMaxBlind();
			minBlind = builder.getMinBlind();
			limit = builder.getLimit();
			gameType = builder.getGameType();
			// gameType is the only optional field; when absent its flag is false and the value is
			// whatever RoomInfoBuilder held, null if setGameType was never called.
			hasGameType = builder.hasGameType();
		} else
			throw new ProtoException("Not all required fields were included (false = not included in message),  id:" + builder.hasRoomId() + " name:" + builder.hasName() + " type:" + builder.hasType() + " online:" + builder.hasOnline() + " maxBlind:" + builder.hasMaxBlind() + " minBlind:" + builder.hasMinBlind() + " limit:" + builder.hasLimit());
	}

	public final int getRoomId() {
		return roomId;
	}

	public final String getName2() {
		return name;
	}

	public final String getType() {
		return type;
	}

	public final int getOnline() {
		return online;
	}

	public final int getMaxBlind() {
		return maxBlind;
	}

	public final int getMinBlind() {
		return minBlind;
	}

	public final int getLimit() {
		return limit;
	}

	public final String getGameType() {
		return gameType;
	}

	/**
	 * The room id prints under the label "id"; gameType appears only when its flag is set.
	 */
	public final String toString() {
		String s = "";
		s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
		s = (new StringBuffer(String.valueOf(s))).append("id = ").append(roomId).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("name = ").append(name).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("type = ").append(type).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("online = ").append(online).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("maxBlind = ").append(maxBlind).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("minBlind = ").append(minBlind).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append("limit = ").append(limit).append("   ").toString();
		if (hasGameType)
			s = (new StringBuffer(String.valueOf(s))).append("gameType = ").append(gameType).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append(")").toString();
		return s;
	}

	/**
	 * Three of the eight fields are strings (2, 3 and 8) and are sized with computeStringSize; the
	 * rest are int32.
	 */
	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeInt32Size(1, roomId);
		i += ProtoSizes.computeStringSize(2, name);
		i += ProtoSizes.computeStringSize(3, type);
		i += ProtoSizes.computeInt32Size(4, online);
		i += ProtoSizes.computeInt32Size(5, maxBlind);
		i += ProtoSizes.computeInt32Size(6, minBlind);
		i += ProtoSizes.computeInt32Size(7, limit);
		if (hasGameType)
			i += ProtoSizes.computeStringSize(8, gameType);
		int j = i;
		return i;
	}

	/**
	 * Field order and conditions mirror getSerializedSize; adding a field means updating this
	 * method, getSerializedSize, readField, toString and the builder together.
	 */
	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeInt32(1, roomId);
		writer.writeString(2, name);
		writer.writeString(3, type);
		writer.writeInt32(4, online);
		writer.writeInt32(5, maxBlind);
		writer.writeInt32(6, minBlind);
		writer.writeInt32(7, limit);
		if (hasGameType)
			writer.writeString(8, gameType);
		ByteWriter written = writer;
	}

	public static RoomInfoBuilder newBuilder() {
		return new RoomInfoBuilder();
	}

	// Reads one field into the builder; false for an unknown field number
	static boolean readField(ByteReader reader, RoomInfoBuilder builder, int i) {
		// Unrecognised field numbers return false without reading, leaving the value for the
		// caller to skip.
		boolean flag = true;
		switch (i) {
			case 1 :
				builder.setRoomId(reader.readInt32());
				break;
			case 2 :
				builder.setName(reader.readString());
				break;
			case 3 :
				builder.setType(reader.readString());
				break;
			case 4 :
				builder.setOnline(reader.readInt32());
				break;
			case 5 :
				builder.setMaxBlind(reader.readInt32());
				break;
			case 6 :
				builder.setMinBlind(reader.readInt32());
				break;
			case 7 :
				builder.setLimit(reader.readInt32());
				break;
			case 8 :
				builder.setGameType(reader.readString());
				break;
			default :
				flag = false;
				break;
		}
		return flag;
	}

	private final int roomId;
	private final String name;
	private final String type;
	private final int online;
	private final int maxBlind;
	private final int minBlind;
	private final int limit;
	private final String gameType;
	private final boolean hasGameType;
	static {
		ExtensionRegistryFactory.create();

	}
}
