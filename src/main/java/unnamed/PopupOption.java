/*
 * Pairs a numeric option id with the label shown for it.
 */
package unnamed;

public final class PopupOption {

	public PopupOption(final int id, final String label) {
		super();
		this.id = id;
		this.label = label;
	}
	public int id;
	public String label;
}
