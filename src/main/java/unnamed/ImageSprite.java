/*
 * Tool item built from a three-image tile set: index 0 is the icon, 1 the hover image and 2 the
 * pressed image. The second constructor also stores hoverTime in count.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageSprite extends ToolItem {

	public Image hoverImage;
	public Image pressedImage;

	public ImageSprite(int id, int image, String label) {
		this.id = id;
		this.name = label;
		final Image[] imageSet = ImageAssets.getTileSet(image);
		hoverImage = imageSet[1];
		pressedImage = imageSet[2];
		icon = imageSet[0];
	}

	public ImageSprite(int id, int image, String label, int hoverTime) {
		this.id = id;
		this.name = label;
		final Image[] imageSet = ImageAssets.getTileSet(image);
		hoverImage = imageSet[1];
		pressedImage = imageSet[2];
		icon = imageSet[0];
		count = hoverTime;
	}
}
