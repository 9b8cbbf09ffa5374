/*
 * Base particle of a ParticleField, drawn with the shared particle image and moved left by its
 * velocity.
 */
package unnamed;

class Particle {

	//generates the particles that can represent dust, etc.
	public int posX;
	public int posY;
	public int velocity;

	public Particle(ParticleField field, int x, int y, int angle) {
		posX = x;
		posY = y;
		velocity = angle;
		// A zero velocity becomes -1, so the particle never stands still.
		if (velocity == 0) {
			velocity = -1;
		}
	}

	public void draw(CanvasGraphics g, int scrollX, int scrollY) {
		g.drawImage(Resources.particleImage, scrollX + posX, scrollY +
				posY, 0);
	}

	public void move() {
		posX -= velocity;
	}
}
