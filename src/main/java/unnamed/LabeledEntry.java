/*
 * Draws a fixed 50-pixel list row with an avatar built from the action's group, a title, an
 * optional bold second line and a lock badge when the row is marked. The constructor works out the
 * text's vertical offset once. paint then uses that offset together with the y that the list
 * assigns to the row. The separator sits on the row's bottom edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/**
 * Thin wrapper around an avatar row and text label.
 */
public final class LabeledEntry extends BaseWidget {
  private PlayerAvatar detail;
  private String title;
  private String subtitle;
  private boolean marked = false;
  private int textOffset = 0;
  private Font font = ClientController.getSmallFont();
  public int width = ClientController.screenWidth;

  public LabeledEntry(Action data, String title, String subtitle, boolean marked) {
    this.detail = Catalog.buildGroup(data.groupId, data.items);
    this.title = title;
    this.subtitle = subtitle;
    this.marked = marked;
    
    // Centers one or two text lines in the 50-pixel row, so subtitle must not be null. With a
    // 12-pixel font and a subtitle this gives (50 - (24 + 2)) / 2 = 12, then 3 less gives 9. With
    // no subtitle it gives (50 - 14) / 2 = 18, then 15.
    this.textOffset = (50 - ((font.getHeight() * (subtitle.equals("") ? 1 : 2)) + 2)) / 2;
    this.textOffset -= 3;
  }

  public final void computeHeight() {
    this.height = 50;
  }

  public final void paint(CanvasGraphics g, boolean focused) {
    int baseMinY = y + Resources.cellMargin.left;
    
    // The two fills leave a one-pixel border of the first color around the second.
    if (focused) {
      g.setColor(0x990000);
      g.fillRect(
        0,
        this.y, 
        width,
        this.height);
        
      g.setColor(0x330001);
      g.fillRect(
        1,
        this.y + 1,
        width - 2,
        this.height - 2);
    }

    if (detail != null) {
      // Centers the avatar vertically in the 50-pixel row using its item height.
      int offsetY = (50 - PlayerAvatar.itemOffset) / 2;
      detail.drawItem(g, 5, this.y + offsetY);
    }
    
    if (marked) {
      g.setColor(0x810102);
      // The fill and the outline share one 18x18 box. The lock icon is right-anchored, so its left
      // edge lands 4 pixels inside the box's left edge.
      g.fillRoundRect(
        width - (Resources.cellMargin.top << 2) - Resources.lockIcon.getWidth() - 2,
        baseMinY + 12, 
        18, 
        18, 
        5, 
        5);

      g.setColor(0xEE1B24);
      g.drawRoundRect(
        width - (Resources.cellMargin.top << 2) - Resources.lockIcon.getWidth() - 2,
        baseMinY + 12,
        18,
        18,
        5,
        5);

      g.drawImage(
        Resources.lockIcon,
        width - (Resources.cellMargin.top << 2) + 2,
        baseMinY + 15,
        Graphics.TOP | Graphics.RIGHT);
    }   
 
    String labelText = this.title;
    
    ClientController.getSmallFont().drawString(g, labelText, 65, baseMinY + this.textOffset);
    // The subtitle sits one small-font line plus 2 pixels below the title.
    if (!subtitle.equals(""))
      ClientController.getBoldFont().drawString(g, subtitle, 65, baseMinY + ClientController.getSmallFont().getHeight() + 2 + this.textOffset);

    g.setColor(0x5A3816);
    g.drawLine(
      2, this.y + 50, 
      width - 4,
      this.y + 50);
  }

  public final void paintBackground(CanvasGraphics g, boolean focused, int y) {

  }
}
