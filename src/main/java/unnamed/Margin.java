/*
 * Mutable four-sided inset; the no-arg form zeroes every side, and the constructor takes left,
 * top, right, bottom.
 */
package unnamed;

public final class Margin {

	public int left;

	public int bottom;

	public int right;

	public int top;

	public Margin() {
		this(0, 0, 0, 0);
	}

	public Margin(int left, int top, int right, int bottom) {
		super();
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

}
