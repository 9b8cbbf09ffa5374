/*
 * Carries one chat entry: an integer id, message text, sender, a date string and an integer
 * status. All five are required; the constructor throws ProtoException, stating each field's
 * presence, when any is missing. Field numbers run 1, 2, 3, 5 and 6; number 4 is not used. The
 * class has no parseFrom. parseField decodes a single field into a ChatMessageBuilder for a loop
 * run by the caller, while getSerializedSize and writeTo visit the fields in the same numbered
 * order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ChatMessage extends Message2 {
	public static ChatMessageBuilder newBuilder() {
		return new ChatMessageBuilder();
	}

	/**
	 * Example: a builder with everything set except status throws with text ending "date:true
	 * status:false".
	 */
	ChatMessage(ChatMessageBuilder chatmessagebuilder) {
		if (ChatMessageBuilder.isIdSet(chatmessagebuilder)
				&& ChatMessageBuilder.isMessageSet(chatmessagebuilder)
				&& ChatMessageBuilder.isSenderSet(chatmessagebuilder)
				&& ChatMessageBuilder.isDateSet(chatmessagebuilder)
				&& ChatMessageBuilder.isStatusSet(chatmessagebuilder)) {
			id = ChatMessageBuilder.getId(chatmessagebuilder);
			message = ChatMessageBuilder.getMessage(chatmessagebuilder);
			sender = ChatMessageBuilder.getSender(chatmessagebuilder);
			date = ChatMessageBuilder.getDate(chatmessagebuilder);
			status = ChatMessageBuilder.getStatus(chatmessagebuilder);
		} else {
			throw new ProtoException(
					(new StringBuffer()).append(
							"Not all required fields were included (false")
							.append(" = not included in message)")
							.append(",  id:")
							.append(ChatMessageBuilder.isIdSet(chatmessagebuilder))
							.append(" message:")
							.append(ChatMessageBuilder.isMessageSet(chatmessagebuilder))
							.append(" sender:")
							.append(ChatMessageBuilder.isSenderSet(chatmessagebuilder))
							.append(" date:")
							.append(ChatMessageBuilder.isDateSet(chatmessagebuilder))
							.append(" status:")
							.append(ChatMessageBuilder.isStatusSet(chatmessagebuilder))
							.toString());
		}
	}

	public final int getId() {
		return id;
	}

	public final String getMessage() {
		return message;
	}

	public final String getSender() {
		return sender;
	}

	public final String getDate() {
		return date;
	}

	public final int getStatus() {
		return status;
	}

	public final String toString() {
		String s = "";
		s += getClass().getName() + "(";
		s += (new StringBuffer()).append("id = ").append(id).append("   ")
				.toString();
		s += (new StringBuffer()).append("message = ").append(message)
				.append("   ").toString();
		s += (new StringBuffer()).append("sender = ").append(sender)
				.append("   ").toString();
		s += (new StringBuffer()).append("date = ").append(date).append("   ")
				.toString();
		s += (new StringBuffer()).append("status = ").append(status)
				.append("   ").toString();
		s += ")";
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeInt32Size(1, id);
		i += ProtoSizes.computeStringSize(2, message);
		i += ProtoSizes.computeStringSize(3, sender);
		// date is encoded under number 5 here, in writeTo and in parseField. Changing only one of
		// the three would break round trips.
		i += ProtoSizes.computeStringSize(5, date);
		i += ProtoSizes.computeInt32Size(6, status);
		return i;
	}

	public final void writeTo(ByteWriter bytewriter)
			throws UnsupportedEncodingException {
		bytewriter.writeInt(1, id);
		bytewriter.writeString(2, message);
		bytewriter.writeString(3, sender);
		bytewriter.writeString(5, date);
		bytewriter.writeInt(6, status);
	}

	/**
	 * Returns true when the field was consumed. For any other number, including 4, it reads
	 * nothing and returns false, so the caller decides whether to skip the field or stop.
	 */
	static boolean parseField(ByteReader bytereader, ChatMessageBuilder chatmessagebuilder, int field) {
		boolean bool = true;
		switch (field) {
		case 1:
			int i = bytereader.readInt();
			chatmessagebuilder.setId(i);
			break;

		case 2:
			String s = bytereader.readString();
			chatmessagebuilder.setMessage(s);
			break;

		case 3:
			String s1 = bytereader.readString();
			chatmessagebuilder.setSender(s1);
			break;

		case 5:
			String s2 = bytereader.readString();
			chatmessagebuilder.setDate(s2);
			break;

		case 6:
			int j = bytereader.readInt();
			chatmessagebuilder.setStatus(j);
			break;

		default:
			bool = false;
			break;
		}
		return bool;
	}

	/**
	 * Every field is assigned once in the constructor and is final, so an instance does not change
	 * after a successful build.
	 */
	private final int id;
	private final String message;
	private final String sender;
	private final String date;
	private final int status;

	static {
		ExtensionRegistryFactory.getRegistry();
	}
}
