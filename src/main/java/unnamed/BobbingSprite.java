/*
 * Shows a dropped pickup's image that bobs by one pixel, or blinks once it is selected. Every
 * collision and hit test returns false, so it never blocks anything or takes taps.
 */
package unnamed;

public final class BobbingSprite extends InteractiveSprite {
	private int timer;
	private int bobOffset;
	private boolean bobUp;
	public int index2;

	public BobbingSprite(int id, DropItem pickup) {
		super(id, pickup.x, pickup.y, new FrameAnimation(0, pickup.image, 0),
				(pickup.image).getWidth(), (pickup.image).getHeight());
		bobOffset = 0;
		index2 = pickup.type;
	}

	public final void render(CanvasGraphics g, int camX, int camY) {
		super.render(g, camX, camY - bobOffset);
	}

	public final boolean collidesWith(Sprite3 o) {
		return false;
	}

	public final boolean overlapsBounds(Sprite3 o3) {
		return false;
	}

	public final void update(int delta) {
		super.update(delta);
		timer += delta;
		if (selected) {
			frameTimer += delta;
			if (frameTimer > 400) {
				frameTimer = 0;
				visible = !visible;
			}
		} else if (timer > 400) {
			// The offset alternates between 1 and 0 every 400 ms, and render uses it to draw the
			// image one pixel higher.
			bobOffset = bobUp ? 1 : 0;
			bobUp = !bobUp;
			timer = 0;
		}
	}

	public final boolean containsPoint(int px, int py) {
		return false;
	}
}
