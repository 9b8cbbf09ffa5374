/*
 * Draws a bold heading with an underline above a vertical stack of ScoreBar rows, and keeps one
 * selected row index that wraps at both ends. Rows are placed in absolute positions when they are
 * set, starting just under the heading. Height is the heading plus every row. setItems must run
 * before paint or any selection call, because items stays null until then.
 */
package unnamed;

import java.util.Vector;
import dalnerel.controller.ClientController;

public final class OptionGroup extends BaseWidget {
  public String label;
  private Font font = ClientController.getBoldFont();
  private ScoreBar[] items;
  private int selectedIndex = 0;

  public OptionGroup(String label) {
    this.label = label;
    computeHeight();
  }
  
  public final void computeHeight() {
    // The heading height plus each row's getRowWidth, which serves here as that row's vertical
    // extent.
    this.height = font.getHeight() + Resources.listMargin.left;
    
    if (items != null) {
      for (int i = 0; i < items.length; i++)
        this.height += items[i].getRowWidth();
    }
  }
  
  /**
   * Rows are placed from this.y + this.height at call time, so y must already be set. If rows were
   * set before and computeHeight ran since, height includes the old rows and the new ones start
   * lower.
   */
  public final void setItems(Vector elements) {
    this.items = new ScoreBar[elements.size()];
    // Every element must be a ScoreBar, or copyInto throws ArrayStoreException.
    elements.copyInto(items);
    
    int nextY = this.y + this.height;
    for (int i = 0; i < items.length; i++) {
      items[i].setRowOffset(nextY);
      nextY += items[i].getRowWidth();
    }
  }
  
  public final void setRows(Vector elements) {
    setItems(elements);
  }

  public final ScoreBar getSelectedRow() {
    return getSelected();
  }

  public final int getSelectedIndex() {
    return selectedIndex;
  }
  
  public final ScoreBar getSelected() {
	return items[selectedIndex];
  }

  /**
   * True only for 0 through length - 1, so with no rows no index is valid.
   */
  public final boolean isValidIndex(int index) {
    if (index > items.length - 1)
      return false;
    else if (index < 0)
      return false;
      
    return true;
  }

  public final void selectNext() {
    // Wraps around: with 3 rows, moving on from index 2 returns to 0.
    selectedIndex++;
    if (selectedIndex > items.length - 1)
      selectedIndex = 0;
  }

  public final void selectPrevious() {
    // Moving back from index 0 wraps to the last row.
    selectedIndex--;
    if (selectedIndex < 0)
      selectedIndex = items.length - 1;
  }

  public final void selectLast() {
    selectedIndex = items.length - 1;
  }
  
  public final int getLastIndex() {
	return items.length - 1;	
  }
 
  public final void selectFirst() {
    selectedIndex = 0;
  }

  public final void paint(CanvasGraphics g, boolean focused) {
    font.drawString(g, this.label, Resources.listMargin.bottom, this.y);
    g.setColor(0x700000);
    g.drawLine(
      Resources.listMargin.bottom,
      this.y + Resources.listMargin.right + font.getHeight(),
      ClientController.screenWidth - Resources.listMargin.bottom,
      this.y + Resources.listMargin.right + font.getHeight());
      
    for (int i = 0; i < items.length; i++) {
      // Each row draws itself using the group's y. Only the selected row is drawn focused, and
      // only when the group has focus.
      items[i].draw(g, getY(), focused && i == selectedIndex);
    }
  }
  
  public final void paintBackground(CanvasGraphics g, boolean focused, int y) {}
}
