/*
 * Serves as the base for list screens. It holds the ListPanel rows in items, the selected index, a
 * scroll offset and a ScreenStack menu whose right command starts as close (9999). Subclasses
 * supply paint. selectNext and selectPrevious move the selection and shift scrollOffset from the
 * summed row heights.
 */
package unnamed;

import java.util.Vector;

public abstract class ScrollMenu {

    public int marginX = 10;
    public int marginY = 10;
    /**
     * Computed once at construction from the initial margins of 10, so later margin changes don't
     * resize the content area.
     */
    public int contentWidth = dalnerel.controller.ClientController.screenWidth - marginX * 2;
    public int contentHeight = dalnerel.controller.ClientController.screenHeight - marginY * 2 - Resources.barHeight;
    public Font font = dalnerel.controller.ClientController.getDefaultFont();
    public Vector items = new Vector();
    public int scrollOffset = 0;
    public int selectedIndex;
    public ScreenStack menu;

    public ScrollMenu() {
        this.menu = new ScreenStack();
        menu.setRightCommand(new Command2(9999, "Đóng"));
    }

    public void update(int delta) {
    }

    public abstract void paint(CanvasGraphics canvasGraphics, int n, int n2);

    public final void render(CanvasGraphics canvasGraphics, int n, int n2) {
        paint(canvasGraphics, n, n2);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    public void refresh() {
    }

    /**
     * Clamps at the last row; on an empty list selectedIndex becomes -1. Otherwise it sums each
     * row's height plus 15 down to the new row, compares that with contentWidth, and scrolls up by
     * one row plus 15 when it is larger.
     */
    public void selectNext() {
        ++this.selectedIndex;
        if (this.selectedIndex > this.items.size() - 1) {
            this.selectedIndex = this.items.size() - 1;
            return;
        }
        int n = this.scrollOffset;
        for (int i = 0; i <= this.selectedIndex; ++i) {
            n += 6 + ((ListPanel) this.items.elementAt(i)).getHeight() + 9;
        }
        if (n > this.contentWidth) {
            this.scrollOffset -= ((ListPanel) this.items.elementAt(this.selectedIndex)).getHeight() + 9 + 6;
        }
    }

    /**
     * At or below index 0 it resets the scroll. Otherwise it sums the heights plus 6 of the rows
     * above. For example, an offset of -100 with two 20-pixel rows above gives -48, which is below
     * marginX, so the offset grows by the selected row's height plus 50.
     */
    public void selectPrevious() {
        --this.selectedIndex;
        if (this.selectedIndex <= 0) {
            this.selectedIndex = 0;
            this.scrollOffset = 0;
            return;
        }
        int n = this.scrollOffset;
        for (int i = 0; i < this.selectedIndex; ++i) {
            n += ((ListPanel) this.items.elementAt(i)).getHeight() + 6;
        }
        if (n < this.marginX) {
            this.scrollOffset += ((ListPanel) this.items.elementAt(this.selectedIndex)).getHeight() + 50;
        }
    }

    public boolean handleKey(int key) {
        return false;
    }
}
