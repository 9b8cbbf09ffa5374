/*
 * Checks that the generated message classes survive serialization. Each test either writes a
 * message with ByteWriter and parses it back with parseFrom, or hand-builds bytes and parses them.
 * The first test checks nested and repeated fields across a write and read. The second prepends
 * fields the parser does not know and expects them skipped. The third feeds bytes that lack a
 * required field and expects ProtoException.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.Test;

public class ProtocolTest {
	/**
	 * The buffer is sized by getSerializedSize, so a size that disagreed with what writeTo emits
	 * would overflow it or leave trailing zero bytes.
	 */
	private static byte[] toBytes(Message2 message) throws Exception {
		byte[] data = new byte[message.getSerializedSize()];
		message.writeTo(new ByteWriter(data));
		return data;
	}

	/**
	 * The player's id also serves as its seat and its one phom card, so the second player parses
	 * back with the cards [2].
	 */
	private static PlayerInfo player(int id, String name) {
		return new PlayerInfo(PlayerInfo.newBuilder().setPlayerId(id).setUsername(name).setGender(1)
				.setSeatPosition(id).setBalance(-5000).setIsHost(0).setIsReady(1).setIsPlaying(1)
				.addAvatarId(10).addAvatarId(20).addPhomPlayCard(id).setCardsLeft(13));
	}

	@Test
	public void roundTripKeepsNestedAndRepeatedFields() throws Exception {
		AnswerInfo answers = AnswerInfo.newBuilder().addText("Hà Nội").addText("Huế").addNumber(1).addNumber(2).build();
		QuestionInfo question = QuestionInfo.newBuilder().setId(7).setContent("Thủ đô?").setLstAnswer(answers).build();
		PlayerListBuilder builder = new PlayerListBuilder();
		builder.addPlayer(player(1, "an")).addPlayer(player(2, "binh")).setBlind(100).setOlpCurrentQuestion(question);

		PlayerList list = PlayerList.parseFrom(toBytes(new PlayerList(builder)));

		assertEquals(2, list.getPlayers().size());
		PlayerInfo second = (PlayerInfo) list.getPlayers().elementAt(1);
		assertEquals("binh", second.getUsername());
		assertEquals(-5000, second.getBalance());
		assertEquals(13, second.getCardsLeft());
		assertEquals("[10, 20]", second.getAvatarIds().toString());
		assertEquals("[2]", second.getPhomPlayCards().toString());
		assertEquals(100, list.getBlind());
		// maxTo is never set on the builder, so this checks that an absent optional field reads as
		// 0.
		assertEquals(0, list.getMaxTo());
		QuestionInfo parsed = list.getOlpCurrentQuestion();
		assertEquals(7, parsed.getId());
		assertEquals("Thủ đô?", parsed.getContent());
		assertEquals("[Hà Nội, Huế]", parsed.getLstAnswer().getTexts().toString());
		assertEquals("[1, 2]", parsed.getLstAnswer().getNumbers().toString());
	}

	@Test
	public void unknownFieldsAreSkipped() throws Exception {
		TableBalanceBuilder builder = new TableBalanceBuilder();
		builder.addTable(new RoomInfo2(RoomInfo2.newBuilder().setId(3).setRoomId(4).setName("bàn 3").setDesc("")
				.setNumPlayer(2).setMaxPlayer(4).setIsPlaying(1).setIsLocked(0))).setBalance(900);
		byte[] known = toBytes(new TableBalance(builder));
		byte[] unknown = new byte[32];
		// Field 9 is length-delimited: a tag byte, a length byte and the 7 characters, 9 bytes in
		// all, which the next line counts.
		new ByteWriter(unknown).writeString(9, "ignored");
		int length = 2 + "ignored".length();
		// Field 10 uses wire type 5, a fixed 32-bit value; its four bytes stay zero, and the
		// parser must jump over them.
		unknown[length++] = (byte) (10 << 3 | 5);
		length += 4;
		// Field 11 is a varint: 0x96 has its continuation bit set, so 0x16 + 1·128 = 150, which
		// takes two bytes. The prefix is 9 + 5 + 3 = 17 bytes.
		unknown[length++] = (byte) (11 << 3);
		unknown[length++] = (byte) 0x96;
		unknown[length++] = 1;
		byte[] data = new byte[length + known.length];
		System.arraycopy(unknown, 0, data, 0, length);
		System.arraycopy(known, 0, data, length, known.length);

		TableBalance parsed = TableBalance.parseFrom(data);

		assertEquals(900, parsed.getBalance());
		Vector tables = parsed.getTables();
		assertEquals(1, tables.size());
		assertEquals("bàn 3", ((RoomInfo2) tables.elementAt(0)).getName3());
	}

	@Test(expected = ProtoException.class)
	public void missingRequiredFieldIsRejected() {
		// These four bytes hold a length-delimited field 1 of length 2, and those two bytes hold
		// an int32 field 1 of 5. parseFrom is expected to throw because a required field is
		// absent.
		byte[] data = new byte[4];
		ByteWriter writer = new ByteWriter(data);
		writer.writeLengthDelimited(1, 2);
		writer.writeInt32(1, 5);
		PlayerList.parseFrom(data);
	}
}
