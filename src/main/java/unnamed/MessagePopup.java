/*
 * Shows a title and one block of text as the single row of a scroll list, and goes back to the
 * given parent screen when command 2 arrives. The text row is drawn without a separator. Keys go
 * to the base screen and then to the list, and update forwards each frame delta to the list.
 */
package unnamed;

public final class MessagePopup extends BaseScreen2 implements Listener {

    private ScrollList menu;

    public MessagePopup(BaseScreen2 parent, String title, String message) {
        super();
        dalnerel.controller.ClientController.getFont();
        addListener(this);
        this.parent = parent;
        setMessage(title);
        TextItem2 messageItem = new TextItem2(message);
        messageItem.showSeparator = false;
        // The list begins 5 pixels below the header. Its height is chosen so that its top plus its
        // height equals screenHeight minus footerHeight.
        int i = Resources.headerHeight + 5;
        this.menu = new ScrollList(i, dalnerel.controller.ClientController.screenHeight - Resources.footerHeight - i, this);
        this.menu.addItem(messageItem);
        this.menu.selectFirst();
        this.menu.resetScroll(30);
        this.menu.layoutItems();
        removeMenuCommand(new Command2(2, "Quay lại"));
    }

    @Override
    public final void accept(ValueHolder message) {
        // Unlike ListPopup, the base class's accept is not called here, so only command 2 has any
        // effect.
        if ((message.getValue() instanceof Command2) && ((Command2) message.getValue()).getId() == 2) {
            dalnerel.controller.GameThread.instance.getScreens().startScreen(this.parent);
        }
    }

    @Override
    public final void paintContent(CanvasGraphics g) {
        this.menu.paintAll(g);
    }

    @Override
    public final boolean handleKeyEvent(int keyCode) {
        if (super.handleKeyEvent(keyCode) || this.menu.handleKey(keyCode)) {
            return true;
        }
        return false;
    }

    @Override
    public final void update(int delta) {
        super.update(delta);
        if (this.menu != null) {
            this.menu.update(delta);
        }
    }
}
