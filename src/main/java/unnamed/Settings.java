/*
 * A message with one required int field, sized and written as field 1. The constructor throws
 * ProtoException when the builder's value was never set, so every Settings instance carries a
 * value.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class Settings extends Message2 {
	public static SettingsBuilder newBuilder() {
		return new SettingsBuilder();
	}

	Settings(SettingsBuilder builder) {
		if (!SettingsBuilder.isValueSet(builder))
			throw new ProtoException("Not all required fields were included (false = not included in message),  value:false");
		value = SettingsBuilder.getValue(builder);
	}

	public final int getValue() {
		return value;
	}

	public final int getSerializedSize() {
		return ProtoSizes.computeInt32Size(1, value);
	}

	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeInt32(1, value);
	}

	public static Settings parseFrom(byte[] data) {
		ByteReader reader = new ByteReader(data, extensionRegistry);
		SettingsBuilder builder = new SettingsBuilder();
		// Reads until readTag returns zero or less; tag 1 sets the value, a repeat overwrites it,
		// and any other field is skipped, so input lacking tag 1 makes build throw.
		for (int i = reader.readTag(); i > 0; i = reader.readTag()) {
			if (i == 1)
				builder.setValue(reader.readInt32());
			else
				reader.skipField();
		}
		return builder.build();
	}

	private final int value;
	private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.getRegistry();
}
