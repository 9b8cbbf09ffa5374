/*
 * A scroll list of OptionGroup panels with a two-label header drawn above the list's top. Up and
 * down keys first step through rows inside the focused group. At a group's first or last row they
 * move focus to the neighbouring group, wrapping at both ends of the list, and set up a scroll
 * toward it. update then applies that scroll in steps of at most 20 pixels instead of the parent's
 * halving. Select sends list_room_select with the focused group.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

/**
 * ScrollList of option groups with a two-label header row.
 */
public final class RoomSelectList extends ScrollList {
  private static String selectEvent2 = "list_room_select";
  private String rightLabel = "";
  private String leftLabel = "";
  private int rowY;
  private int viewportBottom;
  private int viewportTop;
  private Font font = ClientController.getSmallFont();

  public RoomSelectList(int top, int height, BaseScreen2 listener, 
                  String leftLabel, String rightLabel) {
    super(top, height, listener);
    // The header row sits one small-font line plus listMargin.left above the list's top.
    rowY = top - font.getHeight() - Resources.listMargin.left;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    // viewportBottom holds the view height, not an absolute y. It is compared against positions
    // measured from scrollOffset.
    this.viewportBottom = height;
    this.viewportTop = top;
  }

  public final void paintAll(CanvasGraphics g) {
    ClientController.getSmallFont().drawString(g, leftLabel, Resources.listMargin.bottom, rowY,
                                 Graphics.TOP | Graphics.LEFT);

    ClientController.getSmallFont().drawString(g, rightLabel, ClientController.screenWidth - Resources.listMargin.top, rowY,
                                 Graphics.TOP | Graphics.RIGHT);

    g.setColor(0x700000);
    g.drawLine(
      0,
      this.rowY + Resources.listMargin.right + font.getHeight(),
      ClientController.screenWidth,
      this.rowY + Resources.listMargin.right + font.getHeight());

    // This clips painting to the list body so the header stays clear. paintItems then sets its own
    // clip again.
    g.setClip(0, viewportTop, ClientController.screenWidth, viewportBottom);

    super.paintAll(g);
  }

  public final void addGroup(OptionGroup group) {
    addItem(group);
  }

  public final boolean handleKey(int key) {
    // With no focused group, every key is still consumed.
    if (current == null)
      return true;

    // The height of the group that had focus before the move, used below as the scroll distance.
    int itemHeight = current.getHeight();
    // -2: move down within the group, then to the next group
    if (key == -2) {
      OptionGroup panel = (OptionGroup)current;
      int index = panel.getSelectedIndex();
      // On the last row the move leaves the group. Otherwise the selection steps down inside it.
      if (index == panel.getLastIndex()) {
        panel.selectFirst();
        current.onBlur();
        
        // Focus passes to the next group only once the current group's bottom is on screen.
        // Otherwise the key just scrolls further down. From the last group it wraps to the head.
        if (current.getY() + current.getHeight() <= scrollOffset + viewportBottom) {
          if (current.next() != null) {
            current = (BaseWidget)current.next();
            panel.selectFirst();
          }
          else
            current = (BaseWidget)items.getHead();
        }

        int end = current.getY() + current.getHeight();
        // Each press adds at most scrollSpeed pixels of scroll toward the new group's bottom.
        if (end > scrollOffset + viewportBottom) {
          int diff = end - (scrollOffset + viewportBottom);
          if (diff > scrollSpeed)
            scrollVelocity += scrollSpeed;
          else
            scrollVelocity += diff;
        }

        // Any pending scroll is replaced by the full height of the group just left, so the list
        // moves by a whole group.
        if (scrollVelocity != 0)
          scrollVelocity = itemHeight;

        // After wrapping to the head, the list jumps straight to the top.
        if (current.getY() < scrollOffset)
          scrollVelocity = scrollOffset = 0;

        return true;
      }

      if (panel.isValidIndex(index)) {
        panel.selectNext();
        return true;
      }
    }

    // -1: move up within the group, then to the previous group
    if (key == -1) {
      OptionGroup panel = (OptionGroup)current;
      int index = panel.getSelectedIndex();

      if (index == 0) {
        // Focus leaves the group only when its top is visible. Otherwise the key just scrolls up.
        // The group entered is focused on its last row, and from the head the move wraps to the
        // tail.
        if (current.getY() >= scrollOffset) {
          current.onBlur();
          if (current.prev() != null) {
            current = (BaseWidget)current.prev();
            ((OptionGroup)current).selectLast();
          }
          else {
            current = (BaseWidget)items.getTail();
            ((OptionGroup)current).selectLast();
          }
        }

        if (current.getY() < scrollOffset) {
          int diff = scrollOffset - current.getY();
          if (diff > scrollSpeed)
            scrollVelocity -= scrollSpeed;
          else
            scrollVelocity -= diff;
        }

        // A pending upward scroll becomes the full height of the group just left.
        if (scrollVelocity != 0)
          scrollVelocity = -itemHeight;

        int end = current.getY() + current.getHeight();
        // After wrapping to the tail, the list jumps to maxScroll instead of animating.
        if (end > scrollOffset + viewportBottom) {
          scrollVelocity = 0;
          scrollOffset = maxScroll;
        }

        return true;
      }

      if (panel.isValidIndex(index)) {
        panel.selectPrevious();
        return true;
      }
    }

    // -16: select
    if (key == -16) {
      // Sends the focused group to the given listener, or to the current screen when no listener
      // was given.
      if (listener != null)
        listener.onEvent(selectEvent2, new Object[]{
          current
        });
      else
        GameThread.currentScreen().onEvent(
          selectEvent2,
          new Object[]{
            current
          });
      return true;
    }

    return false;
  }

  public final void update(int dt) {
    if (scrollVelocity != 0) {
      int velocity = scrollVelocity;
      int direction = 1;
      if (scrollVelocity < 0) {
        velocity = -scrollVelocity;
        direction = -1;
      }
      
      int step = velocity;
      // Moves at most 20 pixels per call: a velocity of 45 advances by 20, 20, then 5.
      if (velocity - 20 > 0)
        step = 20;
      
      scrollOffset += direction * step;
      scrollVelocity = direction * (velocity - step);
      if (scrollOffset < 0)
        scrollOffset = 0;
      else if (scrollOffset > maxScroll)
        scrollOffset = maxScroll;

      updateScroll();
    }

    // The focused group still gets its per-frame update even when no scroll is pending.
    if (current != null)
      current.update(dt);
  }
}
