/*
 * Mutable staging area for AvatarInfo: each setter stores one value, raises its matching flag and
 * returns the builder for chaining. AvatarInfo's constructor reads the flags through the static
 * accessors and refuses to build unless all seven are true, so a partly filled builder fails only
 * when the message is built. Flags never reset, and a second call to a setter replaces the value.
 */
package unnamed;

public final class AvatarInfoBuilder {
	AvatarInfoBuilder() {
	}

	public final AvatarInfoBuilder setId(int i) {
		id = i;
		idSet = true;
		return this;
	}

	public final AvatarInfoBuilder setName(String s) {
		name = s;
		nameSet = true;
		return this;
	}

	public final AvatarInfoBuilder setCategory(String s) {
		category = s;
		categorySet = true;
		return this;
	}

	public final AvatarInfoBuilder setImageId(int i) {
		imageId = i;
		imageIdSet = true;
		return this;
	}

	public final AvatarInfoBuilder setPrice(int i) {
		price = i;
		priceSet = true;
		return this;
	}

	public final AvatarInfoBuilder setLinkId(int i) {
		linkId = i;
		linkIdSet = true;
		return this;
	}

	public final AvatarInfoBuilder setGender(int i) {
		gender = i;
		genderSet = true;
		return this;
	}

	static boolean isIdSet(AvatarInfoBuilder builder) {
		return builder.idSet;
	}

	static int getId(AvatarInfoBuilder builder) {
		return builder.id;
	}

	static boolean isNameSet(AvatarInfoBuilder builder) {
		return builder.nameSet;
	}

	static String getName(AvatarInfoBuilder builder) {
		return builder.name;
	}

	static boolean isCategorySet(AvatarInfoBuilder builder) {
		return builder.categorySet;
	}

	static String getCategory(AvatarInfoBuilder builder) {
		return builder.category;
	}

	static boolean isImageIdSet(AvatarInfoBuilder builder) {
		return builder.imageIdSet;
	}

	static int getImageId(AvatarInfoBuilder builder) {
		return builder.imageId;
	}

	static boolean isPriceSet(AvatarInfoBuilder builder) {
		return builder.priceSet;
	}

	static int getPrice(AvatarInfoBuilder builder) {
		return builder.price;
	}

	static boolean isLinkIdSet(AvatarInfoBuilder builder) {
		return builder.linkIdSet;
	}

	static int getLinkId(AvatarInfoBuilder builder) {
		return builder.linkId;
	}

	static boolean isGenderSet(AvatarInfoBuilder builder) {
		return builder.genderSet;
	}

	static int getGender(AvatarInfoBuilder builder) {
		return builder.gender;
	}

	/**
	 * Each value sits beside its flag, because a 0 or null value alone cannot show whether it was
	 * set.
	 */
	private int id;
	private boolean idSet;
	private String name;
	private boolean nameSet;
	private String category;
	private boolean categorySet;
	private int imageId;
	private boolean imageIdSet;
	private int price;
	private boolean priceSet;
	private int linkId;
	private boolean linkIdSet;
	private int gender;
	private boolean genderSet;
}
