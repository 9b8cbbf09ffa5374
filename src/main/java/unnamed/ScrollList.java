/*
 * Keeps a vertical list of widgets, lays them out top to bottom, and paints the visible slice
 * inside a clipped viewport, with an optional rounded frame and a scroll thumb that shows for a
 * while after keys are pressed. Callers add items and then call layoutItems, which gives each item
 * its Y and turns painting on. Key presses go through handleKey, which moves focus between items
 * and queues scroll distance in scrollVelocity. update applies that distance over later ticks and
 * refreshes the thumb. Selecting an item sends selectEvent to the listener or, without one, to the
 * current screen.
 */
package unnamed;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * Vertical scroll container for menu rows and message bubbles.
 */
public class ScrollList extends Lifecycle {
  /**
   * Smallest thumb length as a MathUtil fraction, one tenth of the view, so long lists still show
   * a thumb.
   */
  private static final int minLength = MathUtil.div(1, 10);
  public String selectEvent = "list_select";
  private boolean changed = false;
  private boolean dirty = false;
  /**
   * Countdown for showing the scroll thumb: key moves set it to 500 and update subtracts dt.
   */
  protected int timer = 0;
  public BaseWidget current;
  public NodeList items;
  protected int scrollOffset = 0;
  protected BaseScreen2 listener;
  protected int viewHeight;
  protected int top;
  private boolean scrollable;
  private int totalHeight;
  private int thumbTop;
  private int thumbHeight;
  protected int scrollSpeed;
  private boolean repeating = false;
  private boolean dragging = false;
  /**
   * Pending scroll distance in pixels; update adds it to scrollOffset and then halves it.
   */
  protected int scrollVelocity = 0;
  /**
   * Set by layoutItems to totalHeight minus viewHeight; update keeps scrollOffset at or below it.
   */
  protected int maxScroll;
  private Margin margin = new Margin(0, 0, 0, 0);
  private Margin padding = new Margin(10, 5, 10, 5);
  private boolean ready = false;
  private boolean framed = false;
  private int frameWidth;

  public ScrollList(int top, int viewHeight, BaseScreen2 listener) {
    this.top = top;
    this.listener = listener;
    this.viewHeight = viewHeight;
    this.items = new NodeList();
    // Caps how far one key press may scroll; with the default of the screen height, one press can
    // scroll by up to a full screen.
    this.scrollSpeed = ClientController.screenHeight;
  }

  public ScrollList(int top, int viewHeight, BaseScreen2 listener, boolean hidden, int frameWidth) {
    this.top = top;
    this.listener = listener;
    this.viewHeight = viewHeight;
    this.items = new NodeList();
    this.scrollSpeed = ClientController.screenHeight;
    framed = true;
    // Widens the frame by twice padding.top, so a frameWidth of 200 becomes 220.
    this.frameWidth = frameWidth + (padding.top << 1);
  }
  
  public final void setPosition(int y) {
    this.top = y;
  }
  
  public final int getPosition() {
    return top;
  }

  public final void resetScroll() {
    resetToFirst();
  }

  public final void resetScroll(int y) {
    // Lowers the per-press scroll cap to 30 pixels.
    scrollSpeed = 30;
  }

  public final void setCurrent(BaseWidget item) {
    this.current = item;
    if (current != null)
      current.onFocus();
  }

  public final void selectFirst() {
    scrollOffset = 0;
    current = (BaseWidget)items.getHead();
    if (current != null)
      current.onFocus();
  }

  public final BaseWidget getLastItem() {
    return (BaseWidget)items.getTail();
  }
  
  public final BaseWidget getFirstItem() {
	return (BaseWidget)items.getHead();  
  }

  public final void addItem(BaseWidget item) {
    // The first item added becomes current, but onFocus is not called for it here.
    if (current == null)
      current = item;

    items.append(item);
  }

  public final void resetToFirst() {
    // Unlike selectFirst, this does not call onFocus; it also moves the thumb back to the top.
    current = (BaseWidget)items.getHead();
    scrollOffset = 0;
    updateScroll();
  }

  public final void removeItem(BaseWidget item) {
    items.remove(item);
  }

  public void paintAll(CanvasGraphics g) {
    paintItems(g, 0);
  }

  public final void setMargins(int width, int gap) {
    this.margin.bottom = 20;
    this.margin.top = 40;
  }

  public void paintOverlay(CanvasGraphics g) {}

  public final void paintItems(CanvasGraphics g, int x) {
    if (items.isEmpty())
      return;

    if (framed) {
      // Centres the frame horizontally, or pins it to the left edge when it is wider than the
      // screen.
      int frameX = (ClientController.screenWidth - frameWidth) / 2;
      if (frameWidth > ClientController.screenWidth)
        frameX = 0;

      // The frame height runs to the bottom of the last item, so it relies on Y values set by
      // layoutItems.
      int frameHeight = 
        ((BaseWidget)items.getTail()).getY() + 
          ((BaseWidget)items.getTail()).getHeight() +
            padding.right;

      g.setColor(0x009933);
      // A slightly larger rounded rectangle drawn first, then the inner one on top, leaves a
      // 2-pixel border of the first colour.
      g.fillRoundRect(
        frameX - 2,
        top - padding.left - 2,
        frameWidth + 4,
        frameHeight + 4,
        20,
        20);

      g.setColor(0x006600);
      g.fillRoundRect(
        frameX,
        top - padding.left,
        frameWidth,
        frameHeight,
        20,
        20);
    }

    int height = viewHeight;
    // The clip is set before the ready check, so the frame and clip still apply while layoutItems
    // has not run.
    g.setClip(
      margin.bottom,
      top - 1,
      ClientController.screenWidth - margin.top,
      viewHeight + 1);

    if (!ready) {
      return;
    }

    BaseWidget prev = null;
    // Translating by top minus scrollOffset lets items paint at their list Y; with top 50 and
    // scrollOffset 30, an item at Y 40 lands at screen Y 60.
    int offset = top - scrollOffset;
    g.translate(x, offset);

    for (ListNode cursor = items.getHead(); cursor != null; cursor = cursor.next()) {
      BaseWidget item = (BaseWidget)cursor;
      int threshold = scrollOffset + top + height;

      // Skips items ending above the scrolled view; because Y grows down the list, the first item
      // starting past threshold ends the loop.
      if (item.getY() + item.getHeight() >= scrollOffset) {
        if (item.getY() > threshold)
          break;

        if (item instanceof MessageItem)
          item.paintBackground(g, item == current && isDone(), offset);
        else
          item.paint(g, item == current && isDone());
      }
    }

    paintOverlay(g);

    g.translate(-x, -offset);
    g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);

    // The thumb is 4 pixels wide at the right edge, drawn as a filled bar with shorter one-pixel
    // lines above and below it.
    if (scrollable && timer > 0) {
      int thumbY = top + thumbTop + 1;
      int thumbX = ClientController.screenWidth - 4;
      int thumbH = thumbHeight - 2;
      g.setColor(0xA8A8A8);
      g.fillRect(
        thumbX,
        thumbY + 1,
        4,
        thumbH - 2);

      g.drawLine(
        thumbX + 1,
        thumbY,
        thumbX + 4 - 2,
        thumbY);

      g.drawLine(
        thumbX + 1,
        thumbY + thumbH - 1,
        thumbX + 4 - 2,
        thumbY + thumbH - 1);
    }
  }

  protected final void updateScroll() {
    // When everything fits there is no thumb, and the thumb values from earlier calls are left
    // unchanged.
    if (totalHeight <= viewHeight)
      return;

    // For example viewHeight 100, totalHeight 400 and scrollOffset 150 give percent 0.5 and
    // thumbLength 0.25, so thumbTop is 0.5 × 75 = 37 and thumbHeight is 25.
    int percent = MathUtil.div(scrollOffset, totalHeight - viewHeight);
    int thumbLength = MathUtil.div(viewHeight, totalHeight);
    if (thumbLength < minLength)
      thumbLength = minLength;

    int y = MathUtil.ONE - thumbLength;
    thumbTop = MathUtil.mul(percent, MathUtil.mul(viewHeight, y));
    thumbHeight = MathUtil.mul(viewHeight, thumbLength);
  }

  public final void layoutItems() {
    // Turns off painting of items while their Y values change.
    ready = false;

    BaseWidget prev = null;
    int y = 0;
    for (ListNode cursor = items.getHead(); cursor != null; cursor = cursor.next()) {
      BaseWidget item = (BaseWidget)cursor;
      item.setY(y);
      item.computeHeight();
      // Leaves a one-pixel gap after each item; heights 20 and 30 give Y values 0 and 21 and a
      // totalHeight of 52.
      y += item.getHeight() + 1;
    }

    totalHeight = y;

    BaseWidget selected = this.current;
    if (totalHeight > viewHeight) {
      scrollable = true;
      updateScroll();
    }
    else {
      scrollOffset = 0;
      scrollable = false;
    }

    maxScroll = totalHeight - viewHeight;
    ready = true;
  }

  public final void refresh() {
    markDone();
  }

  public final int getTotalHeight() {
    return totalHeight;
  }

  public final BaseWidget getCurrent() {
    return current;
  }

  public final BaseWidget getSelected() { return current; }
  public final BaseWidget getFocused() { return current; }
  public final BaseWidget getFocusedWidget() { return current; }
  public final void init() { refresh(); }
  public final void layout() { layoutItems(); }
  public final void resetSelection() { resetToFirst(); }
  public final void paint(CanvasGraphics g) { paintAll(g); }
  public final boolean keyPressed(int key) { return handleKey(key); }
  public final void setPadding(int width, int gap) { setMargins(width, gap); }

  public final void scrollToCurrent() {
    int end = current.getY() + current.getHeight();
    // Only scrolls down, and by the full distance, so the bottom of the current item reaches the
    // bottom of the view once update has applied it.
    if (end > scrollOffset + viewHeight) {
      int diff = end - (scrollOffset + viewHeight);
      scrollVelocity += diff;
    }
  }

  public final void clear() {
    ready = false;
    items.clear();
    current = null;
  }

  public boolean handleKey(int key) {
    // These keys are handed back to the caller before scrollOrMove is reached, so pageMode stays
    // false on this path.
    if (key == -4 || key == -8)
      return false;

    // With no current item, every other key is consumed and nothing happens.
    if (current == null)
      return true;

    if (scrollOrMove(key, false))
      return true;

    // -16: select
    if (key == -16) {
      if (listener != null)
        listener.onEvent(selectEvent, new Object[]{
          current
        });
      else
        GameThread.currentScreen().onEvent(
          selectEvent,
          new Object[]{
            current
          });

      return true;
    }

    return false;
  }

  private boolean scrollOrMove(int key, boolean pageMode) {
    // -2 moves to the next item, -8 to the next page item
    if (key == -2 || key == -8) {
      // Focus moves on only when the current item is fully visible at the bottom; otherwise the
      // press just scrolls further into it.
      if (current.getY() + current.getHeight() <= scrollOffset + viewHeight) {
        BaseWidget target;
        if (key == -2)
          target = (BaseWidget)current.next();
        else
          target = (BaseWidget)current.next();

        if (target != null) {
          current.onBlur();
          current = target;
          current.onFocus();
        }
        else if (pageMode) {
          current.onBlur();
          current = (BaseWidget)items.getHead();
          current.onFocus();
          scrollOffset = 0;
          scrollVelocity = 0;
          updateScroll();
          timer = 500;
          return true;
        }
      }

      int end = current.getY() + current.getHeight();
      if (end > scrollOffset + viewHeight) {
        int diff = end - (scrollOffset + viewHeight);
        // With viewHeight 100 and scrollOffset 0, an item ending at 130 queues 30 pixels, but
        // never more than scrollSpeed per press.
        if (diff > scrollSpeed)
          scrollVelocity += scrollSpeed;
        else
          scrollVelocity += diff;
      }

      timer = 500;
      return true;
    }

    // -1 moves to the previous item, -4 to the previous page item
    if (key == -1 || key == -4) {
      if (current.getY() >= scrollOffset) {
        BaseWidget target;
        if (key == -1)
          target = (BaseWidget)current.prev();
        else
          target = (BaseWidget)current.prev();

        if (target != null) {
          current.onBlur();
          current = target;
          current.onFocus();
        }
        else if (pageMode) {
          current.onBlur();
          // Wrapping upward jumps straight to the last item, setting scrollOffset so that its
          // bottom touches the bottom of the view.
          current = (BaseWidget)items.getTail();
          current.onFocus();

          int end = current.getY() + current.getHeight();
          if (end > scrollOffset + viewHeight)
            scrollOffset = end - viewHeight;

          scrollVelocity = 0;
          updateScroll();
          timer = 500;
          return true;
        }
      }

      // Mirrors the downward case and queues negative distance, capped at scrollSpeed, to bring
      // the item's top into view.
      if (current.getY() < scrollOffset) {
        int diff = scrollOffset - current.getY();
        if (diff > scrollSpeed)
          scrollVelocity -= scrollSpeed;
        else
          scrollVelocity -= diff;
      }

      timer = 500;
      return true;
    }

    return false;
  }

  public void update(int dt) {
    if (current == null)
      return;

    if (timer > 0)
      timer -= dt;

    if (scrollVelocity != 0) {
      // Integer halving makes a velocity of 40 move 40, 20, 10, 5, 2 and 1 pixels on later ticks,
      // then stop.
      scrollOffset += scrollVelocity;
      scrollVelocity /= 2;
      if (scrollOffset < 0)
        scrollOffset = 0;
      else if (scrollOffset > maxScroll)
        scrollOffset = maxScroll;

      updateScroll();
    }

    current.update(dt);
  }
}
