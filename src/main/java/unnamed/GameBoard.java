/*
 * A board scene for a grid of 8 by 5 cells. load builds a bordered board image from a fixed tile
 * layout and adds it as a sprite with id 9999. It then decorates each cell whose mask entry is 1,
 * creates Marker sprites from counts and coordinate pairs popped off a vector, and places and
 * funds the named players. select gives focus to players in a given mode. reset2 undoes what load
 * locked and removes the board sprite. The ready flag and camera.locked are set together by load
 * and cleared together by reset2, and render hides target info while ready is set.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class GameBoard extends TileMapScene
{

    public GameBoard(int b, int w, int h, byte bl)
    {
        super(0, w, h);
        ready = false;
        cellMask = (new byte[][] {
            new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}
        });
    }

    public GameBoard(int b, int w, int h)
    {
        // This constructor ignores w and h and uses a fixed 360 by 264 scene.
        super(0, 360, 264);
        ready = false;
        cellMask = (new byte[][] {
            new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}, new byte[] {1, 1, 1, 1, 1}
        });
    }

    public final void load(ItemInfo2 items[], Vector points)
    {
        ready = true;
        camera.locked = true;
        // Marks all 40 cells as filled again, so fillCells decorates every cell whatever the mask
        // held before.
        for (int i = 0; i < 8; i++)
        {
            for (int j = 0; j < 5; j++)
                cellMask[i][j] = 1;

        }

        // Six rows of eleven tile indices: corners and edges around a fill tile. At 24 pixels per
        // tile this gives 264 by 144, which matches the TileMap size below.
        byte grid[][] = {
            new byte[] {
                17, 22, 22, 22, 22, 22, 22, 22, 22, 22, 
                18
            }, new byte[] {
                15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 
                16
            }, new byte[] {
                15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 
                16
            }, new byte[] {
                15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 
                16
            }, new byte[] {
                15, 14, 14, 14, 14, 14, 14, 14, 14, 14, 
                16
            }, new byte[] {
                23, 21, 21, 21, 21, 21, 21, 21, 21, 21, 
                24
            }
        };
        // Id 9999 is the id reset2 removes.
        map = new TileMap(9999, 30, 80, 264, 144);
        map.disabled = true;
        try
        {
            int baseMapIndex = 2;
            // The tile sheet is cut into 24-pixel squares. If loading fails the error is only
            // printed, and the map is still added, just without its image.
            Tile tiles[] = Sprite.splitTiles(Message3.loadImage(baseMapIndex, Message3.loadBytes("/map/park.bin", ParkPackOffsets.last()), ParkPackOffsets.values), 24, 24);
            map.buildMapImage(grid, tiles, 24, 24);
        }
        catch (Exception _ex)
        {
            _ex.printStackTrace();
        }
        Sprite3 baseSprite = map;
        int baseXy = 0;
        baseSprite.width = baseXy;
        addSprite(map);
        // Must run after map is assigned, because fillCells works on map's decorations.
        fillCells();
        try
        {
            int numberOfAdditionalMoves = 0;
            // points holds up to three groups, each a count followed by that many row and column
            // pairs, for marker kinds 2, 3 and 4. For example, ["1","3","4","0"] gives one kind-2
            // marker at row 3, column 4, then an empty kind-3 group. The kind-4 group is skipped
            // because the vector is empty.
            if (points.size() > 0)
            {
                numberOfAdditionalMoves = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
            }
            // If a count claims more pairs than remain, elementAt throws, and the catch below
            // stops all later groups.
            while (numberOfAdditionalMoves > 0) 
            {
                numberOfAdditionalMoves--;
                int row = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                int column = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                // Marker takes the column before the row, the reverse of the order they are read
                // in.
                Marker marker = new Marker(idCounter++, 2, column, row);
                addSprite(marker);
            }
            numberOfAdditionalMoves = 0;
            if (points.size() > 0)
            {
                numberOfAdditionalMoves = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
            }
            while (numberOfAdditionalMoves > 0) 
            {
                numberOfAdditionalMoves--;
                int row = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                int column = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                Marker marker = new Marker(idCounter++, 3, column, row);
                addSprite(marker);
            }
            numberOfAdditionalMoves = 0;
            if (points.size() > 0)
            {
                numberOfAdditionalMoves = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
            }
            while (numberOfAdditionalMoves > 0) 
            {
                numberOfAdditionalMoves--;
                int row = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                int column = Integer.parseInt(points.elementAt(0).toString());
                points.removeElementAt(0);
                Marker marker = new Marker(idCounter++, 4, column, row);
                addSprite(marker);
            }
        }
        catch (Exception _ex10)
        {
            _ex10.printStackTrace();
        }
        // Every player is hidden first. Players named in items are then placed and given their
        // coins.
        Vector sprites = getPlayers();
        for (int i = 0; i < sprites.size(); i++)
        {
            GridCursor player = (GridCursor)sprites.elementAt(i);
            player.showRight = false;
            player.hidden2 = true;
        }

        for (int i = 0; i < items.length; i++)
        {
            GridCursor player = (GridCursor)findPlayer(items[i].userName);
            player.placeAt(items[i].column, items[i].row);
            player.money = items[i].coins;
        }

    }

    public final void addProp(Sprite3 sprite)
    {
        addSprite(sprite);
    }

    /**
     * Every player whose mode matches is set moving. If several match, the last one keeps focus,
     * and if none match, focus is unchanged.
     */
    public final void select(int player)
    {
        Vector sprites = getPlayers();
        for (int i = 0; i < sprites.size(); i++)
        {
            GridCursor player2 = (GridCursor)sprites.elementAt(i);
            if (player2.mode == player)
            {
                player2.moving = true;
                focused = player2;
            }
        }

    }

    public final void reset2()
    {
        ready = false;
        camera.locked = false;
        camera.x = 0;
        camera.y = 0;
        // Markers are not removed. They stay in the scene but are locked.
        removeSpriteById(9999);
        TileMapScene scene = this;
        for (int i = 0; i < scene.sprites.size(); i++)
        {
            Sprite3 item;
            if ((item = (Sprite3)scene.sprites.elementAt(i)) instanceof Marker)
                item.locked = true;
        }

        Vector sprites = getPlayers();
        for (int i = 0; i < sprites.size(); i++)
        {
            GridCursor player = (GridCursor)sprites.elementAt(i);
            player.showRight = false;
            player.hidden2 = false;
            // Re-applies each player's current mode after the flags from load are cleared.
            player.setMode(player.mode);
            player.movingToTarget = false;
            player.walking = false;
            player.moving = false;
        }

    }

    /**
     * Redraws the cell decorations from cellMask, which is indexed by column 0 to 7 and then row 0
     * to 4. The cell at c=2, r=1 is centred at (75, 32) with id 1200, and every cell in a column
     * shares the same id.
     */
    public final void fillCells()
    {
        map.clearDecors();
        for (int c = 0; c < 8; c++)
        {
            for (int r = 0; r < 5; r++)
            {
                if (cellMask[c][r] == 1)
                {
                    int dx = 1000 + c * 100;
                    map.addDecor(new Point(c * 30 + 30 / 2, r * 22 + 10), dx, Resources.cellImage);
                }
            }

        }

    }

    public final void render(CanvasGraphics g)
    {
        drawSpotlight(g);
        if (spotlightOn)
        {
            return;
        }
        sortVisible();
        // The clip is widened to the whole screen before any background is painted.
        g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        g.setColor(bgColor);
        g.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        fillBackground(g);
        g.setColor(0xffffff);
        g.fillRect(0, -camera.y + height, ClientController.screenWidth, ClientController.screenHeight);
        g.setColor(0x666666);
        g.fillRect(0, (-camera.y + height) + 2, ClientController.screenWidth, ClientController.screenHeight);
        if (bgColor != 0)
        {
            g.setColor(bgColor);
            g.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        } else
        {
            g.setColor(0);
            g.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        }
        if (background3 != null)
        {
            // Copies are laid every image-width across the scene, and only those overlapping the
            // screen are drawn. With an image 120 wide, camera.x 100 and a 240-pixel screen,
            // copies at 0, 120 and 240 land at -100, 20 and 140.
            for (int i = 0; i < width; i += background3.getWidth())
            {
                if (i - camera.x + background3.getWidth() >= 0 && i - camera.x <= ClientController.screenWidth)
                {
                    g.drawImage(background3, i - camera.x, -camera.y, 0);
                }
            }

        }
        int j = camera.x;
        drawTiles(g);
        drawSprites(g);
        drawEvents(g);
        // Target info is shown only while the board is not loaded.
        if (!ready)
            drawTargetInfo(g);
        drawFocusedOverlay(g);
        drawMessages(g);
        drawBars(g);
    }

    public Image background3;
    public boolean ready;
    public byte cellMask[][];
    private TileMap map;
}
