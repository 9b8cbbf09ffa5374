/*
 * A tile-map scene with a slow frame counter that makes one image bob by a pixel. render draws the
 * spotlight and stops there if it is on. Otherwise it paints either a generic framed background
 * or, when selectedIndex is 0, a full-screen fill, an optional background image, tiles, the
 * bobbing blinkImage and sprites. Both paths finish with the shared overlays. update steps the
 * counter once per 500 ms of accumulated delta and then hands on to the superclass.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class AnimatedScene extends TileMapScene
{

    public AnimatedScene(int kind, int width, int height)
    {
        super(0, width, height);
        tick = 0;
        // Starts at 1, so the first frames draw blinkImage at the odd-frame height.
        currentFrame = 1;
        bgColor = 0;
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
        // Any selectedIndex other than 0 takes the default branch.
        switch (selectedIndex)
        {
		default:
		{
		    CanvasGraphics canvas = g;
		    TileMapScene scene = this;
		    canvas.setColor(scene.bgColor);
		    canvas.fillRect(-scene.camera.x, -scene.camera.y, scene.width, scene.height);
		    canvas.setColor(0xffec9f);
		    // A 71-pixel band across the top of the scene, placed in scene coordinates by
		    // subtracting the camera position.
		    canvas.fillRect(-scene.camera.x, -scene.camera.y, scene.width, 71);
		    canvas.setColor(0x6c0000);
		    // Three one-pixel lines over rows 0 to 2 make a thicker top border.
		    canvas.drawLine(-scene.camera.x, -scene.camera.y, -scene.camera.x + scene.width, -scene.camera.y);
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + 1, -scene.camera.x + scene.width, -scene.camera.y + 1);
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + 2, -scene.camera.x + scene.width, -scene.camera.y + 2);
		    canvas.setColor(0xfe8000);
		    // Rows 71 and 72 edge the band, and the next pair edges the bottom of the scene.
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + 71, -scene.camera.x + scene.width, -scene.camera.y + 71);
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + 72, -scene.camera.x + scene.width, -scene.camera.y + 72);
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + scene.height - 1, -scene.camera.x + scene.width, -scene.camera.y + scene.height - 1);
		    canvas.drawLine(-scene.camera.x, -scene.camera.y + scene.height, -scene.camera.x + scene.width, -scene.camera.y + scene.height);
		    scene.drawTiles(canvas);
		    scene.drawSprites(canvas);
		    break;
		}

		case 0:
		{
		    CanvasGraphics canvas = g;
		    AnimatedScene scene = this;
		    canvas.setColor(scene.bgColor);
		    // Fills in screen coordinates, so the whole display is covered whatever the camera
		    // position.
		    canvas.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
		    if (scene.background2 != null)
		        canvas.drawImage(scene.background2, -scene.camera.x, -scene.camera.y, 0);
		    int i = scene.camera.x;
		    scene.drawTiles(canvas);
		    // Even frames draw one pixel lower (-14) than odd frames (-15). Because currentFrame
		    // runs 0 to 4, the image rises and falls, and it stays low for two steps across the
		    // wrap from 4 to 0.
		    if (scene.currentFrame % 2 == 0)
		        canvas.drawImage(scene.blinkImage, 100 - scene.camera.x + 120, 57 - scene.camera.y - 14, 0);
		    else
		        canvas.drawImage(scene.blinkImage, 100 - scene.camera.x + 120, 57 - scene.camera.y - 15, 0);
		    scene.drawSprites(canvas);
		    break;
		}
        }
        // The overlays are drawn after either branch, so they sit on top of the scene.
        drawEvents(g);
        drawTargetInfo(g);
        drawFocusedOverlay(g);
        drawMessages(g);
        drawBars(g);
    }

    public final void update(int delta)
    {
        tick += delta;
        // Leftover time is dropped by resetting to 0. With deltas of 100 the counter advances on
        // every sixth call, because 500 is not above the limit and 600 is.
        if (tick > 500)
        {
            tick = 0;
            currentFrame++;
            // Cycles through five values, 0 to 4.
            if (currentFrame > 4)
                currentFrame = 0;
        }
        super.update(delta);
    }

    public Image background2;
    public Image blinkImage;
    private int tick;
    private int currentFrame;
}
