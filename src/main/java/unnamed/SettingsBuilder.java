/*
 * Holds the single value for Settings plus a flag marking it set; build passes this builder to the
 * Settings constructor, which throws while the flag is false.
 */
package unnamed;

public final class SettingsBuilder {
	SettingsBuilder() {
	}

	public final SettingsBuilder setValue(int i) {
		value = i;
		valueSet = true;
		return this;
	}

	static boolean isValueSet(SettingsBuilder builder) {
		return builder.valueSet;
	}

	static int getValue(SettingsBuilder builder) {
		return builder.value;
	}

	public final Settings build() {
		return new Settings(this);
	}

	private int value;
	private boolean valueSet;
}
