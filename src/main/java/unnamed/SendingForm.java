package unnamed;

import javax.microedition.lcdui.Graphics;
import dalnerel.controller.ClientController;

/**
 * A popup form for sending a text message.
 */
public final class SendingForm extends Popup
{
	private int frame = 0;
	private String message = "Gửi tin ...";
	private int tick = 0;
	private String recipient = "";
	private String content = "";
	/**
	 * Create a new popup form displaying a message about sending
	 * @param message The message to display to the user.
	 */
    public SendingForm(String message, BaseScreen2 screen)
    {
        super(message, screen, "", "", null, "", "", null);
		this.message = message;
		// blocking is set to true for this sending popup.
		blocking = true;
    }
    public final void onShow(int keyCode){
    	return;
    }
    public final void onTick(int delta){
    	this.tick += delta;
    	// Advances one frame for each accumulated delta over 100, cycling through frames 0 to 5.
    	if(tick > 100){
    		frame++;
    		if(frame > 5){
    			frame = 0;
    		}
    		tick = 0;
    	}
    	return;
    }
	public final void paint(CanvasGraphics g){
		g.setColor(backgroundColor);
    	g.fillRoundRect(x, y, width, height, 5, 5);
    	g.setColor(borderColor);
    	g.drawRoundRect(x, y, width, height, 5, 5);
    	// Coordinates below are relative to the popup until the matching translate back.
    	g.translate(x, y); // logically move / to x, y
    	
    	g.setColor(0x000000);
    	int avatarLeft = Resources.avatarRect.left;
    	int avatarTop = Resources.avatarRect.top;
    	int yOffset = height/2;
    	// show one 16 pixel frame of the animation strip
    	g.setClip(avatarLeft, yOffset - 8, 16, 16);
    	// Shifts the strip 16 pixels left per frame, so frame 3 moves it 48 pixels.
    	g.drawImage(Resources.headIcon, avatarLeft - (frame << 4), yOffset, Graphics.VCENTER|Graphics.LEFT);
    	// In translated coordinates, -x, -y is the screen origin, so this restores a full-screen
    	// clip.
    	g.setClip(-x, -y, ClientController.screenWidth, ClientController.screenHeight);
		font.drawString(g, this.message, this.centerX, yOffset, Graphics.VCENTER|Graphics.LEFT);
		// Undoes the translation before paintBackground draws in screen coordinates.
		g.translate(-x, -y); // move back where we found ourselves
		paintBackground(g);
	}
   	/**
	 * Send a text message.
	 * @param content Message content.
	 * @param recipient Recipient
	 */
	public final void send(String content, String recipient){
		this.content = content;
		this.recipient = recipient;
		// The parent screen is handed to the MessageSender along with the message text and
		// recipient.
		MessageSender sm = new MessageSender(this.content, this.recipient, parent);
		sm.start();
	}
}
