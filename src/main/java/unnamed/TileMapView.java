/*
 * Prerenders the tile map into a single image the size of the map, then draws it shifted by the
 * camera. setBackground must run before setMap, because setMap draws onto the image that
 * setBackground builds. getGraphics requires that image to be mutable. reset drops the image, so
 * setBackground is needed again afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class TileMapView extends TileMapScene {

    public TileMapView(int tileSize, int width, int height) {
        super(0, width, height);        
        originX = 0;
        this.height = height;
        this.width = width;        
        sprites.removeAllElements();
        idCounter = 0;
        barsVisible = true;
        spotlightOn = false;
    }

    public final void setBackground(Image img, int background_width, int background_height) {
        this.background = img;
        image = background;
        // background is tiled to the given size, while image is tiled from the original picture to
        // the map's own width and height.
        this.background = SpriteSet.tileHorizontally(background, background_width);
        this.background = SpriteSet.tileVertically(background, background_height);
        // ảnh bản đồ được trải theo kích thước bản đồ
        image = SpriteSet.tileHorizontally(image, width);
        image = SpriteSet.tileVertically(image, height);
    }    
    private Image image;

    public final void setMap(byte[][] data, Tile tiles[], int tile_width, int tile_height) {
        tileData = data;
        // Integer division drops any partial tile; a 250 px wide map with 16 px tiles has 15
        // columns.
        tileCols = width / tile_width;
        tileRows = height / tile_height;
        tileWidth = tile_width;
        tileHeight = tile_height;
        tileImages = tiles;
        Graphics g = image.getGraphics();
        //render the tile array onto the map image
        for (int i = 0; i < tileRows; i++) {
            for (int j = 0; j < tileCols; j++) {
                // Both tests match 0, the empty cell.
                if (data[i][j] == 0 || data[i][j] == '\0') {
                    continue;
                }
                byte val = data[i][j];
                originX = 0;
                // Reads the byte as unsigned, so -56 becomes 200; the decrement then makes it a
                // zero-based index. originX is used as scratch and keeps the last index after the
                // loop.
                if (val < 0) {
                    originX = val + 128 + 128;
                } else {
                    originX = val;
                }
                originX--;
                // Cells whose index falls outside tileImages, or whose tile has no image, are
                // skipped.
                if (originX < 0 || originX >= this.tileImages.length) {
                    continue;                    
                }
                Image imgTile = this.tileImages[originX].image;
                if (imgTile == null) {
                    continue;
                }
                // Tiles are placed by the tile image's own size, not by tile_width and
                // tile_height.
                g.drawImage(imgTile, j * imgTile.getWidth() , i * imgTile.getHeight(), 0);
            }
        }
    }

    public final void drawBars(CanvasGraphics g) {
        g.setColor(0);
        // Leaves a band of 2 * barOffset around the screen's middle; a height of 320 with an
        // offset of 100 gives a top bar of 60 px and a bottom bar starting at 260.
        g.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight / 2 - barOffset);
        g.fillRect(0, ClientController.screenHeight / 2 + barOffset, ClientController.screenWidth, ClientController.screenHeight);
    }

    public final void reset() {
        image = null;
        super.reset();
    }

    public final void drawTiles(CanvasGraphics g) {
        // The camera offset scrolls the prerendered map.
        g.drawImage(image, -camera.x, -camera.y, 0);
    }
}
