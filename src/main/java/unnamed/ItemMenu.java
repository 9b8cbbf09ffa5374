/*
 * A horizontal row of IconLabel items with one selected index. Left and right keys move the
 * selection and, at either end, wrap the index and return false so a containing list can change
 * rows. The selected label is shown, hidden and scrolled through onShow, onHide and scroll.
 */
package unnamed;

import dalnerel.controller.ClientController;

public class ItemMenu extends BaseWidget {
    
    protected IconLabel[] items;

    protected int selectedIndex = 0;
    public static int itemWidth = 26;
    public static int itemSpacing = 12;
    public static int itemWrap = 5;
    protected static int baseOffset = 8;
    public boolean wrap = false;
    public Font font = ClientController.getLargeFont();

    public IconLabel currentItem() {
        return items[selectedIndex];
    }

    public void computeHeight() {
        height = (IconLabel.itemWidth + IconLabel.labelOffset + IconLabel.fontHeight + itemSpacing);
    }

    /**
     * Each label measures itself here, so items must be non-null and set before paint or any key
     * handling.
     */
    public final void setItems(IconLabel[] items) {
        this.items = items;
        for (int i = 0; i < items.length; i++) {
            items[i].measureLabel();
        }
    }

    public final boolean isValidIndex(int i) {
        if (items == null || (i > (items.length - 1)) || (i < 0)) {
            return false;
        }
        return true;
    }

    public void paint(CanvasGraphics g, boolean highlighted) {
        int startY = this.y, offsetX, offsetY;
        startY += baseOffset;
        for (int i = 0; i < items.length; i++) {
            // Slot i starts at x plus i times the icon width plus the static itemWidth, which here
            // serves as the gap between icons.
            offsetX = x + i * (IconLabel.itemWidth + itemWidth);
            offsetY = 2;
            items[i].paint(g, offsetX, offsetY + startY, highlighted && i == selectedIndex);
        }
    }

    public final int getSelectedIndex()
    {
    	return selectedIndex;
    }

    public boolean handleKey(int keyCode) {
        switch (keyCode) {
            case -16:
                IconLabel.onBack();
                return true;

            // At the last item the index resets to 0 without onHide or onShow and false is
            // returned, letting the caller change rows; -4 mirrors this at the first item.
            case -8:
                if ((!isValidIndex(selectedIndex + 1))) {
                    selectedIndex = 0;
                    return false;
                }
                selectIndex(selectedIndex + 1);
                return true;

            case -4:
                if ((!isValidIndex(selectedIndex - 1))) {
                    selectedIndex = items.length - 1;
                    return false;
                }
                selectIndex(selectedIndex - 1);
                return true;


        }
        return false;
    }

    public final void onBlur()
    {
    	super.onBlur();
    	items[selectedIndex].onHide();
    }
    
    public final void selectIndex(int i) {
        items[selectedIndex].onHide();
        selectedIndex = i;
        items[selectedIndex].onShow();
    }

    public IconLabel getSelectedItem() {
        return items[selectedIndex];
    }

    public final int getItemCount()
    {
        return items.length;
    }
    
    /**
     * spacing is an item count: n icons plus n-1 gaps of itemWidth are centered, so 4 items take 4
     * icon widths plus 78 pixels.
     */
    public void centerItems(int spacing)
    {
    	int width=spacing* IconLabel.itemWidth;
    	width+=(spacing-1)*ItemMenu.itemWidth;
    	x=(ClientController.screenWidth-width)/2;
    }
    
    public final void paintBackground(CanvasGraphics g,boolean showColored,int idx){}
    public final void update(int delta)
    {
    	getSelectedItem().scroll(delta);
    }
}
