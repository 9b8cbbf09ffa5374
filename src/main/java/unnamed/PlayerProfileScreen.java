/*
 * A TextPopup whose parent is the screen that is current when it is built. The command with id 0
 * shows that parent again.
 */
package unnamed;

import dalnerel.controller.GameThread;

public final class PlayerProfileScreen extends TextPopup {

    public PlayerProfileScreen(String text) {
        super(text);
        setParent(GameThread.currentScreen());
        removeMenuCommand(new Command2(0, "Trở lại"));
    }

    public final void accept(ValueHolder event) {
        super.accept(event);
        // super.accept runs first, and then id 0 returns to the parent through the screen
        // manager's show.
        if (event.getValue() instanceof Command2 && ((Command2) event.getValue()).getId() == 0) {
            GameThread.instance.getScreens().show(this.parent);
        }
    }
}
