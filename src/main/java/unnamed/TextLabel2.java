/*
 * A text sprite for AnimatedSprite2: the constructor passes start, end and duration to it. The
 * label keeps the position last given to onMove, starting from the start point. Each paint method
 * draws the text there, paintHint shifted right by x and paintAt moved back by x and y, and a null
 * font draws nothing.
 */
package unnamed;

public final class TextLabel2 extends AnimatedSprite2
{
	private Font font;
	private int x, y;
	private String text;

	public TextLabel2(int fromX, int fromY, int toX, int toY, int duration,
			Font font, String text) {
		super(fromX, fromY, toX, toY, duration);
		this.x = fromX;
		this.y = fromY;
		this.text = text;
		this.font = font;
	}

	@Override
	protected final void onArrive() {
	}

	@Override
	public final void paint(CanvasGraphics graphics) {
		if (this.font != null)
			this.font.drawString(graphics, this.text, this.x, this.y, 3);
	}

	@Override
	public final void paintHint(CanvasGraphics graphics, int x) {
		if (this.font != null)
			this.font.drawString(graphics, this.text, this.x + x, this.y, 3);
	}

	@Override
	public final void paintAt(CanvasGraphics graphics, int x, int y) {
		if (this.font != null)
			this.font.drawString(graphics, this.text, this.x - x, this.y - y, 3);
	}

	@Override
	protected final void onMove(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
