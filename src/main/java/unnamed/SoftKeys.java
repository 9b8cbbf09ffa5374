/*
 * Holds up to two soft-key options, a center one and a right one, draws their labels along the
 * bottom edge of the screen and turns two key codes into callbacks. setItems fills the slots,
 * paintItems draws whichever slots are set, and onKey passes the chosen option's id to the
 * listener given at construction.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class SoftKeys {


	public SoftKeys(SoftKeyListener l) {
		this.listener = l;
	}
	
	/**
	 * One element fills only the right slot, two fill center then right, and any other length,
	 * zero included, empties both slots; a null array throws NullPointerException.
	 */
	public final void setItems(final PopupOption[] items) {
		if (items.length == 1) {
			this.centerItem = null;
			this.rightItem = items[0];
		}
		else if (items.length == 2) {
			this.centerItem = items[0];
			this.rightItem = items[1];
		}
		else {
			this.clearItems();
		}
	}
	
	public final void setOptions(final PopupOption[] items) { setItems(items); }
	public final void clear() { clearItems(); }
	public final void clearOptions() { clearItems(); }

	public final void clearItems() {
		this.centerItem = null;
		this.rightItem = null;
	}
	
	public final void paintItems(final CanvasGraphics g) {
		if (this.centerItem != null) {
			ClientController.getTextRenderer().drawText(g, this.centerItem.label, ClientController.screenWidth / 2, ClientController.screenHeight - Resources.topMargin, 3);
		}
		if (this.rightItem != null) {
			ClientController.getTextRenderer().drawText(g, this.rightItem.label, ClientController.screenWidth - 3, ClientController.screenHeight - Resources.topMargin, 10);
		}
	}
	
	public final void onKey(final int keycode) {
		// With no listener, keys are ignored.
		if (this.listener == null) {
			return;
		}
		if (keycode == -64) {
			// An id of -1 sends no callback; after a callback ScreenStack.taken is set equal to
			// ScreenStack.presses.
			if (this.rightItem != null && -1 != this.rightItem.id) {
				this.listener.onSoftKey(this.rightItem.id);
				ScreenStack.taken = ScreenStack.presses;
				return;
			}
		}
		else if (keycode == -16) {
			if (this.centerItem != null && -1 != this.centerItem.id) {
				this.listener.onSoftKey(this.centerItem.id);
				ScreenStack.taken = ScreenStack.presses;
			}
		}
	}
	
	private SoftKeyListener listener;
	private PopupOption centerItem;
	private PopupOption rightItem;
}
