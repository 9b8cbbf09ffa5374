/*
 * A ViewTracker that ignores locked and, after the first call, only tracks the sprite
 * horizontally. The first call runs the same snapping as the parent. Later calls centre screenX on
 * the sprite with no edge clamping, while screenY stays at its first value.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class SnapTracker extends ViewTracker {

    public SnapTracker(int width, int height, boolean clamp) {
        // Always passes clamp as true, but this follow never reads it.
        super(width, height, true);
    }

    public final void follow(TileMapScene scene, Sprite3 sprite) {
        if (sprite == null) {
            return;
        }
        if (firstFrame) {
            if (sprite.getX() - width / 2 >= 0 && sprite.getX() <= scene.width) {
                x = sprite.getX() - width / 2;
            }
            if (sprite.getY() - height / 2 >= 0 && sprite.getY() <= scene.height) {
                y = sprite.getY() - height / 2;
            }
            if (sprite.getX() + width / 2 > scene.width && ClientController.screenWidth < scene.width) {
                x = x - (sprite.getX() + width / 2 - scene.width);
            }
            if (sprite.getY() + height / 2 > scene.height && ClientController.screenHeight < scene.height) {
                y = y - (sprite.getY() + height / 2 - scene.height);
            }
            firstFrame = false;
            screenX = x;
            screenY = y;
        }
        // This also runs on the first call, replacing the clamped screenX set just above.
        screenX = sprite.getX() - width / 2;
        deltaX = screenX - x;
        // screenY is never updated after the first call, so deltaY only reflects changes to y.
        deltaY = screenY - y;
    }
}
