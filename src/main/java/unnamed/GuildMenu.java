/*
 * Builds a guild screen on top of FortuneScreen by rebuilding its rows and soft-key commands for
 * each numbered screen state. showPanel clears every menu slot and row, stores the new state in
 * screenState, then adds the rows for that state. goBack reads screenState to pick the state to
 * rebuild. handleKey sends each key to an open overlay, to the menu, to the selection, to the
 * selected row, or to a focused text field. Each time state 0 or 10 is shown, nameInput is
 * replaced. Other states leave it in place, so update keeps ticking the last field built.
 */
package unnamed;

public class GuildMenu extends FortuneScreen {

    private String guildTitle = "Bang hội";
    /**
     * Besides the values noted, showPanel also builds states 2, 5, 8, 11 and 12, and shows the
     * top-level list for any other value such as -1.
     */
    public int screenState = 0; // 0: create guild, 1: my guild, 10: contribute
    /**
     * Holds the single text field of state 0 or state 10; update reads it on every tick while it
     * is non-null.
     */
    public TextEntryField nameInput;

    public GuildMenu() {
        // The inherited row list starts empty and stays empty until showPanel is called.
        items.removeAllElements();
    }

    public final boolean handleKey(int key) {
        // While the menu has an overlay open, every key goes to it so the rows underneath never
        // react.
        boolean bl = menu.hasOverlay();
        if (bl) {
            return menu.dispatchKey(key);
        } else if (key == -32 || key == -64) {
            return menu.dispatchKey(key);
        } else if (key == -4) {
            selectPrevious();
            return true;
        } else if (key == -8) {
            selectNext();
            return true;
        } else {
            // -1, -2 and -16 go to the selected row first; other keys go straight to a focused text field
            if ((key == -1 || key == -2 || key == -16)
                    && ((ListPanel) items.elementAt(selectedIndex)).handleKey(key)) return true;
            // Needs at least one row, since Vector.elementAt throws when selectedIndex is out of
            // range. A focused TextEntryField takes every remaining key, including -1, -2 or -16
            // that the row declined, so key -1 on a declining row still returns true.
            ListPanel panel = (ListPanel) items.elementAt(selectedIndex);
            BaseWidget focusedWidget = panel.content.getFocused();
            if (focusedWidget instanceof TextEntryField) {
                TextEntryField field = (TextEntryField) panel.content.getFocused();
                field.handleKey(key);
                return true;
            } else {
                return false;
            }
        }
    }

    public void goBack() {
        // States map to their parent: 0, 1 and 2 go to the top list, 5 and 10 to state 1, 8 to 2,
        // and 12 to 11. States 11 and the top list have no parent, so nothing happens there.
        int state = screenState;
        switch (state) {
            case 0:
            case 1:
            case 2:
                // -1 matches no case in showPanel and so falls to its default branch, the
                // top-level list.
                showPanel(-1, null);
                break;
            case 5:
            case 10:
                showPanel(1, null);
                break;
            case 8:
                showPanel(2, null);
                break;
            case 12:
                showPanel(11, null);
                break;
            default:
                break;
        }
    }

    // Rebuilds the menu and the rows for the given screen state.
    public void showPanel(int index, Object[] object) {
        // All four menu slots and the rows are reset before the switch so nothing from the
        // previous state carries over; each case then sets only what it uses.
        menu.setLeftCommand((Command2) null);
        menu.setRightCommand(null);
        menu.setMenu((Menu) null);
        menu.setSubMenu((Menu) null);
        clearItems();
        // Stored before the rows are built so goBack and later calls see the new state even if a
        // case throws part way.
        screenState = index;
        switch (index) {
            case 0:
                menu.setLeftCommand(new Command2(10010, "Trở về"));
                menu.setRightCommand(new Command2(13, "Xóa"));
                addItem(guildTitle, new MessageItem(new DealInfo("", "Bạn hãy nhập tên bang hội."), 0, contentWidth - 26));
                nameInput = new TextEntryField("Tên", "");
                // States 0 and 10 size and indent their field the same way; the only difference is
                // the input mode, lowercase here and numeric for the amount.
                nameInput.width = Resources.fieldWidth - 20;
                nameInput.offset = 40;
                nameInput.inputMode = InputMode.LOWERCASE;
                TextButton functionItem = new TextButton(0, "Tạo");
                addItem(guildTitle, nameInput);
                addItem(guildTitle, functionItem);
                // Index 1 matches nameInput's position, the second of the three rows just added.
                setFocus(1);
                break;
            case 1:
                menu.setRightCommand(new Command2(10010, "Trở về"));
                // The row ids 3, 4, 9 and 14 and the button id 1 are the only link from these rows
                // to whatever handles them.
                InfoRow infoRow = new InfoRow(3, "Thông tin", null);
                infoRow.icon = Resources.iconBullet;
                InfoRow infoRow2 = new InfoRow(4, "Danh sách thành viên", null);
                infoRow2.icon = Resources.iconBullet;
                InfoRow infoRow3 = new InfoRow(9, "Đóng góp", null);
                infoRow3.icon = Resources.iconBullet;
                InfoRow infoRow4 = new InfoRow(14, "Thay đổi huy hiệu", null);
                infoRow4.icon = Resources.iconBullet;
                TextButton functionItem2 = new TextButton(1, "Rời bang");
                addItem(guildTitle, infoRow);
                addItem(guildTitle, infoRow2);
                addItem(guildTitle, infoRow3);
                addItem(guildTitle, infoRow4);
                addItem(guildTitle, functionItem2);
                break;
            case 2:
                menu.setRightCommand(new Command2(10010, "Trở về"));
                InfoRow infoRow5 = new InfoRow(6, "Cấp độ", null);
                infoRow5.icon = Resources.iconBullet;
                InfoRow infoRow6 = new InfoRow(7, "Giàu có", null);
                infoRow6.icon = Resources.iconBullet;
                addItem(guildTitle, infoRow5);
                addItem(guildTitle, infoRow6);
                break;
            case 5:
                menu.setRightCommand(new Command2(10010, "Trở về"));
                // State 5 needs a non-null array with at least one element; its first element's
                // text becomes the message, and a null array or element throws here.
                String data = object[0].toString();
                addItem(guildTitle, new MessageItem(new DealInfo("", data), 0, contentWidth - 26));
                break;
            case 8:
                menu.setRightCommand(new Command2(10010, "Trở về"));
                // Every element must be a BaseWidget or the cast throws ClassCastException; a null
                // array throws before any row is added.
                for (int i = 0; i < object.length; i++) {
                    addItem(guildTitle, (BaseWidget) object[i]);
                }
                break;
            case 10:
                menu.setLeftCommand(new Command2(10010, "Trở về"));
                menu.setRightCommand(new Command2(13, "Xóa"));
                addItem(guildTitle, new MessageItem(new DealInfo("", "Bạn hãy đóng góp cho bang để bang phát triển hơn."), 0, contentWidth - 26));
                nameInput = new TextEntryField("Số tiền", "");
                nameInput.inputMode = InputMode.NUMERIC;
                nameInput.width = Resources.fieldWidth - 20;
                nameInput.offset = 40;
                TextButton functionItem3 = new TextButton(2, "Đóng góp");
                addItem(guildTitle, nameInput);
                addItem(guildTitle, functionItem3);
                setFocus(1);
                break;
            case 11:
                // State 11 is a top-level screen like the default list: it gets a close command
                // and a header, and goBack does nothing from it.
                menu.setRightCommand(new Command2(9999, "Đóng"));
                addHeader("Thi đấu", "guild_message");
                InfoRow infoRow7 = new InfoRow(11, "Thi đấu", null);
                infoRow7.icon = Resources.iconTournament;
                addItem("Thi đấu", infoRow7);
                addItem("Thi đấu", new MessageItem(new DealInfo("", "Khi giải đấu sắp bắt đầu sẽ có thông báo trên kênh thế giới, bạn hãy ghi danh tại đây."), 0, contentWidth - 26));
                break;
            case 12:
                menu.setRightCommand(new Command2(10010, "Trở về"));
                for (int i = 0; i < object.length; i++) {
                    addItem("Thi đấu", (BaseWidget) object[i]);
                }
                break;
            default:
                menu.setRightCommand(new Command2(9999, "Đóng"));
                addHeader(guildTitle, "guild_message");
                // The ids of these three rows, 1, 0 and 2, are the same numbers as the states
                // showPanel builds for them.
                InfoRow infoRow8 = new InfoRow(1, "Bang hội của tôi", null);
                infoRow8.icon = Resources.iconBullet;
                addItem(guildTitle, infoRow8);
                InfoRow infoRow9 = new InfoRow(0, "Tạo bang hội", null);
                infoRow9.icon = Resources.iconCreate;
                addItem(guildTitle, infoRow9);
                InfoRow infoRow10 = new InfoRow(2, "Xếp hạng bang hội", null);
                infoRow10.icon = Resources.iconBullet;
                addItem(guildTitle, infoRow10);
                addItem(guildTitle, new MessageItem(new DealInfo("", "Chú ý: Bạn hãy tạo bang hội để liên kết bạn bè."), 0, contentWidth - 26));
                break;
        }
    }

    public final void update(int delta) {
        // Ticks the field and its cursor before the base update, and only while a field has been
        // created.
        if (nameInput != null) {
            nameInput.update(delta);
            nameInput.updateCursorBlink();
        }
        super.update(delta);
    }
}
