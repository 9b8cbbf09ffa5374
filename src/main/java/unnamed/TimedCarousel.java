/*
 * Avatar that walks a Route in a loop. After a random pause of up to interval it heads for the
 * route's current point. moveSpeedFrom advances the route index once that point is reached,
 * wrapping to 0. elapsed is reset at the end of every pause, even when there is no route or no
 * point.
 */
package unnamed;

//a character that follows a set route. (but at a target time)
public final class TimedCarousel extends Avatar {

	private Route queue;
	private int elapsed;
	private int interval;
	private int nextDelay;

	public TimedCarousel(int id, int x, int y, PlayerAvatar player, Route defaultRoute, int interval) {
		super(id, x, y, player);
		elapsed = 0;
		nextDelay = 0;
		this.queue = defaultRoute;
		// Base speed of 60/1000 in fixed point, or 0.06 pixels per ms; a 50 ms delta gives a
		// 3-pixel step.
		this.moveSpeedBase = MathUtil.divide(MathUtil.toFixed(60), MathUtil.toFixed(1000));
		this.interval = interval;
		nextDelay = Formatter.randomBetween(0, interval);
	}

	public final void update(int delta) {
		super.update(delta);
		elapsed += delta;
		if (elapsed > nextDelay) {
			if (queue != null) {
				if (queue.points.size() > 0) {
					this.moveTo((Point) queue.points.elementAt(queue.index));
					nextDelay = Formatter.randomBetween(0, interval);
				}
			}
			elapsed = 0;
		}
	}

	//overrides avatar to go along assigned routes
	public final void moveSpeedFrom(int delta) {
		speed = MathUtil.toInt(MathUtil.multiply(MathUtil.toFixed(delta), moveSpeedBase));
		if (deltaX != 0 || deltaY != 0) {
			//clamp to the target so a step never overshoots it

			if (targetX != x) {
				if (deltaX > 0) {
					if (x + speed < targetX) {
						x += speed;
					} else {
						x = targetX;
					}
				} else {
					if (x - speed > targetX) {
						x -= speed;
					} else {
						x = targetX;
					}
				}
			}
			if (targetY != y) {
				if (deltaY > 0) {
					if (y + speed < targetY) {
						y += speed;
					} else {
						y = targetY;
					}
				} else {
					if (y - speed > targetY) {
						y -= speed;
					} else {
						y = targetY;
					}
				}
			}
			// The route index moves on only here, so update keeps targeting the same point until
			// the avatar reaches it.
			if (x == targetX && y == targetY) {
				//finished moving
				facingRight = visible2;
				queue.index++;
				if (queue.index >= queue.points.size()) {
					queue.index = 0;
				}
				movingToTarget = false;
				deltaX = 0;
				deltaY = 0;
			}
		}
	}
}
