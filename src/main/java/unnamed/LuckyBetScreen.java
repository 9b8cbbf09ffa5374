/*
 * Drives the lucky-number screen through numbered states. The constructor builds two numeric
 * fields and a bet button once, and the same objects are re-added each time state 20001 is shown.
 * showState clears the menu and rows, then rebuilds them for the requested state. resetState
 * returns to the top list and asks GameSession.store for lottery results. handleKey routes keys
 * the same way as the guild screen, and update ticks the cursor of whichever text field has focus.
 */
package unnamed;

import net.norvovo.GameSession;

public final class LuckyBetScreen extends BaseScreen {

    public TextEntryField numberInput;
    public TextEntryField betInput;
    private TextButton betButton;
    private int state = 0;
    private InfoRow addNumberItem;
    private InfoRow resultItem;
    private InfoRow numberListItem;
    private InfoRow guideItem;

    public LuckyBetScreen() {
        numberInput = new TextEntryField("Số may mắn", "");
        betInput = new TextEntryField("Tiền cược", "");
        numberInput.inputMode = InputMode.NUMERIC;
        betInput.inputMode = InputMode.NUMERIC;
        numberInput.width = Resources.fieldWidth - 20;
        betInput.width = Resources.fieldWidth - 20;
        betInput.offset = 40;
        numberInput.offset = 40;
        betButton = new TextButton("Đặt cược");
        // The inherited row list starts empty until showState is called.
        items.removeAllElements();
    }

    public final boolean showState(int index) {
        // Refuses, returning false and changing nothing, only when the current state is one of
        // 20001 to 20004 and the request is 20002, 20003 or 20004. For example, asking for 20003
        // from the form state 20001 is refused, while the same request from the top list (-1)
        // rebuilds.
        if ((state != 20001 && state != 20003 && state != 20002 && state != 20004)
                || (index != 20002 && index != 20003 && index != 20004)) {
            menu.setLeftCommand((Command2) null);
            menu.setRightCommand(null);
            menu.setMenu((Menu) null);
            menu.setSubMenu((Menu) null);
            clearItems();
            state = index;
            switch (index) {
                case 20001:
                    Menu menu2 = new Menu();
                    menu2.addEntry(new MenuItem2(10013, "Trở về"));
                    menu2.addEntry(new MenuItem2(9999, "Đóng"));
                    menu.setMenu(menu2);
                    menu.setRightCommand(new Command2(20005, "Xóa"));
                    addItem("Con số may mắn", numberInput);
                    addItem("Con số may mắn", betInput);
                    addItem("Con số may mắn", betButton);
                    break;
                case 20002:
                case 20003:
                // These three states set only commands; the row list stays empty after clearItems.
                case 20004:
                    Menu menu3 = new Menu();
                    menu3.addEntry(new MenuItem2(10013, "Trở về"));
                    menu3.addEntry(new MenuItem2(9999, "Đóng"));
                    menu.setMenu(menu3);
                    menu.setRightCommand(new Command2(10013, "Trở về"));
                    break;
                default:
                    // This local name shadows the field, which is why the next line reaches the
                    // field through this.menu.
                    Menu menu = new Menu();
                    menu.addEntry(new MenuItem2(9999, "Đóng"));
                    this.menu.setMenu(menu);

                    addHeader("Con số may mắn", "lucky_message");
                    addNumberItem = new InfoRow(20001, "Thêm số may mắn", null);
                    addNumberItem.icon = Resources.iconAdd;
                    resultItem = new InfoRow(20002, "Kết quả", null);
                    resultItem.icon = Resources.iconDefault;
                    numberListItem = new InfoRow(20003, "Danh sách số của bạn", null);
                    numberListItem.icon = Resources.iconList;
                    guideItem = new InfoRow(20004, "Hướng dẫn", null);
                    guideItem.icon = Resources.iconHelp;
                    addItem("Con số may mắn", addNumberItem);
                    addItem("Con số may mắn", resultItem);
                    addItem("Con số may mắn", numberListItem);
                    addItem("Con số may mắn", guideItem);
                    // A second header follows the four rows, so the top list has two headed
                    // sections.
                    addHeader("KQXS", "kqxs_top_select");
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    public final void resetState() {
        int temp = state;
        // -1 is never 20002 to 20004, so the guard in showState can't refuse it and the top list
        // is always rebuilt before results are requested.
        showState(-1);
        GameSession.store.requestLotteryResults(0);
    }

    public final void update(int delta) {
        super.update(delta);
        // Only a TextEntryField under the focused panel's current widget gets its cursor ticked,
        // after the base update.
        if (getFocusedPanel() != null && getFocusedPanel().content.current != null && getFocusedPanel().content.current instanceof TextEntryField) {
            ((TextEntryField) getFocusedPanel().content.current).updateCursorBlink();
        }
    }

    public final boolean handleKey(int key) {
        boolean bl = menu.hasOverlay();
        if (bl) {
            return menu.dispatchKey(key);
        } else if (key != -32 && key != -64) {
            if (key == -4) {
                selectPrevious();
                return true;
            } else if (key == -8) {
                selectNext();
                return true;
            } else if (key != -1 && key != -2 && key != -16 || !((ListPanel) items.elementAt(selectedIndex)).handleKey(key)) {
                if (((ListPanel) items.elementAt(selectedIndex)).content.getFocused() instanceof TextEntryField) {
                    TextEntryField field = (TextEntryField) ((ListPanel) items.elementAt(selectedIndex)).content.getFocused();
                    field.handleKey(key);
                    return true;
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return menu.dispatchKey(key);
        }
    }

}
