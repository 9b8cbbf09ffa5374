/*
 * Moves a point from a start position to a target over a given time and reports each step to
 * subclasses. Each advance call adds to the elapsed time, rebuilds each axis offset from it and
 * calls onMove. Once both axes have arrived it calls onArrive and sets finished, after which calls
 * only grow elapsed.
 */
package unnamed;

public abstract class AnimatedSprite2
{
	private int currentX;
	private int currentY;
	private int startX;
	private int startY;
	public boolean finished=false;
	private int targetX;
	private int targetY;
	private int prevX;
	private int prevY;
	private int velocityX;
	private int velocityY;
	private final int deltaX;
	private final int deltaY;
	private boolean arrivedY=false;
	private boolean arrivedX=false;
	private int elapsed=0;
	
	public abstract void paint(CanvasGraphics g);
	public void paintHint(CanvasGraphics g,int extra){}
	public void paintAt(CanvasGraphics g,int x,int y){}
	
	/**
	 * deltaX and deltaY are each axis distance divided by the time, both passed through
	 * MathUtil.toFixed first, so advance can rebuild an offset from elapsed alone instead of
	 * summing steps.
	 */
	public AnimatedSprite2(int startX,int startY,int targetX,int targetY,int time){
		this.startX=startX;
		this.startY=startY;
		this.targetX=targetX;
		this.targetY=targetY;
		this.currentX=startX;
		this.currentY=startY;
		
		int x=MathUtil.toFixed(targetX-startX);
		int y=MathUtil.toFixed(targetY-startY);
		
		int t=MathUtil.toFixed(time);
		
		deltaX=MathUtil.divide(x, t);
		deltaY=MathUtil.divide(y, t);
		finished=false;
	}
	public final void advance(int delta)
	{
		elapsed+=delta;
		if(!finished)
		{
			if(!arrivedX)
			{
			prevX=currentX;
			currentX=startX+velocityX;
			velocityX=MathUtil.fromFixed(MathUtil.multiply(MathUtil.toFixed(elapsed), deltaX));
			// An axis arrives when the target lies between its last two positions, inclusive, in
			// either direction: prev 90, current 104 and target 100 counts, so an overshoot stops
			// the axis without snapping it to the target.
			if(((targetX>=prevX)&&(targetX<=currentX))||((targetX>=currentX)&&(targetX<=prevX)))
			{
				arrivedX=true;
			}
			}
			if(!arrivedY)
			{
				prevY=currentY;
				velocityY=MathUtil.fromFixed(MathUtil.multiply(MathUtil.toFixed(elapsed), deltaY));
				currentY=startY+velocityY;
				if(((targetY>=prevY)&&(targetY<=currentY))||((targetY>=currentY)&&(targetY<=prevY)))
				{
					arrivedY=true;
				}
			}
			onMove(currentX, currentY);
			if(arrivedX&&arrivedY)
			{
				onArrive();
				finished=true;
			}
		}
	}
	public final void update(int delta)
	{
		advance(delta);
	}
	protected abstract void onMove(int x,int y);
	protected abstract void onArrive();
	public final int getTargetX()
	{
		return targetX;
	}
	public final int getTargetY()
	{
		return targetY;
	}
}
