/*
 * Shows a scrolling list of widgets under a title and passes the row the user picks to a subclass
 * through onItemSelected. The screen adds itself as its own listener, so command values come in
 * through accept and list events through onEvent. Keys go to the base screen first and only then
 * to the list. setItems replaces the whole list.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.GameThread;

public abstract class ListPopup extends BaseScreen2 implements Listener {

    private ScrollList list;

    public ListPopup(String title) {
        super();
        super.addListener(this);
        // The list starts 8 pixels below the header.
        this.list = new ScrollList(Resources.headerHeight + 8, dalnerel.controller.ClientController.screenHeight - Resources.bottomBarHeight - 8, this);
        this.list.selectFirst();
        this.list.layoutItems();
        super.removeMenuCommand(new Command2(2, "Quay lại"));
        setMessage(title);
    }

    public final void accept(ValueHolder message) {
        super.accept(message);
        if (message.getValue() instanceof Command2) {
            switch (((Command2) message.getValue()).getId()) {
                case 2:
                    // Command id 2 opens the parent screen. super.accept has already seen every
                    // value, so other ids need nothing more here.
                    GameThread.instance.getScreens().startScreen(this.parent);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public final void paintContent(CanvasGraphics g) {
        this.list.paintAll(g);
    }

    @Override
    public final boolean handleKeyEvent(int keyCode) {
        if (super.handleKeyEvent(keyCode)) {
            return true;
        }
        // Only keys the base screen did not consume reach the list.
        if (this.list.handleKey(keyCode)) {
            return true;
        }
        return false;
    }

    @Override
    public final void update(int delta) {
        super.update(delta);
        if (this.list != null) {
            this.list.update(delta);
        }
    }

    @Override
    public final void onEvent(String action, Object[] data) {
        super.onEvent(action, data);
        // Only a "list_select" event whose first datum is a widget reaches onItemSelected. Other
        // actions are left to the base class.
        if ("list_select".equals(action) && (data[0] instanceof BaseWidget)) {
            onItemSelected((BaseWidget) data[0]);
        }
    }

    public abstract void onItemSelected(BaseWidget listRow);

    /**
     * Null input leaves the current rows untouched. Otherwise the list is cleared and each element
     * is added in order, and each must be a BaseWidget. Selection then moves back to the first
     * row, and the list is laid out and refreshed. An exception is printed and ends the loop,
     * leaving only the rows added before it.
     */
    public final void setItems(Vector items) {
        if (items == null) {
            return;
        }
        try {
            this.list.clear();
            for (int i = 0; i < items.size(); i++) {
                BaseWidget item = (BaseWidget) items.elementAt(i);
                this.list.addItem(item);
            }
            this.list.resetToFirst();
            this.list.layoutItems();
            this.list.refresh();
        } catch (Exception e) {
            Exception ex = e;
            e.printStackTrace();
        }
    }
}
