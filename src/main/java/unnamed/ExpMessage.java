/*
 * Represents an immutable message of five required fields, numbered 1 to 5, created from an
 * ExpBuilder. The constructor throws ProtoException unless every builder flag is set. writeTo
 * emits all five fields through ByteWriter, and getSerializedSize sums the size of the same five
 * fields with the same numbers, so the two must change together. mergeField is the parsing side:
 * it routes each field number to the matching builder setter.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ExpMessage extends Message2 {
	/**
	 * Returns a fresh builder on each call. Fill it and pass it to the package-private
	 * constructor.
	 */
	public static ExpBuilder newBuilder() {
		return new ExpBuilder();
	}

	ExpMessage(ExpBuilder builder) {
		// All five fields are required. If any is missing, the exception text shows each flag's
		// true or false value so the missing one can be found.
		if (ExpBuilder.isNameSet(builder) && ExpBuilder.isValueSet(builder) && ExpBuilder.isOrderSet(builder)
				&& ExpBuilder.isColorSet(builder) && ExpBuilder.isBoldSet(builder)) {
			name = ExpBuilder.getName(builder);
			value = ExpBuilder.getValue(builder);
			order = ExpBuilder.getOrder(builder);
			color = ExpBuilder.getColor(builder);
			bold = ExpBuilder.getBold(builder);
		} else
			throw new ProtoException("Not all required fields were included (false = not included in message),  name:"
					+ ExpBuilder.isNameSet(builder) + " value:" + ExpBuilder.isValueSet(builder)
					+ " order:" + ExpBuilder.isOrderSet(builder) + " color:" + ExpBuilder.isColorSet(builder)
					+ " bold:" + ExpBuilder.isBoldSet(builder));
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	public final int getOrder() {
		return order;
	}

	public final int getColor() {
		return color;
	}

	public final boolean isBold() {
		return bold;
	}

	public final String toString() {
		return getClass().getName() + "(name = " + name + "   value = " + value + "   order = " + order
				+ "   color = " + color + "   bold = " + bold + "   )";
	}

	/**
	 * The total must equal the bytes writeTo produces. Adding or renumbering a field means
	 * updating both methods.
	 */
	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeStringSize(1, name);
		i += ProtoSizes.computeStringSize(2, value);
		i += ProtoSizes.computeInt32Size(3, order);
		i += ProtoSizes.computeInt32Size(4, color);
		i += ProtoSizes.computeBoolSize(5, bold);
		return i;
	}

	/**
	 * Writes every field unconditionally, including zero and false values, because all are
	 * required on read.
	 */
	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeString(1, name);
		writer.writeString(2, value);
		writer.writeInt32(3, order);
		writer.writeInt32(4, color);
		writer.writeBool(5, bold);
	}

	/**
	 * Returns false for any field number outside 1 to 5, leaving the caller to handle it. A
	 * repeated number simply overwrites the builder's earlier value.
	 */
	static boolean mergeField(ByteReader reader, ExpBuilder builder, int i) {
		switch (i) {
			case 1 :
				builder.setName(reader.readString());
				return true;
			case 2 :
				builder.setValue(reader.readString());
				return true;
			case 3 :
				builder.setOrder(reader.readInt32());
				return true;
			case 4 :
				builder.setColor(reader.readInt32());
				return true;
			case 5 :
				builder.setBold(reader.readBool());
				return true;
			default :
				return false;
		}
	}

	private final String name;
	private final String value;
	private final int order;
	private final int color;
	private final boolean bold;
}
