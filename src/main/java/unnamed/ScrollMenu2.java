/*
 * Vertical list of ItemMenu rows with a selected row, current, and a selected column carried
 * between rows. Up and down change rows only when the current row is fully in view; left and right
 * move inside the row first and change rows at its ends; the select key sends button_list_select
 * with the row. Key handling only sets scrollVelocity, and update drains it into scrollOffset at
 * most 20 pixels per call.
 */
package unnamed;

import dalnerel.controller.GameThread;

public class ScrollMenu2 extends ScrollList {
	private static String selectEventName = 
			"button_list_select";

	public ScrollMenu2(int startX, int startY, BaseScreen2 listener){
		super(startX,startY,listener);
	}
	
	/**
	 * Every item is cast to ItemMenu, so the list may hold only ItemMenu rows; with no current row
	 * all keys are swallowed.
	 */
	public boolean handleKey(int keyCode){
		if(current == null)
		return true;
		int itemHeight = current.getHeight();
		// Down changes rows only if the row's bottom is in view, wrapping from last to first and
		// keeping the column when the new row has it. A row still below the view adds up to
		// scrollSpeed of velocity, then any nonzero velocity becomes the old row's height; a wrap
		// to the first row jumps to offset 0.
		if (keyCode == -2 ) {
			current.onBlur();
			if(current.getY() + current.getHeight() <= scrollOffset + viewHeight){
				if (current.getNext() != null) {
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) current.getNext();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(selectedIndex);
					}
				} else {
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) items.getFirst();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(selectedIndex);
					}
				}
			}
			int endY = current.getY() + current.getHeight();
			if (endY > scrollOffset + viewHeight) {
				int delta = endY - (viewHeight + scrollOffset);
				if (delta > scrollSpeed)
					scrollVelocity += scrollSpeed;
				else
					scrollVelocity += delta;
			}
			if (scrollVelocity != 0) {
				scrollVelocity =  itemHeight;
			}
			if (current.getY() < scrollOffset) {
				scrollOffset = 0;
				scrollVelocity = 0;
			}
			return true;
	} else if (keyCode == -1) {
		if(current.getY() >= scrollOffset){
			current.onBlur();
			if(current.getPrev() != null)
			{
				int selectedIndex = ((ItemMenu) current).getSelectedIndex();
				current = (BaseWidget) current.getPrev();
				if(((ItemMenu) current).isValidIndex(selectedIndex)){
					((ItemMenu) current).selectIndex(selectedIndex);
				}
			}else
			{
				int selectedIndex = ((ItemMenu) current).getSelectedIndex();
				current = (BaseWidget) items.getLast();
				if(((ItemMenu) current).isValidIndex(selectedIndex)){
					((ItemMenu) current).selectIndex(selectedIndex);
				}
			}
		}
		if (current.getY() < scrollOffset) {
			int delta = scrollOffset - current.getY();
			if (delta  > scrollSpeed)
				scrollVelocity -=  scrollSpeed;
			else
			scrollVelocity -= delta;
		}
		if (scrollVelocity !=  0) {
			scrollVelocity =  -itemHeight;
		}
		int endY = current.getY() + current.getHeight();
		if (endY > scrollOffset + viewHeight) {
			scrollVelocity = 0;
			scrollOffset = maxScroll;
		}
		return true;
	} else if (keyCode == -8) {
			// The row moves right itself until its end; by then it has reset its index to 0, so
			// the next row also starts at column 0.
			if(current.handleKey(keyCode))
				return true;
			if(current.getY() + current.getHeight() <= scrollOffset + viewHeight){
				if (current.getNext() != null) {
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) current.getNext();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(selectedIndex);
					}
				} else {
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) items.getFirst();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(selectedIndex);
					}
				}
			}
			int endY = current.getY() + current.getHeight();
			if (endY > scrollOffset + viewHeight) {
				int delta = endY - (viewHeight + scrollOffset);
				if (delta > scrollSpeed)
					scrollVelocity += scrollSpeed;
				else
					scrollVelocity += delta;
			}
			if (scrollVelocity != 0) {
				scrollVelocity =  itemHeight;
			}
			if (current.getY() < scrollOffset) {
				scrollOffset = 0;
				scrollVelocity = 0;
			}
			return true;
	}
		else if (keyCode ==  -4) {
			// Left changes rows without the visibility check used by up, and picks the new row's
			// last item.
			if(current.handleKey(keyCode))
				return true;
				if(((ItemMenu) current).getPrev() != null)
				{
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) current.getPrev();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(((ItemMenu) current).getItemCount() - 1);
					}
				}else
				{
					int selectedIndex = ((ItemMenu) current).getSelectedIndex();
					current = (BaseWidget) items.getLast();
					if(((ItemMenu) current).isValidIndex(selectedIndex)){
						((ItemMenu) current).selectIndex(((ItemMenu) current).getItemCount() - 1);
					}
				}
			
			if (current.getY() < scrollOffset) {
				int delta = scrollOffset - current.getY();
				if (delta  > scrollSpeed)
					scrollVelocity -=  scrollSpeed;
				else
				scrollVelocity -= delta;
			}
			if (scrollVelocity !=  0) {
				scrollVelocity =  -itemHeight;
			}
			int endY = current.getY() + current.getHeight();
			if (endY > scrollOffset + viewHeight) {
				scrollVelocity = 0;
				scrollOffset = maxScroll;
			}
			return true;
	} else if (keyCode ==  -16) {
			// With no listener the event goes to the current screen.
			if (listener != null)
				listener.onEvent(selectEventName, new Object[] {
					current
				});
			else
			{
				GameThread.currentScreen().onEvent(selectEventName, new Object[]{current});
			}
			return true;
	}
		return false;
	}


public void update(int deltaTime) {
		if (scrollVelocity != 0) {
			int val = scrollVelocity, sign = 1;
			if (scrollVelocity < 0) {
				val = -scrollVelocity;
				sign = -1;
			}
			// scroll at most 20 pixels per update
			int dif = val - 20;
			int step;
			if (dif > 0)
				step = 20;
			else
				step = val;
			// Velocity -50 moves the offset by -20, -20, then -10 over three calls, each time
			// clamped to 0 to maxScroll before updateScroll.
			scrollOffset += sign * step;
			scrollVelocity = sign * (val - step);
			if (scrollOffset < 0)
				scrollOffset = 0;
			else
				if (scrollOffset > maxScroll)
					scrollOffset = maxScroll;
			updateScroll();
		}
		if (current != null)
			current.update(deltaTime);
	}
}
