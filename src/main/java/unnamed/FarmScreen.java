/*
 * Builds a small farm room in the constructor: a plain map with a background image, the player's
 * avatar, which the room focuses on, and an exit label. initUI loads ImageAssets. Leaving happens
 * through either a menu item with id 0 or a barrier event naming the exit label. Both paths call
 * exit, which releases the assets and pushes a CityMapScreen.
 */
package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class FarmScreen extends ChatScreen {

    private static int mapWidth = 240,  mapHeight = 240;

    public FarmScreen() {
        try {
            // The constructor reads ImageAssets.farmMapImage when the screen is created, not when
            // initUI later loads assets.
            super.room = new ColorScene(0, mapWidth, mapHeight);
            super.room.spotlightOn = false;
            super.room.background = ImageAssets.farmMapImage;
            // 240 / 24 gives a 10 by 10 grid of zero cells with no tile images, so only the
            // background image shows.
            super.room.setMap(new byte[mapHeight / 24][mapWidth / 24], null, 24, 24);
            super.room.setBgColor(0);
            // The avatar starts at x = 120, the horizontal centre, and y = 180, near the bottom.
            Avatar me = new Avatar(super.room.idCounter++, mapWidth / 2, 180, GameSession.getActiveScreen());
            me.owner = super.room;
            super.room.focused = me;
            super.room.addSprite(me);
            // The label sits at (120, 225), and its "exit_off" key is what onEvent matches to
            // trigger exit.
            BlinkLabel exit = new BlinkLabel(super.room.idCounter++, mapWidth / 2, mapHeight - 15);
            exit.setCaption("exit_off", 0, 0, "THOAT");
            super.room.addSprite(exit);
            super.room.camera = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
        } catch (Exception a) {
            a.printStackTrace();
        }
    }

    public void initUI() {
        ImageAssets.loadAll();
    }

    public void initGame() {
    }

    public void onEnterFrame(int dt) {
    }

    private void exit() {
        // Assets are released before the next screen is pushed, so nothing here should draw after
        // exit.
        ImageAssets.releaseAll();
        GameThread.instance.getScreens().push(new CityMapScreen());
    }

    public void accept(ValueHolder event) {
        // Only a MenuItem2 with id 0 is intercepted. Every other event goes to the superclass.
        if (event.getValue() instanceof MenuItem2 && ((MenuItem2) event.getValue()).getId() == 0) {
            exit();
            return;
        }
        super.accept(event);
    }

    public void onEvent(String id, Object context[]) {
        // Matches the barrier event only when its first context value is the exit label's key.
        // Other events and labels fall through to the superclass.
        if ("game_action_barrier".equals(id) && context[0].equals("exit_off")) {
            exit();
            return;
        }
        super.onEvent(id, context);
    }
}
