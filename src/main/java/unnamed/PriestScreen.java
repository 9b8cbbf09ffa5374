/*
 * A one-page screen showing a single MessageItem. Key code -16 sends a "pastor" event with one
 * string argument to the current screen and reports the key as handled, and all other keys go to
 * BaseScreen.
 */
package unnamed;

import dalnerel.controller.GameThread;

public final class PriestScreen extends BaseScreen {

    public PriestScreen() {
        String title = "Kết hôn";
        setTitle(title);
        addPage(title, new MessageItem(new DealInfo("Cha xứ", "Nhấn phím giữa để đăng ký kết hôn."), 0, this.height - 26));
    }

    public boolean handleKey(int keyCode) {
        if (keyCode == -16) {
            GameThread.currentScreen().onEvent("pastor", new Object[] {"CHA SU"});
            return true;
        }
        return super.handleKey(keyCode);
    }
}
