/*
 * Draws a word-wrapped title at the top and a scroll list below it, with the list pushed down by
 * the height of the wrapped text. Subclasses hook in through onInit, which runs once the list
 * exists. They can also take keys through isKeyHandled, which is asked after the base screen and
 * before the list.
 */
package unnamed;

import java.util.Vector;

public class TextPopup extends BaseScreen2 implements Listener {

    private String title;
    private Vector lines;
    private Font font;
    protected ScrollList menu;

    public TextPopup(String title) {
        super();
        this.font = dalnerel.controller.ClientController.getFont();
        addListener(this);
        this.title = title;
        // Wraps to the screen width minus an 8-pixel margin on each side, which matches the x of 8
        // used when drawing.
        this.lines = this.font.wrapText(this.title, dalnerel.controller.ClientController.screenWidth - (8 * 2));
        int textHeight = this.lines.size() * this.font.getHeight();
        int top = Resources.headerHeight;
        // Example: three wrapped lines in a 15-pixel font give textHeight 45. The list then starts
        // 56 pixels below the header: 45 for the text, 5 for the offset the text is drawn at, and
        // 6 more for spacing.
        int top2 = top + textHeight + 5 + 6;
        this.menu = new ScrollList(top2, (dalnerel.controller.ClientController.screenHeight - Resources.footerHeight) - top2, this);
        this.menu.selectFirst();
        this.menu.layoutItems();
        // Called last so an override can use the list. A subclass's own field initialisers have
        // not run yet at this point.
        onInit();
    }

    protected void onInit() {
    }

    @Override
    public final void paintContent(CanvasGraphics g) {
        this.font.drawLines(g, this.lines, 8, Resources.headerHeight + 5, this.font.getHeight());
        this.menu.paintAll(g);
    }

    @Override
    public boolean handleKeyEvent(int keyCode) {
        if (super.handleKeyEvent(keyCode) || isKeyHandled(keyCode) || this.menu.handleKey(keyCode)) {
            return true;
        }
        return false;
    }

    public boolean isKeyHandled(int keyCode) {
        return false;
    }

    @Override
    public void update(int delta) {
        super.update(delta);
        if (this.menu != null) {
            this.menu.update(delta);
        }
    }
}
