/*
 * Draws a frame animation pinned to a ScorePanel. It copies the panel's position on every update
 * and switches to the alternate frames while the panel is flashing. Only the set on screen is
 * advanced, so each set resumes where it paused.
 */
package unnamed;

public final class AnimatedSprite extends FollowSprite {

	private FrameAnimation normalFrames;
	private FrameAnimation alternateFrames;
	private ScorePanel animState;

	public AnimatedSprite(int id, int x, int y, FrameAnimation normal,
						  FrameAnimation alternate, ScorePanel target) {
		super(id, target.x, target.y, null, target);
		this.target = target;
		animState = target;
		offsetX = -56;
		offsetY = -10;
		normalFrames = normal;
		alternateFrames = alternate;
	}

	public final void render(CanvasGraphics g, int camX, int camY) {
		//draw the alternate frames while the target is in its alternate state
		if (animState.flashing) {
			// Subtracting the negative offsets shifts the frames 56 pixels left of the panel's
			// position and 10 pixels above it.
			alternateFrames.draw(g, x - (camX - offsetX), y - (camY - offsetY),
					true);
		} else {
			normalFrames.draw(g, x - (camX - offsetX), y - (camY - offsetY),
					true);
		}
	}

	public final void update(int delta) {
		x = target.x;  //follow the target's position
		y = target.y;
		if (animState.flashing) {
			alternateFrames.advance();
		} else {
			normalFrames.advance();
		}
	}
}
