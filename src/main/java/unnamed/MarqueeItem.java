/*
 * A 40-pixel menu row showing an icon, "name(count)", a right-aligned price and a title line
 * beneath. computeHeight decides whether the title is too wide. update then runs a marquee: it
 * waits at one end, slides the title 2 pixels per call, and reverses at the other end. Focus and
 * blur both restart the marquee from rest. BaseWidget's list drives these calls in the order
 * layout, update, paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import dalnerel.controller.ClientController;

/**
 * Menu row showing icon, label, count and price, with a scrolling title.
 */
public final class MarqueeItem extends BaseWidget {
  private Image icon;
  private String name;
  private String title;
  private int id;
  private int quantity;
  private int price;
  private static Font smallFont = ClientController.getSmallFont();
  private static Font boldFont = ClientController.getBoldFont();
  private boolean blinkOn = false;
  private int blinkTimer = 0;
  /**
   * Static, so computeHeight on any row overwrites this width limit for all rows.
   */
  private static int maxWidth = 95;
  private boolean scrolling = false;
  private int textWidth;
  private int scrollOffset = 0;
  private boolean scrollPausing = false;
  /**
   * Scroll direction, where -1 means leftwards. update moves the title by twice this value per
   * call and flips the sign at each end.
   */
  private int scrollStep = -1;
  private boolean pendingReset = false;
  private int pauseTimer;

  public MarqueeItem(int id, Image icon, String name, int count, int price, String title) {
    this.id = id;
    this.quantity = count;
    this.icon = icon;
    this.name = name;
    this.price = price;
    this.title = title;
  }

  public final int getId() {
    return id;
  }

  public final int getPrice() {
    return price;
  }

  public final int getQuantity() {
    return quantity;
  }

  public final void computeHeight() {
    this.height = 40;
    
    textWidth = smallFont.stringWidth(this.title);
    // On a 240-pixel screen a title may be 100 pixels wide before it scrolls. Nothing shown here
    // sets scrolling back to false once it is true.
    maxWidth = ClientController.screenWidth - 60 - 80;
    if (textWidth > maxWidth)
      scrolling = true;
  }

  public final void paint(CanvasGraphics g, boolean focused) {
    g.setColor(0x5A3816);
    // Row widths stop 51 pixels (56 minus 5) short of the screen's right edge.
    g.drawLine(
      2,
      this.y + 40, 
      ClientController.screenWidth - 4 - 56 + 5,
      this.y + 40);
      
    if (focused) {
      g.setColor(0x990000);
      g.fillRect(
        0,
        this.y, 
        ClientController.screenWidth - 56 + 5,
        this.height);
        
      g.setColor(0x330001);
      g.fillRect(
        1,
        this.y + 1,
        ClientController.screenWidth - 2 - 56 + 5,
        this.height - 2);
    }
     
    if (icon != null)
      g.drawImage(
        icon,
        15,
        y + 20,
        Graphics.HCENTER | Graphics.VCENTER);
        
    // Name and count share one bold line above the row's middle, and the title is drawn on the
    // line below it.
    boldFont.drawString(g,
      this.name + "(" + this.quantity + ")",
      36,
      this.y + 20 - smallFont.getHeight() / 2, Graphics.LEFT | Graphics.VCENTER);
    
    boldFont.drawString(
      g, 
      this.price + "",
      ClientController.screenWidth - (Resources.cellMargin.top << 1) - 56 + 5,
      this.y + 20 - (boldFont.getHeight() / 2),
      Graphics.RIGHT | Graphics.VCENTER);
    
    if (scrolling) {
      // This is 36 + scrollOffset, so the scrolled title starts at the same x as the fixed one and
      // moves left as the offset goes negative.
      smallFont.drawString(
        g,
        this.title,
        scrollOffset + 56 - 20,
        this.y + 20 + (smallFont.getHeight() / 2),
        Graphics.LEFT | Graphics.VCENTER);
    }
    else {
      smallFont.drawString(
        g,
        this.title,
        36,
        this.y + 20 + (smallFont.getHeight() / 2),
        Graphics.LEFT | Graphics.VCENTER);
    }
        
  }
  
  public final void paintBackground(CanvasGraphics g, boolean focused, int y) {
    
  }
  
  public final void update(int dt) {
    // blinkOn toggles once more than 300 ms have built up. The count then restarts at zero and
    // drops any excess time.
    blinkTimer += dt;
    if (blinkTimer > 300) {
      blinkOn = !blinkOn;
      blinkTimer = 0;
    }

    if (!scrolling)
      return;

    // When scrollPausing is true the title is moving. When it is false the title is waiting at an
    // end.
    if (scrollPausing) {
      scrollOffset += (scrollStep << 1);
      int minOffset = textWidth + scrollOffset + Resources.cellMargin.bottom;
      // For example, with textWidth 150, maxWidth 100 and both margins 4, moving left by 2 per
      // call reverses once 150 + offset + 4 < 104, which first happens at offset -52. Moving right
      // reverses once the offset exceeds the top margin.
      if (minOffset < (maxWidth + Resources.cellMargin.top) || scrollOffset > Resources.cellMargin.top) {
        scrollStep = -scrollStep;
        scrollPausing = false;
        pauseTimer = 0;
      }
    }
    else {
      // The title waits more than 500 ms at each end before it moves again.
      pauseTimer += dt;
      if (pauseTimer > 500)
        scrollPausing = true;
    }
  }
  
  /**
   * Puts the title back at its start, heading left and waiting. Both onFocus and onBlur call this,
   * so each visit starts the marquee over.
   */
  private void reset() {
    scrollPausing = false;
    pauseTimer = 0;
    pendingReset = false;
    scrollOffset = 0;
    scrollStep = -1;
  }
  
  public final void onFocus() {
    reset(); 
  }

  public final void onBlur() {
    reset();
  }
}
