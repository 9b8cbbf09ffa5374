package dalnerel.controller;

import javax.microedition.lcdui.Image;

import unnamed.Transition;
import unnamed.Renderer;
import unnamed.Screen;
import unnamed.Overlay;

public final class ScreenManager
{
	private Screen current, pending;
	private boolean needsRedraw;
	private static GameThread gameThread;

	public ScreenManager(GameThread gameThread)
	{
		this.gameThread = gameThread;
		this.current = null;
		this.pending = null;
	}

	public final Screen getPending()
	{
		return this.pending;
	}

	public final synchronized void setPending(Screen screen)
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
				long time = System.currentTimeMillis();
				Renderer transit = null;
				Image tit = null;
				if(this.pending.getTransition() != null)
				{
					Image buffer = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
					tit = Image.createImage(ClientController.screenWidth, ClientController.screenHeight);
					transit = new Renderer();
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
					this.current.dispose();
				}
				this.current = this.pending;
				if(this.current != null)
				{
					this.current.enter();
					Transition layer = this.current.getTransition();
					if(layer != null)
					{
						gameThread.getCanvas().setTransition(layer);
					}
				}
				time = System.currentTimeMillis() - time;
				gameThread.setPauseDuration(time);
				this.needsRedraw = true;
				this.pending = null;
			}
		}
		catch(Throwable e)
		{
			e.printStackTrace();
		}
	}

	public final synchronized void clear()
	{
		if(this.current != null)
		{
			this.current.dispose();
		}
		this.current = null;
	}

	public final synchronized void update(int elapsed)
	{
		Overlay overlay = gameThread.getCanvas().getOverlay();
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

	public final synchronized void paint(Renderer g)
	{
		if(this.current != null)
		{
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
			this.current.pointerPressed(key);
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
			this.needsRedraw = true;
			this.current.resumeAll();
		}
	}

	public final Screen getCurrent()
	{
		return this.current;
	}
}
