/*
 * Fills a rectangle with weather or ambient particles, using one of three ways chosen from mode in
 * reset. Rain lives in parallel fixed-point arrays, snow lives in the same arrays as whole pixels,
 * and the ambient kind is a Vector of Particle or ImageParticle objects. Both constructors call
 * reset to seed the chosen set, then update advances it and draw renders it. Rain and snow use
 * screen coordinates repeated per screen width across the emitter. Ambient particles sit inside
 * the emitter and are drawn relative to the field's position.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

//generates particles - Rain drops or snowflakes
public final class ParticleField extends Sprite2 {

	/**
	 * Area the particles live in; ImageParticle reads it to put particles back on its edges.
	 */
	public Rect emitter;

	private int maxParticles;
	private int mode;
	private Vector particles;
	private boolean rainMode;
	private boolean snowMode;
	private boolean useImages;
	private int windSpeed;
	private int wind;
	private int speed;
	private int drift;
	private int count;
	/**
	 * Parallel per-drop arrays for rain and snow, all indexed together and sized by count.
	 */
	private int[] xs;
	private int[] ys;
	private int[] ages;
	private int[] lengths;

	public ParticleField(Rect area) {
		super(area.getX(), area.getY(), area.getWidth(), area.getHeight(),
				0);
		rainMode = false;
		snowMode = false;
		useImages = false;
		maxParticles = 0;
		speed = MathUtil.parse("30");
		particles = new Vector();
		drift = MathUtil.negate(MathUtil.random(5));

		count = 100;
		xs = new int[count];
		ys = new int[count];
		ages = new int[count];
		lengths = new int[count];

		emitter = area;
		// Plain-particle budget is a third of how many particle images fit across the width; a
		// 240-pixel width with a 4-pixel image gives 60, then 20.
		maxParticles = emitter.getWidth()
				/ (Resources.particleImage).getWidth();
		maxParticles /= 3;
		reset();
	}

	public ParticleField(Rect area, boolean images) {
		super(area.getX(), area.getY(), area.getWidth(), area.getHeight(),
				0);
		rainMode = false;
		snowMode = false;
		useImages = false;
		maxParticles = 0;
		speed = MathUtil.parse("30");
		particles = new Vector();
		drift = MathUtil.negate(MathUtil.random(5));

		count = 100;
		xs = new int[count];
		ys = new int[count];
		ages = new int[count];
		lengths = new int[count];

		emitter = area;
		// Image-particle budget is the area over the drop image's height squared, divided by 40; a
		// 240 by 320 area with an 8-pixel drop gives 76800 / 64 = 1200, then 30.
		maxParticles = emitter.getWidth() * emitter.getHeight()
				/ ((Resources.dropImage).getHeight() * (Resources.dropImage).getHeight());
		maxParticles /= 40;
		useImages = true;
		reset();
	}

	//rebuilds particle list
	public final void reset() {
		//clear current mode
		rainMode = false;
		snowMode = false;
		//choose mode
		switch (mode) {
			case 0:
				break;
			case 1:
				rainMode = true;
				break;
			case 2:
				snowMode = true;
				break;
		}
		//generate rain drops
		if (rainMode) {
			// Rain positions are stored in MathUtil fixed point, and x starts up to 30 pixels left
			// of the screen.
			for (int t = 0; t < xs.length; ++t) {
				final int l = Formatter.randomBetween(5, 8);
				final int x = Formatter.randomBetween(-30, ClientController.screenWidth);
				final int y = Formatter.randomBetween(0, ClientController.screenHeight);
				xs[t] = MathUtil.toFixed(x);
				ys[t] = MathUtil.toFixed(y);
				lengths[t] = l;
			}
		}
		//snowflakes
		if (snowMode) {
			for (int t = 0; t < xs.length; ++t) {
				final int x = Formatter.randomBetween(0, ClientController.screenWidth);
				final int y = Formatter.randomBetween(0, ClientController.screenHeight);
				// Snow keeps whole-pixel values, unlike rain.
				xs[t] = x;
				ys[t] = y;
			}
		}
		//generate ambient particles
		if (!rainMode && !snowMode) {
			// Ambient particles start inside the emitter, one particle height clear of its bottom,
			// with a speed from randomBetween(1, 2).
			for (int t = 0; t < maxParticles; ++t) {
				final int x = Formatter.randomBetween(emitter.getX(), emitter.getX() + emitter.getWidth());
				final int y = Formatter.randomBetween(emitter.getY(), emitter.getY() + emitter.getHeight() - (Resources.particleImage).getHeight());
				final int vel = Formatter.randomBetween(1, 2);
				if (useImages) {
					particles.addElement(new ImageParticle(this, x, y, vel));
				} else {
					particles.addElement(new Particle(this, x, y, vel));
				}
			}
		}
	}

	public final void update(int community) {
		//just modify positions, then render the points;
		if (rainMode) {
			final int t = community;
			for (int j = 0; j < ys.length; ++j) {
				// The base step is the distance left to the screen height times 2 over speed,
				// rounded. It is then multiplied by speed and by the drop's accumulated age, so a
				// drop's step grows as its age builds up.
				windSpeed = MathUtil.round(MathUtil.divide(MathUtil.multiply(MathUtil.subtract(
						MathUtil.toFixed(ClientController.screenHeight), ys[j]), MathUtil.toFixed(2)), speed));
				wind = MathUtil.multiply(speed, windSpeed);
				ages[j] += t;
				if (MathUtil.toInt(windSpeed) == 0) {
					ys[j] = ClientController.screenHeight;
				}
				ys[j] = MathUtil.add(ys[j], MathUtil.multiply(wind, ages[j]));
				xs[j] = MathUtil.add(xs[j], drift);
				// A drop whose bottom end passes the screen height respawns at a random spot with
				// its age reset to 0.
				if (MathUtil.toInt(ys[j]) + lengths[j] > ClientController.screenHeight) {
					xs[j] = MathUtil.toFixed(Formatter.randomBetween(-30, ClientController.screenWidth));
					ys[j] = MathUtil.toFixed(Formatter.randomBetween(0, ClientController.screenHeight));
					ages[j] = 0;
				}
			}
		}
		//snowflakes fall one pixel per step and restart at the top
		if (snowMode) {
			for (int i = 0; i < ys.length; ++i) {
				++ys[i];
				if (ys[i] + lengths[i] > ClientController.screenHeight) {
					ys[i] = 0;
					ages[i] = 0;
					xs[i] = Formatter.randomBetween(0, ClientController.screenWidth);
				}
			}
		}
		//just adjust positions for ambient particles
		if (!rainMode && !snowMode) {
			final int t = community;
			// Every particle moves first; only plain particles are culled afterwards, because
			// image particles are put back inside their own draw.
			for (int j = 0; j < particles.size(); ++j) {
				final Particle p;
				(p = (Particle) particles.elementAt(j)).move();
			}
			if (!useImages) {
				int i = 0;
				while (i < particles.size()) {
					final Particle p;
					// A particle is kept while its x lies between one image width left of the
					// emitter and the emitter's right edge. Otherwise it is removed and the same
					// index is checked again.
					if ((p = (Particle) particles.elementAt(i)).posX >= emitter.getX()
							- (Resources.particleImage).getWidth() && p.posX <= emitter.getX() + emitter.getWidth()) {
						i++;
						continue;
					}
					particles.removeElementAt(i);
				}
				final int size;
				// At most one replacement is added per update, entering at x equal to the emitter
				// width with a random y.
				if ((size = particles.size()) < maxParticles) {
					particles.addElement(new Particle(this, emitter.getWidth(), Formatter.randomBetween(
							emitter.getY(), emitter.getHeight() - (Resources.particleImage).getHeight()),
							Formatter.randomBetween(1, 2)));
				}
			}
		}
	}

	public final void draw(CanvasGraphics g, int scrollX, int scrollY) {
		//render particles and their image
		if (!rainMode && !snowMode) {
			for (int j = 0; j < particles.size(); ++j) {
				final Particle p;
				(p = (Particle) particles.elementAt(j)).draw(g, x - scrollX, y - scrollY);
			}
		}
		//rain and snow colours
		if (rainMode) {
			g.setColor(0xDDDDDD);
		}
		if (snowMode) {
			g.setColor(0xFFFFFF);
		}
		// The rain or snow pattern repeats every screen width across the emitter, and only the
		// copies that overlap the scrolled view are drawn.
		for (int k = 0; k < emitter.getWidth(); k += ClientController.screenWidth) {
			if (k + ClientController.screenWidth >= scrollX
					&& k <= scrollX + ClientController.screenWidth) {
				for (int i = 0; i < xs.length; ++i) {
					if (snowMode) {
						g.fillRect(xs[i] + k - scrollX, ys[i] - scrollY, 2, 2);
					}
					if (rainMode) {
						// Drops longer than 2 pixels are drawn slanted by one pixel; shorter ones
						// are drawn as vertical lines.
						if (lengths[i] > 2) {
							g.drawLine(MathUtil.toInt(xs[i]) + k - scrollX, MathUtil.toInt(ys[i]),
									MathUtil.toInt(xs[i]) + k - scrollX + 1, MathUtil.toInt(ys[i]) +
									lengths[i]);
						} else {
							g.drawLine(MathUtil.toInt(xs[i]) + k - scrollX, MathUtil.toInt(ys[i]),
									MathUtil.toInt(xs[i]) + k - scrollX, MathUtil.toInt(ys[i]) + lengths[i]);
						}
					}
				}
			}
		}
	}
}
