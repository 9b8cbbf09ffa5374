/*
 * Base MIDlet that builds the GameThread in its constructor and maps lifecycle callbacks onto it.
 * The first startApp calls the subclass's startGame and later calls resume the loop; pauseApp
 * pauses it and destroyApp halts it.
 */
package dalnerel.controller;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class IMainMIDlet extends MIDlet
{
	protected abstract void startGame();
	
	protected GameThread gameThread;
	private Display display;
	
	public IMainMIDlet()
	{
		display = Display.getDisplay(this);
		gameThread = new GameThread(this, display);
	}

	protected void destroyApp(boolean unconditional) throws MIDletStateChangeException
	{
		gameThread.halt();
	}

	protected void pauseApp()
	{
		gameThread.pause();
	}

	protected void startApp()
	{
		if(!gameThread.isStarted())
		{
			startGame();
		}
		else
		{
			gameThread.resumeGame();
		}
	}

	public final String getRef()
	{
		String str = this.getAppProperty("ref");
		// Reads the "ref" application property, trimmed, or an empty string if it is absent.
		return str == null ? "" : str.trim();
	}

	public final void exit()
	{
		try
		{
			// Halts the game loop before telling the platform the MIDlet is destroyed.
			destroyApp(true);
			this.notifyDestroyed();
		}
		catch (MIDletStateChangeException e)
		{
			e.printStackTrace();
		}
	}
}
