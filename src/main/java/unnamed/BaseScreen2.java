/*
 * Base for game screens: it owns a popup, a centered loading overlay, a ScreenStack of menus, a
 * status line, a top message banner, page arrows and a scrolling ticker fed by GameSession's
 * pending list. Key presses go to an active popup first, are swallowed while the overlay is on,
 * then go to the screen stack and last to onUnhandledKey. paint draws these layers in a fixed
 * order, so later ones cover earlier ones. Popup buttons report back through onEvent by event
 * name, and menu picks arrive through accept.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import net.norvovo.FeedbackForm;
import net.norvovo.GameSession;
import net.norvovo.LoginScreen;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public abstract class BaseScreen2 implements CommandListener, Listener {
	
	static {
		new Vector();
	}

	/**
	 * While true, handlePaging and paintPaging act on pageIndex, which is kept within 1 to
	 * pageCount.
	 */
	public boolean pagingEnabled = false;
	public int pageIndex = 1;
	private boolean pending = false;

	
	protected BaseScreen2 parent;

	
	/**
	 * While true, handleKeyEvent and handleSoftKey swallow keys, and update and paintOverlay tick
	 * and draw the loading indicator.
	 */
	public boolean overlayActive = false;
	
	public boolean hudVisible = true; 
	
	private int state = 0;
	
	public BaseScreen2() {
		int screenHeight = ClientController.screenHeight;
		int statusBarHeight = Resources.statusBarHeight;
	}
	
	
	public final void setParent(BaseScreen2 parent) {
		this.parent = parent;
	}

	
	public final BaseScreen2 getParent() {
		return this.parent;
	}

	
	/**
	 * Id 9876 matches the ChargeScreen case in accept, so every menu pushed through pushScreen
	 * gains an entry for the charge screen; this one instance is shared by all of them.
	 */
	private final MenuItem2 chargeItem = new MenuItem2(9876, "N\u1ea1p Koin");

	
	public final void pushScreen(Menu screen) {
		pushScreenWithFlag(screen, true);
	}

	
	public final void pushScreenWithFlag(Menu screen, boolean addModalItem) {
		if (screen != null && addModalItem) {
			screen.addItem(chargeItem);
		}
		this.screenStack.push(screen);
	}

	
	public final void popScreen(Menu screen) {
		this.screenStack.pop(null);
	}

	
	public final void addListener(Listener listener) {
		this.screenStack.addListener(listener);
	}

	
	/**
	 * Moves the ticker: retryDelay is the distance scrolled, grown by deltaTime scaled by
	 * bufferSize through MathUtil. Once it reaches the first message's width, that message is
	 * dropped and retryDelay becomes minus the screen width, so the next one starts just off the
	 * right edge. On a 240-pixel screen with a 300-pixel message, retryDelay runs from -240 to
	 * 300, 540 pixels of travel.
	 */
	public void update(int deltaTime) {
		if (GameSession.instance.pending.size() > 0) {
			int dt = MathUtil.fromFixed(MathUtil.multiply(
					MathUtil.toFixed(deltaTime), GameSession.instance.bufferSize));
			GameSession.instance.retryDelay += dt;
			DealInfo msg = (DealInfo) GameSession.instance.pending.firstElement();
			int sWidth = textFont.stringWidth(msg.value);
			if (sWidth <= GameSession.instance.retryDelay) {
				GameSession.instance.pending.removeElementAt(0);
				GameSession.instance.retryDelay = -ClientController.screenWidth;
			}
		}
		if (popup != null && popup.isActive()) {
			popup.update(deltaTime);
		}
		if (this.overlayActive) {
			this.overlay.tick(deltaTime);
		}
		if (this.scrollingIn || this.scrollingOut) {
			this.timer += deltaTime;
			if (this.timer > 300) {
				this.scrollingOut = false;
				this.scrollingIn = false;
			}
		}
	}

	
	public void onEnter() {
	}

	
	public void pauseAll() {
	}

	
	public void resumeAll() {
	}

	
	public void onLeave() {
	}

	
	private int timer;

	

	
	public final void setPopup(Popup p) {
		this.popup = p;
	}

	
	public final void clearPopup() {
		this.popup = null;
	}

	
	/**
	 * Same routing as handleKeyEvent but without the overlay check, so keys still reach the screen
	 * stack while the loading indicator shows.
	 */
	public boolean handleKey(int keyCode) {
		
		if (this.popup != null && this.popup.isActive()) {
			this.popup.handleKey(keyCode);
			return true;
		}
		if (this.screenStack.handleKey(keyCode)) {
			return true;
		}
		
		if (this.onUnhandledKey(keyCode)) {
			return true;
		}
		return false;
	}

	
	private Font nameFont = ClientController.getSmallFont();
	
	private Font textFont = ClientController.getLargeFont();

	
	public final void setStatusText(String stText) {
		this.statusText = stText;
	}

	
	protected int pageCount = 1;

	
	public final String getStatusText() {
		return this.statusText;
	}

	
	/**
	 * A null code shows nothing; otherwise the code is used as the popup text, with one button
	 * whose cmn_close event clears the popup in onEvent.
	 */
	public final void showError(String errorCode) {
		if (errorCode == null) {
			return;
		}
		this.popup = ClientController.createPopup(errorCode, this, "", "", "Đóng",
				"cmn_close");
	}

	
	private boolean fading = false;

	
	/**
	 * The overlay is turned off before the null check, so even a null text ends the loading
	 * indicator.
	 */
	public final void showMessageBox(String text) {
		this.overlayActive = false;
		if (text == null) {
			return;
		}
		this.popup = ClientController.createPopup(text, this, "", "", "Đóng",
				"cmn_close");
	}

	
	public final void showDuplicateLogin() {
		this.popup = ClientController.createPopup(
				"C\u00f3 ng\u01b0\u1eddi \u0111\u0103ng nh\u1eadp b\u1eb1ng t\u00e0i kho\u1ea3n n\u00e0y",
				this, "", "", "Đóng", "dup_login");
	}

	
	/**
	 * The left button fires no_rsp, which reconnects and goes back to login in onEvent; the right
	 * one fires cmn_close.
	 */
	public final void showNoResponse() {
		this.popup = ClientController.createPopup(
				"Kh\u00f4ng nh\u1eadn \u0111\u01b0\u1ee3c ph\u1ea3n h\u1ed3i t\u1eeb m\u00e1y ch\u1ee7", this,
				"Đăng nhập lại", "no_rsp",
				"Đóng thông báo", "cmn_close");
	}

	
	public final void showConfirm(String text, String leftSk, String leftEvent,
			String rightSk, String rightEvent) {
		if (text == null) {
			return;
		}
		this.popup = ClientController.createPopup(text, this, leftSk, leftEvent,
				rightSk, rightEvent);
	}

	
	private String statusText = "";

	
	/**
	 * Key code -4 steps back and -8 forward, each only inside 1 to pageCount; at either end false
	 * is returned so the caller can use the key otherwise.
	 */
	public final boolean handlePaging(int keyCode) {
		if (this.pagingEnabled) {
			if (keyCode == -4) {
				if (this.pageIndex > 1) {
					this.pageIndex--;
					return true;
				}
			}
			if (keyCode == -8) {
				if (this.pageIndex < this.pageCount) {
					this.pageIndex++;
					return true;
				}
			}
		}
		return false;
	}

	
	public boolean handleKeyEvent(int keyCode) {
		if (this.popup != null && this.popup.isActive()) {
			this.popup.handleKey(keyCode);
			return true;
		}
		if (this.overlayActive) {
			return true;
		}
		
		if (this.screenStack.handleKey(keyCode)) {
			return true;
		}
		
		if (this.onUnhandledKey(keyCode)) {
			return true;
		}
		return false;
	}

	
	public boolean keyPressed(int keyCode) {
		ScreenStack.presses++;
		return handleKeyEvent(keyCode);
	}

	
	public void keyReleased(int keyCode) {
		handleSoftKey(keyCode);
	}

	
	protected boolean onUnhandledKey(int keyCode) {
		return false;
	}

	
	/**
	 * handleMessage, onMessage and handleRequest form a chain that subclasses can override at any
	 * level; by default no message is handled.
	 */
	public boolean handleMessage(Message3 message) {
		return onMessage(message);
	}

	
	public boolean onMessage(Message3 message) {
		return handleRequest(message);
	}

	
	public boolean handleRequest(Message3 message) {
		return false;
	}

	
	public boolean handleSoftKey(int keyCode) {
		if (this.overlayActive) {
			return true;
		}
		return false;
	}

	
	public static void initAssets() {
	}

	
	public static void releaseAssets() {
	}

	
	public final SpriteBank getDialog() {
		return null;
	}

	
	public final void paintOverlay(CanvasGraphics g) {
		if (this.overlayActive) {
			this.overlay.paint(g);
		}
	}

	
	/**
	 * The screen size less 16, halved, centers the indicator: on a 240 by 320 screen it sits at
	 * (112, 152).
	 */
	private LoadingIndicator overlay = new LoadingIndicator(this,
			(ClientController.screenWidth - 16) / 2,
			(ClientController.screenHeight - 16) / 2);

	
	/**
	 * The call order sets stacking: background, content, message banner, menus, status, popup,
	 * loading overlay, page arrows, then the ticker bar on top.
	 */
	public void paint(CanvasGraphics g, boolean hasFocus) {
		paintBackground(g);
		paintContent(g);
		paintMessage(g);
		this.screenStack.paint(g);
		this.paintStatus(g);
		this.paintPopup(g);
		this.paintOverlay(g);
		this.paintPaging(g);
		this.paintUserBar(g);
	}

	
	/**
	 * Paints a black strip across the top, as tall as the large font plus twice textMargin.left.
	 * An admin message gets the admin icon instead of a sender label; otherwise the label and a
	 * colon come first. The clip then starts past that prefix, so the text, drawn at the prefix
	 * end minus retryDelay, scrolls under it, and is restored to the full screen afterwards.
	 */
	public final void paintUserBar(CanvasGraphics g) {
		if(hudVisible){
			if (GameSession.instance.pending.size() > 0) {
				g.setColor(0);
				g.fillRect(0, 0, ClientController.screenWidth,
						this.textFont.getHeight() + 2
								* Resources.textMargin.left);
				DealInfo msg = (DealInfo) GameSession.instance.pending.firstElement();
				if (msg.label.equalsIgnoreCase("admin")) {
					g.drawImage(Resources.adminIcon, 3, 3, 0);
					int imgWidth = Resources.adminIcon.getWidth();
					g.setClip(16 + imgWidth, 0, ClientController.screenWidth,
							ClientController.screenHeight);
					this.nameFont.drawString(g, msg.value, 16 + imgWidth
							- GameSession.instance.retryDelay,
							Resources.textMargin.left);
					g.setClip(0, 0, ClientController.screenWidth,
							ClientController.screenHeight);
				} else {
					this.textFont.drawString(g, msg.label + " :",
							Resources.textMargin.bottom,
							Resources.textMargin.left);
					int sWidth = this.textFont.stringWidth(msg.label) + 16;

					g.setClip(sWidth, 0, ClientController.screenWidth,
							ClientController.screenHeight);
					this.nameFont.drawString(g, msg.value, sWidth
							- GameSession.instance.retryDelay,
							Resources.textMargin.left);
					g.setClip(0, 0, ClientController.screenWidth,
							ClientController.screenHeight);
				}
			}
		}
	}

	
	/**
	 * Draws the page number at the bottom center, the arrow to its right while more pages follow,
	 * and the mirrored arrow to its left after page 1.
	 */
	public final void paintPaging(CanvasGraphics g) {
		if (this.pagingEnabled) {
			if (this.pageIndex < this.pageCount) {
				g.drawImage(Resources.arrowIcon,
						ClientController.screenWidth / 2 + 10,
						ClientController.screenHeight - 2, 36);
			}

			ClientController.getSmallFont().drawString(g, pageIndex + "",
					ClientController.screenWidth / 2,
					ClientController.screenHeight - 2,
					33);

			if (this.pageIndex > 1) {
				// mirrored copy of the arrow for the previous page
				g.drawRegion(Resources.arrowIcon, 0, 0,
						Resources.arrowIcon.getWidth(),
						Resources.arrowIcon.getHeight(), 2,
						ClientController.screenWidth / 2 - 10,
						ClientController.screenHeight - 2, 40);
			}
		}
	}

	
	public final void setOverlayActive(boolean active) {
		this.overlayActive = active;
		this.overlay.reset();
	}

	
	public final void setOverlayShown(boolean active) {
		setOverlayActive(active);
	}

	
	protected int overlayTarget = -1;

	
	public final void showOverlay(boolean show, int scrollDir) {
		this.overlayActive = true;
		this.overlayTarget = scrollDir;
		this.overlay.reset();
	}

	
	/**
	 * Drawn only with no popup, an inactive screen stack and a non-empty status text, centered at
	 * statusOffsetY above the bottom edge.
	 */
	public final void paintStatus(CanvasGraphics g) {
		if (this.popup == null && !this.screenStack.isActive()
				&& this.statusText != null && !this.statusText.equals("")) {
			ClientController.getSmallFont().drawString(g, this.statusText,
					ClientController.screenWidth / 2,
					ClientController.screenHeight - Resources.statusOffsetY,
					3);
		}
	}

	
	public void paintBackground(CanvasGraphics g) {
		for (int y = 0; y < ClientController.screenHeight; y += Resources.tileImage
				.getHeight()) {
			g.drawImage(Resources.tileImage, 0, y, 0);
		}
	}

	
	protected final void paintPopup(CanvasGraphics g) {
		if(popup != null){
			popup.paint(g);
		}
	}

	
	/**
	 * Switches the display to a native TextBox holding up to 500 characters, prefilled with
	 * defaultText. Its OK and CANCEL commands come back through commandAction, which is empty
	 * here, so reading the text and returning are left to an override.
	 */
	public final void showTextInput(String title, String defaultText,
			String labelLeft, String labelRight, boolean allowEmpty, boolean phoneNumbers) {
		Command okCommand = new Command(labelLeft, Command.OK, 2);
		Command cancelCommand = new Command(labelRight, Command.CANCEL, 1);
		this.textBox = new TextBox("", "", 500, TextField.ANY);
		
		this.textBox.setCommandListener(this);
		this.textBox.addCommand(okCommand);
		this.textBox.addCommand(cancelCommand);
		this.textBox.setTitle(title);
		this.textBox.setString(defaultText);
		this.textBox.setConstraints(TextField.ANY);
		
		Display.getDisplay(GameThread.instance.getMidlet()).setCurrent(this.textBox);
	}

	
	public void commandAction(Command c, Displayable s) {
	}

	
	protected final void showPopup(String text, String labelLeft,
			String eventLeft, Object[] argsLeft, String labelRight,
			String eventRight, Object[] argsRight) {
		this.popup = ClientController.createPopup(text, this, labelLeft, eventLeft,
				argsLeft, labelRight, eventRight, null);
	}

	
	protected final void showPopupNoArgs(String text, String labelLeft,
			String eventLeft, String labelRight, String eventRight) {
		this.popup = ClientController.createPopup(text, this, labelLeft, eventLeft,
				null, labelRight, eventRight, null);
	}
	
	protected Popup popup;

	
	public void paintContent(CanvasGraphics g) {
		;
	}
	
	
	private String message = "";

	
	/**
	 * Skipped for a null or empty message; otherwise the banner image goes at the top and the text
	 * is centered at half of messageBaseY.
	 */
	public final void paintMessage(CanvasGraphics g) {
		if (this.message == null || this.message.equals("")) {
			return;
		}
		g.drawImage(Resources.messageBackground, 0, -1, 20);
		ClientController.getSmallFont().drawString(g, this.message,
				ClientController.screenWidth / 2,
				Resources.messageBaseY / 2 - 1, 3);
	}

	
	public final void setMessage(String message) {
		this.message = message;
	}

	
	public final void showMessage(String message) {
		setMessage(message);
	}

	public final void setTitle(String title) {
		setMessage(title);
	}

	
	private SpriteBank dialog = null;
	
	protected ScreenStack screenStack = new ScreenStack();

	
	public final void addMenuCommand(Command2 command) {
		this.screenStack.addMenuCommand(command);
	}

	
	public final void removeMenuCommand(Command2 command) {
		this.screenStack.removeMenuCommand(command);
	}

	
	/**
	 * Menu item ids pick the screen: 1010 pushes a FeedbackForm, and 9876, the charge item's id,
	 * pushes a ChargeScreen with this screen as its parent; other ids and non-MenuItem2 values are
	 * ignored.
	 */
	public void accept(ValueHolder event) {
		if(event.getValue() instanceof MenuItem2){
			int id = ((MenuItem2)event.getValue()).getId();
			switch (id) {
			case 1010:
				BaseScreen2 screen = new FeedbackForm(this);
				GameThread.instance.getScreens().push(screen);
				break;
			case 9876:
				screen = new ChargeScreen();
				((ChargeScreen)screen).parent = this;
				GameThread.instance.getScreens().push(screen);
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Handles popup button events by name. no_rsp disconnects, reconnects and pushes a LoginScreen
	 * even when connect throws; the error popup shown then fires err_conn, which calls GameThread
	 * exit. eventName must not be null, because the SMS checks below call equals on it.
	 */
	public void onEvent(String eventName, Object[] args) {
		if ("cmn_close".equals(eventName)) {
			this.popup = null;
		} else if("no_rsp".equals(eventName)) {
			GameSession.instance.disconnect();
			try {
				GameSession.instance.connect();
			} catch (Exception e) {
				showPopupNoArgs(
						"Kh\u00f4ng k\u1ebft n\u1ed1i \u0111\u01b0\u1ee3c \u0111\u1ebfn m\u00e1y ch\u1ee7. Xin h\u00e3y ki\u1ec3m tra l\u1ea1i k\u1ebft n\u1ed1i m\u1ea1ng.",
						"Đóng",
						"err_conn",
						"", "");
			}
			LoginScreen login = new LoginScreen();
			GameThread.instance.getScreens().push(login);
		} else if ("err_conn".equals(eventName)) {
			GameThread.instance.exit();
		} else if ("dup_login".equals(eventName)){
			LoginScreen loginScreen = new LoginScreen();
			GameThread.instance.getScreens().push(loginScreen);
		}
		
		/**Send SMS action*/
		if(eventName.equals("sms_completed")){
			// Both SMS results expect popup to hold the SendingForm set by showSmsPrompt, and
			// close and clear it before going on.
			popup.close();
			popup = null;
			onSmsCompleted();
		} else if(eventName.equals("sms_error")) {
			popup.close();
			popup = null;
			showError("G\u1eedi tin nh\u1eafn th\u1ea5t b\u1ea1i. Xin h\u00e3y th\u1eed l\u1ea1i");
		}
	}

	
	protected void onSmsCompleted() {
		showError("Gửi tin nhắn thành công");
	}


	/**
	 * The form is shown with the timeout and set as popup before send runs, since the
	 * sms_completed and sms_error handlers close popup; the other overload passes -1.
	 */
	protected final void showSmsPrompt(String cmd, String requestId, String phone, int timeout) {
		SendingForm sending = new SendingForm(phone, this);
		sending.onShow(timeout);
		popup = sending;
		sending.send(cmd, requestId);
	}

	
	protected final void showSmsPrompt(String cmd, String requestId, String phone) {

		showSmsPrompt(cmd, requestId, phone, -1);
				
	}
	
	protected final void showSmsPromptDefault(String cmd, String requestId) {
		SendingForm sending = new SendingForm("Sms", this);
		sending.onShow(-1);
		popup = sending;
		sending.send(cmd, requestId);
	}


	
	private boolean scrollingIn;

	
	private boolean scrollingOut;
	
	protected TextBox textBox;
}
