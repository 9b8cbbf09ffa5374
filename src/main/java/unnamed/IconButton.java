/*
 * Paints an icon with its label underneath and draws a focus frame when the button is selected.
 * The label is clipped to a strip below the icon, so a scrolling label cannot spill out of the
 * cell, and the caller's clip is restored afterwards.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

public final class IconButton extends IconLabel {
  private Font font = ClientController.getSmallFont();

  public IconButton(Image icon, String label, int event) {
    super(icon, label, event);
    // itemWidth is static, so building any IconButton sets the slot width to 25 for every
    // IconLabel, including the spacing that ButtonRow uses.
    IconLabel.itemWidth = 25;
  }

  public final void paint(CanvasGraphics g, int x, int y, boolean focused) {
    if (focused) {
      g.setColor(0xC90500);
      ClientController.drawFocusFrame(
        g,
        x - 5,
        y - 5,
        IconLabel.itemWidth,
        IconLabel.itemWidth);
    }
    
    if (image != null)
      g.drawImage(image, x, y, 0);

    // The caller's clip is saved here so it can be put back once the label is drawn.
    int oldClipX = g.getClipX();
    int oldClipY = g.getClipY();
    int oldClipW = g.getClipWidth();
    int oldClipH = g.getClipHeight();

    g.clipRect(
      x - Resources.cellMargin.bottom,
      y + IconLabel.itemWidth,
      IconLabel.itemWidth + Resources.cellMargin.bottom + Resources.cellMargin.top,
      font.getHeight() + Resources.cellMargin.left + Resources.cellMargin.right);
    
    if (this.scrolling) {
      font.drawString(
        g, 
        this.label,
        scrollOffset + x - Resources.cellMargin.bottom,
        y + IconLabel.itemWidth + labelOffset,
        Graphics.TOP | Graphics.LEFT);
    }
    else {
      // A label that does not scroll is centered under the icon: with itemWidth 25 and a 15-pixel
      // label the x offset is (25 - 15) / 2 = 5.
      font.drawString(g, 
                      this.label,
                      x + (IconLabel.itemWidth - textWidth) / 2, 
                      y + IconLabel.itemWidth + labelOffset,
                      Graphics.TOP | Graphics.LEFT);
    }
    
    g.setClip(oldClipX, oldClipY, oldClipW, oldClipH);
  }
}
