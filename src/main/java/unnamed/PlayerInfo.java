/*
 * Holds one player's data in final fields and converts it to and from a tagged binary form with
 * field numbers 1 to 19. The constructor copies a PlayerInfoBuilder after checking that eight
 * required fields were set; six optional int fields each keep a presence flag, and five Vector
 * fields hold repeated int values. toString, getSerializedSize and writeTo all consult the same
 * presence flags, and readField maps each field number back to the matching builder call, so a new
 * field has to be added in all four places with the same number.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerInfo extends Message2 {
	PlayerInfo(PlayerInfoBuilder builder) {
		// Only these eight are required; if any is missing, the ProtoException message lists every
		// required flag as true or false so the absent one can be read off, e.g. "username:false".
		if (builder.hasPlayerId() && builder.hasUsername()
				&& builder.hasGender() && builder.hasSeatPosition()
				&& builder.hasBalance() && builder.hasIsHost()
				&& builder.hasIsReady() && builder.hasIsPlaying()) {
			playerId = builder.getPlayerId();
			username = builder.getUsername();
			gender = builder.getGender();
			// Repeated fields have no presence flag and are not part of the required check; the
			// Vector the builder returns is stored as it is.
			avatarIds = builder.getAvatarIds();

			seatPosition = builder.getSeatPosition();
			balance = builder.getBalance();
			isHost = builder.getIsHost();

			isReady = builder.getIsReady();
			isPlaying = builder.getIsPlaying();
			// For each optional field the value and its has flag are copied together; the flag,
			// not the value, later decides whether the field is printed, sized and written.
			blind = builder.getBlind();
			hasBlind = builder.hasBlind();
			bacayShowCards = builder.getBacayShowCards();
			cardsLeft = builder.getCardsLeft();
			hasCardsLeft = builder.hasCardsLeft();
			phomPlayCards = builder.getPhomPlayCards();
			phomStealCards = builder.getPhomStealCards();
			phomShowCards = builder.getPhomShowCards();

			olpCurrentAnswer = builder.getOlpCurrentAnswer();
			hasOlpCurrentAnswer = builder.hasOlpCurrentAnswer();
			olpPoint = builder.getOlpPoint();
			hasOlpPoint = builder.hasOlpPoint();
			quitter = builder.getQuitter();
			hasQuitter = builder.hasQuitter();
			isUpBo = builder.getIsUpBo();
			hasUpBo = builder.hasUpBo();
		} else
			throw new ProtoException(
					"Not all required fields were included (false = not included in message),  id:"
							+ builder.hasPlayerId() + " username:"
							+ builder.hasUsername() + " gender:"
							+ builder.hasGender() + " seatPosition:"
							+ builder.hasSeatPosition() + " balance:"
							+ builder.hasBalance() + " isHost:"
							+ builder.hasIsHost() + " isReady:"
							+ builder.hasIsReady() + " isPlaying:"
							+ builder.hasIsPlaying());
	}

	public final int getPlayerId() {
		return playerId;
	}

	public final String getUsername() {
		return username;
	}

	public final int getGender() {
		return gender;
	}

	public final Vector getAvatarIds() {
		return avatarIds;
	}

	public final int getSeatPosition() {
		return seatPosition;
	}

	public final int getBalance() {
		return balance;
	}

	public final int getIsHost() {
		return isHost;
	}

	public final int getIsReady() {
		return isReady;
	}

	public final int getIsPlaying() {
		return isPlaying;
	}

	/**
	 * Returns the stored value whether or not blind was present; this class has no has method, so
	 * callers of the getters cannot tell absence from the value.
	 */
	public final int getBlind() {
		return blind;
	}

	public final Vector getBacayShowCards() {
		return bacayShowCards;
	}

	public final int getCardsLeft() {
		return cardsLeft;
	}

	public final Vector getPhomPlayCards() {
		return phomPlayCards;
	}

	public final Vector getPhomStealCards() {
		return phomStealCards;
	}

	public final Vector getPhomShowCards() {
		return phomShowCards;
	}

	public final int getOlpCurrentAnswer() {
		return olpCurrentAnswer;
	}

	public final int getOlpPoint() {
		return olpPoint;
	}

	public final int getQuitter() {
		return quitter;
	}

	/**
	 * Labels differ from the Java field names, e.g. playerId prints as "id", cardsLeft as
	 * "tlNumCardLeft" and quitter as "quiter"; optional fields appear only when flagged, while the
	 * Vector fields always print.
	 */
	public final String toString() {
		String s = "";
		s = (new StringBuffer(String.valueOf(s))).append(getClass().getName())
				.append("(").toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("id = ")
				.append(playerId)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("username = ")
				.append(username)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("gender = ")
				.append(gender)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("lstAvatarId = ")
				.append(avatarIds)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("seatPosition = ")
				.append(seatPosition)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("balance = ")
				.append(balance)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("isHost = ")
				.append(isHost)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("isReady = ")
				.append(isReady)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("isPlaying = ")
				.append(isPlaying)
				.append("   ")
				.toString();
		if (hasBlind)
			s = (new StringBuffer(String.valueOf(s)))
					.append("blind = ")
					.append(blind)
					.append("   ")
					.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("bacayLstShowCard = ")
				.append(bacayShowCards)
				.append("   ")
				.toString();
		if (hasCardsLeft)
			s = (new StringBuffer(String.valueOf(s)))
					.append("tlNumCardLeft = ")
					.append(cardsLeft)
					.append("   ")
					.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("phomLstPlayCard = ")
				.append(phomPlayCards)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("phomLstStealCard = ")
				.append(phomStealCards)
				.append("   ")
				.toString();
		s = (new StringBuffer(String.valueOf(s)))
				.append("phomLstShowCard = ")
				.append(phomShowCards)
				.append("   ")
				.toString();
		if (hasOlpCurrentAnswer)
			s = (new StringBuffer(String.valueOf(s)))
					.append("olpCurrentAnswer = ")
					.append(olpCurrentAnswer)
					.append("   ")
					.toString();
		if (hasOlpPoint)
			s = (new StringBuffer(String.valueOf(s)))
					.append("olpPoint = ")
					.append(olpPoint)
					.append("   ")
					.toString();
		if (hasQuitter)
			s = (new StringBuffer(String.valueOf(s)))
					.append("quiter = ")
					.append(quitter)
					.append("   ")
					.toString();
		if (hasUpBo)
			s = (new StringBuffer(String.valueOf(s)))
					.append("isUpBo = ")
					.append(isUpBo)
					.append("   ")
					.toString();

		s = (new StringBuffer(String.valueOf(s))).append(")").toString();
		return s;
	}

	/**
	 * Required int32 and string fields are always counted, optional ones only when flagged; this
	 * must stay in step with writeTo field by field, or the reported size will not match the bytes
	 * written.
	 */
	public final int getSerializedSize() {
		int i = 0;

		i += ProtoSizes.computeInt32Size(1, playerId);
		i += ProtoSizes.computeStringSize(2, username);
		i += ProtoSizes.computeInt32Size(3, gender);
		// Repeated fields are sized with the same arguments writeRepeated gets in writeTo, for
		// field numbers 4, 11, 13, 14 and 15.
		i += ProtoSizes.computeRepeatedSize(4, 2, avatarIds);
		i += ProtoSizes.computeInt32Size(5, seatPosition);
		i += ProtoSizes.computeInt32Size(6, balance);
		i += ProtoSizes.computeInt32Size(7, isHost);
		i += ProtoSizes.computeInt32Size(8, isReady);
		i += ProtoSizes.computeInt32Size(9, isPlaying);
		if (hasBlind) {
			i += ProtoSizes.computeInt32Size(10, blind);
		}
		i += ProtoSizes.computeRepeatedSize(11, 2, bacayShowCards);
		if (hasCardsLeft) {
			i += ProtoSizes.computeInt32Size(12, cardsLeft);
		}
		i += ProtoSizes.computeRepeatedSize(13, 2, phomPlayCards);
		i += ProtoSizes.computeRepeatedSize(14, 2, phomStealCards);
		i += ProtoSizes.computeRepeatedSize(15, 2, phomShowCards);
		if (hasOlpCurrentAnswer) {
			i += ProtoSizes.computeInt32Size(16, olpCurrentAnswer);
		}
		if (hasOlpPoint) {
			i += ProtoSizes.computeInt32Size(17, olpPoint);
		}

		if (hasQuitter) {
			i += ProtoSizes.computeInt32Size(18, quitter);
		}
		if (hasUpBo) {
			i += ProtoSizes.computeInt32Size(19, isUpBo);
		}
		int j = i;
		return i;
	}

	public final void writeTo(ByteWriter writer)
			throws UnsupportedEncodingException {
		// Fields go out in ascending field-number order, 1 through 19, with each optional one left
		// out when its flag is false.
		writer.writeInt32(1, playerId);
		writer.writeString(2, username);
		writer.writeInt32(3, gender);
		writer.writeRepeated(4, 2, avatarIds);
		writer.writeInt32(5, seatPosition);
		writer.writeInt32(6, balance);
		writer.writeInt32(7, isHost);
		writer.writeInt32(8, isReady);
		writer.writeInt32(9, isPlaying);
		if (hasBlind)
			writer.writeInt32(10, blind);
		writer.writeRepeated(11, 2, bacayShowCards);
		if (hasCardsLeft)
			writer.writeInt32(12, cardsLeft);
		writer.writeRepeated(13, 2, phomPlayCards);
		writer.writeRepeated(14, 2, phomStealCards);
		writer.writeRepeated(15, 2, phomShowCards);
		if (hasOlpCurrentAnswer)
			writer.writeInt32(16, olpCurrentAnswer);
		if (hasOlpPoint)
			writer.writeInt32(17, olpPoint);
		if (hasQuitter)
			writer.writeInt32(18, quitter);
		if (hasUpBo)
			writer.writeInt32(19, isUpBo);
		ByteWriter written = writer;
	}

	/**
	 * Each call returns a fresh PlayerInfoBuilder; the PlayerInfo constructor later checks its
	 * eight required fields.
	 */
	public static PlayerInfoBuilder newBuilder() {
		return new PlayerInfoBuilder();
	}

	// Reads one field into the builder; false for an unknown field number
	static boolean readField(ByteReader reader,
			PlayerInfoBuilder builder, int i) {
		// The caller passes the tag it already read; on true the field's value has been consumed.
		// On false nothing is read, so the value is still pending in the reader and the caller
		// must skip it or stop, as GameResult.parseFrom's entry loop does for PlayerResult.
		boolean flag = true;
		switch (i) {
		case 1:
			builder.setPlayerId(reader.readInt32());
			break;
		case 2:
			builder.setUsername(reader.readString());
			break;
		case 3:
			builder.setGender(reader.readInt32());
			break;
		// Repeated fields arrive one element per tag: two field-4 tags with values 3 then 7 add
		// both avatar ids, in that order.
		case 4:
			builder.addAvatarId(reader.readInt32());
			break;
		case 5:
			builder.setSeatPosition(reader.readInt32());
			break;
		case 6:
			builder.setBalance(reader.readInt32());
			break;
		case 7:
			builder.setIsHost(reader.readInt32());
			break;
		case 8:
			builder.setIsReady(reader.readInt32());
			break;
		case 9:
			builder.setIsPlaying(reader.readInt32());
			break;
		case 10:
			builder.setBlind(reader.readInt32());
			break;
		case 11:
			builder.addBacayShowCard(reader.readInt32());
			break;
		case 12:
			builder.setCardsLeft(reader.readInt32());
			break;
		case 13:
			builder.addPhomPlayCard(reader.readInt32());
			break;
		case 14:
			builder.addPhomStealCard(reader.readInt32());
			break;
		case 15:
			builder.addPhomShowCard(reader.readInt32());
			break;
		case 16:
			builder.setOlpCurrentAnswer(reader.readInt32());
			break;
		case 17:
			builder.setOlpPoint(reader.readInt32());
			break;
		case 18:
			builder.setQuitter(reader.readInt32());
			break;
		case 19:
			builder.setIsUpBo(reader.readInt32());
			break;
		// Any field number outside 1 to 19 lands here, including zero or a negative value.
		default:
			flag = false;
			break;
		}
		return flag;
	}

	/**
	 * The eight required fields, set only after the constructor's presence check has passed and
	 * always written.
	 */
	private final int playerId;
	private final String username;
	private final int gender;
	private final Vector avatarIds;
	private final int seatPosition;
	private final int balance;
	private final int isHost;
	private final int isReady;
	private final int isPlaying;
	private final int blind;
	private final boolean hasBlind;
	private final Vector bacayShowCards;
	private final int cardsLeft;
	private final boolean hasCardsLeft;
	private final Vector phomPlayCards;
	private final Vector phomStealCards;
	private final Vector phomShowCards;
	private final int olpCurrentAnswer;
	private final boolean hasOlpCurrentAnswer;
	private final int olpPoint;
	private final boolean hasOlpPoint;
	private final int quitter;
	private final boolean hasQuitter;
	private final int isUpBo;
	private final boolean hasUpBo;
	static {
		ExtensionRegistryFactory.create();

	}
}
