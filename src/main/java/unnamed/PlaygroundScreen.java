/*
 * A tile-map screen with a grid of gates, two per row, and a selector that moves between them.
 * onEnter rebuilds the map each time the screen is entered, and onLeave drops it, so painting,
 * updates and keys then fall back to the base screen alone. A gate_selected event stores that
 * gate's area in TourScreen and pushes a room list, and the command with id 0 pushes the city map
 * screen.
 */
package unnamed;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class PlaygroundScreen extends BaseScreen2 implements Listener {

    /**
     * At 16 pixels per tile, 15 by 20 tiles gives a 240 by 320 pixel map.
     */
    private int tileCols = 15;
    private int tileRows = 20;
    private TileMapView mapScene;

    public PlaygroundScreen() {
        super.addListener(this);
        super.removeMenuCommand(new Command2(0, "Trở lại"));
    }

    public final void onEnter() {
        try {
            // mapScene is assigned before the rest is built, so paint and update can use it even
            // if a later step fails.
            this.mapScene = new TileMapView(0, this.tileCols * 16, this.tileRows * 16);
            // Every cell gets the same tile index.
            byte[][] tileMap = new byte[this.tileRows][this.tileCols];
            for (int i = 0; i < this.tileRows; i++) {
                for (int j = 0; j < this.tileCols; j++) {
                    tileMap[i][j] = 28;
                }
            }
            byte[] mapData = Message3.loadBytes("/map/city.bin", CityPackOffsets.last());
            // Image 0 of the packed data is cut into 16 by 16 tiles, and the background and the
            // map cells index into this array.
            Tile tiles[] = Sprite.splitTiles(Message3.extractImage(0, mapData, CityPackOffsets.values), 16, 16);
            this.mapScene.setBackground(tiles[21].image, ClientController.screenWidth, ClientController.screenHeight);
            this.mapScene.setMap(tileMap, tiles, 16, 16);
            MenuItem gates[] = new MenuItem[TourScreen.labels.length];
            for (int i = 0; i < gates.length; i++) {
                // Gate i sits at column i % 2 and row i / 2. For example, i = 3 gives x = 60 + 120
                // = 180 and y = 60 + 60 = 120.
                gates[i] = new MenuItem(i, 60 + (i % 2) * 120, 60 + (i / 2) * 60);
                gates[i].setText2(TourScreen.labels[i]);
                this.mapScene.addSprite(gates[i]);
            }
            for (int i = 0; i < gates.length; i++) {
                // The four links are, in order, the gate two back (same column, previous row), two
                // ahead, the left partner of an odd gate and the right partner of an even gate; a
                // missing neighbour links to the gate itself. For example, with four gates, gate 0
                // gets (0, 2, 0, 1).
                gates[i].setLinks(i > 1 ? gates[i - 2] : gates[i], i < gates.length - 2 ? gates[i + 2] : gates[i], i % 2 == 1 ? gates[i - 1] : gates[i], i % 2 == 0 ? gates[i + 1] : gates[i]);
            }
            // The selector starts on gate 0, which is also flagged as selected.
            Selector selector = new Selector(0, gates[0].x, gates[0].y);
            selector.control = this;
            selector.gate = gates[0];
            gates[0].selected3 = true;
            this.mapScene.camera = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
            this.mapScene.addSprite(selector);
            this.mapScene.focused = selector;
        } catch (Exception exc) {
            // Errors are printed and swallowed, so the screen stays open with whatever was built.
            exc.printStackTrace();
        }
    }

    public final void onLeave() {
        this.mapScene = null;
    }

    public final void accept(ValueHolder v) {
        super.accept(v);
        if (v.getValue() instanceof Command2 && ((Command2) v.getValue()).getId() == 0) {
            GameThread.instance.getScreens().push(new CityMapScreen());
        }
    }

    public final void onEvent(String e, Object[] args) {
        super.onEvent(e, args);
        if ("gate_selected".equals(e)) {
            MenuItem gate = (MenuItem) args[0];
            // gate.index indexes TourScreen.areas and TourScreen.titles in step with the labels
            // used for the gates.
            TourScreen.selectedArea = TourScreen.areas[gate.index];
            TourScreen.selectedHeight = 140;
            GameThread.instance.getScreens().push(new RoomListScreen(TourScreen.titles[gate.index]));
        }
    }

    public final void paint(CanvasGraphics g, boolean hasFocus) {
        if (this.mapScene != null) {
            this.mapScene.render(g);
        }
        // Drawn in order, so the screen stack, popup, user bar and overlay all paint over the map.
        super.screenStack.paint(g);
        super.paintPopup(g);
        super.paintUserBar(g);
        super.paintOverlay(g);
    }

    public final void update(int lastTime) {
        super.update(lastTime);
        if (this.mapScene != null) {
            this.mapScene.update(lastTime);
        }
    }

    public final boolean handleKeyEvent(int keyCode) {
        // The base screen sees each key first; the map gets only keys the base did not consume,
        // and with no map the key is unhandled.
        if (super.handleKeyEvent(keyCode)) {
            return true;
        }
        return this.mapScene != null && this.mapScene.handleKey(keyCode);
    }
}
