/*
 * Gathers the five ExpMessage fields during parsing or construction. Each setter records its value
 * with a flag and returns this for chaining. ExpMessage's constructor reads the flags through the
 * static accessors and refuses to build unless all five are set.
 */
package unnamed;

public final class ExpBuilder {
	ExpBuilder() {
	}

	public final ExpBuilder setName(String s) {
		name = s;
		nameSet = true;
		return this;
	}

	public final ExpBuilder setValue(String s) {
		value = s;
		valueSet = true;
		return this;
	}

	public final ExpBuilder setOrder(int i) {
		order = i;
		orderSet = true;
		return this;
	}

	public final ExpBuilder setColor(int i) {
		color = i;
		colorSet = true;
		return this;
	}

	/**
	 * The flag matters most here, since false is both the default and a legitimate value.
	 */
	public final ExpBuilder setBold(boolean flag) {
		bold = flag;
		boldSet = true;
		return this;
	}

	/**
	 * These static accessors are how ExpMessage reads a builder, both when checking required
	 * fields and when copying values.
	 */
	static boolean isNameSet(ExpBuilder builder) {
		return builder.nameSet;
	}

	static String getName(ExpBuilder builder) {
		return builder.name;
	}

	static boolean isValueSet(ExpBuilder builder) {
		return builder.valueSet;
	}

	static String getValue(ExpBuilder builder) {
		return builder.value;
	}

	static boolean isOrderSet(ExpBuilder builder) {
		return builder.orderSet;
	}

	static int getOrder(ExpBuilder builder) {
		return builder.order;
	}

	static boolean isColorSet(ExpBuilder builder) {
		return builder.colorSet;
	}

	static int getColor(ExpBuilder builder) {
		return builder.color;
	}

	static boolean isBoldSet(ExpBuilder builder) {
		return builder.boldSet;
	}

	static boolean getBold(ExpBuilder builder) {
		return builder.bold;
	}

	private String name;
	private boolean nameSet;
	private String value;
	private boolean valueSet;
	private int order;
	private boolean orderSet;
	private int color;
	private boolean colorSet;
	private boolean bold;
	private boolean boldSet;
}
