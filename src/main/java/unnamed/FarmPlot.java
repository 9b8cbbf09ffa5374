/*
 * Represents a plant that wanders inside one of three screen rectangles chosen by kind. It draws
 * frames from ImageAssets.plantImages, adds status icons, and shows a progress bar and countdown
 * while selected. The constructor picks the area and image set, then calls loadImages, which picks
 * the picture and two-frame animation for the stage and derives the movement limits from the
 * picture size. Only then is the plant placed at a random point within those limits. update copies
 * in new state and rebuilds the images only when the stage changes.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class FarmPlot extends Wanderer
{
    public boolean flagged = false;
    public boolean marked = false;
    public boolean harvestReady = false;
    private int progress = 100;
    private Image[][] images;
    private int kind = 0;
    public int stage = 0;
    /**
     * Kind 2 (smallType) uses smallBounds, kind 0 uses largeBounds, and any other kind uses the
     * static wideBounds.
     */
    private Rect smallBounds = new Rect(0 + 10, 240 + 4, 320, 45);
    private Rect largeBounds = new Rect(0 + 10, 120, 150, 96);
    /**
     * Static, so every plot of a kind other than 0 and 2 shares this one Rect instance.
     */
    public static Rect wideBounds = new Rect(140 + 196, 200, 480, 115);

    public FarmPlot(int id, int typeId, int kind, int stage, boolean timed, boolean flagged, boolean marked, boolean harvestReady, int progress, int remaining)
    {
        // The empty Rect is a placeholder; area is replaced just below.
        super(id, typeId, (FrameAnimation)null, Resources.wandererImage, new Rect(0, 0, 0, 0));
        this.kind = kind;
        this.locked2 = true;
        if (kind == 0)
        {
            this.area = this.largeBounds;
        }
        else if (kind == smallType)
        {
            this.area = this.smallBounds;
        }
        else
        {
            this.area = wideBounds;
        }

        // Formatter.randomInRange(1, 10) gives a whole number that is multiplied by 1000.
        this.pauseTime = Formatter.randomInRange(1, 10) * 1000;
        this.timed = timed;
        this.flagged = flagged;
        this.marked = marked;
        this.harvestReady = harvestReady;
        this.progress = progress;
        this.remaining = remaining;
        this.stage = stage;
        // A kind beyond the image table falls back to image set 0 instead of throwing.
        if (ImageAssets.plantImages.length > kind)
        {
            this.images = ImageAssets.plantImages[kind];
        }
        else
        {
            this.images = ImageAssets.plantImages[0];
        }

        this.loadImages();
        // This must follow loadImages, because minX, maxX, minY and maxY are set there.
        this.x = Formatter.randomInRange(this.minX, this.maxX);
        this.y = Formatter.randomInRange(this.minY, this.maxY);
    }

    public final void update(int stage, boolean timed, boolean flagged, boolean marked, boolean harvestReady, int progress, int remaining)
    {
        // Images are reloaded only on a stage change, so an unchanged stage keeps its running
        // animation.
        if (this.stage != stage)
        {
            this.stage = stage;
            this.loadImages();
        }

        this.timed = timed;
        this.flagged = flagged;
        this.marked = marked;
        this.harvestReady = harvestReady;
        this.progress = progress;
        this.remaining = remaining;
    }

    private void loadImages()
    {
        int frame;
        // Stages 0 and 1 use their own frame row, and every higher stage uses row 1. Above stage 1
        // it returns early when a picture and animation already exist, so going from stage 2 to
        // stage 3 keeps them.
        if (this.stage > 1)
        {
            frame = 1;
            if (this.picture != null && this.sprite != null)
            {
                return;
            }
        }
        else
        {
            frame = this.stage;
        }

        // Slot 2 holds a separate still picture when present. Row 0 in loadAll has no slot 2, so
        // it falls back to slot 0.
        if (this.images[frame][2] == null)
        {
            this.picture = this.images[frame][0];
        }
        else
        {
            this.picture = this.images[frame][2];
        }

        // height takes the picture's width and width its height, and the limits follow that
        // pairing: x limits use height and y limits use width. For a 37-pixel-wide picture in an
        // area with x 10 and width 150, 37/2 + 2 is 20, so minX is 30 and maxX is 140.
        this.height = this.picture.getWidth();
        this.width = this.picture.getHeight();
        this.minX = this.area.getX() + (this.height / 2 + 2);
        this.maxX = this.area.getX() + this.area.getWidth() - (this.height / 2 + 2);
        this.minY = this.area.getY() + (this.width / 2 + 2);
        this.maxY = this.area.getY() + this.area.getHeight() - (this.width / 2 + 2);
        // Builds a fresh two-frame animation from slots 0 and 1 each time this runs.
        Image[] frames;
        (frames = new Image[2])[0] = this.images[frame][0];
        frames[1] = this.images[frame][1];
        this.sprite = new FrameAnimation(0, frames, 1500);
    }

    public final void render(CanvasGraphics g, int offsetX, int offsetY)
    {
        // The plant picture is drawn centred on its position; the icons and the bar use the plain offset.
        int spriteOffsetX = offsetX + this.height / 2;
        this.drawMarker(g, spriteOffsetX, offsetY);
        // A moving plot draws its animation. A still plot draws the single picture, mirrored left
        // to right (transform 2) when the animation's mirrored flag is set.
        if (this.moving)
        {
            if (this.sprite != null)
            {
                this.sprite.draw(g, this.x - spriteOffsetX, this.y - offsetY, true);
            }
        }
        else if (this.sprite.mirrored)
        {
            g.drawRegion(this.picture, 0, 0, this.picture.getWidth(), this.picture.getHeight(), 2, this.x - spriteOffsetX, this.y - offsetY, 0);
        }
        else
        {
            g.drawImage(this.picture, this.x - spriteOffsetX, this.y - offsetY, 0);
        }

        // Icons show only in the visible phase of the blink and never while selected. A
        // harvest-ready plot shows only the harvest icon. Otherwise the timed icon goes top-left
        // and the right-hand icon comes from flagged, which wins over marked.
        if (this.blink && !this.selected)
        {
            if (this.harvestReady)
            {
                g.drawImage(Resources.harvestIcon, this.x - offsetX, this.y - offsetY - 9, 3);
            }
            else
            {
                if (this.timed)
                {
                    g.drawImage(ImageAssets.closeImage, this.x - offsetX - 7, this.y - offsetY - 7, 3);
                }

                if (this.flagged)
                {
                    g.drawImage(ImageAssets.smallCloseImage, this.x - offsetX + 7, this.y - offsetY - 7, 3);
                }
                else if (this.marked)
                {
                    g.drawImage(ImageAssets.minimizeImage, this.x - offsetX + 7, this.y - offsetY - 7, 3);
                }
            }
        }

        // Anchor 3 in the icon calls above centres each image on its point.
        if (this.selected)
        {
            g.setColor(0);
            g.fillRect(this.x - offsetX - 13, this.y - offsetY - 24, 27, 5);
            // Bar colour bands: 70 and above is green (0x3CFF00), 30 to 69 is orange (0xF7941D),
            // and below 30 is red (0xED0000).
            if (this.progress >= 70)
            {
                g.setColor(3997440);
            }
            else if (this.progress >= 30 && this.progress < 70)
            {
                g.setColor(16225309);
            }
            else if (this.progress < 30)
            {
                g.setColor(15532032);
            }

            // The fill is 25 * progress / 100 pixels inside the 27-pixel black frame. For example,
            // progress 48 gives 1200 / 100 = 12 pixels.
            g.fillRect(this.x - offsetX - 12, this.y - offsetY - 23, 25 * this.progress / 100, 3);
            // The countdown shows only while the plant is not ready for harvest and seconds
            // remain.
            if (!this.harvestReady && this.remaining > 0)
            {
                // Minutes are not padded and seconds are padded to two digits; for example, 125
                // gives 2 and 5, which prints as "2:05".
                int minutes = this.remaining / 60;
                int seconds;
                String timeText;
                if ((seconds = this.remaining % 60) > 9)
                {
                    timeText = (new StringBuffer(String.valueOf(minutes))).append(":").append(seconds).toString();
                }
                else
                {
                    timeText = (new StringBuffer(String.valueOf(minutes))).append(":0").append(seconds).toString();
                }

                // The text is placed so its bottom edge sits 28 pixels above the plot's y, above
                // the bar.
                ClientController.labelFont().drawString(g, timeText, this.x - offsetX, this.y - offsetY - 28 - ClientController.labelFont().getHeight(), 17);
            }
        }

    }

    private static int largeType = 0;
    /**
     * The kind value that selects smallBounds in the constructor.
     */
    private static int smallType = 2;
}
