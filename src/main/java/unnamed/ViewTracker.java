/*
 * Works out where a camera should be to follow a sprite inside a scene. The first call snaps x and
 * y to centre on the sprite where the scene allows it and copies them into screenX and screenY.
 * Later calls leave x and y alone, compute a target screenX and screenY, clamped to the scene
 * edges when clamp is set, and report the gap to it in deltaX and deltaY.
 */
package unnamed;

import dalnerel.controller.ClientController;

public class ViewTracker {

    public int x = 0;
    public int y = 0;
    public int width = 0;
    public int height = 0;
    public int screenX = -1;
    public int screenY = -1;
    private boolean clamp = true;
    public boolean locked = false;
    public boolean firstFrame = true;
    public int deltaX = 0;
    public int deltaY = 0;

    public ViewTracker(int width, int height, boolean clamp) {
        this.width = width;
        this.height = height;
        this.clamp = clamp;
    }

    public void follow(TileMapScene scene, Sprite3 sprite) {
        // While locked, nothing is updated.
        if (sprite == null || locked) {
            return;
        }
        if (firstFrame) {
            // A snap is taken only when the view's left edge would not go negative; otherwise x
            // keeps its old value.
            if (sprite.getX() - width / 2 >= 0 && sprite.getX() <= scene.width) {
                x = sprite.getX() - width / 2;
            }
            if (sprite.getY() - height / 2 >= 0 && sprite.getY() <= scene.height) {
                y = sprite.getY() - height / 2;
            }
            // Example: scene width 400, view 240, sprite at 350 first gives x 230, then is pulled
            // back by 70 to 160, the scene's right edge.
            if (sprite.getX() + width / 2 > scene.width && ClientController.screenWidth < scene.width) {
                x = x - (sprite.getX() + width / 2 - scene.width);
            }
            if (sprite.getY() + height / 2 > scene.height && ClientController.screenHeight < scene.height) {
                y = y - (sprite.getY() + height / 2 - scene.height);
            }
            firstFrame = false;
            screenX = x;
            screenY = y;
        } else {
            if (clamp) {
                // Centred when the view fits, else pinned to the left or right edge. When the
                // screen is not smaller than the scene and the view does not fit, the target is
                // left unchanged.
                if (sprite.getX() - width / 2 >= 0 && sprite.getX() + width / 2 <= scene.width) {

                    screenX = sprite.getX() - width / 2;
                } else if (sprite.getX() + width / 2 <= scene.width && ClientController.screenWidth < scene.width) {

                    screenX = 0;
                } else if (sprite.getX() - width / 2 >= 0 && ClientController.screenWidth < scene.width) {
                    screenX = scene.width - width;
                }
                if (sprite.getY() - height / 2 >= 0 && sprite.getY() + height / 2 <= scene.height) {
                    screenY = sprite.getY() - height / 2;
                } else if (sprite.getY() + height / 2 <= scene.height && ClientController.screenHeight < scene.height) {
                    screenY = 0;
                } else if (sprite.getY() - height / 2 >= 0 && ClientController.screenHeight < scene.height) {
                    screenY = scene.height - height;
                }
            } else {
                screenX = sprite.getX() - width / 2;
                screenY = sprite.getY() - height / 2;
            }
            // The deltas are the remaining distance from the current position to the target.
            deltaX = screenX - x;
            deltaY = screenY - y;
        }
    }
}
