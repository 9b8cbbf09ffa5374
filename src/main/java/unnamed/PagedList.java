/*
 * Shows a boxed, paged popup of IconEntry items. setItems works out the page size, page count, box
 * size and position, then shows page 0 through showPage from PagedList2. paint draws the box, a
 * page indicator and the current page's rows, and highlights the selected row.
 */
package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public final class PagedList extends PagedList2 {

    public PagedList(Listener listener) {
        super(listener);
        // The 20-pixel row height drives both the page size in setItems and the row spacing in
        // paint.
        rowHeight = 20;
    }

    public final void paint(CanvasGraphics g) {
        // With no rows on the current page nothing is drawn, not even the soft keys.
        if (pageItems == null || pageItems.size() == 0) {
            return;
        }
        g.setColor(0x500000);
        g.fillRoundRect(x, y, width, height, 6, 6);
        g.setColor(0xb85f06);
        g.drawRoundRect(x, y, width, height, 6, 6);
        int currentY = y + 10;
        // The indicator shows arrows only toward pages that exist: with three pages, page 0 reads
        // "1/3>" and page 2 reads "<3/3".
        if (pageCount > 1) {
            String string = "";
            if (page > 0) {
                string = new StringBuffer(String.valueOf(string)).append("<").toString();
            }
            string = new StringBuffer(String.valueOf(string)).append(page + 1).append("/").append(pageCount).toString();
            if (page < pageCount - 1) {
                string = new StringBuffer(String.valueOf(string)).append(">").toString();
            }
            titleFont.drawString(g, string, dalnerel.controller.ClientController.screenWidth / 2, currentY, Graphics.TOP | Graphics.HCENTER);
            currentY += rowHeight + 4;
        }

        for (int index = 0; index < pageItems.size(); ++index) {
            if (index == selected) {
                g.setColor(0x120000);
                g.fillRect(x + 10 - 2, currentY - 1, width - 20 + 2, rowHeight + 1);
                g.setColor(0xb85f06);
                g.drawRect(x + 10 - 2, currentY - 1, width - 20 + 2, rowHeight + 1);
            }
            IconEntry item = (IconEntry) pageItems.elementAt(index);
            if (item.icon == null) {
                // The default icon is written back into the entry, so a null icon is replaced for
                // good.
                item.icon =  Resources.iconDefault;
            }
            // Centres each icon on x + 18, so icons of different widths line up.
            g.drawImage(item.icon, x + 10 + 3 + 5 - item.icon.getWidth() / 2, currentY + rowHeight / 2 - item.icon.getHeight() / 2, 0);
            normalFont.drawString(g, item.name, x + 10 + 3 + rowHeight, currentY + rowHeight / 2 - normalFont.getHeight() / 2);
            currentY += rowHeight;
        }
        dalnerel.controller.ClientController.drawSoftKeys(g, closeLabel, "Đóng", true);
    }

    public final void setItems(Vector items) {
        this.items = items;
        // For example, a 320-pixel screen with a 20-pixel bar gives (320 - 20 - 20 - 20 - 30) / 20
        // = 11 rows per page. The screen must leave room for at least one row, or the division
        // below throws ArithmeticException.
        itemsPerPage = ((dalnerel.controller.ClientController.screenHeight - Resources.barHeight - 20 - rowHeight) - 30) / rowHeight;
        // Rounds up: 23 items at 11 per page give 2 + 1 = 3 pages.
        pageCount = items.size() / itemsPerPage + (items.size() % itemsPerPage > 0 ? 1 : 0);
        page = 0;
        pageItems = new Vector();
        // A list shorter than a page gets just its rows plus 20. A list of exactly one page or
        // more gets a full page plus 15 more for the indicator line.
        if (items.size() < itemsPerPage) {
            height = items.size() * rowHeight + 20;
        } else {
            height = itemsPerPage * rowHeight + 20 + 15;
        }
        width = (dalnerel.controller.ClientController.screenWidth / 3) * 2;
        width += 20;
        x = (dalnerel.controller.ClientController.screenWidth - width) / 2;
        // Places the box four fifths of the way down the free space: 60 spare pixels give a top of
        // 48.
        y = ((dalnerel.controller.ClientController.screenHeight - Resources.barHeight - height) << 2) / 5;
        showPage(page);
    }
}
