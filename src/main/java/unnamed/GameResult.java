/*
 * Holds one game's outcome, an ordered list of PlayerResult entries plus an optional host player
 * name, and converts it to and from a tagged binary form. parseFrom walks the tags of a byte
 * array, reads each field-1 value as an embedded PlayerResult through that class's readField, and
 * collects everything in a GameResultBuilder before constructing. getSerializedSize and writeTo
 * must agree field by field.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GameResult extends Message2 {
	/**
	 * The results Vector is the builder's own object, not a copy, so adding entries to the builder
	 * afterwards also changes this message.
	 */
	GameResult(GameResultBuilder builder) {
		results = builder.getResults();
		hostPlayer = builder.getHostPlayer();
		hasHostPlayer = builder.hasHostPlayer();
	}

	public final Vector getResults() {
		return results;
	}

	public final String getHostPlayer() {
		return hostPlayer;
	}

	public final String toString() {
		String s = "";
		s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
		s = (new StringBuffer(String.valueOf(s))).append("lstResult = ").append(results).append("   ").toString();
		if (hasHostPlayer)
			s = (new StringBuffer(String.valueOf(s))).append("hostPlayer = ").append(hostPlayer).append("   ").toString();
		s = (new StringBuffer(String.valueOf(s))).append(")").toString();
		return s;
	}

	public final int getSerializedSize() {
		int i = 0;
		if (hasHostPlayer)
			i += ProtoSizes.computeStringSize(2, hostPlayer);
		i += ProtoSizes.computeRepeatedSize(1, 8, results);
		int j = i;
		return i;
	}

	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeRepeated(1, 8, results);
		if (hasHostPlayer)
			writer.writeString(2, hostPlayer);
		ByteWriter written = writer;
	}

	public static GameResult parseFrom(byte[] data) {
		ByteReader reader = new ByteReader(data, extensionRegistry);
		int i = reader.readTag();
		GameResultBuilder builder = new GameResultBuilder();
		// The tag from readTag is switched on directly as the field number; the loop ends once it
		// is zero or negative.
		while (i > 0) {
			int k = i;
			GameResultBuilder target = builder;
			ByteReader source = reader;
			boolean flag = true;
			switch (k) {
				case 1 :
					// each entry is an embedded PlayerResult message
					Vector entries = source.readRepeatedBytes(1);
					for (int index = 0; index < entries.size(); index++) {
						byte[] entryData = (byte[]) entries.elementAt(index);
						PlayerResultBuilder resultBuilder = PlayerResult.newBuilder();
						ByteReader entryReader = new ByteReader(entryData, extensionRegistry);
						// Reads fields of one entry until readField returns false, at the end tag
						// or the first unrecognised field number; PlayerResult's constructor then
						// throws ProtoException if username, balance or money never arrived.
						for (boolean more = true; more;) {
							more = PlayerResult.readField(entryReader, resultBuilder, entryReader.readTag());
						}
						PlayerResult result = new PlayerResult(resultBuilder);
						target.addResult(result);
					}
					break;
				case 2 :
					target.setHostPlayer(source.readString());
					break;
				default :
					flag = false;
					break;
			}
			// An unrecognised field number is skipped and parsing goes on with the next tag.
			if (!flag)
				source.skipField();
			i = source.readTag();
		}
		return new GameResult(builder);
	}

	private final Vector results;
	private final String hostPlayer;
	private final boolean hasHostPlayer;
	private static ExtensionRegistry extensionRegistry;
	static {
		extensionRegistry = ExtensionRegistryFactory.create();

	}
}
