package unnamed;

/**
 * Representation of an option.
 *
 */
public final class Option {
	/**
	 * TabBar shows text as the tab label and passes value to its listener.
	 */
	public String text;
	public int value;
	/**
	 * Create a new Option using parameters specified.
	 * @param value this option's value.
	 * @param text The option's text label.
	 */
	public Option(int value, String text){
		this.value = value;
		this.text = text;
	}
}
