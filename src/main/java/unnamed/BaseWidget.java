/*
 * Base for list rows that keep a position, size, focus state and an attached data object, and that
 * link to their neighbours through next and prev as a doubly linked ListNode. Subclasses supply
 * height computation and painting, while key handling and update default to doing nothing. tick
 * and blur forward to update and onBlur. Only onFocus and onBlur change the focused flag, so an
 * override that skips super leaves it as it was.
 */
package unnamed;

/**
 * Row of a ScrollList: a node of its NodeList, placed at a y offset inside the list.
 */
public abstract class BaseWidget implements ListNode {
	public int x;
	public int y;
	public int width;
	public int height;
	public boolean focused;
	private Object data;
	private ListNode next;
	private ListNode prev;

	public ListNode next() {
		return this.next;
	}

	public void setNext(ListNode next) {
		this.next = next;
	}

	public ListNode prev() {
		return this.prev;
	}

	public void setPrev(ListNode node) {
		this.prev = node;
	}

	public final ListNode getNext() {
		return this.next;
	}

	public final ListNode getPrev() {
		return this.prev;
	}

	public final int getY() {
		return this.y;
	}

	public final int getTop() {
		return this.y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final int getHeight() {
		return this.height;
	}

	public final Object getData() {
		return this.data;
	}

	public final Object getPayload() {
		return this.data;
	}

	public final Object getValue() {
		return this.data;
	}

	public final void setData(Object data) {
		this.data = data;
	}

	public abstract void computeHeight();

	public abstract void paint(CanvasGraphics g, boolean focused);

	public abstract void paintBackground(CanvasGraphics g, boolean focused, int y);

	public boolean handleKey(int keyCode) {
		return false;
	}

	public void update(int delta) {
	}

	public final void tick(int delta) {
		update(delta);
	}

	public void onFocus() {
		this.focused = true;
	}

	public void onBlur() {
		this.focused = false;
	}

	public final void blur() {
		onBlur();
	}
}
