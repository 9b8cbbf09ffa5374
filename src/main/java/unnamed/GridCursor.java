/*
 * Player cursor on a board owned by a GameBoard, where key moves keep col within 0..7 and row
 * within 0..4. The local player steps onto open cells of cellMask with keys, each accepted step is
 * passed to sendMove, and moves that arrive as Marker tiles are applied. A cellMask value of 0
 * marks a cell that cannot be entered. Moves clear the cell left behind and call fillCells.
 * startCol and startRow hold the last confirmed cell so a vetoed step can roll back, and moving
 * gates key input.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class GridCursor extends Avatar {

	private int col;
	private int row;
	private int startCol;
	private int startRow;

	/**
	 * Screen slot 0 to 3 chosen by setMode; its parity also picks the player colour in render.
	 */
	public int mode;
	public int money;
	public boolean showLeft;
	public boolean showRight;
	public boolean moving;
	public boolean hidden2;

	public GridCursor(int id, int x, int y, PlayerAvatar owner2) {
		super(id, 0, 0, owner2);
		col = 0;
		row = 0;
		startCol = 0;
		startRow = 0;
		mode = 0;
		money = 10000;
		showLeft = true;
		showRight = true;
		moving = false;
		selected = true;
	}

	/**
	 * Sets both the current cell and the start cell, so a later vetoed key step rolls back to this
	 * cell.
	 */
	public final void placeAt(int posCol, int posRow) {
		x = GridCursor.cellToPixel(posCol, posRow).x;
		y = GridCursor.cellToPixel(posCol, posRow).y;
		col = posCol;
		row = posRow;
		startCol = posCol;
		startRow = posRow;
		selected = true;
	}

	//sets mode and places the cursor at its screen slot
	public final void setMode(int tileProperty) {
		mode = tileProperty;
		// Even modes sit at x 48 facing right and odd ones 90 pixels from the right edge facing
		// left; modes 0 and 1 use y 140, modes 2 and 3 use y 210. Any other value leaves the
		// position unchanged.
		switch (mode) {
			case 0:
				x = 48;
				y = 140;
				facingRight = true;
				break;
			case 1:
				x = ClientController.screenWidth - 90;
				y = 140;
				facingRight = false;
				break;
			case 2:
				x = 48;
				y = 210;
				facingRight = true;
				break;
			case 3:
				x = ClientController.screenWidth - 90;
				y = 210;
				facingRight = false;
				break;
		}
	}

	//converts grid cell coords to screen pixel coordinates
	public static Point cellToPixel(int tileCol, int tileRow) {
		// Example: cell (2, 1) gives x = 60 + 57 = 117 and y = 22 + 95 = 117.
		return new Point(tileCol * 30 + 22 + 35, tileRow * 22 + 15 + 80);
	}

	public final void render(CanvasGraphics g, int camX, int camY) {
		sortChildren();
		renderChildren(g, camX, camY);
		//draw cursor pin that stays on last target-tile
		if (moving) {
			// The pin is drawn one pixel higher while visible is set, so it shifts whenever
			// visible toggles.
			if (visible) {
				g.drawImage(Resources.pinImage, x - camX, y - camY - width - 1, 33);
			} else {
				g.drawImage(Resources.pinImage, x - camX, y - camY - width, 33);
			}
		}
		owner2.drawAt(
				g,
				(x - camX),
				(y - camY),
				(walking | movingToTarget),
				facingRight,
				mode % 2 == 0 ? ClientController.cursorColorA
						: ClientController.cursorColorB);
		//draw icon, arrows and amount
		if (!hidden2) {
			if (showLeft) {
				g.drawImage(Resources.arrowLeftImage, x - camX + PlayerAvatar.itemWidth / 2,
						y - camY - PlayerAvatar.itemHeight + 20, 0);
			}
			// The right arrow appears only when the left one is hidden, so at most one arrow is
			// shown.
			if (showRight && !showLeft) {
				g.drawImage(Resources.arrowRightImage, x - camX + PlayerAvatar.itemWidth / 2,
						y - camY - PlayerAvatar.itemHeight + 20, 0);
			}
			// The amount is drawn over a black box sized by the font to the formatted text.
			g.setColor(0);
			g.fillRect(x - camX - PlayerAvatar.itemWidth / 2, y - camY + 3,
					ClientController.numberFont.stringWidth(Formatter.format(money)),
					ClientController.numberFont.getHeight());
			ClientController.numberFont.drawString(g, Formatter.format(money), x - camX - PlayerAvatar.itemWidth / 2, y - camY + 3);
		}
		drawOverlays(g, camX, camY);
	}

	public final void handleTileTap(int tapCol, int tapRow, Marker tile) {
		// Only taps on an enterable cell do anything; the previous start cell is cleared in the
		// mask before the cursor walks to the tapped cell.
		if (((GameBoard) owner).cellMask[tapCol][tapRow] != 0) {
			((GameBoard) owner).cellMask[startCol][startRow] = 0;
			moveTo(GridCursor.cellToPixel(tapCol, tapRow));
			startCol = tapCol;
			startRow = tapRow;
			col = tapCol;
			row = tapRow;
			moving = false;
			((GameBoard) owner).fillCells();
			for (int t = 0; t < owner.sprites.size(); ++t) {
				Sprite3 child;
				//remove target from list of choices
				if (((child = (Sprite3) owner.sprites.elementAt(t)) instanceof Marker)
						&& tapCol == ((Marker) child).col && tapRow == ((Marker) child).row) {
					owner.sprites.removeElementAt(t);
				}
				// A kind 2 marker, unless both its coordinates are -1, snaps the cursor straight
				// to that cell and stops its walk; kind 4 only clears the marker's own cell.
				switch (tile.kind) {
					case 2:
						if (tile.col != -1 || tile.row != -1) {
							startCol = tile.col;
							startRow = tile.row;
							col = tile.col;
							row = tile.row;
							x = GridCursor.cellToPixel(tile.col, tile.row).x;
							y = GridCursor.cellToPixel(tile.col, tile.row).y;
							((GameBoard) owner).cellMask[tapCol][tapRow] = 0; //lock this tile
							((GameBoard) owner).fillCells();
							walking = false;
							movingToTarget = false;
						}
						break;
					case 4:
						if (tile.col != -1 || tile.row != -1) {
							((GameBoard) owner).cellMask[tile.col][tile.row] = 0;
							((GameBoard) owner).fillCells();
						}
						break;
				}
			}
		}
	}

	//movement keys are handled locally and the accepted move is sent on
	public final boolean onKey(int gameKey) {
		//not this player's cursor, or not waiting for a move
		if (!moving || !GameSession.loginName.equals(owner2.label)) {
			return false;
		}
		//board is not ready for input
		if (!((GameBoard) owner).ready) {
			return false;
		}
		// dir is the value passed to sendMove: 0 for row - 1, 1 for col + 1, 2 for row + 1, 3 for
		// col - 1.
		int dir = 0;
		boolean accepted = true;
		switch (gameKey) {
			case -8:
				dir = 1;
				// Each case steps tentatively and undoes the step when the new cell is masked out,
				// leaving accepted false.
				if (col < 7) {
					++col;
					if (((GameBoard) owner).cellMask[col][row] == 0) {
						--col;
						accepted = false;
					}
				} else {
					accepted = false;
				}
				break;
			case -4:
				dir = 3;
				if (col > 0) {
					--col;
					if (((GameBoard) owner).cellMask[col][row] == 0) {
						++col;
						accepted = false;
					}
				} else {
					accepted = false;
				}
				break;
			case -2:
				dir = 2;
				if (row < 4) {
					++row;
					if (((GameBoard) owner).cellMask[col][row] == 0) {
						--row;
						accepted = false;
					}
				} else {
					accepted = false;
				}
				break;
			case -1:
				dir = 0;
				if (row > 0) {
					--row;
					if (((GameBoard) owner).cellMask[col][row] == 0) {
						++row;
						accepted = false;
					}
				} else {
					accepted = false;
				}
				break;
			default:
				accepted = false;
				break;
		}
		// Only a step onto an open cell is acted on; for any other key, or a blocked or
		// out-of-range step, the method returns false and col and row stay where they were.
		if (((GameBoard) owner).cellMask[col][row] != 0 && accepted && moving) {
			//don't send command when overlapping another player's cursor
			final Vector gcs = ((GameBoard) owner).getPlayers();
			// Another player's cursor already on the target cell vetoes the step; the player's own
			// cursor is skipped by comparing owner labels.
			for (int i = 0; i < gcs.size(); ++i) {
				GridCursor gc;
				if ((gc = (GridCursor) gcs.elementAt(i)).col != col
						|| gc.row != row || owner2.label.equals(gc.owner2.label)) continue;
				accepted = false;
				break;
			}
			if (accepted) {
				// moving is cleared after sending, so this cursor takes no further key step until
				// moving is set again.
				GameSession.store.sendMove(dir);
				moving = false;
			} else {
				// On a veto the cursor falls back to its last confirmed cell but keeps moving set,
				// so another key can be tried; true is still returned.
				col = startCol;
				row = startRow;
			}
			return true;
		}
		return false;
	}

	/**
	 * Applies a kind 2 move received as a Marker: the current cell is cleared in the mask, then
	 * the cursor jumps to the marker's cell without walking. Other kinds are ignored.
	 */
	public final void applyCommand(Marker tile) {
		switch (tile.kind) {
			case 2:
				if (tile.col != -1 || tile.row != -1) {
					((GameBoard) owner).cellMask[col][row] = 0;
					((GameBoard) owner).fillCells();
					startCol = tile.col;
					startRow = tile.row;
					col = tile.col;
					row = tile.row;
					x = GridCursor.cellToPixel(tile.col, tile.row).x;
					y = GridCursor.cellToPixel(tile.col, tile.row).y;
					walking = false;
					movingToTarget = false;
				}
				break;
		}
	}
}
