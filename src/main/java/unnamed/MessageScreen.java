/*
 * Single-list screen from which the user picks an entry and sends a text message to the key behind
 * it. showList and showListWithSuffix append entries, list_select stores the entry's key and opens
 * the input dialog, and accepting the dialog sends the text via the session client with the
 * overlay on until onMessage turns it off. The client listener is attached in onEnter and removed
 * in onLeave.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class MessageScreen extends BaseScreen2 implements ScreenListener, Listener {

	/**
	 * Begins insets.left below the header; the height argument is the screen height minus the
	 * footer and the same inset.
	 */
	private ScrollList list = new ScrollList(Resources.headerHeight + Resources.insets.left, ClientController.screenHeight - Resources.footerHeight - Resources.insets.left, this);

	private TextInputDialog inputDialog;

	private String recipient;

	public MessageScreen() {
		super();
		removeMenuCommand(new Command2(0, "Quay lại"));
		super.addListener(this);
		inputDialog = new TextInputDialog("Nhập tin nhắn:", "Gửi", this);
		addMenuCommand(new Command2(1, "Gửi tin nhắn"));
	}

	@Override
	public void onEvent(String name, Object[] parameters) {
		super.onEvent(name, parameters);
		if (name.equals("list_select")) {
			if (parameters[0] instanceof LabeledEntry) {
				recipient = ((ListEntry) ((LabeledEntry) parameters[0]).getData()).getKey();
				inputDialog.show();
			}
		} else if ("cancel".equals(name) || "cmn_close".equals(name)) {
			clearPopup();
		}
	}

	/**
	 * While isClosed() is true the dialog gets every key; otherwise the base screen, then the
	 * list.
	 */
	@Override
	public boolean handleKeyEvent(int keyCode) {
		if (inputDialog.isClosed()) {
			inputDialog.handleKey(keyCode);
			return true;
		}
		if (super.handleKeyEvent(keyCode)) {
			return true;
		}
		if (list.handleKey(keyCode)) {
			return true;
		}
		return false;
	}

	@Override
	public void onEnter() {
		GameSession.instance.client.addListener(this);
	}

	@Override
	public void onLeave() {
		GameSession.instance.client.removeListener(this);
	}

	/**
	 * Appends rather than replaces, so a second call keeps the first batch; each row shows the key
	 * and Formatter.format(order, true) and keeps the ListEntry as data for list_select.
	 */
	public void showList(String title, Vector entries) {
		setMessage(title);
		for (var i = 0; i < entries.size(); i++) {
			var entry = (ListEntry) entries.elementAt(i);
			var labeledEntry = new LabeledEntry(entry.action, entry.getKey(), Formatter.format(entry.getOrder(), true), false);
			labeledEntry.setData(entry);
			list.addItem(labeledEntry);
		}
		list.selectFirst();
		list.layoutItems();
		list.refresh();
	}

	/**
	 * Same as showList, but the order is formatted with false and followed by a space and suffix.
	 */
	public void showListWithSuffix(String title, Vector entries, String suffix) {
		setMessage(title);
		for (var i = 0; i < entries.size(); i++) {
			var entry = (ListEntry) entries.elementAt(i);
			var labeledEntry = new LabeledEntry(entry.action, entry.getKey(), Formatter.format(entry.getOrder(), false) + " " + suffix, false);
			labeledEntry.setData(entry);
			list.addItem(labeledEntry);
		}
		list.selectFirst();
		list.layoutItems();
		list.refresh();
	}

	@Override
	public void paint(CanvasGraphics graphics, boolean painted) {
		super.paint(graphics, painted);
		if (inputDialog.isClosed()) {
			inputDialog.paint(graphics, painted);
		}
	}

	@Override
	public void paintContent(CanvasGraphics graphics) {
		list.paintAll(graphics);
	}

	@Override
	public void update(int time) {
		if (inputDialog.isClosed()) {
			inputDialog.updateCursorBlink();
		}
		super.update(time);
		list.update(time);
	}

	@Override
	public void accept(ValueHolder holder) {
		// The base handler sees every value before the command and dialog checks here.
		super.accept(holder);
		if (holder.getValue() instanceof Command2) {
			switch (((Command2) holder.getValue()).getId()) {
			case 0:
				var screen = new AchievementScreen();
				GameThread.instance.getScreens().push(screen);
				return;
			case 1:
				handleKeyEvent(-16);
				return;
			}
		} else {
			if (holder.getValue().equals(inputDialog)) {
				var message = inputDialog.getText();
				setOverlayActive(true);
				GameSession.instance.client.sendMessage(this.recipient, message);
			}
		}
	}

	/**
	 * Clears the overlay on any reply; 0xFFFF shows an error with no code, 0x22 shows the code
	 * from its first argument, and false is always returned.
	 */
	@Override
	public boolean onMessage(Message3 message) {
		setOverlayActive(false);
		switch (message.getType()) {
		case 0xFFFF:
			var error = message;
			showError(null);
			return false;
		case 0x22:
			var params = message.getArgs();
			var errorCode = (String) params[0];
			showError(errorCode);
			return false;
		default:
			return false;
		}
	}

}
