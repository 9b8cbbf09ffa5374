/*
 * Stores inventory slots and turns them into rows of ItemGrid sized to the screen width. addItem
 * only appends to items; layoutItems must then be called to rebuild content from them.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

public final class ItemPanel extends ListPanel {

    public Vector items = new Vector();

    public ItemPanel(String title, int width, int height, int margin, int size) {
        this.name = title;
        content = new ItemDetailPanel(width, height, null);
        ((ItemDetailPanel) content).visible = true;
    }

    public final void addItem(InventorySlot item) {
        items.addElement(item);
    }

    /**
     * Empties both the stored slots and the displayed rows.
     */
    public final void reset() {
        items.removeAllElements();        
        content.clear();
        content.selectFirst();
        content.layoutItems();
        content.refresh();
    }

    // xếp các ô vật phẩm thành từng hàng vừa chiều rộng màn hình
    public final void layoutItems() {
        content.clear();
        int itemWidth = InventorySlot.cellSize + ItemGrid.spacing;
        // Example: with a usable width of 200 and 40 px per cell this gives 5 columns, so 12 items
        // become rows of 5, 5 and 2.
        int columns = (ClientController.screenWidth - 26 - ItemMenu.baseOffset) / itemWidth;          
        // Keeps at least one column on very narrow screens.
        if (columns <= 0) {
            columns = 1;
        }
        int i = 0;
        for (int count = items.size(); i < items.size();) {
            int items_left = count - i;
            // Only the last row can be shorter, holding the remainder.
            int inRow = items_left > columns ? columns : items_left;
            InventorySlot[] slots = new InventorySlot[inRow];
            for (int itemCount = 0; itemCount < inRow; itemCount++) {                
                InventorySlot slot = (InventorySlot) items.elementAt(i + itemCount);
                slots[itemCount] = slot;
            }
            i += inRow;
            ItemGrid row = new ItemGrid();
            row.wrap2 = true;
            row.centerItems(columns);
            row.setSlots(slots);
            content.addItem(row);
        }
        // content is selected, laid out and refreshed only after all rows are added.
        content.selectFirst();
        content.layoutItems();
        content.refresh();
    }
}
