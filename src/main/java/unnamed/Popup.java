/*
 * The box sizes and places itself once, in the constructor, from the wrapped text: it is the
 * screen width minus 20 wide, sits 10 pixels from the left edge, and is centred vertically.
 * handleKey maps key code -32 to the left event and -64 to the right one, passing the stored
 * arguments to parent.onEvent. It never closes the popup itself; close only clears the active flag
 * that the isActive and isShowing queries report.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.ClientController;

/**
 * Modal message box over a screen; its soft keys send their events to the screen.
 */
public class Popup {
	protected BaseScreen2 parent;
	protected Font font = ClientController.getFont();
	protected int x;
	protected int y;
	protected int width;
	protected int height;
	protected int centerX;
	protected int backgroundColor = 0x330001;
	protected int borderColor = 0x990000;
	protected boolean blocking = false;
	private boolean active = true;
	private Vector lines;
	private String leftLabel;
	private String leftEvent;
	private Object[] leftArgs;
	private String rightLabel;
	private String rightEvent;
	private Object[] rightArgs;
	// the key press that opened it is not its own
	private int openedAt = ScreenStack.presses;

	public Popup(String text, BaseScreen2 parent, String leftLabel, String leftEvent, Object[] leftArgs,
			String rightLabel, String rightEvent, Object[] rightArgs) {
		this.parent = parent;
		this.leftLabel = leftLabel;
		this.leftEvent = leftEvent;
		this.leftArgs = leftArgs;
		this.rightLabel = rightLabel;
		this.rightEvent = rightEvent;
		this.rightArgs = rightArgs;
		this.width = ClientController.screenWidth - 20;
		// Text wraps 20 pixels narrower than the box, leaving 10 pixels on each side. For example,
		// a screen width of 240 gives a box 220 wide and text up to 200 wide.
		this.lines = this.font.wrapText(text, this.width - 20);
		this.height = this.lines.size() * this.font.getHeight() + 20;
		// For example, one line in a 15-pixel font gives 35, which is raised to the minimum of 40.
		if (this.height < 40) {
			this.height = 40;
		}
		this.x = 10;
		// Text taller than the screen makes y negative, so the box starts above the top edge.
		this.y = (ClientController.screenHeight - this.height) / 2;
		this.centerX = this.width / 2;
	}

	public final boolean isActive() {
		return this.active;
	}

	/**
	 * Returns the same flag as isActive.
	 */
	public final boolean isShowing() {
		return this.active;
	}

	public final boolean isBlocking() {
		return this.blocking;
	}

	public final void close() {
		this.active = false;
	}

	public final void update(int delta) {
		onTick(delta);
	}

	public void onTick(int delta) {
	}

	public final void handleKey(int keyCode) {
		// openedAt holds the press counter from when the popup was built, so keys arriving before
		// the counter moves, including the press that opened it, are ignored.
		if (this.openedAt == ScreenStack.presses) {
			return;
		}
		// A null or empty event turns that key into a no-op.
		if (keyCode == -32 && this.leftEvent != null && !this.leftEvent.equals("")) {
			this.parent.onEvent(this.leftEvent, this.leftArgs);
		} else if (keyCode == -64 && this.rightEvent != null && !this.rightEvent.equals("")) {
			this.parent.onEvent(this.rightEvent, this.rightArgs);
		}
	}

	public void paint(CanvasGraphics g) {
		g.setColor(this.backgroundColor);
		g.fillRoundRect(this.x, this.y, this.width, this.height, 5, 5);
		g.setColor(this.borderColor);
		g.drawRoundRect(this.x, this.y, this.width, this.height, 5, 5);
		for (int i = 0; i < this.lines.size(); i++) {
			// centerX is measured from the box's left edge, so adding x with HCENTER centres each
			// line inside the box.
			this.font.drawString(g, (String) this.lines.elementAt(i), this.x + this.centerX,
					this.y + 10 + i * this.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
		}
		// Draws the soft-key labels after the box, so they appear on top of it.
		paintBackground(g);
	}

	public final void paintBackground(CanvasGraphics g) {
		ClientController.drawSoftKeys(g, this.leftLabel, this.rightLabel, true);
	}
}
