/*
 * Shows groups of list entries under a tab bar and lets the user send a text message to the player
 * behind a chosen entry. select() refills the list from one ListGroup by index; picking an entry
 * stores its key in recipient and opens the input dialog, and accepting the dialog sends the text
 * through the session client with the overlay on until onMessage clears it. Client callbacks are
 * registered only between onEnter and onLeave.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class LevelChallengeScreen extends BaseScreen2 implements ScreenListener, ImageProvider, Listener {

	private ScrollList list;

	private TextInputDialog inputDialog;

	private TabBar tabBar = null;

	private Vector groups;

	private String recipient;

	/**
	 * Tab options are numbered by their index in levels, the same index select() takes; the list
	 * starts insets.left below the tab bar and reaches the footer.
	 */
	public LevelChallengeScreen(Vector levels) {
		super();
		groups = levels;
		var options = new Option[levels.size()];
		for (var i = 0; i < levels.size(); i++) {
			var group = (ListGroup) levels.elementAt(i);
			options[i] = new Option(i, group.title);
		}
		var y = Resources.headerHeight + 2;
		tabBar = new TabBar(y, options, this);
		y += tabBar.getHeight() + Resources.insets.left;
		list = new ScrollList(y, ClientController.screenHeight - Resources.footerHeight - y, this);
		removeMenuCommand(new Command2(0, "Quay lại"));
		addMenuCommand(new Command2(1, "Gửi tin nhắn"));
		super.addListener(this);
		inputDialog = new TextInputDialog("Nhập tin nhắn:", "Gửi", this);
		setMessage("Top cao thủ");
		tabBar.notifyListener();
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
	 * While isClosed() reports true the dialog takes every key; otherwise the tab bar, the base
	 * screen and then the list are tried, and the first to consume the key ends the search.
	 */
	@Override
	public boolean handleKeyEvent(int keyCode) {
		if (inputDialog.isClosed()) {
			inputDialog.handleKey(keyCode);
			return true;
		}
		if (tabBar.handleKey(keyCode)) {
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

	@Override
	public void paint(CanvasGraphics graphics, boolean repaint) {
		super.paint(graphics, repaint);
		if (inputDialog.isClosed()) {
			inputDialog.paint(graphics, repaint);
		}
	}

	@Override
	public void paintContent(CanvasGraphics graphics) {
		list.paintAll(graphics);
		tabBar.paint(graphics);
	}

	@Override
	public void update(int time) {
		if (inputDialog.isClosed()) {
			inputDialog.updateCursorBlink();
		}
		super.update(time);
		list.update(time);
	}

	/**
	 * Command 1 replays key code -16 through handleKeyEvent; a value equal to inputDialog sends
	 * its text to the recipient from the last list_select. super.accept is not called here.
	 */
	@Override
	public void accept(ValueHolder holder) {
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
	 * Every reply clears the overlay; type 0xFFFF shows an error with no code, type 0x22 shows the
	 * code from its first argument, and false is returned for all types.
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

	/**
	 * Clears and refills the list, keeping each ListEntry as its row's data so list_select can
	 * recover the key; an index outside groups throws from Vector.elementAt.
	 */
	public void select(int levelIndex) {
		var level = (ListGroup) groups.elementAt(levelIndex);
		list.clear();
		for (var i = 0; i < level.items.size(); i++) {
			var entry = (ListEntry) level.items.elementAt(i);
			var labeledEntry = new LabeledEntry(entry.action, entry.getKey() + " - Level: " + entry.getRank(), "Thắng/Thua: " + entry.getLevel() + "/" + entry.getCount(), false);
			labeledEntry.setData(entry);
			list.addItem(labeledEntry);
		}
		list.selectFirst();
		list.layoutItems();
		list.refresh();
	}

}
