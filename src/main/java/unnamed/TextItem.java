/*
 * A list row with an icon, a bold title and an optional centered subtitle. computeHeight sizes the
 * row and flags titles too wide for the screen. While the row has focus, update waits half a
 * second, then slides a left-aligned overflowing title leftward until its end fits and stops
 * there. onBlur returns it to rest. The icon is hidden while an overflowing title has focus.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

/**
 * List item with an icon and label text that scrolls when too wide.
 */
public final class TextItem extends BaseWidget {
  private Image icon;
  private String text;
  private Font subtitleFont = ClientController.getSmallFont();
  private Font font = ClientController.getSmallFont();
  private Font titleFont = ClientController.getBoldFont();
  private int id;
  private String subtitle;
  private boolean overflow = false;
  private int scrollX = 0;
  private int scrollDir = -1;
  private int textWidth;
  private boolean scrollArmed = false;
  private boolean hasSubtitle;
  private boolean centered = false;
  private boolean scrolling = false;
  private int waitTimer;

  public TextItem(String text, Image icon, int id) {
    this.icon = icon;
    this.id = id;
    // Every constructor prepends Resources.labelPrefix, so the text that is measured and drawn
    // includes it.
    this.text = Resources.labelPrefix + text;
  }

  public TextItem(String text, Image icon, int id, boolean centerText) {
    this.icon = icon;
    this.id = id;
    this.centered = true;
    this.text = Resources.labelPrefix + text;
  }

  public TextItem(String text, Image icon, int id, boolean centerText, String subtitle) {
    this.icon = icon;
    this.id = id;
    this.centered = true;
    this.subtitle = subtitle;
    this.hasSubtitle = true;
    this.text = Resources.labelPrefix + text;
  }

  public final void computeHeight() {
    if (!centered) {
      // Uncentered rows are one small-font line plus rowPadding above and below.
      height = font.getHeight() + Resources.rowPadding * 2;
    }
    else {
      // Centered rows size to the icon, so these constructors need a non-null icon.
      height = icon.getHeight() + Resources.rowPadding * 2;
      
      // With a subtitle the row is at least two lines tall. With a 12-pixel font and rowPadding 2
      // that is 28.
      int minSubH = font.getHeight() * 2 + Resources.rowPadding * 2;
      if (hasSubtitle && height < minSubH)
        height = minSubH;

      // Short rows get 10 extra pixels: a 12-pixel icon with rowPadding 2 gives 16, which becomes
      // 26.
      if (height < 20)
        height += 10; 
    }
    
    textWidth = font.stringWidth(text);
    // Overflow is measured against the screen width minus cellMargin.bottom on both sides.
    if (textWidth > ClientController.screenWidth - (Resources.cellMargin.bottom << 1))
      overflow = true;
  }

  public final int getId() {
    return id;
  }

  public final void update(int dt) {
    // scrolling being true means the scroll has finished. After that update does nothing until
    // onBlur resets it.
    if (!overflow || scrolling)
      return;

    if (scrollArmed) {
      scrollX += scrollDir * 3;
      // Moves 3 pixels left per call until the text plus both margins fits. With a 240-pixel
      // screen, margins of 5 and textWidth 260, it stops at scrollX -33.
      if (scrollX + textWidth + (Resources.cellMargin.bottom << 1) < ClientController.screenWidth)
        scrolling = true;
    }
    else {
      // Waits more than 500 ms before the title starts to move.
      waitTimer += dt;
      if (waitTimer > 500)
        scrollArmed = true;
    }
  }

  public final void onFocus() {}

  /**
   * Returns the scroll to rest, so the next focus waits and scrolls again from the start.
   */
  public final void onBlur() {

    scrollArmed = false;
    waitTimer = 0;
    scrolling = false;
    scrollX = 0;

  }

  public final void paint(CanvasGraphics g, boolean focused) {
    int textX = Resources.cellMargin.bottom;
    int centerX = ClientController.screenWidth / 2;

    int itemY = y + Resources.cellMargin.left;
    if (focused) {
      g.setColor(0x990000);
      g.fillRect(
        0,
        this.y,
        ClientController.screenWidth,
        this.height);

      g.setColor(0x330001);
      g.fillRect(
        1,
        this.y + 1,
        ClientController.screenWidth - 2,
        this.height - 2);
    }
    else {
      // An unfocused row draws its title at the rest position.
      scrollX = 0;
    }

    if (!centered) {
      // Only a left-aligned title uses scrollX, so centered titles never scroll.
      titleFont.drawString(
        g,
        this.text,
        scrollX + textX,
        itemY,
        0);
    }
    else {
      titleFont.drawString(
        g,
        this.text,
        centerX,
        itemY,
        Graphics.TOP | Graphics.HCENTER);
    }

    if (hasSubtitle) {
      // The subtitle is centered one line below the title.
      subtitleFont.drawString(
        g,
        subtitle, 
        centerX,
        itemY + subtitleFont.getHeight(), 
        Graphics.TOP | Graphics.HCENTER);
    }
      
    if (icon != null && (!overflow || (overflow && !focused))) {
      if (!centered) {
        g.drawImage(
          icon,
          4 + Resources.iconSpace / 2,
          y + Resources.rowPadding,
          Graphics.TOP | Graphics.HCENTER);
      }
      else {
        g.drawImage(
          icon,
          26,
          y + Resources.rowPadding,
          Graphics.TOP | Graphics.HCENTER);
      }
    }
    
    g.setColor(0x5A3816);
    // The separator is drawn on the row's bottom edge.
    g.drawLine(
      2,
      this.y + this.height,
      ClientController.screenWidth - 4,
      this.y + this.height);
  }
  
  public final void paintBackground(CanvasGraphics g, boolean focused, int y) {}
}
