/*
 * Runs one room scene of the game: a tile map, a list of sprites, a list of short-lived effects, a
 * camera and a scrolling text ticker. Each frame the game calls update to advance the loading
 * animation, open the black bars, ease the camera, update sprites and effects and drop finished
 * ones, then calls render to draw everything in layers. Server replies arrive through
 * handleMessage, which picks an action by command number, and menu or popup choices arrive through
 * handleCommand as strings; both change sprites or push new screens. The spotlightOn and
 * barsVisible flags are shared by all of these: they block key input, and while the spotlight is
 * on, render draws only the loading animation.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public class TileMapScene {

	/**
	 * Scene size in pixels. It clamps avatar movement, sets the tile grid size in setMap, and
	 * centres a scene smaller than the screen in fillBackground.
	 */
	public int originX, width, height;
	public int tileHeight, tileWidth;
	// camera view tracker
	public ViewTracker camera;

	// tile map
	public byte[][] tileData;

	/**
	 * moveSprite clamps avatar positions against these insets. All four are 5 pixels here.
	 */
	public Margin margin = new Margin(5, 5, 5, 5);
	/**
	 * Holds Sprite3 objects. Removal takes two steps: a sprite is flagged locked, then the next
	 * update takes it out of the list.
	 */
	public Vector sprites = new Vector();

	/**
	 * Tile byte n in tileData selects tileImages[n - 1]. drawTiles skips a byte of 0.
	 */
	public Tile[] tileImages;

	// next id given to a new sprite
	public int idCounter = 0;

	/**
	 * Recomputed on each drawTiles call. They are fields only so the values can be reused.
	 */
	private int startCol, startRow;
	private int endCol, endRow;

	public boolean barsVisible = false, spotlightOn = false;
	/**
	 * Half-height of the gap between the two black bars. update widens it by 10 each tick once the
	 * spotlight is off.
	 */
	public int barOffset = 0;

	public Image background;

	public int tileRows;
	public int tileCols;

	/**
	 * Only Sprite2 or AnimatedSprite2 objects go in here, through the two addEvent overloads.
	 * drawEvents and update skip any other type.
	 */
	public Vector events = new Vector();

	/**
	 * Rebuilt by sortVisible on each render. It starts empty, so drawSprites and reset have
	 * nothing to visit before the first render.
	 */
	public Sprite3[] visibleSprites = new Sprite3[0];

	public int bgColor;

	/**
	 * Queue of ticker texts. Only the first one is drawn and scrolled. showMessage appends.
	 */
	private Vector messages = new Vector();

	// the sprite being focused at the moment
	public Sprite3 focused;
	/**
	 * Set by handleCommand when the player leaves a room. Command 260 reads it to choose the next
	 * screen once the server confirms the exit.
	 */
	private String nextScreen = "";
	/**
	 * Map index saved when the area changes from a ChatScreen. When the new player list arrives,
	 * it is passed to ChatScreen.onEnterFrame.
	 */
	public int selectedIndex;
	public boolean ended = false;
	private Font font = ClientController.getFont();
	/**
	 * Starting at minus the screen width puts the text's x (minus scrollOffset) at the right edge.
	 * For example, with a 240-pixel screen the text starts at x = 240 and slides left.
	 */
	private int scrollOffset = -ClientController.screenWidth;
	int scrollSpeed = 2;
	/**
	 * Frame index of the loading strip. It cycles 0..5 while the spotlight is on.
	 */
	private int animFrame = 0;
	/**
	 * Set during an area switch in a ChatScreen. Command 250 clears it after forwarding the new
	 * room data.
	 */
	public boolean dead;
	/**
	 * Name of the player who sent a friend request (command 30). The accept and reject popup
	 * commands use it.
	 */
	private String pendingName;

	/**
	 * A new scene starts with both the spotlight and the bars on, so it shows only the loading
	 * animation and ignores keys until a server message turns the spotlight off.
	 */
	public TileMapScene(int originX, int width, int height) {
		this.originX = originX;

		this.width = width;
		this.height = height;

		for (int i = 0; i < sprites.size(); i++)
			((Sprite3) sprites.elementAt(i)).locked = true;

		idCounter = 0;
		barsVisible = true;
		spotlightOn = true;
		barOffset = 0;
		ended = false;
	}

	/**
	 * Without ignoreBounds, x is held between margin.bottom and width + margin.top, and y between
	 * margin.left and height + margin.right. For example, with width 300, x = 320 becomes 305 and
	 * x = 2 becomes 5. An unknown name makes findPlayer return null and the first dereference
	 * throws. Inside handleMessage that exception is caught and printed.
	 */
	private void moveSprite(String name, Point pos, boolean flip) {
		Avatar actor = findPlayer(name);

		if (!actor.ignoreBounds) {

			if (pos.x > width + margin.top)
				pos.x = width + margin.top;
			if (pos.x < margin.bottom)
				pos.x = margin.bottom;

			if (pos.y > height + margin.right)
				pos.y = height + margin.right;
			if (pos.y < margin.left)
				pos.y = margin.left;

		}

		actor.moveTo(pos);
		actor.visible2 = flip;
	}

	/**
	 * Returns a new Vector with the Avatar sprites in list order. It includes avatars that are
	 * flagged locked but not yet removed by update.
	 */
	public final Vector getPlayers() {
		Sprite3 sprite;
		Vector actors = new Vector();
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof Avatar) {
				actors.addElement(sprite);
			}
		}
		return actors;
	}

	/**
	 * Sets the bubble text on the speaker's owner2.extras. If the focused sprite is an Avatar, it
	 * also appends the line to that avatar's chat log.
	 */
	public final void sendChat(String id, String text) {

		Avatar actor = findPlayer(id);

		actor.owner2.extras.setText(text);

		if (focused != null && focused instanceof Avatar)
			((Avatar) focused).sendChatLine(new DealInfo(id, text));

	}

	/**
	 * Activates the named avatar's owner2. Command 268 calls this.
	 */
	private void stopSprite(String name) {
		Avatar actor = findPlayer(name);
		actor.owner2.activate();
	}

	/**
	 * Linear scan. It returns the first StatusSprite whose index3 equals id, or null.
	 */
	public final StatusSprite findById(int id) {
		Sprite3 sprite;

		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof StatusSprite) {
				StatusSprite npc = (StatusSprite) sprite;
				if (npc.index3 == id)
					return npc;
			}
		}
		return null;

	}

	/**
	 * Returns the first FarmPlot whose lifeLimit equals id, or null.
	 */
	public final FarmPlot findEventById(int id) {
		Sprite3 sprite;
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof FarmPlot) {
				FarmPlot o = (FarmPlot) sprite;
				if (o.lifeLimit == id)
					return o;
			}
		}
		return null;
	}

	/**
	 * The FarmPlot test keeps plot sprites out of this lookup, because findEventById handles
	 * those.
	 */
	public final Wanderer findWandererById(int id) {
		Sprite3 sprite;
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof Wanderer && !(sprite instanceof FarmPlot)) {
				Wanderer o = (Wanderer) sprite;
				if (o.lifeLimit == id)
					return o;
			}
		}
		return null;
	}

	/**
	 * Matches on lifeLimit but removes through the sprite's own index. The loop keeps going after
	 * a match, so every matching wanderer is flagged.
	 */
	public final void killWandererById(int id) {
		Sprite3 sprite;
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof Wanderer && !(sprite instanceof FarmPlot)) {
				Wanderer o = (Wanderer) sprite;
				if (o.lifeLimit == id) {
					Sprite3 c = (Sprite3) o;
					removeSpriteById(c.index);
				}
			}
		}
	}

	/**
	 * Same as killWandererById, but only for FarmPlot sprites.
	 */
	public final void killEventById(int id) {
		Sprite3 sprite;
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof FarmPlot) {
				FarmPlot e = (FarmPlot) sprite;
				if (e.lifeLimit == id) {
					Sprite3 c = (Sprite3) e;
					removeSpriteById(c.index);
				}
			}
		}
	}

	/**
	 * Matches on owner2.label and returns the first match, or null. Most message handlers use the
	 * result without a null check, so an unknown name ends that handler with an exception.
	 */
	public final Avatar findPlayer(String user) {

		Sprite3 sprite;
		for (int i = 0; i < sprites.size(); i++) {
			sprite = (Sprite3) sprites.elementAt(i);
			if (sprite instanceof Avatar) {
				Avatar p = (Avatar) sprite;
				if (p.owner2.label.equals(user))
					return p;
			}
		}

		return null;
	}

	/**
	 * The local player is the avatar labelled with GameSession.loginName. The result is null until
	 * command 250 has added it.
	 */
	public final Avatar getMyPlayer() {
		return findPlayer(GameSession.loginName);
	}

	/**
	 * Deactivates the named avatar's owner2. Commands 269 and 270 call this at the end of a round.
	 */
	private void stopActor(String name) {
		Avatar player = findPlayer(name);
		player.owner2.deactivate();
	}

	/**
	 * Casts the found avatar. A null result passes through, and an avatar that is not a MiniGame
	 * throws ClassCastException.
	 */
	public final MiniGame findNpc(String name) {
		return (MiniGame) findPlayer(name);
	}

	/**
	 * Copies sprites into a new array, then sorts it by bottom edge (getY plus getWidth2) using
	 * pairwise swaps, smallest first, so sprites lower on screen are drawn later and on top. For
	 * example, A at y 50 with getWidth2 20 gives 70, and B at y 40 with getWidth2 10 gives 50, so
	 * B moves ahead of A. The sort takes quadratic time. Without a camera the previous array is
	 * kept.
	 */
	public final void sortVisible() {

		if (camera == null)
			return;

		Sprite3 temp;
		visibleSprites = new Sprite3[sprites.size()];
		for (int i = 0; i < visibleSprites.length; i++)
			visibleSprites[i] = (Sprite3) sprites.elementAt(i);
		temp = null;

		for (int i = 0; i < visibleSprites.length; i++) {

			for (int p = i + 1; p < visibleSprites.length; p++) {
				if (visibleSprites[i] == null || visibleSprites[p] == null)
					continue;

				if (visibleSprites[i].getY() + visibleSprites[i].getWidth2() > visibleSprites[p]
						.getY()
						+ visibleSprites[p].getWidth2()) {

					temp = visibleSprites[i];
					visibleSprites[i] = visibleSprites[p];
					visibleSprites[p] = temp;
				}
			}
		}
	}

	/**
	 * Draws the map tiles.
	 */
	public void drawTiles(CanvasGraphics g) {

		if (camera == null)
			return;

		// startCol and endCol come from camera.y and tileHeight and bound the row loop; startRow
		// and endRow bound the column loop. The extra tile covers a partly visible edge. For
		// example, camera.y 70, tileHeight 32 and screen height 320 give rows 2 to (70 + 320 + 32)
		// / 32 = 13. tileHeight and tileWidth must already be nonzero from setMap.
		startCol = camera.y / tileHeight;
		startRow = camera.x / tileWidth;
		endCol = (camera.y + ClientController.screenHeight + tileHeight)
				/ tileHeight;
		endRow = (camera.x + ClientController.screenWidth + tileWidth)
				/ tileWidth;

		// Keeps the range inside the grid size that setMap derived from the scene size.
		if (startCol < 0)
			startCol = 0;
		if (startRow < 0)
			startRow = 0;
		if (endCol > tileRows)
			endCol = tileRows;
		if (endRow > tileCols)
			endRow = tileCols;

		if (tileImages != null) {
			for (int row = startCol; row < endCol; row++) {
				for (int col = startRow; col < endRow; col++) {
					if (tileData[row][col] == 0 || tileData[row][col] == 0)
						continue;

					// tile bytes are unsigned, 0 means an empty cell
					byte b = tileData[row][col];
					// A negative byte is mapped back to 128..255, and one is then subtracted for
					// the image index. For example, byte -1 becomes 255 and index 254, and byte 1
					// becomes index 0.
					int k = b;
					if (k < 0)
						k = k + 128 + 128;
					k--;
					// Bytes with no matching image are skipped without drawing.
					if (k >= 0 && k < tileImages.length) {
						Image tile = tileImages[k].image;
						if (tile != null) {
							// Placement uses the tile image's own size times the grid index, minus
							// the camera offset. For example, column 3 with 32-pixel images and
							// camera.x 40 is drawn at x = 56.
							g.drawImage(tile, col * tile.getWidth() - camera.x,
									row * tile.getHeight() - camera.y, 0);
						}
					}
				}
			}
		}
	}

	/**
	 * Drops the map and flags every sprite locked, so the next update clears them. Setting ended
	 * stops render and update from going past the spotlight step. Command 260 calls this when the
	 * local player leaves.
	 */
	public void reset() {
		tileData = null;
		tileImages = null;

		for (int i = 0; i < sprites.size(); i++)
			((Sprite3) sprites.elementAt(i)).locked = true;

		for (int i = 0; i < visibleSprites.length; i++) {

			visibleSprites[i].locked = true;
		}
		spotlightOn = true;
		barsVisible = true;
		ended = true;
	}

	/**
	 * The two overloads limit events to the two types that drawEvents and update know how to
	 * handle.
	 */
	public final void addEvent(Sprite2 c) {
		events.addElement(c);
	}

	public final void addEvent(AnimatedSprite2 c) {
		events.addElement(c);
	}

	/**
	 * o1 is the target named npcName and o2 is the one acting. Both must exist, or the first
	 * dereference throws. Codes 0, 16 and 24 attach a listener effect to the target and freeze it.
	 * Code 1 adds a standalone effect. Code 21 and any unknown code do nothing here.
	 */
	public final void handleAction(int act, String actorName, String npcName) {

		Avatar o1 = findPlayer(npcName);
		Avatar o2 = findPlayer(actorName);

		switch (act) {
		case 0:
			if (o1.owner2.active)
				o1.owner2.deactivate();
			// Two animations go to the effect, the second with a delay argument. The target owns
			// the effect through addListener instead of the events list.
			FrameAnimation animSwipe = new FrameAnimation(0, Resources.scratchImage, 0);

			FrameAnimation animPunch = new FrameAnimation(0,
					Resources.scratchHitImage, 100 * 16);
			PendulumSprite scratchEvent = new PendulumSprite(o2, o1, animSwipe,
					animPunch, 100 * 30);
			o2.setPose(10);
			o1.addListener(scratchEvent);
			o1.setFrozen(true);
			break;

		case 1:
			o2.setPose(7);

			FrameAnimation anim = new FrameAnimation(0, Resources.smileImage, 0);
			ParticleBurst talkEvent = new ParticleBurst(o1, anim, 100 * 15);
			// Unlike the other codes, this effect goes into events, so update removes it once it
			// reports finished.
			addEvent(talkEvent);
			break;

		case 16:
			if (o1.owner2.active)
				o1.owner2.deactivate();

			FrameAnimation axeAnim = new FrameAnimation(0, Resources.axeImage, 0);
			FrameAnimation hitAnim = new FrameAnimation(0,
					Resources.axeHitImage, 100 * 16);

			CountingChaseSprite chaseEvent = new CountingChaseSprite(o2, o1,
					axeAnim, hitAnim, 100 * 30);

			o2.setPose(10);
			o1.setPose(6);

			o1.addListener(chaseEvent);
			o1.setFrozen(true);
			break;
		case 24:
			if (o1.owner2.active)
				o1.owner2.deactivate();

			// Reuses the variables declared under case 16, which share the switch scope. Only the
			// images differ from case 16.
			axeAnim = new FrameAnimation(0, Resources.drainImage, 0);
			hitAnim = new FrameAnimation(0, Resources.drainHitImage,
					100 * 16);

			chaseEvent = new CountingChaseSprite(o2, o1, axeAnim, hitAnim,
					100 * 30);

			o2.setPose(10);
			o1.setPose(6);

			o1.addListener(chaseEvent);
			o1.setFrozen(true);
			break;
		case 21:
			break;
		}
	}

	/**
	 * Draws two black rectangles that leave a gap of twice barOffset around the middle. For
	 * example, with a 320-pixel screen and barOffset 40, the top bar covers 0..120 and the bottom
	 * bar starts at 200. The bottom bar's height runs past the screen edge.
	 */
	public void drawBars(CanvasGraphics g) {
		if (barsVisible) {
			g.setColor(0);
			g.fillRect(0, 0, ClientController.screenWidth,
					ClientController.screenHeight / 2 - barOffset);
			g.fillRect(0, ClientController.screenHeight / 2 + barOffset,
					ClientController.screenWidth, ClientController.screenHeight);
		}

	}

	/**
	 * Undoes any translation so the spinner sits at the true screen centre, then clips to a 16x16
	 * window. It shifts the strip image left by animFrame * 16, so one frame shows. For example,
	 * frame 3 draws the image 48 pixels left of centre. The full clip is restored afterwards.
	 */
	public final void drawSpotlight(CanvasGraphics g) {
		if (spotlightOn) {

			g.translate(-g.getTranslateX(), -g.getTranslateY());

			g.setColor(0);
			g.fillRect(0, 0, ClientController.screenWidth,
					ClientController.screenHeight);

			g.setClip(ClientController.screenWidth / 2,
					ClientController.screenHeight / 2, 16, 16);
			g.drawImage(Resources.loadingImage,
					ClientController.screenWidth / 2 - (animFrame << 4),
					ClientController.screenHeight / 2, 0);
			g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
		}

	}

	/**
	 * The grid size comes from the scene size, not from the array dimensions. For example, width
	 * 640 with 32-pixel tiles gives 20 columns. tileData must be at least that large, or drawTiles
	 * indexes past it. Zero tile sizes throw here.
	 */
	public void setMap(byte[][] data, Tile[] images, int tileWidth,
			int tileHeight) {

		tileData = data;

		tileCols = width / tileWidth;
		tileRows = height / tileHeight;

		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;

		tileImages = images;
	}

	/**
	 * Keys are ignored while loading or while the bars are opening. After that they go to the
	 * focused sprite, if there is one.
	 */
	public final boolean handleKey(int k) {

		if (spotlightOn || barsVisible)
			return false;

		if (focused != null)
			return focused.onKey(k);
		return false;
	}

	/**
	 * Same gating as handleKey, but forwards the soft key to isPressed.
	 */
	public final boolean handleSoftKey(int k) {

		if (spotlightOn || barsVisible)
			return false;

		if (focused != null)
			return focused.isPressed(k);
		return false;
	}

	/**
	 * Skips null entries and sprites whose extent around x and y does not reach into the camera
	 * rectangle. The rest render with the camera offset, in the order sortVisible produced.
	 */
	public final void drawSprites(CanvasGraphics g) {
		Sprite3 c;
		for (int i = 0; i < visibleSprites.length; i++) {

			c = visibleSprites[i];

			if (!(c != null && c.x + c.height > camera.x
					&& c.y + c.width > camera.y && c.x - c.height < camera.x
					+ camera.width && c.y - c.width < camera.y + camera.height))
				continue;

			visibleSprites[i].render(g, camera.x, camera.y);
		}
	}

	public void setBgColor(int color) {
		bgColor = color;
	}

	/**
	 * contains relies on equals, so adding the same sprite twice keeps one entry.
	 */
	public final void addSprite(Sprite3 sprite) {
		if (!sprites.contains(sprite))
			sprites.addElement(sprite);
	}

	/**
	 * Flags only the first sprite with this index. update removes it later. An unknown id changes
	 * nothing.
	 */
	public final void removeSpriteById(int id) {

		for (int i = 0; i < sprites.size(); i++) {
			if (id == ((Sprite3) sprites.elementAt(i)).index) {
				((Sprite3) sprites.elementAt(i)).locked = true;
				return;
			}
		}
	}

	/**
	 * A pickup is matched by exact position and by index2 equal to the item type. The first match
	 * is flagged for removal.
	 */
	private void markPickup(DropItem ev) {
		for (int i = 0; i < sprites.size(); i++) {
			if (!(sprites.elementAt(i) instanceof BobbingSprite))
				continue;

			BobbingSprite e = (BobbingSprite) sprites.elementAt(i);
			if (!(e.x == ev.x && e.y == ev.y && e.index2 == ev.type))
				continue;

			e.locked = true;
			return;

		}
	}

	/**
	 * Besides flagging the avatar, this switches the local player back to autoTarget if the
	 * departing player was its target. autoTarget also hides the deselect label in drawTargetInfo.
	 */
	public final void removePlayer(String name) {
		for (int i = 0; i < sprites.size(); i++) {

			Sprite3 c = (Sprite3) sprites.elementAt(i);
			if (c instanceof Avatar) {
				Avatar actor = (Avatar) c;

				if (actor.owner2.label.equals(name)) {
					c.locked = true;
					break;
				}
			}

		}

		if (focused != null && focused instanceof Avatar) {
			Avatar myActor = (Avatar) focused;
			if (myActor.target != null && myActor.target instanceof Avatar) {
				Avatar actor = (Avatar) myActor.target;
				if (actor.owner2.label.equals(name))
					myActor.autoTarget = true;
			}
		}

	}

	/**
	 * The stored image is replaced by the result of tiling it horizontally by offsetX, then
	 * vertically by offsetY.
	 */
	public void setBackground(Image bg, int offsetX, int offsetY) {

		this.background = bg;

		background = SpriteSet.tileHorizontally(background, offsetX);

		background = SpriteSet.tileVertically(background,
				offsetY);
	}

	/**
	 * Clears to black, then translates so a scene narrower or shorter than the screen is centred.
	 * For example, a 200-pixel-wide scene on a 240-pixel screen is shifted right by 20. This
	 * translation stays in place for the rest of render, so tiles and sprites are drawn centred.
	 */
	public final void fillBackground(CanvasGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, ClientController.screenWidth,
				ClientController.screenHeight);
		if (width < ClientController.screenWidth)
			g.translate(
					(ClientController.screenWidth - width) / 2,
					0);
		if (height < ClientController.screenHeight)
			g.translate(0,
					(ClientController.screenHeight - height) / 2);
	}

	/**
	 * Resets the translation left by fillBackground so the ticker uses screen coordinates. It
	 * draws a black band one font-height down, tall enough for one line plus spacing on both
	 * sides.
	 */
	public final void drawMessages(CanvasGraphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());

		if (messages.size() > 0) {
			g.setColor(0);
			g.fillRect(0, font.getHeight(), ClientController.screenWidth,
					font.getHeight() + (Resources.spacing << 1));

			String msg = (String) messages.firstElement();

			g.setClip(0, 0, ClientController.screenWidth,
					ClientController.screenHeight);

			// The x position is minus scrollOffset. For example, offset -240 draws at 240, and
			// after 100 updates at speed 2 the offset is -40 and the text is at x 40.
			font.drawString(g, msg, 0 - scrollOffset, Resources.spacing
					+ font.getHeight());

			g.setClip(0, 0, ClientController.screenWidth,
					ClientController.screenHeight);

		}
	}

	/**
	 * Layer order matters: the spotlight draws first and ends the frame while loading or after
	 * reset. Otherwise the scene draws bottom to top, with the bars over the scene and the target
	 * info, menu and ticker on top.
	 */
	public void render(CanvasGraphics g) {

		drawSpotlight(g);

		if (spotlightOn || ended)
			return;
		sortVisible();
		// Clears with bgColor when it is nonzero and with black otherwise.
		if (bgColor != 0) {
			g.setColor(bgColor);
			g.fillRect(0, 0, ClientController.screenWidth,
					ClientController.screenHeight);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, ClientController.screenWidth,
					ClientController.screenHeight);
		}

		fillBackground(g);

		if (background != null)
			g.drawImage(background, 0, 0, 0);

		drawTiles(g);
		drawSprites(g);

		drawEvents(g);

		drawBars(g);

		drawTargetInfo(g);

		drawFocusedOverlay(g);

		drawMessages(g);

	}

	/**
	 * Nothing is drawn while the local avatar has a menu open, so the menu is not covered.
	 */
	public final void drawTargetInfo(CanvasGraphics g) {

		if (focused != null && focused instanceof Avatar) {
			Avatar myActor = (Avatar) focused;
			if (myActor.hasMenu)
				return;
		}

		int offsetX = 0, offsetY = 0;
		// Reads back the centring translation so coordinates anchored to the right and bottom land
		// on the real screen edge.
		if (g.getTranslateX() != 0 || g.getTranslateY() != 0) {
			offsetX = g.getTranslateX();
			offsetY = g.getTranslateY();
		}

		if (focused != null && focused instanceof Avatar) {
			Avatar myActor = (Avatar) focused;
			if (myActor.target != null && myActor.target instanceof Avatar) {
				Avatar target = (Avatar) myActor.target;
				target.owner2.drawWithLabel(g, ClientController.screenWidth
						- offsetX, ClientController.screenHeight
						- PlayerAvatar.itemHeight - 5 - offsetY, true);

				// The deselect label shows only for a target chosen by hand, not one picked by
				// autoTarget.
				if (!myActor.autoTarget)
					ClientController.getLabelFont().drawString(g, "Bỏ chọn",
							ClientController.screenWidth - 5 - offsetX,
							ClientController.screenHeight - offsetY, 40);

			}
		}

	}

	/**
	 * Draws the focused avatar's menu with the camera offset. It needs camera to be set whenever
	 * the focus is an Avatar.
	 */
	public final void drawFocusedOverlay(CanvasGraphics g) {

		if (focused != null && focused instanceof Avatar) {

			Avatar myActor = (Avatar) focused;
			myActor.renderMenu(g, camera.x, camera.y);

		}

	}

	/**
	 * Chooses the draw method by the effect's type.
	 */
	public final void drawEvents(CanvasGraphics g) {

		for (int i = 0; i < events.size(); i++) {

			if (events.elementAt(i) instanceof Sprite2) {

				Sprite2 event = (Sprite2) events.elementAt(i);
				event.draw(g, camera.x, camera.y);

			} else if (events.elementAt(i) instanceof AnimatedSprite2) {
				AnimatedSprite2 event = (AnimatedSprite2) events.elementAt(i);

				event.paintAt(g, camera.x, camera.y);
			}

		}

	}

	/**
	 * Sets the avatar's pose to the emote number. An unknown user throws.
	 */
	private void playEmote(String user, int emote) {

		Avatar player = findPlayer(user);
		player.setPose(emote);

	}

	public void update(int delta) {

		// Six loading frames (0..5) cycle, one per update.
		if (spotlightOn) {
			animFrame++;
			if (animFrame > 5)
				animFrame = 0;
		}

		// The bars open only after the spotlight is off. They hide once the gap passes half the
		// screen. For example, with a 320-pixel screen that happens on the 17th tick, when
		// barOffset is 170.
		if (barsVisible && !spotlightOn) {

			barOffset += 10;
			if (barOffset > ClientController.screenHeight / 2)
				barsVisible = false;
		}

		if (ended)
			return;

		// follow gets the scene and the focused sprite. The code below then moves cam.x and cam.y
		// toward screenX and screenY.
		if (focused != null)
			camera.follow(this, focused);
		if (focused != null) {
			// ease the camera towards its target position
			ViewTracker cam = camera;
			// Each tick, the remaining delta is divided by five before it is added. For example,
			// deltaX 100 moves the camera 20. Once the delta rounds down to 0 short of the target,
			// the camera moves one pixel per tick until it arrives, and then both deltas are
			// cleared.
			if (cam.x != cam.screenX) {
				cam.deltaX /= 5;
				cam.x += cam.deltaX;
			}
			if (cam.y != cam.screenY) {
				cam.deltaY /= 5;
				cam.y += cam.deltaY;
			}
			if (cam.x != cam.screenX && cam.deltaX == 0) {
				if (cam.x > cam.screenX)
					cam.x--;
				else
					cam.x++;
			}
			if (cam.y != cam.screenY && cam.deltaY == 0) {
				if (cam.y > cam.screenY)
					cam.y--;
				else
					cam.y++;
			}
			if (cam.x == cam.screenX && cam.y == cam.screenY) {
				cam.deltaX = 0;
				cam.deltaY = 0;
			}
		}

		// All sprites update before any are removed, so flags set during these updates take effect
		// in the loop below on the same tick.
		for (int i = 0; i < sprites.size(); i++) {
			Sprite3 c = (Sprite3) sprites.elementAt(i);
			c.update(delta);

		}

		// close dead sprites
		for (int i = 0; i < sprites.size(); i++) {
			Sprite3 c = (Sprite3) sprites.elementAt(i);
			if (c.locked)
				sprites.removeElementAt(i);
		}

		// Finished effects (done or finished) are removed. The others are updated.
		for (int i = 0; i < events.size(); i++) {
			if (events.elementAt(i) instanceof Sprite2) {
				Sprite2 event = (Sprite2) events.elementAt(i);
				if (event.done == false)
					event.update(delta);
				else
					events.removeElementAt(i);
			} else if (events.elementAt(i) instanceof AnimatedSprite2) {
				AnimatedSprite2 event = (AnimatedSprite2) events.elementAt(i);
				if (event.finished == false)
					event.update(delta);
				else
					events.removeElementAt(i);

			}
		}

		// The ticker scrolls only once the bars are gone. When the offset reaches the text width,
		// the text has left the screen on the left, so it is dropped and the next one starts from
		// the right edge. For example, a 150-pixel text on a 240-pixel screen takes (150 + 240) /
		// 2 = 195 ticks.
		if (messages.size() > 0 && !barsVisible) {

			scrollOffset += scrollSpeed;

			String s = (String) messages.firstElement();
			int stringWidth = font.stringWidth(s);

			if (stringWidth <= scrollOffset) {
				messages.removeElementAt(0);
				scrollOffset = -ClientController.screenWidth;
			}
		}

	}

	/**
	 * Handles commands from menus and popups. Some send requests through GameSession.store, and
	 * some push screens onto GameThread's stack. Where a reply is awaited, the current screen's
	 * overlay is turned on, and reply handlers such as commands 20, 31 and 263 turn it off.
	 */
	public final void handleCommand(String data, Object[] obj) {

		// Answers the friend request stored in pendingName by command 30, then closes the popup.
		if ("POP_OK_ADD_FRIEND".equals(data)) {
			GameSession.store.replyFriendRequest(pendingName, true);
			BaseScreen2 s = GameThread.currentScreen();
			s.clearPopup();
		} else if ("POP_NO_ADD_FRIEND".equals(data)) {
			GameSession.store.replyFriendRequest(pendingName, false);
			BaseScreen2 s = GameThread.currentScreen();
			s.clearPopup();
		}
		else if ("send_image".equals(data)) {
			BaseScreen2 imageScreen;
			String host = (String) obj[0];

			// obj[0] becomes the caption of the upload screen.
			imageScreen = new PhotoShareScreen(Config.uploadUrl);

			((PhotoShareScreen) imageScreen).caption = host;

			imageScreen.setParent(GameThread.currentScreen());
			GameThread.instance.getScreens().push(imageScreen);

		} else if ("POP_OK_PRIVATE_CHAT".equals(data)) {
			// Switches the local avatar to its chat menu and shows it, then closes the invite
			// popup.
			if (focused instanceof Avatar) {
				getMyPlayer().menu = getMyPlayer().chatMenu;
				getMyPlayer().hasMenu = true;

				getMyPlayer().chatMenu.show();

				BaseScreen2 s = GameThread.currentScreen();
				s.clearPopup();

			}
		}

		else if ("action".equals(data)) {

			// obj[1] is the name and obj[2] the action number. toString lets obj[2] be any type.
			String m = (String) obj[1];
			int action = Integer.parseInt(obj[2].toString());
			GameSession.store.sendAction(m, action);
		}

		else if ("emo".equals(data)) {

			String m = (String) obj[0];
			int emo = Integer.parseInt(obj[1].toString());
			// The emote plays locally before the server is told.
			playEmote(m, emo);
			GameSession.store.sendEmote(emo);
		}
		else if ("home".equals(data)) {

			GameSession.store.leaveRoom();

			HomeScreen profileScreen = new HomeScreen();
			GameThread.instance.getScreens().push(profileScreen);
		}
		else if ("addFriend".equals(data)) {

			GameSession.store.addFriend(obj[0].toString());
		}
		else if ("feedBack".equals(data)) {

			net.norvovo.FeedbackForm fm = new net.norvovo.FeedbackForm(GameThread.currentScreen());
			GameThread.instance.getScreens().push(fm);
		}

		else if ("info".equals(data)) {

			BaseScreen2 s = GameThread.currentScreen();
			s.setOverlayActive(true);
			GameSession.store.requestInfo();
		} else if ("privatechat".equals(data)) {

			BaseScreen2 s = GameThread.currentScreen();

			s.setOverlayActive(true);

			GameSession.store.requestInfo();
		} else if ("freeKoin".equals(data)) {

			net.norvovo.GiftSendForm part = new net.norvovo.GiftSendForm(GameThread.currentScreen());
			GameThread.instance.getScreens().push(part);
		}

		else if ("event".equals(data)) {

			BaseScreen2 screen = new EventScreen();
			screen.setParent(GameThread.currentScreen());
			GameThread.instance.getScreens().push(screen);

		}

		else if ("mail".equals(data)) {
			BaseScreen2 screen = new MailboxScreen();
			screen.setParent(GameThread.currentScreen());
			GameThread.instance.getScreens().push(screen);
		}

		else if ("friend".equals(data)) {
			BaseScreen2 s = GameThread.currentScreen();

			s.setOverlayActive(true);

			GameSession.store.requestFriendList();
		} else if ("userinfo".equals(data)) {
			BaseScreen2 s = GameThread.currentScreen();
			s.setOverlayActive(true);
			GameSession.store.requestUserInfo(obj[0].toString());
		} else if ("gift".equals(data)) {
			BaseScreen2 screen = new ChargeScreen((String) obj[0]);
			screen.setParent(GameThread.currentScreen());
			GameThread.instance.getScreens().push(screen);
		}

		else if ("pastor".equals(data)) {

			sendChat((String) obj[0],
					"Tính năng kết hôn đang được xây dựng. Bạn hãy trở lại sau.");
		} else if ("gift_admin".equals(data)) {
			DropItem item = (DropItem) obj[0];
			BobbingSprite sprite = new BobbingSprite(idCounter++, item);
			sprite.textSet = true;
			GameSession.store.dropGift(item.x, item.y, item.type);
		}

		else if ("game_action_barrier".equals(data)) {

			// obj[0] names the sub-command. Unknown sub-commands do nothing.
			String ev = (String) obj[0];
			if (ev.equals("table_select")) {

				GameThread.currentScreen().showError(
						"Tính năng nhật ký đang xây dựng. Bạn hãy trở lại sau.");

			} else if (ev.equals("image_select")) {

				GameThread.currentScreen().showError(
						"Tính năng ảnh tường đang xây dựng. Bạn hãy trở lại sau.");
			} else if (ev.equals("swap_area")) {

				GameThread.currentScreen().showOverlay(true, 75);
				GameSession.store.requestAreaList();
			}

			else if (ev.equals("bar_wap") || ev.equals("game_wap")) {
				// Turns the spotlight back on to show the loading animation during the move.
				// StringBuffer.append accepts any argument type before the number is parsed.
				spotlightOn = true;
				int map = Integer.parseInt(new StringBuffer().append(obj[1])
						.toString());

				int room = Integer.parseInt(new StringBuffer().append(obj[2])
						.toString());

				BaseScreen2 screen = GameThread.currentScreen();

				if (screen instanceof TourScreen) {

					((TourScreen) screen).selectMap(map);
				} else if (screen instanceof ChatScreen) {

					// Replaces the last two characters of the title with "_" and the map number.
					// For example, "beach_1" with map 3 becomes "beach_3". It then joins at the
					// stored point of the chosen room on that map's panel.
					String city = GameSession.title.substring(0,
							GameSession.title.length() - 2);

					GameSession.title = new StringBuffer(city)
							.append("_").append(map).toString();

					GameSession.store.joinRoom(
							GameSession.title,
							((ChatScreen) screen).panels[map].getPoint(room).x,
							((ChatScreen) screen).panels[map].getPoint(room).y);

					// selectedIndex and dead tell command 250 to forward the new room data to the
					// ChatScreen.
					selectedIndex = map;
					dead = true;
				}
			} else if (ev.equals("exit_wap")) {

				// These exits only leave the room here. The next screen opens when command 260
				// confirms the departure, which is why nextScreen is saved first.
				GameSession.store.leaveRoom();

			} else if (ev.equals("game")) {

				GameSession.store.leaveRoom();

				nextScreen = "game";

			}

			else if (ev.equals("shop_wap")) {

				GameSession.store.leaveRoom();

				nextScreen = "shop_wap";

			}

			else if (ev.equals("salon_wap")) {

				GameSession.store.leaveRoom();

				nextScreen = "salon_wap";

			}

			else if (ev.equals("surf_wap")) {

				// The title is set to the room name so later room-name handling uses it.
				GameSession.title = "luotvan";

				GameSession.store.joinRoom("luotvan", 0, 0);

			}

			else if (ev.equals("jumping_wap")) {
				GameSession.title = "nhaycot";
				GameSession.store.joinRoom("nhaycot", 0, 0);

			}

			else if (ev.equals("pick")) {
				DropItem item = (DropItem) obj[1];

				// Removes the item on screen before the server confirms. Command 272 later repeats
				// the match for every client.
				markPickup(item);
				GameSession.store.pickItem(item.x, item.y,
						item.type);

			} else if (ev.equals("item_info")) {
				BaseScreen2 s = GameThread.currentScreen();
				s.setOverlayActive(true);
				GameSession.store.requestInfo();
			}
		}
	}

	/**
	 * Any exception in a handler, such as a null avatar or a wrongly typed argument, is caught and
	 * printed, and the rest of that message is dropped.
	 */
	public final void handleMessage(Message3 p) {

		try {

			// While loading with both flags on, command 4 turns the spotlight off before its
			// normal handling below.
			if (spotlightOn && barsVisible) {
				switch (p.getCommand()) {
				case 4:
					spotlightOn = false;
					break;
				}
			}
			int op = p.getCommand();
			p.getArgs();

			switch (op) {
			case 4: {
				TableListScreen listScreen = new TableListScreen();
				Object[] obj = p.getArgs();
				// obj[0] holds the table entries and obj[1] the new GameSession.currentId.
				TableData[] entries = (TableData[]) obj[0];
				GameSession.currentId = (Integer) obj[1];
				listScreen.loadTables(entries);
				GameThread.instance.getScreens().push(listScreen);
				return;
			}

			case 6: {
				Object[] obj = p.getArgs();
				DealInfo chat = (DealInfo) obj[0];
				sendChat(chat.label, chat.value);
				return;
			}

			case 20: {
				Object[] obj = p.getArgs();
				ListEntry info = (ListEntry) obj[0];
				GameThread.currentScreen().setOverlayActive(false);
				BaseScreen2 form = new net.norvovo.LevelListForm(info);
				form.setParent(GameThread.currentScreen());
				GameThread.instance.getScreens().push(form);
				return;
			}

			case 30: {
				Object[] obj = p.getArgs();
				String text = (String) obj[0];
				// Saved for the POP_OK_ADD_FRIEND and POP_NO_ADD_FRIEND commands, which come back
				// through handleCommand.
				pendingName = (String) obj[1];
				GameThread.currentScreen().setPopup(
						ClientController.createPopup(text, GameThread.currentScreen(),
								"Đồng ý", "POP_OK_ADD_FRIEND", "Từ chối",
								"POP_NO_ADD_FRIEND"));
				return;
			}

			case 31: {
				// list channel
				BaseScreen2 screen = GameThread.currentScreen();
				screen.setOverlayActive(false);

				Object[] obj = p.getArgs();
				ChannelList data = (ChannelList) obj[0];
				// If the local avatar's menu is a ChatManager, its channel list is updated in
				// place and no screen is pushed.
				if (getMyPlayer().menu instanceof ChatManager) {

					ChatManager ch = (ChatManager) getMyPlayer().menu;
					ch.setChannels(data.activeItems);

					return;
				}

				BaseScreen2 smallScreen = new FriendScreen((byte) 0);
				smallScreen.setParent(GameThread.currentScreen());
				((FriendScreen) smallScreen).setRoomData(data);

				GameThread.instance.getScreens().push(smallScreen);
				return;

			}

			case 48: {
				AnswerInfo info = (AnswerInfo) p.getBody();
				Vector chat = info.getTexts();
				String s = (String) chat.elementAt(0);

				BaseScreen2 screen = GameThread.currentScreen();
				// An incoming message is ignored while the local avatar has a menu open.
				if (getMyPlayer().hasMenu) {
					break;
				}

				// With a second text, the first is the sender and the second is the line. An
				// invite popup shows unless the chat menu is already open, and the line goes to
				// the local avatar's chat. With a single text, only a popup shows it.
				if (chat.size() > 1) {
					String text = (String) chat.elementAt(1);
					// ask for private chatting room
					if (((Avatar) focused).chatMenu != ((Avatar) focused).menu)
						screen.setPopup(ClientController.createPopup(s
								+ " mời bạn chat riêng", screen,
								"Đồng ý", "POP_OK_PRIVATE_CHAT", "Đóng",
								"cmn_close"));

					// send chat
					if (focused != null && focused instanceof Avatar) {
						((Avatar) focused).sendChatMessage(new DealInfo(s, text));
						return;
					}
					break;
				}

				screen.setPopup(ClientController.createPopup(s, screen, "", "",
						"Đóng", "cmn_close"));
				return;
			}

			case 250: {

				// Room snapshot: builds an avatar for each listed user, then a bobbing sprite for
				// each listed item.
				UserItemList data = (UserItemList) p.getBody();

				Object[] obj = new Object[2];
				obj[0] = data.getLstUser();
				obj[1] = data.getLstItem();

				Vector users = (Vector) obj[0];

				for (int i = 0; i < users.size(); i++) {
					PlayerMessage u = (PlayerMessage) users.elementAt(i);

					boolean isMale = true;

					// Gender 2 builds a female PlayerAvatar. Any other value builds a male one.
					if (u.getGender() == 2)
						isMale = false;

					PlayerAvatar account = new PlayerAvatar(u.getUsername(),
							isMale);

					if (u.getGuildIcon() != null && !u.getGuildIcon().equals(""))
						account.selectSet(u.getGuildIcon());

					Vector items = u.getAvatar().getNumbers();
					account.items = items;

					// The city is the title minus its last two characters. For example, "beach_1"
					// gives "beach". In that city, accounts with god value 0 are flagged locked
					// and lose their shadow.
					String city = GameSession.title.substring(0,
							GameSession.title.length() - 2);

					if (city.equals("beach") && u.getGod() == 0) {
						account.locked = true;
						account.legPart.showShadow = false;

					}

					for (int k = 0; k < items.size(); k++)
						account.applyItem(Integer.parseInt(items.elementAt(k)
								.toString()));

					Avatar actor = null;

					// check if it is a npc
					if (u.getGod() == 1 || u.getGod() == 2) {
						actor = new GiftPanel(idCounter++, u.getPosX(),
								u.getPosY(), account, "THAN TAI");

					} else {
						actor = new Avatar(idCounter++, u.getPosX(),
								u.getPosY(), account);
						if (u.getZombie() == 1)
							actor.owner2.activate();

					}

					// add to this scene
					if (findPlayer(actor.owner2.label) == null)
						sprites.addElement(actor);
					// the local player
					if (u.getUsername()
							.equals(GameSession.loginName)) {
						GameSession.setActiveScreen(account);
						actor.owner = this;
						actor.chatMenu.menu.addListener(GameThread.currentScreen());
						// mode is the table id plus one. The else branch copies it into every
						// NumberButton sprite.
						GameSession.mode = u.getTableId() + 1;
						// During an area switch, the ChatScreen handles the whole message. break
						// ends the user loop early, and the items below are still added.
						if (dead) {
							((ChatScreen) GameThread.currentScreen()).onEnterFrame(selectedIndex);
							((ChatScreen) GameThread.currentScreen()).handleMessage(p);
							dead = false;
							spotlightOn = false;
							barsVisible = true;
							break;
						} else {

							NumberButton cmd;

							for (int m = 0; m < sprites.size(); m++) {

								Sprite3 sp = (Sprite3) sprites.elementAt(m);
								if (sp instanceof NumberButton) {
									cmd = (NumberButton) sp;
									cmd.value = GameSession.mode;
								}
							}
						}

					}

					// Refreshed after each user, so focus lands on the local avatar once it is in
					// the list. Until then it is null.
					focused = getMyPlayer();

				}

				Vector items = (Vector) obj[1];
				for (int i = 0; i < items.size(); i++) {
					ItemInfo itemInfo = (ItemInfo) items.elementAt(i);

					DropItem item = new DropItem(itemInfo.getPosX(),
							itemInfo.getPosY(), itemInfo.getId());

					BobbingSprite sprite = new BobbingSprite(idCounter++, item);
					sprite.textSet = true;
					addSprite(sprite);
				}
				// The first snapshot during loading turns the spotlight off. update then opens the
				// bars.
				if (spotlightOn && barsVisible) {
					spotlightOn = false;
					return;
				}

				break;

			}

			case 260: {
				UserMessage msg = (UserMessage) p.getBody();
				String name = msg.getUsername();
				// The local player's own departure resets the scene and opens the screen chosen
				// earlier by nextScreen, or the city map by default. Anyone else's departure only
				// removes that avatar.
				if (name.equals(GameSession.getActiveScreen().label)) {
					reset();
					if (GameSession.getActiveScreen().active)
						GameSession.getActiveScreen().deactivate();
					if (nextScreen.equals("game")) {
						TourScreen.selectedArea = 178;
						TourScreen.selectedHeight = 240;
						TourScreen tourScreen = new TourScreen();
						GameThread.instance.getScreens().push(tourScreen);
						return;
					}
					if (nextScreen.equals("salon_wap")) {
						AvatarShopScreen shopScreen = new AvatarShopScreen(true);
						GameThread.instance.getScreens().push(shopScreen);
						return;
					}
					if (nextScreen.equals("shop_wap")) {
						AvatarShopScreen shopScreen = new AvatarShopScreen(false);
						GameThread.instance.getScreens().push(shopScreen);
						return;
					}
					CityMapScreen cityScreen = new CityMapScreen();
					GameThread.instance.getScreens().push(cityScreen);
					return;
				}
				removePlayer(name);
				return;
			}

			case 263: {
				Vector tables = (Vector) p.getArgs()[0];
				GameSession.currentId = (Integer) p.getArgs()[1];

				GameThread.currentScreen().setOverlayActive(false);

				BaseScreen2 screen = new net.norvovo.OutfitScreen(tables);
				screen.setParent(GameThread.currentScreen());
				GameThread.instance.getScreens().push(screen);
				return;
			}

			case 264: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();

				String name = (String) users.elementAt(0);
				// Numbers hold x, y and a flip value, where 1 means true. Texts hold the name.
				int x = Integer.parseInt(parameters.elementAt(0).toString());
				int y = Integer.parseInt(parameters.elementAt(1).toString());
				int flipValue = Integer.parseInt(parameters.elementAt(2).toString());

				Point coord = new Point(x, y);
				boolean flip = false;

				if (flipValue == 1)
					flip = true;

				moveSprite(name, coord, flip);
				return;
			}

			case 266: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();

				String user = (String) users.elementAt(0);
				String npcName = (String) users.elementAt(1);
				// Four texts carry both speech lines. With action 21 they play as a speech effect
				// between the two avatars, and other actions with four texts are ignored. Fewer
				// texts run the action through handleAction.
				if (users.size() == 4) {
					String actorSay = (String) users.elementAt(2);
					String npcSay = (String) users.elementAt(3);
					int anim = Integer.parseInt(parameters.elementAt(0).toString());
					if (anim == 21) {
						Avatar o1 = findPlayer(npcName);
						Avatar o2 = findPlayer(user);
						addEvent(new SpeechEffect(o1, o2, npcSay, actorSay,
								100 * 30, this));
						return;
					}
					break;
				}

				handleAction(Integer.parseInt(parameters.elementAt(0)
						.toString()), user, npcName);
				return;
			}

			case 267: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();
				playEmote((String) users.elementAt(0),
						Integer.parseInt(parameters.elementAt(0).toString()));
				return;
			}

			case 268: {
				UserMessage msg = (UserMessage) p.getBody();
				// Activates the named player's owner and queues a ticker message. If an avatar
				// with that label is present, it also speaks and changes pose.
				stopSprite(msg.getUsername());
				showMessage("Zombie xuất hiện!!!");
				if (findPlayer("TIEP VIEN") != null) {
					sendChat("TIEP VIEN", ">\"< Zombie kìa, giết nó đi anh ơi!!!");
					findPlayer("TIEP VIEN").setPose(11);
					return;
				}
				break;
			}

			case 269: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();

				// Numbers[1] holds the prize. Both named players are deactivated before the ticker
				// announces the first one.
				String name1 = (String) users.elementAt(0);
				String name2 = (String) users.elementAt(1);

				int money = Integer.parseInt(parameters.elementAt(1).toString());

				stopActor(name1);
				stopActor(name2);

				showMessage("Chúc mừng người chơi \"" + name1
						+ "\" đã chiến thắng! Tiền thưởng là: " + money + ".");
				return;
			}

			case 270: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();

				String name = (String) users.elementAt(0);
				int money = Integer.parseInt(parameters.elementAt(1).toString());

				stopActor(name);
				showMessage("Chúc mừng zombie \"" + name
						+ "\" đã chiến thắng! Tiền thưởng là " + money + ".");
				return;
			}

			case 271: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector parameters = data.getNumbers();

				// The item appears as a new bobbing sprite at the given position with the given
				// type.
				int itemX = Integer.parseInt(parameters.elementAt(0).toString());
				int itemY = Integer.parseInt(parameters.elementAt(1).toString());
				int type = Integer.parseInt(parameters.elementAt(2).toString());

				DropItem item = new DropItem(itemX, itemY, type);
				BobbingSprite sprite = new BobbingSprite(idCounter++, item);
				sprite.textSet = true;
				addSprite(sprite);
				return;
			}

			case 272: {
				AnswerInfo data = (AnswerInfo) p.getBody();
				Vector users = data.getTexts();
				Vector parameters = data.getNumbers();

				int x1 = Integer.parseInt(parameters.elementAt(0).toString());
				int y1 = Integer.parseInt(parameters.elementAt(1).toString());
				int type = Integer.parseInt(parameters.elementAt(2).toString());
				int money1 = Integer.parseInt(parameters.elementAt(3)
						.toString());
				int currentId = Integer.parseInt(parameters.elementAt(4)
						.toString());

				DropItem item = new DropItem(x1, y1, type);
				String name = (String) users.elementAt(0);

				// Only the local picker gets the new currentId and a message. Types with no branch
				// below show the base text only.
				if (name.equals(GameSession.loginName)) {
					GameSession.currentId = currentId;

					String msg = "Bạn vừa nhận được ";
					if (item.type == 0)
						msg += Formatter.formatMoney(money1) + " Koin";
					else if (item.type == 5)
						msg += "1 tim";
					else if (item.type == 4)
						msg += "1 chiếc dép";
					else if (item.type == 3)
						msg += "1 quả trứng";
					else if (item.type == 6)
						msg += "1 quả bóng tuyết";

					BaseScreen2 scr = GameThread.currentScreen();
					scr.showError(msg);
				}

				// Every client removes the matching bobbing sprite, whoever picked it.
				markPickup(item);
				return;
			}

			case 65535: {
				BaseScreen2 s1 = GameThread.currentScreen();
				// Calls showError with null. Unknown commands fall to default and are ignored.
				s1.showError(null);
				return;
			}

			default:
				return;
			}
		} catch (Exception error) {
			error.printStackTrace();
		}

	}

	/**
	 * Queues text for the ticker. update and drawMessages show one message at a time.
	 */
	private void showMessage(String message) {
		messages.addElement(message);
	}

}
