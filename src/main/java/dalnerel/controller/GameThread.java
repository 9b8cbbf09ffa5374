/*
 * Runs the game loop on its own thread. It owns a ScreenManager and the ClientController canvas,
 * and each tick swaps in any queued screen, advances it by the milliseconds since the last tick,
 * repaints, then sleeps out the rest of a 40 ms frame. startScreen must come first: it queues the
 * first screen, shows the canvas and starts the thread. halt ends the loop at its next check, and
 * pause only skips the tick's work while the loop keeps sleeping. The static instance is the last
 * constructed object and backs currentScreen.
 */
package dalnerel.controller;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import unnamed.BaseScreen2;

public final class GameThread extends Thread
{
	private IMainMIDlet midlet;
	private ScreenManager screens;
	private ClientController canvas;
	private Display display;
	private boolean started;
	private boolean looping;
	private boolean paused;
	private long lastTime;
	private long pauseDuration;
	public static GameThread instance;
	/**
	 * Target frame length in milliseconds; with 12 ms of work the loop sleeps 40 - 12 = 28 ms.
	 */
	private int frameDelay = 40;
	/**
	 * Milliseconds counted toward the current one-second window, paired with frameCount.
	 */
	private int elapsedMs = 0;
	private int frameCount = 0;

	public GameThread(IMainMIDlet midlet, Display display)
	{
		this.midlet = midlet;
		this.display = display;
		this.started = false;
		this.paused = false;
		this.screens = new ScreenManager(this);
		this.canvas = new ClientController(this, this.screens);
		instance = this;
	}

	public final IMainMIDlet getMidlet()
	{
		return this.midlet;
	}

	public final ClientController getCanvas()
	{
		return this.canvas;
	}

	/**
	 * Returns platformRequest's result, or false if it throws.
	 */
	public final boolean openUrl(String url)
	{
		try
		{
			return this.midlet.platformRequest(url);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Calls Thread.start, so a second call on the same object throws IllegalThreadStateException;
	 * lastTime is set just before so the first tick's elapsed time stays small.
	 */
	public final synchronized void startScreen(BaseScreen2 startScreen)
	{
		this.started = true;
		this.paused = false;

		this.screens.setPending(startScreen);
		this.display.setCurrent(this.canvas);
		this.looping = true;
		this.lastTime = System.currentTimeMillis();
		this.start();
	}

	public final synchronized void halt()
	{
		this.looping = false;
		this.screens.clear();
		this.started = false;
	}

	public final ScreenManager getScreens()
	{
		return this.screens;
	}

	public final synchronized void pause()
	{
		if(!this.paused)
		{
			this.paused = true;
			this.screens.suspend();
		}
	}

	/**
	 * Resumes the screens before clearing the flag, so the loop does not tick the screen until
	 * resumeAll has run.
	 */
	public final synchronized void resumeGame()
	{
		if(this.paused)
		{
			this.screens.resume();
			this.paused = false;
		}
	}

	public final synchronized void exit()
	{
		this.midlet.exit();
	}

	public final boolean isStarted()
	{
		return this.started;
	}

	public final void run()
	{
		while(this.looping)
		{
			try
			{
				long start = System.currentTimeMillis();
				if(!this.paused)
				{
					this.screens.switchToPending();
					long now = System.currentTimeMillis();
					// Time spent in switchToPending, reported through setPauseDuration, shifts
					// lastTime so loading is not counted as game time: lastTime 1000, a 300 ms
					// swap, now 1340 gives elapsed 40, not 340.
					this.lastTime += this.pauseDuration;
					this.pauseDuration = 0;
					int elapsed = (int)(now - this.lastTime);
					this.elapsedMs += elapsed;
					// After more than 1000 ms, 1000 is subtracted and the tick count restarts.
					if(this.elapsedMs > 1000)
					{
						this.elapsedMs -= 1000;
						int fps = this.frameCount;
						this.frameCount = 0;
					}
					else
					{
						this.frameCount++;
					}
					// When no whole millisecond has passed, update is skipped and lastTime is
					// kept, so that time is counted in the next tick.
					if(elapsed > 0)
					{
						this.screens.update(elapsed);
						this.lastTime = now;
					}
					this.canvas.repaint();
					this.canvas.serviceRepaints();
				}
				if(this.looping)
				{
					long sleep = this.frameDelay - (System.currentTimeMillis() - start);
					try
					{
						// An overrun frame gives a negative sleep, so the thread sleeps 1 ms
						// instead.
						Thread.sleep(this.looping && sleep >= 0 ? sleep : 1);
						Thread.yield();
					}
					catch (InterruptedException e)
					{
						continue;
					}
				}
			}
			catch (Exception e)
			{
				// Any exception in a tick ends the loop for good.
				this.looping = false;
				e.printStackTrace();
			}
		}
	}

	public final void setPauseDuration(long duration)
	{
		pauseDuration = duration;
	}

	public final void setCurrentDisplayable(Displayable d)
	{
		this.display.setCurrent(d);
	}

	/**
	 * Needs a GameThread to have been constructed; returns null until the first swap has run.
	 */
	public static BaseScreen2 currentScreen()
	{
		return instance.screens.getCurrent();
	}

	public static GameThread getInstance()
	{
		return instance;
	}

	public final ScreenManager screens()
	{
		return this.screens;
	}

	public final void showMessage(String text)
	{
		currentScreen().showMessageBox(text);
	}

	public final void showText(String text)
	{
		currentScreen().showMessageBox(text);
	}

	public final void logout()
	{
		currentScreen().showDuplicateLogin();
	}

	public final void onConnectionLost()
	{
		currentScreen().showNoResponse();
	}

	public final void showFullScreen()
	{
		// Looks up the Display through the midlet instead of using the stored display field.
		Display.getDisplay(midlet).setCurrent(canvas);
		canvas.setFullScreenMode(true);
	}
	public final void callPhone(String phone)
	{
		try
		{
			// Prefixes the number with the tel: scheme; failures are ignored.
			midlet.platformRequest("tel:" + phone);
		}
		catch(Exception e)
		{
		}
	}
}
