/*
 * Scrolls a vertical list of ItemGrid2 rows and moves the selection between them by key code,
 * wrapping from the last row to the first and back. Key handlers only set scrollVelocity or jump
 * scrollOffset; update then spends the velocity at up to 20 px per call and clamps the offset
 * between 0 and maxScroll. Every item is cast to ItemGrid2, so the list must hold only those. Key
 * -16 reports the current row as the selection.
 */
package unnamed;

import dalnerel.controller.GameThread;

public final class TableGridList extends ScrollList
{
  private static String selectEvent = "table_list_select";

  public TableGridList(int x, int y, BaseScreen2 screen) { super(x, y, screen); }

  /**
   * With no current row every key is consumed. The old row's height is read before moving, and any
   * scroll a move starts is reset to that height.
   */
  public final boolean handleKey(int keyCode)
  {
    if (this.current == null)
      return true;
    int height = this.current.getHeight();
    // Key -2 moves down only when the current row is fully in view; otherwise the row stays and
    // the list only scrolls. The column index carries over when the next row has it, and if not
    // that row keeps its own selection.
    if (keyCode == -2) {
      this.current.blur();
      if (this.current.getTop() + this.current.getHeight() <= this.scrollOffset + this.viewHeight)
      {
        if (this.current.getNext() != null)
        {
          int selectedIndex;
          selectedIndex = ((ItemGrid2)this.current).getSelected();

          this.current = ((BaseWidget)this.current.getNext());

          ItemGrid2 grid = (ItemGrid2)this.current;

          if (grid.isValidIndex(selectedIndex))
            grid.select(selectedIndex);
        }
        else {
          int selectedIndex;
          selectedIndex = ((ItemGrid2)this.current).getSelected();

          this.current = ((BaseWidget)this.items.getFirst());

          ItemGrid2 grid = (ItemGrid2)this.current;

          if (grid.isValidIndex(selectedIndex))
            grid.select(selectedIndex); 
        }
      }
      // Example: view 100, offset 0, rows 40 high at 0, 40 and 80. Moving from the second row to
      // the third leaves 20 px out of view, so velocity becomes 40 and two updates scroll to 40,
      // unless maxScroll is smaller.
      int k;
      if ((k = this.current.getTop() + this.current.getHeight()) > this.scrollOffset + this.viewHeight)
      {
        int delta;
        if ((delta = k - (this.viewHeight + this.scrollOffset)) > this.scrollSpeed)
          this.scrollVelocity += this.scrollSpeed;
        else {
          this.scrollVelocity += delta;
        }
      }
      if (this.scrollVelocity != 0)
      {
        this.scrollVelocity = height;
      }

      // When the new row starts above the view, as after wrapping to the first, the list jumps to
      // the top with no pending scroll.
      if (this.current.getTop() >= this.scrollOffset) {
        return true;
      }
      this.scrollOffset = 0;
      this.scrollVelocity = 0;

      return true;
    }if (keyCode == -1) {
      this.current.blur();
      if (this.current.getPrev() != null)
      {
        int selectedIndex;
        selectedIndex = ((ItemGrid2)this.current).getSelected();

        this.current = ((BaseWidget)this.current.getPrev());

        ItemGrid2 grid = (ItemGrid2)this.current;

        if (grid.isValidIndex(selectedIndex))
          grid.select(selectedIndex);
      }
      else {
        int selectedIndex;
        selectedIndex = ((ItemGrid2)this.current).getSelected();

        this.current = ((BaseWidget)this.items.getLast());

        ItemGrid2 grid = (ItemGrid2)this.current;

        if (grid.isValidIndex(selectedIndex))
          grid.select(selectedIndex); 
      }
      if (this.current.getTop() < this.scrollOffset)
      {
        int dy;
        if ((dy = this.scrollOffset - this.current.getTop()) > this.scrollSpeed)
          this.scrollVelocity -= this.scrollSpeed;
        else {
          this.scrollVelocity -= dy;
        }
      }
      if (this.scrollVelocity != 0)
      {
        this.scrollVelocity = (-height);
      }

      // When the new row ends below the view, as after wrapping to the last, the list jumps to
      // maxScroll.
      int k;
      if ((k = this.current.getTop() + this.current.getHeight()) > this.scrollOffset + this.viewHeight)
      {
        this.scrollVelocity = 0;

        this.scrollOffset = this.maxScroll;
      }
      return true;
    }
    // Keys -8 and -4 go to the grid first and move rows only when it does not consume them. The
    // new row then selects its first item for -8 or its last for -4, but only if the old index
    // also exists there.
    if (keyCode == -8) {
      if (this.current.handleKey(keyCode))
        return true;
      if (this.current.getTop() + this.current.getHeight() <= this.scrollOffset + this.viewHeight)
      {
        if (this.current.getNext() != null)
        {
          int selectedIndex;
          selectedIndex = ((ItemGrid2)this.current).getSelected();

          this.current = ((BaseWidget)this.current.getNext());

          ItemGrid2 grid = (ItemGrid2)this.current;

          if (grid.isValidIndex(selectedIndex))
            grid.select(0);
        }
        else {
          int selectedIndex;
          selectedIndex = ((ItemGrid2)this.current).getSelected();

          this.current = ((BaseWidget)this.items.getFirst());

          ItemGrid2 grid = (ItemGrid2)this.current;

          if (grid.isValidIndex(selectedIndex))
            grid.select(0); 
        }
      }
      int k;
      if ((k = this.current.getTop() + this.current.getHeight()) > this.scrollOffset + this.viewHeight)
      {
        int delta;
        if ((delta = k - (this.viewHeight + this.scrollOffset)) > this.scrollSpeed)
          this.scrollVelocity += this.scrollSpeed;
        else {
          this.scrollVelocity += delta;
        }
      }
      if (this.scrollVelocity != 0)
      {
        this.scrollVelocity = height;
      }

      if (this.current.getTop() >= this.scrollOffset) {
        return true;
      }
      this.scrollOffset = 0;
      this.scrollVelocity = 0;

      return true;
    }
    if (keyCode == -4) {
      if (this.current.handleKey(keyCode))
        return true;
      if (this.current.getPrev() != null)
      {
        int selectedIndex;
        selectedIndex = ((ItemGrid2)this.current).getSelected();

        this.current = ((BaseWidget)this.current.getPrev());

        ItemGrid2 grid = (ItemGrid2)this.current;

        if (grid.isValidIndex(selectedIndex)) {
          grid.select(((ItemGrid2)this.current).size() - 1);
        }
      }
      else {
        int selectedIndex;
        selectedIndex = ((ItemGrid2)this.current).getSelected();

        this.current = ((BaseWidget)this.items.getLast());

        ItemGrid2 grid = (ItemGrid2)this.current;

        if (grid.isValidIndex(selectedIndex)) {
          grid.select(((ItemGrid2)this.current).size() - 1);
        }
      }
      if (this.current.getTop() < this.scrollOffset)
      {
        int dy;
        if ((dy = this.scrollOffset - this.current.getTop()) > this.scrollSpeed)
          this.scrollVelocity -= this.scrollSpeed;
        else {
          this.scrollVelocity -= dy;
        }
      }
      if (this.scrollVelocity != 0)
      {
        this.scrollVelocity = (-height);
      }

      int k;
      if ((k = this.current.getTop() + this.current.getHeight()) > this.scrollOffset + this.viewHeight)
      {
        this.scrollVelocity = 0;

        this.scrollOffset = this.maxScroll;
      }
      return true;
    }
    // Sends the current row as the only argument, to the listener if one is set, otherwise to the
    // current screen.
    if (keyCode == -16)
    {
      if (this.listener != null) {
        this.listener.onEvent(selectEvent, new Object[] { this.current });
      }
      else GameThread.currentScreen().onEvent(selectEvent, new Object[] { this.current });
      return true;
    }

    // Other keys are left for the caller.
    return false;
  }

  /**
   * A velocity of 45 is spent as 20, 20 and 5 over three calls, keeping its sign. The current row
   * is ticked on every call, whether or not the list scrolls.
   */
  public final void update(int dt)
  {
    if (this.current == null) return;
    int speed;
    if (this.scrollVelocity != 0) {
      speed = this.scrollVelocity;

      int dir = 1;

      if (this.scrollVelocity < 0)
      {
        speed = -this.scrollVelocity;
        dir = -1;
      }

      int step;

      // Scroll at most 20 pixels per update.
      if ((step = speed - 20) > 0)
        step = 20;
      else {
        step = speed;
      }
      this.scrollOffset += dir * step;

      this.scrollVelocity = (dir * (speed - step));
      if (this.scrollOffset < 0) {
        this.scrollOffset = 0;
      }
      else if (this.scrollOffset > this.maxScroll) {
        this.scrollOffset = this.maxScroll;
      }
      updateScroll();
    }
    this.current.tick(dt);
  }

  /**
   * True when the selected index plus one equals the column count or the item count: with 4
   * columns index 3 qualifies, and with 6 items index 5.
   */
  public final boolean isLastItem()
  {
    boolean isLast = false;
    ItemGrid2 grid = (ItemGrid2)this.current;
    if (grid.getSelected() + 1 == grid.getColumns())
      isLast = true;
    else if (grid.itemCount() == grid.getSelected() + 1)
      isLast = true;
    return isLast;
  }
}
