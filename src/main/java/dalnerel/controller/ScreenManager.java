/*
 * Holds the active screen and a single queued replacement. Requests from any thread only queue a
 * screen through setPending; the game loop's switchToPending does the swap, runs onLeave and
 * onEnter, and sets up a dialog transition on the canvas. Updates, paints, key presses and suspend
 * or resume are passed to the current screen under the object's lock, and do nothing while no
 * screen is set.
 */
package dalnerel.controller;

import javax.microedition.lcdui.Image;

import unnamed.SpriteBank;
import unnamed.CanvasGraphics;
import unnamed.BaseScreen2;
import unnamed.Popup;

public final class ScreenManager
{
	private BaseScreen2 current, pending;
	private boolean needsRedraw;
	/**
	 * Static, so it holds the GameThread given to the most recently constructed manager.
	 */
	private static GameThread gameThread;

	public ScreenManager(GameThread gameThread)
	{
		this.gameThread = gameThread;
		this.current = null;
		this.pending = null;
	}

	public final BaseScreen2 getPending()
	{
		return this.pending;
	}

	/**
	 * The first queued screen wins until the swap: setPending(A) then setPending(B) shows A and
	 * drops B.
	 */
	public final synchronized void setPending(BaseScreen2 screen)
	{
		if(this.pending == null)
		{
			this.pending = screen;
		}
	}

	public final synchronized void switchToPending()
	{
		try
		{
			if(this.pending != null)
			{
				// The swap's duration is passed to setPauseDuration so the loop leaves it out of
				// the next frame's elapsed time.
				long time = System.currentTimeMillis();
				CanvasGraphics transit = null;
				Image tit = null;
				// When the incoming screen has a dialog, the outgoing screen is drawn into a
				// screen-sized offscreen image and handed to the canvas as the transition image.
				if(this.pending.getDialog() != null)
				{
					Image buffer = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
					tit = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
					transit = new CanvasGraphics();
					transit.setGraphics(tit.getGraphics());
				}
				if(this.current != null)
				{
					if(transit != null)
					{
						// capture the outgoing screen for the transition
						this.current.paint(transit, true);
						gameThread.getCanvas().setTransitionImage(tit);
					}
					this.current.onLeave();
				}
				this.current = this.pending;
				if(this.current != null)
				{
					this.current.onEnter();
					SpriteBank layer = this.current.getDialog();
					if(layer != null)
					{
						gameThread.getCanvas().setTransition(layer);
					}
				}
				time = System.currentTimeMillis() - time;
				gameThread.setPauseDuration(time);
				// Forces a full repaint of the new screen on the next paint.
				this.needsRedraw = true;
				// Cleared only after a successful swap; if a step throws, the screen stays queued
				// and the next tick retries it.
				this.pending = null;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Leaves any queued screen in place.
	 */
	public final synchronized void clear()
	{
		if(this.current != null)
		{
			this.current.onLeave();
		}
		this.current = null;
	}

	public final synchronized void update(int elapsed)
	{
		Popup overlay = gameThread.getCanvas().getOverlay();
		// An active overlay is updated first, and a blocking one stops the screen from updating
		// this tick.
		if(overlay != null && overlay.isActive())
		{
			overlay.update(elapsed);
			// a blocking overlay keeps the screen from updating
			if(overlay != null && overlay.isBlocking())
			{
				return;
			}
		}
		if(this.current != null)
		{
			this.current.update(elapsed);
		}
	}

	public final synchronized void paint(CanvasGraphics g)
	{
		if(this.current != null)
		{
			// True only once after a swap or resume, so just the following paint is a full one.
			if(this.needsRedraw)
			{
				this.current.paint(g, true);
				this.needsRedraw = false;
			}
			else
			{
				this.current.paint(g, false);
			}
		}
	}

	public final synchronized void keyPressed(int keyCode)
	{
		if(this.current != null)
		{
			this.current.keyPressed(keyCode);
		}
	}

	public final synchronized void keyReleased(int keyCode)
	{
		if(this.current != null)
		{
			this.current.keyReleased(keyCode);
		}
	}

	public final synchronized void pointerPressed(int key)
	{
		if(this.current != null)
		{
			// Pointer presses are passed to the screen's handleKeyEvent.
			this.current.handleKeyEvent(key);
		}
	}

	public final synchronized void suspend()
	{
		if(this.current != null)
		{
			this.current.pauseAll();
		}
	}

	public final synchronized void resume()
	{
		if(this.current != null)
		{
			// Makes the first paint after resuming a full one.
			this.needsRedraw = true;
			this.current.resumeAll();
		}
	}

	public final BaseScreen2 getCurrent()
	{
		return this.current;
	}

	public final BaseScreen2 top()
	{
		// Returns the queued screen, not the one being shown.
		return this.pending;
	}

	/**
	 * push, show, startScreen and add all only queue through setPending, so the first-request rule
	 * applies to each.
	 */
	public final void push(BaseScreen2 screen)
	{
		setPending(screen);
	}

	public final void show(BaseScreen2 screen)
	{
		setPending(screen);
	}

	public final void startScreen(BaseScreen2 screen)
	{
		setPending(screen);
	}

	public final void add(BaseScreen2 screen)
	{
		setPending(screen);
	}
}
