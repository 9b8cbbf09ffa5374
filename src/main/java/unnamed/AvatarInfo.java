/*
 * Immutable avatar record with seven required fields, numbered 1 to 7: name and category are
 * strings, the rest int32. It is built from an AvatarInfoBuilder, sized by getSerializedSize and
 * written by writeTo in field order. readField maps one parsed field number onto the builder and
 * returns false for unknown numbers, leaving the skip to the caller.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class AvatarInfo extends Message2 {
	public static AvatarInfoBuilder newBuilder() {
		return new AvatarInfoBuilder();
	}

	AvatarInfo(AvatarInfoBuilder builder) {
		// Every field must have been set, even if only to 0 or an empty string. If any flag is
		// false the constructor throws a ProtoException whose text lists every flag, for example
		// name:false when field 2 never arrived.
		if (AvatarInfoBuilder.isIdSet(builder) && AvatarInfoBuilder.isNameSet(builder)
				&& AvatarInfoBuilder.isCategorySet(builder) && AvatarInfoBuilder.isImageIdSet(builder)
				&& AvatarInfoBuilder.isPriceSet(builder) && AvatarInfoBuilder.isLinkIdSet(builder)
				&& AvatarInfoBuilder.isGenderSet(builder)) {
			id = AvatarInfoBuilder.getId(builder);
			name = AvatarInfoBuilder.getName(builder);
			category = AvatarInfoBuilder.getCategory(builder);
			imageId = AvatarInfoBuilder.getImageId(builder);
			price = AvatarInfoBuilder.getPrice(builder);
			linkId = AvatarInfoBuilder.getLinkId(builder);
			gender = AvatarInfoBuilder.getGender(builder);
		} else
			throw new ProtoException("Not all required fields were included (false = not included in message),  id:"
					+ AvatarInfoBuilder.isIdSet(builder) + " name:" + AvatarInfoBuilder.isNameSet(builder)
					+ " category:" + AvatarInfoBuilder.isCategorySet(builder) + " imageId:" + AvatarInfoBuilder.isImageIdSet(builder)
					+ " price:" + AvatarInfoBuilder.isPriceSet(builder) + " linkId:" + AvatarInfoBuilder.isLinkIdSet(builder)
					+ " gender:" + AvatarInfoBuilder.isGenderSet(builder));
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getCategory() {
		return category;
	}

	public final int getImageId() {
		return imageId;
	}

	public final int getPrice() {
		return price;
	}

	public final int getLinkId() {
		return linkId;
	}

	public final int getGender() {
		return gender;
	}

	public final String toString() {
		return getClass().getName() + "(id = " + id + "   name = " + name + "   category = " + category
				+ "   imageId = " + imageId + "   price = " + price + "   linkId = " + linkId
				+ "   gender = " + gender + "   )";
	}

	/**
	 * The seven terms match the seven writes in writeTo field for field, so the total is the exact
	 * byte count writeTo produces.
	 */
	public final int getSerializedSize() {
		int i = 0;
		i += ProtoSizes.computeInt32Size(1, id);
		i += ProtoSizes.computeStringSize(2, name);
		i += ProtoSizes.computeStringSize(3, category);
		i += ProtoSizes.computeInt32Size(4, imageId);
		i += ProtoSizes.computeInt32Size(5, price);
		i += ProtoSizes.computeInt32Size(6, linkId);
		i += ProtoSizes.computeInt32Size(7, gender);
		return i;
	}

	public final void writeTo(ByteWriter writer) throws UnsupportedEncodingException {
		writer.writeInt32(1, id);
		writer.writeString(2, name);
		writer.writeString(3, category);
		writer.writeInt32(4, imageId);
		writer.writeInt32(5, price);
		writer.writeInt32(6, linkId);
		writer.writeInt32(7, gender);
	}

	static boolean readField(ByteReader reader, AvatarInfoBuilder builder, int i) {
		switch (i) {
			// A field number seen twice overwrites the earlier value in the builder.
			case 1 :
				builder.setId(reader.readInt32());
				return true;
			case 2 :
				builder.setName(reader.readString());
				return true;
			case 3 :
				builder.setCategory(reader.readString());
				return true;
			case 4 :
				builder.setImageId(reader.readInt32());
				return true;
			case 5 :
				builder.setPrice(reader.readInt32());
				return true;
			case 6 :
				builder.setLinkId(reader.readInt32());
				return true;
			case 7 :
				builder.setGender(reader.readInt32());
				return true;
			default :
				return false;
		}
	}

	private final int id;
	private final String name;
	private final String category;
	private final int imageId;
	private final int price;
	private final int linkId;
	private final int gender;
}
