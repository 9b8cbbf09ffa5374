/*
 * Particle drawn with one of four images picked at random. It moves right and down through the
 * field's emitter area and is put back on the emitter's left or top edge once it leaves it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageParticle extends Particle {
	private Image image;
	private ParticleField field;

	public ImageParticle(ParticleField field, int x, int y, int angle) {
		super(field, x, y, angle);
		this.field = field;
		int type;
		switch (type = Formatter.randomBetween(1, 4)) {
			case 1:
			case -1:
				image = Resources.dropImage;
				break;
			case 2:
			case -2:
				image = Resources.sparkImage;
				break;
			case 4:
			case -4:
				image = Resources.petalImage;
				break;
			default:
				image = Resources.flakeImage;
				break;
		}
		// The speed is forced positive and non-zero, so move always pushes the particle right.
		velocity = Formatter.randomBetween(1, 3);
		if (velocity < 0) {
			velocity = -velocity;
		} else if (velocity == 0) {
			velocity = 1;
		}
	}

	public final void draw(CanvasGraphics g, int scrollX, int scrollY) {
		g.drawImage(image, scrollX + posX, scrollY + posY, 0);
		//wrap on edges
		if (posX < field.emitter.getX() || posX > field.emitter.getX() + field.emitter.getWidth()) {
			posX = field.emitter.getX();
		}
		if (posY < field.emitter.getY() || posY > field.emitter.getY() + field.emitter.getHeight()) {
			posY = field.emitter.getY();
		}
	}

	public final void move() {
		posX += velocity;
		//also move downward a bit
		if (velocity == 3) { //fast
			posY += 4;
		} else {
			posY += 3;
		}
	}
}
