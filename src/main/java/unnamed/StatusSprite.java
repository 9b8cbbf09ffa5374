/*
 * Status marker that shows one of three shared animations chosen through setState. When a
 * StatusInfo is attached it also shows an icon, a blinking arrow and a badge, plus a coloured
 * progress bar with a countdown while selected. update drives the animation and a 400 ms blink.
 * The blink swaps the arrow images and, when selected, toggles visibility. setState reads info for
 * state 2, so info must be attached before that state is set.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class StatusSprite extends InteractiveSprite {

	/**
	 * These are static, so advancing one in update advances it for every sprite that uses it.
	 */
	private static FrameAnimation normalAnim = new FrameAnimation(0, ImageAssets.logoImage, 0);
	private static FrameAnimation activeAnim = new FrameAnimation(0, ImageAssets.coinIcon, 0);
	private static FrameAnimation deadAnim = new FrameAnimation(0, ImageAssets.gemIcon, 0);

	public boolean selected2;
	public StatusInfo info;
	public int variant;

	private boolean blinkOn;
	private int state;

	public int index3;

	public StatusSprite(int id, int x, int y, int index) {
		super(id, x, y, StatusSprite.normalAnim,
				(ImageAssets.logoImage).getWidth(), 0);
		ClientController.getFont();
		locked2 = true;
		state = 0;
		index3 = index;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int s) {
		//state 1 is not reset to 0
		if (state == 1 && s == 0) {
			return;
		}
		state = s;
		switch (state) {
			case 0:
				sprite = StatusSprite.normalAnim;
				break;
			case 1:
				sprite = StatusSprite.activeAnim;
				break;
			case 2:
				// In state 2 a finished info shows the normal animation and kind 4 the active one;
				// any other kind, or no info, shows the dead one.
				if (info != null) {
					if (info.finished) { //revert to blank
						sprite = StatusSprite.normalAnim;
					} else if (info.kind != 3) {
						if (info.kind == 4) {
							sprite = StatusSprite.activeAnim;
						} else {
							sprite = StatusSprite.deadAnim;
						}
					} else {
						sprite = StatusSprite.deadAnim;
					}
				} else {
					sprite = StatusSprite.deadAnim;
				}
				break;
			default:
				sprite = StatusSprite.deadAnim;
				break;
		}
	}

	public final void render(CanvasGraphics g, int camX, int camY) {
		super.render(g, camX, camY);
		// selected2 replaces all info drawing with the info button.
		if (selected2) {
			// Anchor 36 is BOTTOM | LEFT, so the image's bottom sits at y + 18, and subtracting
			// half its width centres it on x + 12.
			g.drawImage(ImageAssets.infoButton, x - camX + 12
					- ImageAssets.infoButton.getWidth() / 2, y - camY + 18, 36);
		} else if (info != null) {
			Image iconImage = null;
			final int panelY = y - camY + 12;
			switch (info.kind) {
				case 0:
					iconImage = ImageAssets.dotImage;
					break;
				case 1:
					iconImage = ImageAssets.ticketImage;
					break;
				case 2:
					iconImage = info.imageA;
					break;
				case 3:
					iconImage = info.imageB;
					break;
				case 4:
					iconImage = ImageAssets.plateImage;
					break;
			}
			if (iconImage.getHeight() > 24) { //tall icons are anchored at their bottom
				g.drawImage(iconImage, x - camX + 12 - iconImage.getWidth() / 2,
						y - camY + 18, 36);
			} else {
				// Short icons use anchor 20, TOP | LEFT, and are centred vertically on panelY.
				g.drawImage(iconImage, x - camX + 12 - iconImage.getWidth() / 2, panelY -
						iconImage.getHeight() / 2, 20);
			}
			// The arrow and the badge only appear while info.seconds is non-zero.
			if (info.seconds != 0) {
				if (info.flagged) {
					if (blinkOn) {
						g.drawImage(ImageAssets.arrowSmall, x - camX, y - camY + 24 - ImageAssets.arrowSmall.getHeight(),
								0);
					} else {
						g.drawImage(ImageAssets.arrowSmallDown, x - camX, y - camY + 24 - ImageAssets.arrowSmall.getHeight(),
								0);
					}
				}
				if (info.badge) {
					g.drawImage(ImageAssets.checkImage, x - camX + 20 - ImageAssets.checkImage.getHeight(), y -
							camY + 22 - ImageAssets.checkImage.getHeight(), 0);
				}
			}
			//progress bar and timer when selected
			if (selected) {
				//prog bar
				g.setColor(0);
				g.fillRect(x - camX - 1, y - camY - 24, 27, 5);
				// The bar is green from 70, orange from 30 and red below that; at 40 percent it is
				// orange and fills 25 * 40 / 100 = 10 of its 25 pixels.
				if (info.percent >= 70) {
					g.setColor(0x3CFF00);
				} else if (info.percent >= 30 && info.percent < 70) {
					g.setColor(0xF7941D);
				} else if (info.percent < 30) {
					g.setColor(0xED0000);
				}
				g.fillRect(x - camX, y - camY - 23, (25 * info.percent) / 100, 3);
				//time
				if (info.seconds > 0) {
					final int mins = info.seconds / 60;
					final int secs = info.seconds % 60;
					String clock;
					// Seconds below 10 get a leading zero; 125 seconds shows as 2:05.
					if (secs > 9) {
						clock = new StringBuffer(String.valueOf(mins)).append(":").append(secs).toString();
					} else {
						clock = new StringBuffer(String.valueOf(mins)).append(":0").append(secs).toString();
					}
					ClientController.getFont().drawString(g, clock, x - camX + 6,
							y - camY - 28 - ClientController.getFont().getHeight(), 17);
				}
			}
		}
	}

	public final void update(int delta) {
		if (sprite != null) {
			sprite.advance();
		}
		frameTimer += delta;
		// Every 400 ms the blink flag flips, swapping the up and down arrows; a selected sprite
		// also toggles visible, so the whole marker flashes.
		if (frameTimer > 400) {
			frameTimer = 0;
			blinkOn = !blinkOn;
			if (selected) {
				visible = !visible;
			}
		}
	}
}
