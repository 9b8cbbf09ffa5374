/*
 * Draws a horizontal row of icon items and returns the selected one, so an icon is drawn as
 * focused only when it is selected and the row has focus.
 */
package unnamed;

/**
 * Horizontal row of icon buttons.
 */
public final class ButtonRow extends ItemMenu {
  public final IconLabel currentItem() {
    return items[selectedIndex];
  }

  public final void paint(CanvasGraphics g, boolean focused) {
    int baseY, iconY = baseY = this.y;
    iconY += ItemMenu.baseOffset;
    for (int i = 0; i < items.length; i++) {
      // Each slot is one icon width plus the menu gap wide, so item i starts i slots to the right
      // of x.
      int iconX = this.x + i * (IconLabel.itemWidth + ItemMenu.itemWidth);
      items[i].paint(g, iconX, iconY + 2, focused && i == selectedIndex);
    }
  }

}
