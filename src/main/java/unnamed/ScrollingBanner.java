/*
 * Draws an optional centered text line and reveals a 160-pixel-wide banner image from left to
 * right by widening the clip. tick or advance must be called each frame to animate it. Each
 * repaint resets the clip to the full screen.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class ScrollingBanner {
  private int startX;
  private int y;
  private int textX;
  private int textY;
  private String text;
  private int scrollOffset;
  private Font font = ClientController.getSmallFont();
  private final int lineHeight = font.getHeight();

  public ScrollingBanner(int width, int y, String text) {
    this.text = text;
    // The banner is centered assuming a 160-pixel width, so on a 240-pixel screen startX is 40.
    startX = (width - 160) / 2;
    this.y = y;
    textX = (width - font.stringWidth(text)) / 2;
    // The text is drawn one line below the banner's y.
    textY = this.y + lineHeight;
  }

  public final void paint(CanvasGraphics g) {
    if (this.text != null) {
      g.setColor(0);
      font.drawString(g, text, textX, textY);
    }

    int x = startX;
    g.setClip(0, 0, scrollOffset, ClientController.screenHeight);
    g.drawImage(Resources.bannerImage, x, y, 0);
    g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
  }

  public final void tick() {
    advance();
  }

  public final void advance() {
    scrollOffset += 5;
    // The reveal grows by 5 each tick. Once it passes the banner's right edge at startX + 160, it
    // drops back to startX and starts over.
    if (scrollOffset > startX + 160)
      scrollOffset = startX;
  }
}
