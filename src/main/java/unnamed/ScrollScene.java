/*
 * A scene that, while active, draws a repeating ground strip and a horizontally tiled backdrop.
 * After deactivate, it blanks everything below y 55. If it is then showing but not finished, it
 * draws a banner image followed by repeated slices of it. update nudges the banner and ground
 * offsets by one pixel every 700 ms of accumulated delta, bouncing between two limits. ChipTally
 * sets the public finished flag, and ScorePanel reads both finished and showing.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class ScrollScene extends TileMapScene
{

    public ScrollScene(int kind, int width, int height, Image sprite2)
    {
        super(0, width, height);
        inactive = false;
        finished = false;
        showing = false;
        tick = 0;
        rising = true;
        spriteOffsetX = -4;
        spriteOffsetY = 0;
        bobAmount = 2;
        bgColor = 0;
        sprite = sprite2;
        // The repeated slice is the 30 by 80 region of the banner image starting at x 80.
        spriteTile = Image.createImage(sprite, 80, 0, 30, 80, 0);
    }

    public final void setBackdrop(Image union, int width2)
    {
        backdrop = union;
        // What is stored is the result of SpriteSet.tileHorizontally for width2, not the image
        // passed in.
        backdrop = SpriteSet.tileHorizontally(backdrop, width2);
    }

    public final void render(CanvasGraphics g)
    {
        drawSpotlight(g);
        if (spotlightOn)
        {
            return;
        }
        sortVisible();
        fillBackground(g);
        CanvasGraphics canvas = g;
        ScrollScene scene = this;
        canvas.setColor(scene.bgColor);
        canvas.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        int i = -scene.camera.x;
        if (!scene.inactive)
        {
            // While active, both groundTile and backdrop must be set, because this loop reads
            // their sizes. The strip's height follows bobAmount.
            for (; i < ClientController.screenWidth; i += scene.groundTile.getWidth())
            {
                canvas.drawImage(scene.groundTile, i, (-scene.camera.y + scene.backdrop.getHeight()) - 4 + scene.bobAmount, 0);
            }

        }

        int l;
        // When inactive, one backdrop copy is drawn at the origin, ignoring the camera. Otherwise,
        // copies are tiled across the scene and only those overlapping the screen are drawn.
        if (scene.backdrop == null || scene.inactive)
        {
            if (scene.backdrop != null)
                canvas.drawImage(scene.backdrop, 0, 0, 0);
        } else
        {
            for (l = 0; l < scene.width; l += scene.backdrop.getWidth())
            {
                if (l - scene.camera.x + scene.backdrop.getWidth() >= 0 && l - scene.camera.x <= ClientController.screenWidth)
                {
                    canvas.drawImage(scene.backdrop, l - scene.camera.x, -scene.camera.y, 0);
                }
            }

        }
        if (scene.inactive)
        {
            canvas.setColor(scene.bgColor);
            // Covers the ground and backdrop below y 55 with the background colour.
            canvas.fillRect(0, 55, ClientController.screenWidth, ClientController.screenHeight);
            if (scene.showing && !scene.finished)
            {
                canvas.drawImage(scene.sprite, 0 + scene.spriteOffsetX, ClientController.screenHeight / 2 - 62 + scene.spriteOffsetY, 0);
                // Slices begin right after the banner and continue one slice-width apart past the
                // screen edge. With a 110-pixel banner on a 240-pixel screen, they start at 110,
                // 140 and so on up to 320, giving 8 slices.
                for (l = 0 + scene.sprite.getWidth(); l < ClientController.screenWidth + scene.sprite.getWidth(); l += scene.spriteTile.getWidth())
                {
                    canvas.drawImage(scene.spriteTile, l + scene.spriteOffsetX, ClientController.screenHeight / 2 - 62 + scene.spriteOffsetY, 0);
                }

                int k = scene.camera.x;
            }
        }
        scene.drawTiles(canvas);
        scene.drawSprites(canvas);
        drawEvents(g);
        drawTargetInfo(g);
        drawFocusedOverlay(g);
        drawMessages(g);
        drawBars(g);
    }

    public final void deactivate()
    {
        inactive = true;
    }

    public final void setGround(Image image)
    {
        // Setting a ground tile also makes the scene active again.
        inactive = false;
        groundTile = image;
    }

    public final void update(int delta)
    {
        tick += delta;
        if (tick > 700)
        {
            tick = 0;
            if (rising)
            {
                spriteOffsetX++;
                spriteOffsetY++;
                bobAmount++;
            } else
            {
                spriteOffsetX--;
                spriteOffsetY--;
                bobAmount--;
            }
            // bobAmount cycles 2, 3, 4, 3, 2 and repeats. spriteOffsetX moves between -4 and -2
            // and spriteOffsetY between 0 and 2 in step with it.
            if (bobAmount > 3)
                rising = false;
            if (bobAmount <= 2)
                rising = true;
        }
        super.update(delta);
    }

    private Image backdrop;
    private Image sprite;
    private Image spriteTile;
    private Image groundTile;
    private boolean inactive;
    public boolean finished;
    public boolean showing;
    private int tick;
    private int spriteOffsetX;
    private int spriteOffsetY;
    private int bobAmount;
    private boolean rising;
}
