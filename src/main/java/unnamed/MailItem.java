/*
 * Holds a mail and a state. The state is set to readState only for a mail that is already read
 * when the row is built, and paint keys the font choice off that state.
 */
package unnamed;

import dalnerel.controller.ClientController;

/**
 * Row of the mailbox: sender and date of a mail, in bold while unread.
 */
public final class MailItem extends BaseWidget {
	public int state;
	private Mail mail;
	private Font font = ClientController.getFont();
	private Font boldFont = ClientController.getBoldFont();

	/**
	 * index is not used.
	 */
	public MailItem(Mail mail, int index) {
		this.mail = mail;
		if (mail.read) {
			this.state = Resources.readState;
		}
	}

	public final Mail getMail() {
		return this.mail;
	}

	public final void computeHeight() {
		// Two font lines plus 6 pixels, so a 14-pixel font gives 34.
		this.height = (this.font.getHeight() << 1) + 6;
	}

	public final void paint(CanvasGraphics g, boolean focused) {
		if (focused) {
			g.setColor(0x990000);
			g.fillRect(0, this.y, ClientController.screenWidth, this.height);
		}
		// The sender uses the regular font when state equals readState and bold otherwise; the
		// date on the second line is always regular.
		Font nameFont = this.state == Resources.readState ? this.font : this.boldFont;
		nameFont.drawString(g, this.mail.sender, 6, this.y + 2);
		this.font.drawString(g, this.mail.date, 6, this.y + 3 + this.font.getHeight());
		g.setColor(0x5a3816);
		// The separator runs along the row's bottom edge, from x 2 to 4 pixels short of the screen
		// width.
		g.drawLine(2, this.y + this.height, ClientController.screenWidth - 4, this.y + this.height);
	}

	public final void paintBackground(CanvasGraphics g, boolean focused, int y) {
	}
}
