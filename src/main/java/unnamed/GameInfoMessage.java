/*
 * Holds a game-info message whose fields are all optional: a nested VersionInfo, a list of
 * ServiceMessage entries in smsNap, a nested PlayerMessage, several flags and integers, two
 * strings, and a list of disabled-game strings. Each single-valued field has a paired boolean
 * recording whether it arrived. toString, getSerializedSize and writeTo emit such a field only
 * when its flag is true; the two lists are always handed on. parseFrom runs the decoding loop,
 * passes nested blocks to their classes' parseField and skips unknown numbers. The constructor
 * only copies values and flags and checks nothing.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GameInfoMessage extends Message2 {
	public final VersionInfo getVersion() {
		return version;
	}

	public final Vector getSmsNap() {
		return smsNap;
	}

	public final PlayerMessage getUser() {
		return user;
	}

	/**
	 * Returns the value of field 4, not whether it was present. Presence is kept in hasMessageSet,
	 * which no getter exposes.
	 */
	public final boolean getHasMessage() {
		return hasMessage;
	}

	/**
	 * This is field 5's value; hasRequestFriendSet records whether it was present.
	 */
	public final boolean getHasRequestFriend() {
		return hasRequestFriend;
	}

	public final int getSeedCode() {
		return seedCode;
	}

	public final boolean getGenSeed() {
		return genSeed;
	}

	public final int getEventType() {
		return eventType;
	}

	public final String getEventDesc() {
		return eventDesc;
	}

	public final String getEventUrl() {
		return eventUrl;
	}

	public final Vector getLstDisableGame() {
		return lstDisableGame;
	}

	public final String toString() {
		String s = "";
		s += getClass().getName() + "(";
		// Printing follows field-number order, so the text lists version, smsNap, user and the
		// rest in the same order writeTo emits them.
		if (hasVersion) {
			s += (new StringBuffer()).append("version = ").append(version).append("   ").toString();
		}
		s += (new StringBuffer()).append("smsNap = ").append(smsNap).append("   ").toString();
		if (hasUser) {
			s += (new StringBuffer()).append("user = ").append(user).append("   ").toString();
		}
		if (hasMessageSet) {
			s += (new StringBuffer()).append("hasMessage = ").append(hasMessage).append("   ").toString();
		}
		if (hasRequestFriendSet) {
			s += (new StringBuffer()).append("hasRequestFriend = ").append(hasRequestFriend).append("   ").toString();
		}
		if (seedCodeSet) {
			s += (new StringBuffer()).append("seedCode = ").append(seedCode).append("   ").toString();
		}
		if (genSeedSet) {
			s += (new StringBuffer()).append("genSeed = ").append(genSeed).append("   ").toString();
		}
		if (eventTypeSet) {
			s += (new StringBuffer()).append("eventType = ").append(eventType).append("   ").toString();
		}
		if (eventDescSet) {
			s += (new StringBuffer()).append("eventDesc = ").append(eventDesc).append("   ").toString();
		}
		if (eventUrlSet) {
			s += (new StringBuffer()).append("eventUrl = ").append(eventUrl).append("   ").toString();
		}
		s += (new StringBuffer()).append("lstDisableGame = ").append(lstDisableGame).append("   ").toString();
		s += ")";
		return s;
	}

	/**
	 * Sizes are summed in a different order from writeTo's output. Only the total matters, but
	 * every field that writeTo emits must be counted here exactly once.
	 */
	public final int getSerializedSize() {
		int i = 0;
		if (hasMessageSet) {
			i += ProtoSizes.computeBoolSize(4, hasMessage);
		}
		if (hasRequestFriendSet) {
			i += ProtoSizes.computeBoolSize(5, hasRequestFriend);
		}
		if (seedCodeSet) {
			i += ProtoSizes.computeInt32Size(6, seedCode);
		}
		if (genSeedSet) {
			i += ProtoSizes.computeBoolSize(7, genSeed);
		}
		if (eventTypeSet) {
			i += ProtoSizes.computeInt32Size(8, eventType);
		}
		if (eventDescSet) {
			i += ProtoSizes.computeStringSize(9, eventDesc);
		}
		if (eventUrlSet) {
			i += ProtoSizes.computeStringSize(10, eventUrl);
		}
		// This size call and writeList for field 11 take the same arguments, as do the pair for
		// field 2 below. Change each pair together.
		i += ProtoSizes.computeRepeatedSize(11, 1, lstDisableGame);
		if (hasVersion) {
			// A nested message counts as a header plus its own serialized size. writeTo computes
			// that size again for the header it writes.
			i += ProtoSizes.computeLengthDelimitedSize(1, version.getSerializedSize());
		}
		i += ProtoSizes.computeRepeatedSize(2, 8, smsNap);
		if (hasUser) {
			i += ProtoSizes.computeLengthDelimitedSize(3, user.getSerializedSize());
		}
		return i;
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		if (hasVersion) {
			// The length header goes first, so a reader can take exactly version's bytes as one
			// field-1 block.
			bytewriter.writeMessageHeader(1, version.getSerializedSize());
			version.writeTo(bytewriter);
		}
		bytewriter.writeList(2, 8, smsNap);
		if (hasUser) {
			bytewriter.writeMessageHeader(3, user.getSerializedSize());
			user.writeTo(bytewriter);
		}
		if (hasMessageSet) {
			bytewriter.writeBool(4, hasMessage);
		}
		if (hasRequestFriendSet) {
			bytewriter.writeBool(5, hasRequestFriend);
		}
		if (seedCodeSet) {
			bytewriter.writeInt(6, seedCode);
		}
		if (genSeedSet) {
			bytewriter.writeBool(7, genSeed);
		}
		if (eventTypeSet) {
			bytewriter.writeInt(8, eventType);
		}
		if (eventDescSet) {
			bytewriter.writeString(9, eventDesc);
		}
		if (eventUrlSet) {
			bytewriter.writeString(10, eventUrl);
		}
		bytewriter.writeList(11, 1, lstDisableGame);
	}

	public static GameInfoMessage parseFrom(byte abyte0[]) {
		ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
		int i = bytereader.readFieldNumber();
		GameInfoBuilder gameinfobuilder = new GameInfoBuilder();
		// The loop ends at the first field number that is zero or less. Positive numbers outside 1
		// to 11 reach skipField.
		for (; i > 0; i = bytereader.readFieldNumber()) {
			switch (i) {
			case 1:
				// Each field-1 block becomes a VersionInfo through its constructor, while fields 2
				// and 3 go through build(). setVersion runs once per block, so with several blocks
				// the builder receives each one in turn.
				Vector vector = bytereader.readMessages(1);
				for (int k = 0; k < vector.size(); k++) {
					byte abyte2[] = (byte[]) vector.elementAt(k);
					VersionBuilder versionbuilder = VersionInfo.newBuilder();
					ByteReader bytereader2 = new ByteReader(abyte2, extensionRegistry);
					// reads fields until parseField reports none it knows
					for (boolean flag3 = true; flag3; flag3 = VersionInfo
							.parseField(bytereader2, versionbuilder,
									bytereader2.readFieldNumber())) {
					}

					gameinfobuilder.setVersion(new VersionInfo(versionbuilder));
				}

				break;

			case 2:
				// Every field-2 block is parsed on its own reader and appended with addSmsNap, so
				// smsNap keeps the arrival order of the blocks.
				Vector vector1 = bytereader.readMessages(2);
				for (int l = 0; l < vector1.size(); l++) {
					byte abyte3[] = (byte[]) vector1.elementAt(l);
					ServiceMessageBuilder serviceMessageBuilder = ServiceMessage.newBuilder();
					ByteReader bytereader3 = new ByteReader(abyte3, extensionRegistry);
					// Decoding of one block stops as soon as ServiceMessage.parseField returns
					// false.
					for (boolean flag4 = true; flag4; flag4 = ServiceMessage.parseField(
							bytereader3, serviceMessageBuilder, bytereader3.readFieldNumber())) {
					}

					gameinfobuilder.addSmsNap(serviceMessageBuilder.build());
				}

				break;

			case 3:
				Vector vector2 = bytereader.readMessages(3);
				for (int i1 = 0; i1 < vector2.size(); i1++) {
					byte abyte4[] = (byte[]) vector2.elementAt(i1);
					RequestBuilder requestbuilder = PlayerMessage.newBuilder();
					ByteReader bytereader4 = new ByteReader(abyte4, extensionRegistry);
					for (boolean flag5 = true; flag5; flag5 = PlayerMessage.parseField(
							bytereader4, requestbuilder, bytereader4.readFieldNumber())) {
					}

					gameinfobuilder.setUser(requestbuilder.build());
				}

				break;

			case 4:
				boolean flag1 = bytereader.readBool();
				gameinfobuilder.setHasMessage(flag1);
				break;

			case 5:
				boolean flag2 = bytereader.readBool();
				gameinfobuilder.setHasRequestFriend(flag2);
				break;

			case 6:
				int j = bytereader.readInt();
				gameinfobuilder.setSeedCode(j);
				break;

			case 7:
				boolean flag3 = bytereader.readBool();
				gameinfobuilder.setGenSeed(flag3);
				break;

			case 8:
				int k = bytereader.readInt();
				gameinfobuilder.setEventType(k);
				break;

			case 9:
				String s = bytereader.readString();
				gameinfobuilder.setEventDesc(s);
				break;

			case 10:
				String s1 = bytereader.readString();
				gameinfobuilder.setEventUrl(s1);
				break;

			// Field 11 is repeated as plain strings. Each occurrence holds one entry and is
			// appended, unlike fields 9 and 10, which go through set methods.
			case 11:
				String s2 = bytereader.readString();
				gameinfobuilder.addDisableGame(s2);
				break;

			default:
				bytereader.skipField();
				break;
			}
		}

		// The constructor performs no presence check, so parseFrom returns an object for any
		// combination of fields it read.
		return new GameInfoMessage(gameinfobuilder);
	}

	/**
	 * Each single field's value and flag are copied side by side. When a flag is false, the
	 * matching value is still stored but is never printed or written.
	 */
	GameInfoMessage(GameInfoBuilder gameinfobuilder) {
		version = GameInfoBuilder.getVersion(gameinfobuilder);
		hasVersion = GameInfoBuilder.isVersionSet(gameinfobuilder);
		smsNap = GameInfoBuilder.getSmsNap(gameinfobuilder);
		user = GameInfoBuilder.getUser(gameinfobuilder);
		hasUser = GameInfoBuilder.isUserSet(gameinfobuilder);
		hasMessage = GameInfoBuilder.getHasMessage(gameinfobuilder);
		hasMessageSet = GameInfoBuilder.isHasMessageSet(gameinfobuilder);
		hasRequestFriend = GameInfoBuilder.getHasRequestFriend(gameinfobuilder);
		hasRequestFriendSet = GameInfoBuilder.isHasRequestFriendSet(gameinfobuilder);
		seedCode = GameInfoBuilder.getSeedCode(gameinfobuilder);
		seedCodeSet = GameInfoBuilder.isSeedCodeSet(gameinfobuilder);
		genSeed = GameInfoBuilder.getGenSeed(gameinfobuilder);
		genSeedSet = GameInfoBuilder.isGenSeedSet(gameinfobuilder);
		eventType = GameInfoBuilder.getEventType(gameinfobuilder);
		eventTypeSet = GameInfoBuilder.isEventTypeSet(gameinfobuilder);
		eventDesc = GameInfoBuilder.getEventDesc(gameinfobuilder);
		eventDescSet = GameInfoBuilder.isEventDescSet(gameinfobuilder);
		eventUrl = GameInfoBuilder.getEventUrl(gameinfobuilder);
		eventUrlSet = GameInfoBuilder.isEventUrlSet(gameinfobuilder);
		lstDisableGame = GameInfoBuilder.getLstDisableGame(gameinfobuilder);
	}

	/**
	 * version and user are used by toString, getSerializedSize and writeTo only when hasVersion or
	 * hasUser is true.
	 */
	private final VersionInfo version;
	private final boolean hasVersion;
	private final Vector smsNap;
	private final PlayerMessage user;
	private final boolean hasUser;
	private final boolean hasMessage;
	private final boolean hasMessageSet;
	private final boolean hasRequestFriend;
	private final boolean hasRequestFriendSet;
	private final int seedCode;
	private final boolean seedCodeSet;
	private final boolean genSeed;
	private final boolean genSeedSet;
	private final int eventType;
	private final boolean eventTypeSet;
	private final String eventDesc;
	private final boolean eventDescSet;
	private final String eventUrl;
	private final boolean eventUrlSet;
	private final Vector lstDisableGame;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();

}
