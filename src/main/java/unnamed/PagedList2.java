package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/**
 * A list of options that are displayed one page at a time.
 */
public class PagedList2 {
	protected int x, y, width, height, rowHeight;
	protected Vector items;
	protected Vector pageItems;
	protected final Font normalFont = ClientController.itemFont;
	protected final Font titleFont = ClientController.pageFont;
	protected int page;
	protected int selected = 0;
	protected int pageCount;
	protected int itemsPerPage;
	private int tag;
	protected String closeLabel = "Chọn";
	private boolean shown = false;
	private Object result =  null;
	private Listener listener;
	/**
	 * Create a new empty PagedList2. 
	 */
	public PagedList2(Listener cb){
		super();
		listener = cb;
		// Each list row is exactly one normalFont line high.
		rowHeight = normalFont.getHeight();
	}
	/**
	 * Show a real list of items. 
	 * @param items a Vector of objects of type NamedValue.
	 */
	public void setItems(Vector items){
		this.items = items;
		// Space left after the bottom bar, 20 pixels of frame, one page-indicator row and 30 more.
		// For example, (320 - 30 - 20 - 16 - 30) / 16 = 14. A result of 0 makes the next line
		// throw ArithmeticException.
		itemsPerPage = (ClientController.screenHeight - Resources.bottomBarHeight - 20 - rowHeight - 30) / rowHeight;

		// Rounds up. 30 items at 14 per page gives 3 pages, and an empty list gives 0.
		this.pageCount = items.size() / itemsPerPage +  (items.size() %  itemsPerPage > 0 ? 1 : 0);
		this.page = 0;
		pageItems = new Vector();
		
		// A list shorter than one page has no indicator row. A full page adds 15 pixels.
		if(items.size() < itemsPerPage){
			this.height =   20 + items.size() * rowHeight;
		} else {
			this.height = 20 + itemsPerPage * rowHeight + 15;
		}
		// Two thirds of the screen plus 20. A 240 pixel screen gives 180.
		this.width = (ClientController.screenWidth/3) << 1;
		this.width += 20;
		this.x = (ClientController.screenWidth - width) /2;
		// Centred in the area above the bottom bar.
		this.y = (ClientController.screenHeight - Resources.bottomBarHeight - height) / 2;
		this.showPage(page);
	}
	/**
	 * Show the contents of a page.
	 * @param pageNr The page to display (starting from zero).
	 */
	protected final void showPage(int pageNr){
		// The last page may hold fewer than itemsPerPage items.
		int rankStart = pageNr * itemsPerPage;
		pageItems.removeAllElements();
		int itemIndex = rankStart; // current item index in this.items
		for(int j = 0; j < itemsPerPage && itemIndex < items.size(); j++, itemIndex++){
			
			pageItems.addElement(items.elementAt(itemIndex));
		}
		// Every page change puts the selection on the page's first row.
		this.selected = 0;
		page = pageNr;
	}
	/**
	 * Paint the popup
	 * @param g The graphics object to draw on.
	 */
	public void paint(CanvasGraphics g){
		// Nothing is drawn before setItems or for an empty list.
		if(pageItems == null || pageItems.size() == 0){
			return;
		}
		g.setColor(0x500000);
		g.fillRoundRect(x, y, width, height, 6, 6);
		g.setColor(0xb85f06);
		g.drawRoundRect(x, y, width, height, 6, 6);
		// now write the items
		int itemY = y + 10;
		// The indicator appears only with several pages. "<" and ">" mark where more pages exist,
		// for example "<2/3>".
		if(pageCount > 1){
			String pageNumber = "";
			if(page > 0){
				pageNumber += "<";
			}
			pageNumber += (page + 1) +
			"/" + pageCount;
			if(page < pageCount - 1){
				pageNumber += ">";
			}
			titleFont.drawString(g, pageNumber, ClientController.screenWidth / 2, itemY, Graphics.HCENTER|Graphics.TOP);
			itemY += rowHeight + 4;
		}
		// now draw page items
		for(int i = 0 ; i < pageItems.size(); i++){
			if(i == selected){
				g.setColor(0x120000);
				g.fillRect(x + 10 - 2, itemY - 1, width - 20 + 2, rowHeight + 1);
				g.setColor(0xb85f06);
				g.drawRect(x + 10 - 2, itemY - 1, width - 20 + 2, rowHeight + 1);
			}
			// Items must be NamedValue, or this throws ClassCastException.
			NamedValue nv = (NamedValue) pageItems.elementAt(i);
			normalFont.drawString(g, nv.name, x + 10 +3, itemY);
			itemY += rowHeight;
		}
		ClientController.drawSoftKeys(g, this.closeLabel, "Đóng", true);
	}
	public final boolean isShown(){ return shown;}
	public final void setVisible(boolean newValue){ setShown(newValue);}
	public final Object getSelected(){ return getResult();}
	public final void setShown(boolean newValue){
		shown = true;
	}
	/**
	 * On keypress, either move the cursor or select the option.
	 * @param keyCode The key pressed
	 */
	public final void onKey(int keyCode){
		
		switch(keyCode){
		
		case -1: // up
			selected--;
			if(selected < 0){
				// Up and down wrap within the current page only.
				selected = pageItems.size() - 1;
			}
			break;
		case -2: // down
			selected++;
			if(selected > pageItems.size() - 1){
				selected = 0;
			}
			break;
		case -4: // previous page
			// Left and right change page and do nothing at the first or last page.
			if(page > 0){
				page--;
				showPage(page);
			}
			break;
		case -8: // next page
			if(page < pageCount - 1){
				page++;
				showPage(page);
			}
			break;
		case -32:
		case -16:
		case 10:
			// get selected item .
			if(pageItems != null && pageItems.size() > 0){
				result = pageItems.elementAt(selected);
				// The listener runs before the list hides. It reads the choice from this list,
				// whose result stays set until the next selection.
				listener.accept(new ValueHolder(this));
			}
			// falls through to close the list
		case -64:
			// -64 closes without touching result.
			this.shown = false;
			return;
		}
		return;
	}
	/**
	 * Return the selected object.
	 */
	public final Object getResult(){ return this.result;}
	public final int getTag(){ return this.tag;}
	public final void setTag(int newTag){ this.tag = newTag;}
}
