/*
 * Keeps one seat's tiles at a card table and draws, lays out and animates them for that seat's
 * place on screen, chosen by layoutType: 6 is the bottom row and the only layout whose hand
 * relayout positions, 0 the top row, 9 the left column and 3 the right column. Table data comes in
 * through the CardData constructor and through addTile, addPlayedTile, addMeldTile, addTakenTile,
 * stealFrom, applyMeldPlan and applyResult. These change Vectors of Card3 objects; most then call
 * relayout to move the tiles to their slots, and recomputeSequences to regroup the hand into meld
 * groups. The state field chooses what draw paints: 1 only the base item, 2 the table in play, 3
 * after melds are laid, 4 the result with a score label. Moves are shown as effects handed to the
 * host screen, cast to TableScreen2, starting from computeHandPosition or a tile's own place.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

/**
 * A seat's tiles are split into four Vectors of Card3: tiles (the hand), playedTiles, meldTiles
 * and discardTiles. In states 2 to 4, draw picks two of them to paint, depending on state and
 * layoutType.
 */
public final class TileTable extends BaseItem {

    /**
     * Set from the inGame value of the CardData through the constructor chain and cleared by
     * reset; together with played or meld tiles it moves a newly built table to state 2.
     */
    public boolean ready;
    /**
     * Public because stealFrom, running on another table, searches this list and removes from it
     * directly.
     */
    public Vector playedTiles;
    /**
     * While true, the seat label is drawn in the small font and only when blinkOn is set; see
     * tickBlink.
     */
    private boolean faceDown;
    /**
     * Toggled by tickBlink, and forced true once six toggles have happened.
     */
    private boolean blinkOn;
    private CardTableScreen host;
    /**
     * The hand. relayout positions it only in layout 6; for layouts 0, 3 and 9, applyResult gives
     * it positions.
     */
    private Vector tiles;
    /**
     * Filled from phomStealCards and by addMeldTile; drawn in state 2 only.
     */
    private Vector meldTiles;
    /**
     * Filled by addTakenTile outside layout 6 and by applyMeldPlan when remote is false; drawn in
     * states 3 and 4.
     */
    private Vector discardTiles;
    /**
     * Names of the raised tiles recorded by getRaisedCodes; addTile with flag true takes these out
     * of the hand and re-adds them as one sorted group.
     */
    private Vector pendingNames;
    /**
     * Names added by addTile with flag true. allClaimedPresent checks that each one still sits in
     * a meld group, and recomputeSequences uses them to find which recorded group to replace.
     */
    private Vector claimedNames;
    /**
     * Vector of name Vectors, one per claimed group; recomputeSequences swaps an entry for the
     * names of the group that now holds its claimed tile.
     */
    private Vector sequenceGroups;
    /**
     * Score set by applyResult and shown in state 4: -1 gives no text, 0 and 1000 give fixed
     * labels, and any other value is shown in parentheses.
     */
    private int scoreDelta;
    /**
     * Hand tile that handleKey moves or changes; reset to the new first hand tile whenever
     * removeTileNamed takes one out.
     */
    private Card3 selected;
    /**
     * Amount added by tickBlink since the last toggle.
     */
    private int tickAccum;
    /**
     * Number of toggles since faceDown last went from false to true.
     */
    private int blinkCount;
    /**
     * originX2 and originY2 anchor the seat's name text and lock icon; labelX3 and labelY3 anchor
     * the score text. computeLayout sets all four.
     */
    private int originY2;
    private int labelX3;
    private int labelY3;
    private int originX2;

    /**
     * Rebuilds a table from a CardData snapshot. Each Integer in phomStealCards, phomPlayCards and
     * phomShowCards is an index into Card3.NAMES and becomes a new tile in meldTiles, playedTiles
     * and tiles respectively.
     */
    public TileTable(CardData tile, CardTableScreen screen) {
        // The private constructor stores tile.inGame into ready, while tile.ready is passed on to
        // BaseItem.
        this(tile.userName, tile.action, tile.balance, tile.seat, tile.isHost, tile.ready, tile.inGame, screen);
        Vector vector = tile.phomStealCards;
        for (int i = 0; i < vector.size(); i++) {
            int j = ((Integer) vector.elementAt(i)).intValue();
            meldTiles.addElement(newTileByName(Card3.NAMES[j]));
        }
        Vector vector2 = tile.phomPlayCards;
        for (int k = 0; k < vector2.size(); k++) {
            int l = ((Integer) vector2.elementAt(k)).intValue();
            playedTiles.addElement(newTileByName(Card3.NAMES[l]));
        }
        Vector vector3 = tile.phomShowCards;
        for (int i1 = 0; i1 < vector3.size(); i1++) {
            int j1 = ((Integer) vector3.elementAt(i1)).intValue();
            tiles.addElement(newTileByName(Card3.NAMES[j1]));
        }
        // Places the loaded tiles before the first draw; the hand is positioned here only when
        // layoutType is 6.
        relayout();
        // State is picked from the loaded content. Any shown tile gives 3; otherwise played tiles,
        // meld tiles or ready give 2; a table with none of these stays at 1 and is drawn as the
        // base item only. For example, 0 shown and 2 played tiles give state 2.
        state = 1;
        if (tiles.size() > 0)
            state = 3;
        else if (playedTiles.size() > 0 || meldTiles.size() > 0 || ready)
            state = 2;
    }

    /**
     * Sets the defaults for every table. itemWidth and itemHeight are the steps between
     * overlapping tiles, used in rows and in columns respectively.
     */
    private TileTable(String s, Action avatar, int i, int j, boolean flag, boolean flag1, boolean flag2, CardTableScreen cardtablescreen) {
        super(s, avatar, i, j, flag, flag1, "");
        faceDown = false;
        blinkOn = false;
        ready = false;
        selected = null;
        tickAccum = 0;
        blinkCount = 0;
        itemWidth = 18;
        itemHeight = 21;
        host = cardtablescreen;
        ready = flag2;
        // State starts at 1; the public constructor raises it according to the loaded content.
        state = 1;
        pendingNames = new Vector();
        sequenceGroups = new Vector();
        claimedNames = new Vector();
        tiles = new Vector();
        playedTiles = new Vector();
        meldTiles = new Vector();
        discardTiles = new Vector();
    }

    /**
     * Empties every tile list and both claim records, and clears selection, score and ready.
     * State, faceDown and the blink counters are left as they are.
     */
    public final void reset() {
        scoreDelta = 0;
        selected = null;
        ready = false;
        meldTiles.removeAllElements();
        claimedNames.removeAllElements();
        playedTiles.removeAllElements();
        tiles.removeAllElements();
        discardTiles.removeAllElements();
        sequenceGroups.removeAllElements();
        pendingNames.removeAllElements();
    }

    /**
     * Paints according to state, then layoutType. Within each state, layouts 6, 9 and 3 have their
     * own branches, and any other value uses the top-row style. Later draws land on top, so the
     * second list drawn overlaps the first.
     */
    public final void draw(CanvasGraphics g) {
        if (state == 1) {
            drawBase(g);
            return;
        }
        if (state == 2) {
            // Bottom row: played tiles first, then the hand with the selected tile marked by the
            // draw flag.
            if (layoutType == 6) {
                for (int i = 0; i < playedTiles.size(); i++) {
                    Card3 card = (Card3) playedTiles.elementAt(i);
                    card.draw(g, false);
                }

                for (int j = 0; j < tiles.size(); j++) {
                    Card3 card1 = (Card3) tiles.elementAt(j);
                    card1.draw(g, card1 == selected);
                }

                // The lock icon sits 10 above the name anchor in layouts 6, 9 and 3, and 14 below
                // it for the top row.
                if (locked)
                    g.drawImage(Resources.lockIcon, originX2, originY2 - 10, 17);
                // With faceDown set, the name blinks in the small font following blinkOn;
                // otherwise it is always shown in the large font.
                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 17);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 17);
                }
                return;
            }
            // Text in the left column uses anchor 6, the right column 10, and the rows 17.
            if (layoutType == 9) {
                for (int k = 0; k < meldTiles.size(); k++) {
                    Card3 card2 = (Card3) meldTiles.elementAt(k);
                    card2.draw(g, false);
                }

                for (int l = 0; l < playedTiles.size(); l++) {
                    Card3 card3 = (Card3) playedTiles.elementAt(l);
                    card3.draw(g, false);
                }

                if (locked)
                    g.drawImage(Resources.lockIcon, originX2, originY2 - 10, 6);
                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 6);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 6);
                }
                return;
            }
            if (layoutType == 3) {
                for (int i1 = 0; i1 < playedTiles.size(); i1++) {
                    Card3 card4 = (Card3) playedTiles.elementAt(i1);
                    card4.draw(g, false);
                }

                for (int j1 = 0; j1 < meldTiles.size(); j1++) {
                    Card3 card5 = (Card3) meldTiles.elementAt(j1);
                    card5.draw(g, false);
                }

                if (locked)
                    g.drawImage(Resources.lockIcon, originX2, originY2 - 10, 10);
                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 10);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 10);
                }
                return;
            }
            // The default branch walks each list from the end back, so element 0 is painted last
            // and lies on top of its neighbours.
            for (int k1 = playedTiles.size() - 1; k1 >= 0; k1--) {
                Card3 card6 = (Card3) playedTiles.elementAt(k1);
                card6.draw(g, false);
            }

            for (int l1 = meldTiles.size() - 1; l1 >= 0; l1--) {
                Card3 card7 = (Card3) meldTiles.elementAt(l1);
                card7.draw(g, false);
            }

            if (locked)
                g.drawImage(Resources.lockIcon, originX2, originY2 + 14, 17);
            if (faceDown) {
                if (blinkOn)
                    smallFont.drawText(g, shortLabel, originX2, originY2, 17);
            } else {
                largeFont.drawText(g, shortLabel, originX2, originY2, 17);
            }
            return;
        }
        // After melds are laid: like state 2, but discardTiles replaces meldTiles, and no lock
        // icon is drawn.
        if (state == 3) {
            if (layoutType == 6) {
                for (int i2 = 0; i2 < playedTiles.size(); i2++) {
                    Card3 card8 = (Card3) playedTiles.elementAt(i2);
                    card8.draw(g, false);
                }

                for (int j2 = 0; j2 < tiles.size(); j2++) {
                    Card3 card9 = (Card3) tiles.elementAt(j2);
                    card9.draw(g, card9 == selected);
                }

                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 17);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 17);
                }
                return;
            }
            if (layoutType == 9) {
                for (int k2 = 0; k2 < discardTiles.size(); k2++) {
                    Card3 card10 = (Card3) discardTiles.elementAt(k2);
                    card10.draw(g, false);
                }

                for (int l2 = 0; l2 < playedTiles.size(); l2++) {
                    Card3 card11 = (Card3) playedTiles.elementAt(l2);
                    card11.draw(g, false);
                }

                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 6);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 6);
                }
                return;
            }
            if (layoutType == 3) {
                for (int i3 = 0; i3 < playedTiles.size(); i3++) {
                    Card3 card12 = (Card3) playedTiles.elementAt(i3);
                    card12.draw(g, false);
                }

                for (int j3 = 0; j3 < discardTiles.size(); j3++) {
                    Card3 card13 = (Card3) discardTiles.elementAt(j3);
                    card13.draw(g, false);
                }

                if (faceDown) {
                    if (blinkOn)
                        smallFont.drawText(g, shortLabel, originX2, originY2, 10);
                } else {
                    largeFont.drawText(g, shortLabel, originX2, originY2, 10);
                }
                return;
            }
            for (int k3 = playedTiles.size() - 1; k3 >= 0; k3--) {
                Card3 card14 = (Card3) playedTiles.elementAt(k3);
                card14.draw(g, false);
            }

            for (int l3 = discardTiles.size() - 1; l3 >= 0; l3--) {
                Card3 card15 = (Card3) discardTiles.elementAt(l3);
                card15.draw(g, false);
            }

            if (faceDown) {
                if (blinkOn)
                    smallFont.drawText(g, shortLabel, originX2, originY2, 17);
            } else {
                largeFont.drawText(g, shortLabel, originX2, originY2, 17);
            }
            return;
        }
        // Result view: the name is always in the large font, and the score text derived from
        // scoreDelta is drawn at labelX3, labelY3.
        if (state == 4) {
            String s;
            // -1 means no text. For example, a scoreDelta of 12 gives the text (12).
            if (scoreDelta == -1)
                s = "";
            else if (scoreDelta == 0)
                s = "(Ù)";
            else if (scoreDelta == 1000)
                s = "(Cháy)";
            else
                s = "(" + scoreDelta + ")";
            if (layoutType == 6) {
                for (int i4 = 0; i4 < playedTiles.size(); i4++) {
                    Card3 card16 = (Card3) playedTiles.elementAt(i4);
                    card16.draw(g, false);
                }

                for (int j4 = 0; j4 < tiles.size(); j4++) {
                    Card3 card17 = (Card3) tiles.elementAt(j4);
                    card17.draw(g, card17 == selected);
                }

                largeFont.drawText(g, shortLabel, originX2, originY2, 17);
                smallFont.drawText(g, s, labelX3, labelY3, 17);
                return;
            }
            if (layoutType == 9) {
                for (int k4 = 0; k4 < discardTiles.size(); k4++) {
                    Card3 card18 = (Card3) discardTiles.elementAt(k4);
                    card18.draw(g, false);
                }

                for (int l4 = 0; l4 < tiles.size(); l4++) {
                    Card3 card19 = (Card3) tiles.elementAt(l4);
                    card19.draw(g, false);
                }

                largeFont.drawText(g, shortLabel, originX2, originY2, 6);
                // The left column nudges the score text 2 to the right of labelX3.
                smallFont.drawText(g, s, labelX3 + 2, labelY3, 6);
                return;
            }
            if (layoutType == 3) {
                for (int i5 = 0; i5 < tiles.size(); i5++) {
                    Card3 card20 = (Card3) tiles.elementAt(i5);
                    card20.draw(g, false);
                }

                for (int j5 = 0; j5 < discardTiles.size(); j5++) {
                    Card3 card21 = (Card3) discardTiles.elementAt(j5);
                    card21.draw(g, false);
                }

                largeFont.drawText(g, shortLabel, originX2, originY2, 10);
                smallFont.drawText(g, s, labelX3, labelY3, 10);
                return;
            }
            for (int k5 = tiles.size() - 1; k5 >= 0; k5--) {
                Card3 card22 = (Card3) tiles.elementAt(k5);
                card22.draw(g, false);
            }

            for (int l5 = discardTiles.size() - 1; l5 >= 0; l5--) {
                Card3 card23 = (Card3) discardTiles.elementAt(l5);
                card23.draw(g, false);
            }

            largeFont.drawText(g, shortLabel, originX2, originY2, 17);
            smallFont.drawText(g, s, labelX3, labelY3, 17);
            return;
        }
    }

    /**
     * Switches the table to the result view. When remote is false, the revealed hand codes are
     * appended to tiles and positioned here, because relayout leaves the hand unplaced outside
     * layout 6. Rank, money and score are then applied and shown as effects. Any exception is
     * printed, and the rest of the method is skipped.
     */
    public final void applyResult(CardUpdate dataresult) {
        try {
            if (!remote) {
                Vector vector = dataresult.handCodes;
                for (int i = 0; i < vector.size(); i++) {
                    int j = ((Integer) vector.elementAt(i)).intValue();
                    tiles.addElement(newTileByCode(j));
                }

                int k;
                int l;
                int i1 = 0;
                // Hand placement by layout: 0 is a centred row at the same y as the played row in
                // relayout, 9 a column at x 14, and 3 a column 14 in from the right edge. Layout 6
                // and the other values are left unchanged.
                switch (layoutType) {
                    case 0: // '\0'
                        if (tiles.size() > 0) {
                            // A row spans one step per tile after the first plus a full card. For
                            // example, 4 tiles with step 18 give 54 + cardWidth; a negative
                            // centring offset is clamped to 0, so an over-wide row starts at the
                            // left edge.
                            i1 = (itemWidth * (tiles.size() - 1)) + Card3.cardWidth;
                            k = (ClientController.screenWidth - i1) / 2;
                            if (k < 0)
                                k = 0;
                            l = 33 - Card3.cardHeight + 26;
                            for (int i2 = 0; i2 < tiles.size(); i2++) {
                                Card3 card = (Card3) tiles.elementAt(i2);
                                card.x = k + itemWidth * i2;
                                card.y = l;
                            }

                        }
                        break;

                    case 9: // '\t'
                        if (tiles.size() > 0) {
                            i1 = (itemHeight * (tiles.size() - 1)) + Card3.cardHeight;
                            // Centred in the height above the bottom bar, and clamped at 0 when
                            // the column is taller than that area.
                            l = (ClientController.screenHeight - Resources.bottomBarHeight - i1) / 2;
                            if (l < 0)
                                l = 0;
                            for (int j2 = 0; j2 < tiles.size(); j2++) {
                                Card3 card1 = (Card3) tiles.elementAt(j2);
                                card1.x = 14;
                                card1.y = l + itemHeight * j2;
                            }

                        }
                        break;

                    case 3: // '\003'
                        if (tiles.size() > 0) {
                            i1 = (itemHeight * (tiles.size() - 1)) + Card3.cardHeight;
                            k = (ClientController.screenWidth - Card3.cardWidth) - 14;
                            l = (ClientController.screenHeight - Resources.bottomBarHeight - i1) / 2;
                            if (l < 0)
                                l = 0;
                            for (int k2 = 0; k2 < tiles.size(); k2++) {
                                Card3 card2 = (Card3) tiles.elementAt(k2);
                                card2.x = k;
                                card2.y = l + itemHeight * k2;
                            }

                        }
                        break;

                    case 6: // '\006'
                    case 1: // '\001'
                    case 2: // '\002'
                    case 4: // '\004'
                    case 5: // '\005'
                    case 7: // '\007'
                    case 8: // '\b'
                    default:
                        break;
                }
            }
            // Set before the effects are added, so the next draw already shows the result view.
            state = 4;

            // Ranks 1 to 3 each float their image 40 up from the seat origin; any other rank shows
            // no image.
            if (dataresult.rank == 1)
                ((TableScreen2) host).addEffect(new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.firstPlaceImage));
            else if (dataresult.rank == 2)
                ((TableScreen2) host).addEffect(new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.secondPlaceImage));
            else if (dataresult.rank == 3)
                ((TableScreen2) host).addEffect(new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.thirdPlaceImage));
            setSubValue(dataresult.money);
            if (remote)
                GameSession.instance.currentId = dataresult.money;

            scoreDelta = dataresult.score;
            // A zero change shows no floating text. Otherwise the sign is explicit: 500 becomes
            // +500 and -200 stays -200, drawn 20 below the seat origin and rising 40.
            if (dataresult.moneyChange == 0)
                return;
            String s = (dataresult.moneyChange <= 0 ? "" : "+") + dataresult.moneyChange;
            ((TableScreen2) host).addEffect(new TextLabel2(originX, originY + 20, originX, originY - 40 + 20, 3500, ClientController.defaultFont, s));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null for an empty hand, even if selected still refers to a tile.
     */
    public final Card3 getSelected() {
        return tiles.size() != 0 ? selected : null;
    }

    /**
     * True when any claimed group recorded in sequenceGroups holds the name; Vector.contains
     * compares with equals.
     */
    public final boolean hasSequenceWith(String s) {
        for (int i = 0; i < sequenceGroups.size(); i++) {
            Vector vector = (Vector) sequenceGroups.elementAt(i);
            if (vector.contains(s))
                return true;
        }
        return false;
    }

    /**
     * Takes the first hand tile with this name out of tiles and returns it, or returns null when
     * none matches. On success the selection moves to the new first tile, or to null when the hand
     * becomes empty, so it no longer refers to the removed tile.
     */
    private Card3 removeTileNamed(String s) {
        Card3 card = null;
        if (tiles.size() == 0)
            return null;
        for (int i = 0; i < tiles.size(); i++) {
            Card3 card1 = (Card3) tiles.elementAt(i);
            if (card1.name.equals(s)) {
                card = card1;
                break;
            }
        }

        if (card != null) {
            tiles.removeElement(card);
            if (tiles.size() > 0)
                selected = (Card3) tiles.elementAt(0);
            else
                selected = null;
            return card;
        } else {
            return null;
        }
    }

    /**
     * Layout 0 puts new meld tiles at the front while other layouts append them; relayout then
     * recomputes every position in the row.
     */
    public final void addMeldTile(String s) {
        if (layoutType == 0)
            meldTiles.insertElementAt(newTileByName(s), 0);
        else
            meldTiles.addElement(newTileByName(s));
        relayout();
    }

    /**
     * Same front-or-end rule as addMeldTile, applied to played tiles.
     */
    public final void addPlayedTile(String s) {
        if (layoutType == 0)
            playedTiles.insertElementAt(newTileByName(s), 0);
        else
            playedTiles.addElement(newTileByName(s));
        relayout();
    }

    /**
     * A taken tile gets state 4, which groupRuns skips and hasMinimumTiles does not count. In
     * layout 6 it joins the hand and the groups are recomputed; in other layouts it goes to
     * discardTiles.
     */
    public final void addTakenTile(String s) {
        switch (layoutType) {
            case 6: // '\006'
                Card3 card = newTileByName(s);
                card.state = 4;
                tiles.addElement(card);
                relayout();
                recomputeSequences();
                break;

            default:
                Card3 card1 = newTileByName(s);
                card1.state = 4;
                discardTiles.addElement(card1);
                break;
        }
        relayout();
    }

    /**
     * Adds a tile to the hand. With flag true it forms a claimed group with the tiles named by
     * getRaisedCodes: those tiles are removed, the new name is added, and all of them are
     * re-appended in sortKey order with the new one highlighted. The name goes to claimedNames and
     * the sorted names to sequenceGroups. With flag false, the tile is inserted before the first
     * laid-down tile. Exceptions are printed, not passed on.
     */
    public final void addTile(String s, boolean flag) {
        try {
            if (flag) {
                // the pending tiles are re-added sorted, together with the new one
                for (int i = 0; i < pendingNames.size(); i++)
                    removeTileNamed((String) pendingNames.elementAt(i));
                // pendingNames now also holds the new name, until getRaisedCodes clears it on its
                // next call.
                pendingNames.addElement(s);
                // sortNames returns a new Vector, so the group stored below does not follow later
                // changes to pendingNames.
                Vector vector = sortNames(pendingNames);
                for (int j = 0; j < vector.size(); j++) {
                    Card3 card = newTileByName((String) vector.elementAt(j));
                    if (card.name.equals(s))
                        card.highlighted = true;
                    tiles.addElement(card);
                }

                claimedNames.addElement(s);
                sequenceGroups.addElement(vector);
            } else {
                // insert before the first laid-down tile
                int k;
                // Stops at the first tile in state 3, or at the end of the hand, so laid-down
                // tiles stay after the others; with none present, the tile is appended.
                for (k = 0; k < tiles.size() && ((Card3) tiles.elementAt(k)).state != 3; k++)
                    ;
                tiles.insertElementAt(newTileByName(s), k);
            }
            // Positions first; then the meld groups and the host phase follow from the new order.
            relayout();
            recomputeSequences();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns the codes of hand tiles in state 2, in hand order, and records their names in
     * pendingNames, replacing the previous record. With nothing raised, both the result and
     * pendingNames are empty. Call it before addTile with flag true, which consumes those names.
     */
    public final Vector getRaisedCodes() {
        Vector vector = new Vector();
        pendingNames.removeAllElements();
        for (int i = 0; i < tiles.size(); i++) {
            Card3 card = (Card3) tiles.elementAt(i);
            if (card.state == 2) {
                vector.addElement(new Integer(Card3.codeOf(card.name)));
                pendingNames.addElement(card.name);
            }
        }

        return vector;
    }

    /**
     * Off-screen start for a tile coming from a seat whose hand is not shown: just past the right
     * edge for layout 3, one card width beyond the left edge for 9, and one card height above the
     * top for 0, each centred on the other axis. Returns null for any other layout, including 6.
     */
    private Point computeHandPosition() {
        Point pos = null;
        switch (layoutType) {
            case 3: // '\003'
                pos = new Point(ClientController.screenWidth, (ClientController.screenHeight - Resources.bottomBarHeight - Card3.cardHeight) / 2);
                break;

            case 9: // '\t'
                pos = new Point(-Card3.cardWidth, (ClientController.screenHeight - Resources.bottomBarHeight - Card3.cardHeight) / 2);
                break;

            case 0: // '\0'
                pos = new Point((ClientController.screenWidth - Card3.cardWidth) / 2, -Card3.cardHeight);
                break;
        }
        return pos;
    }

    /**
     * Where the next played tile will land: slot index playedTiles.size() in the played row or
     * column, centred as relayout centres it for the current count. Example in layout 6 with step
     * 18 and 3 played tiles: the row spans 36 + cardWidth, and the slot lies 54 right of the row
     * start. Returns null for layouts other than 0, 3, 6 and 9.
     */
    public final Point computeNextSlot() {
        Point point = null;
        switch (layoutType) {
            case 6: // '\006'
                int i = (itemWidth * (playedTiles.size() - 1)) + Card3.cardWidth;
                int k = (ClientController.screenWidth - i) / 2;
                // 26 above the hand row, matching the played row in relayout.
                int k1 = (ClientController.screenHeight - Resources.bottomBarHeight - 33) - 26;
                point = new Point(k + itemWidth * playedTiles.size(), k1);
                break;

            case 9: // '\t'
                int j1 = (itemHeight * (playedTiles.size() - 1)) + Card3.cardHeight;
                int l1 = (ClientController.screenHeight - Resources.bottomBarHeight - j1) / 2;
                point = new Point(14, l1 + itemHeight * playedTiles.size());
                break;

            case 3: // '\003'
                int l = (itemHeight * (playedTiles.size() - 1)) + Card3.cardHeight;
                int i1 = (ClientController.screenWidth - Card3.cardWidth) - 14;
                int j = (ClientController.screenHeight - Resources.bottomBarHeight - l) / 2;
                point = new Point(i1, j + itemHeight * playedTiles.size());
                break;

            case 0: // '\0'
                int j2 = (itemWidth * (playedTiles.size() - 1)) + Card3.cardWidth;
                int i2 = (ClientController.screenWidth - j2) / 2;
                int k2 = (33 - Card3.cardHeight) + 26;
                point = new Point(i2 + itemWidth * playedTiles.size(), k2);
                break;
        }
        return point;
    }

    /**
     * Looks up the name for code i in Card3.NAMES and takes the first played tile with that name
     * out of playedTiles, returning it. Returns null when the list is empty or nothing matches.
     */
    public final Card3 removeByCode(int i) {
        if (playedTiles.size() == 0)
            return null;
        String s = Card3.NAMES[i];
        for (int j = 0; j < playedTiles.size(); j++) {
            Card3 card = (Card3) playedTiles.elementAt(j);
            if (card.name.equals(s)) {
                playedTiles.removeElementAt(j);
                return card;
            }
        }
        relayout();
        return null;
    }

    /**
     * Slot just after the last hand tile in layout 6, at the height of the hand row; null for
     * every other layout.
     */
    private Point computeFacePos() {
        Point point = null;
        switch (layoutType) {
            case 6: // '\006'
                int i = (itemWidth * (tiles.size() - 1)) + Card3.cardWidth;
                int k = (ClientController.screenWidth - i) / 2;
                int k1 = ClientController.screenHeight - Resources.bottomBarHeight - 33;
                point = new Point(k + itemWidth * tiles.size(), k1);
                break;
        }
        return point;
    }

    /**
     * After BaseItem's own layout, sets the name anchor and the score anchor for this seat. The
     * score sits one font height plus 2 below the name, except in layout 6, where it sits that far
     * above.
     */
    protected final void computeLayout() {
        super.computeLayout();
        switch (layoutType) {
            case 3: // '\003'
                originX2 = ClientController.screenWidth - (Card3.cardWidth + 14 + 3 + 2);
                originY2 = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
                labelX3 = originX2;
                labelY3 = originY2 + largeFont.getHeight() + 2;
                break;

            case 6: // '\006'
                originX2 = ClientController.screenWidth / 2;
                // 59 plus the font height plus 3 above the bottom bar; layout 0 uses the same
                // distance measured from the top.
                originY2 = ClientController.screenHeight - (59 + largeFont.getHeight() + 3 + Resources.bottomBarHeight);
                labelX3 = originX2;
                labelY3 = originY2 - largeFont.getHeight() - 2;
                break;

            case 9: // '\t'
                originX2 = Card3.cardWidth + 14 + 3;
                originY2 = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
                labelX3 = originX2 - 4;
                labelY3 = originY2 + largeFont.getHeight() + 2;
                break;

            case 0: // '\0'
                originX2 = ClientController.screenWidth / 2;
                originY2 = 59 + largeFont.getHeight() + 3;
                labelX3 = originX2;
                labelY3 = originY2 + largeFont.getHeight() + 2;
                break;
        }
    }

    /**
     * Only in layout 6: animates the text s with effect type 3 from the centre of the play area to
     * the slot after the last hand tile, then regroups the hand. Other layouts do nothing.
     */
    public final void showPrompt(String s) {
        switch (layoutType) {
            case 6: // '\006'
                Point point1 = computeFacePos();
                ((TableScreen2) host).addEffect(new TextAction(3, (ClientController.screenWidth - Card3.cardWidth) / 2, (ClientController.screenHeight - Card3.cardHeight - Resources.bottomBarHeight) / 2, point1.x, point1.y, 700, s, label, host));
                recomputeSequences();
                break;
        }
    }

    /**
     * Animates each tile code in vector from this seat to the player named s, found through the
     * host; an empty vector or an unknown player does nothing. In layout 6, each tile found in the
     * hand is removed and flies from its place to the target's next played slot. In other layouts
     * it flies from this seat's off-screen start to the target's next discard slot, or to its face
     * slot when the target is layout 6.
     */
    public final void sendClaims(Vector vector, String s) {
        if (vector.size() == 0)
            return;
        TileTable tiletable = (TileTable) ((TableScreen2) host).findPlayer(s);
        if (tiletable == null)
            return;
        for (int i = 0; i < vector.size(); i++) {
            int j = ((Integer) vector.elementAt(i)).intValue();
            String s1 = Card3.NAMES[j];
            Point point = null;
            switch (layoutType) {
                case 6: // '\006'
                    Card3 card = removeTileNamed(s1);
                    if (card != null) {
                        Point point2 = tiletable.computeNextSlot();
                        ((TableScreen2) host).addEffect(new TextAction(5, card.x, card.y, point2.x, point2.y, 700, card.name, tiletable.label, host));
                    }
                    // Runs even when the tile was not found, so the hand is laid out again after
                    // every code.
                    relayout();
                    break;

                default:
                    point = computeHandPosition();
                    Point point3 = null;
                    switch (tiletable.layoutType) {
                        case 0: // '\0'
                            // The target's next discard slot, mirroring its discard row in
                            // relayout: the top row at y 33 - cardHeight, the left column at x 0,
                            // the right column at the right edge.
                            int l = (tiletable.itemWidth * (tiletable.discardTiles.size() - 1)) + Card3.cardWidth;
                            int i1 = (ClientController.screenWidth - l) / 2;
                            int j1 = 33 - Card3.cardHeight;
                            point3 = new Point(i1 + tiletable.itemWidth * tiletable.discardTiles.size(), j1);
                            break;

                        case 9: // '\t'
                            int k1 = (tiletable.itemHeight * (tiletable.discardTiles.size() - 1)) + Card3.cardHeight;
                            int l1 = (ClientController.screenHeight - Resources.bottomBarHeight - k1) / 2;
                            point3 = new Point(0, l1 + tiletable.itemHeight * tiletable.discardTiles.size());
                            break;

                        case 3: // '\003'
                            int i2 = (tiletable.itemHeight * (tiletable.discardTiles.size() - 1)) + Card3.cardHeight;
                            int j2 = ClientController.screenWidth - Card3.cardWidth;
                            int k2 = (ClientController.screenHeight - Resources.bottomBarHeight - i2) / 2;
                            point3 = new Point(j2, k2 + tiletable.itemHeight * tiletable.discardTiles.size());
                            break;

                        case 6: // '\006'
                            point3 = tiletable.computeFacePos();
                            break;

                        default:
                            point3 = null;
                            break;
                    }
                    ((TableScreen2) host).addEffect(new TextAction(5, point.x, point.y, point3.x, point3.y, 700, s1, tiletable.label, host));
                    break;
            }
        }

    }

    /**
     * Animates a tile being played from this seat to its own next played slot, with effect type 1.
     * In layout 6 the tile is taken from the hand and starts at its current place; if it is not in
     * the hand, nothing is shown. Other layouts start from computeHandPosition, since their hand
     * is not laid out by relayout.
     */
    public final void showMove(String s) {
        Point point = null;
        switch (layoutType) {
            case 6: // '\006'
                Card3 card = removeTileNamed(s);
                if (card != null) {
                    Point point1 = computeNextSlot();
                    ((TableScreen2) host).addEffect(new TextAction(1, card.x, card.y, point1.x, point1.y, 700, card.name, label, host));
                    recomputeSequences();
                    return;
                }
                break;

            default:
                point = computeHandPosition();
                Point point2 = computeNextSlot();
                ((TableScreen2) host).addEffect(new TextAction(1, point.x, point.y, point2.x, point2.y, 700, s, label, host));
                break;

        }
    }

    /**
     * True when every claimed name is held by a hand tile that is not laid down (state 3) and
     * belongs to a meld group; also true when nothing was claimed. If a key move breaks the group
     * holding a claimed tile, its meldGroup drops to 0 and the result turns false.
     */
    public final boolean allClaimedPresent() {
        Vector vector = new Vector();
        for (int i = 0; i < tiles.size(); i++) {
            Card3 card = (Card3) tiles.elementAt(i);
            if (card.state != 3 && card.meldGroup != 0)
                vector.addElement(card.name);
        }

        boolean flag = true;
        for (int j = 0; j < claimedNames.size(); j++) {
            String s = (String) claimedNames.elementAt(j);
            if (vector.contains(s))
                continue;
            flag = false;
            break;
        }

        return flag;
    }

    /**
     * Applies the meld plan, a Vector of Vectors of tile codes, and moves the table to state 3.
     * When remote is set, the listed tiles are removed from the hand and re-added at its end as
     * new tiles in state 3, and the claim records are cleared. Otherwise the tiles are appended to
     * discardTiles.
     */
    public final void applyMeldPlan(Vector vector) {
        state = 3;
        if (remote) {
            for (int i = 0; i < vector.size(); i++) {
                Vector vector2 = (Vector) vector.elementAt(i);
                for (int i1 = 0; i1 < vector2.size(); i1++) {
                    int j1 = ((Integer) vector2.elementAt(i1)).intValue();
                    removeTileNamed(Card3.NAMES[j1]);
                }

            }

            for (int j = 0; j < vector.size(); j++) {
                Vector vector3 = (Vector) vector.elementAt(j);
                for (int j1 = 0; j1 < vector3.size(); j1++) {
                    int k1 = ((Integer) vector3.elementAt(j1)).intValue();
                    Card3 card = newTileByCode(k1);
                    card.state = 3;
                    tiles.addElement(card);
                }

            }

            relayout();
            recomputeSequences();
            // The removals leave selected null if they emptied the hand; this picks the first tile
            // again.
            if (tiles.size() > 0)
                selected = (Card3) tiles.elementAt(0);
            // Claims are dropped once the groups are laid, so allClaimedPresent returns true
            // afterwards.
            claimedNames.removeAllElements();
            sequenceGroups.removeAllElements();
        } else {
            for (int k = 0; k < vector.size(); k++) {
                Vector vector1 = (Vector) vector.elementAt(k);
                for (int k1 = 0; k1 < vector1.size(); k1++) {
                    int l1 = ((Integer) vector1.elementAt(k1)).intValue();
                    discardTiles.addElement(newTileByName(Card3.NAMES[l1]));
                }

            }
        }
        relayout();
        boolean flag = false;
        // With an empty plan, the no-meld image shows when remote is set and no hand tile is laid
        // down, or, without remote, when the seat has no meld and no discard tiles.
        if (vector.size() == 0)
            if (remote) {
                flag = true;
                for (int l = 0; l < tiles.size(); l++) {
                    Card3 card1 = (Card3) tiles.elementAt(l);
                    if (card1.state != 3)
                        continue;
                    flag = false;
                    break;
                }

            } else {
                flag = meldTiles.size() <= 0 && discardTiles.size() <= 0;
            }
        if (flag)
            ((TableScreen2) host).addEffect(new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.noMeldImage));

    }

    /**
     * Moves the played tile named s from the first player that holds it to this seat. This seat's
     * sub value becomes j and the other player's k; i is shown as +i here and -i there, skipped
     * when 0. When no player has the tile, only setSubValue(j) takes effect.
     */
    public final void stealFrom(String s, int i, int j, int k) {
        setSubValue(j);
        Vector vector = ((TableScreen2) host).players;
        for (int _this = 0; _this < vector.size(); _this++) {
            TileTable other = (TileTable) vector.elementAt(_this);
            Card3 card = null;
            if (other.playedTiles.size() != 0) {
                card = null;
                for (int j1 = 0; j1 < other.playedTiles.size(); j1++) {
                    Card3 card1 = (Card3) other.playedTiles.elementAt(j1);
                    if (card1.name.equals(s)) {
                        card = card1;
                        break;
                    }
                }

                if (card != null)
                    other.playedTiles.removeElement(card);
            }
            if (card == null)
                continue;
            other.setSubValue(k);
            Point point = null;
            // With remote set, the flight ends at the slot after the hand; otherwise it ends at
            // the next slot of this seat's meld row or column, as relayout places it.
            if (remote) {
                point = computeFacePos();
            } else {
                switch (layoutType) {
                    case 0: // '\0'
                        int l = (itemWidth * (meldTiles.size() - 1)) + Card3.cardWidth;
                        int k1 = (ClientController.screenWidth - l) / 2;
                        int l1 = 33 - Card3.cardHeight;
                        point = new Point(k1 + itemWidth * meldTiles.size(), l1);
                        break;

                    case 9: // '\t'
                        int i2 = (itemHeight * (meldTiles.size() - 1)) + Card3.cardHeight;
                        int j2 = (ClientController.screenHeight - Resources.bottomBarHeight - i2) / 2;
                        point = new Point(0, j2 + itemHeight * meldTiles.size());
                        break;

                    case 3: // '\003'
                        int k2 = (itemHeight * (meldTiles.size() - 1)) + Card3.cardHeight;
                        int l2 = ClientController.screenWidth - Card3.cardWidth;
                        int i3 = (ClientController.screenHeight - Resources.bottomBarHeight - k2) / 2;
                        point = new Point(l2, i3 + itemHeight * meldTiles.size());
                        break;

                    case 1: // '\001'
                    case 2: // '\002'
                    case 4: // '\004'
                    case 5: // '\005'
                    case 6: // '\006'
                    case 7: // '\007'
                    case 8: // '\b'
                    default:
                        point = null;
                        break;
                }
            }
            Point point1 = point;
            ((TableScreen2) host).addEffect(new TextAction(2, card.x, card.y, point1.x, point1.y, 700, card.name, label, host));
            Object aobj[] = {
                    other.label
            };
            ((TableScreen2) host).addEffect(new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.takeImage));
            if (i != 0) {
                ((TableScreen2) host).addEffect(new TextLabel2(originX, originY - 20, originX, originY - 40 - 20, 3500, ClientController.defaultFont, "+" + i));
                ((TableScreen2) host).addEffect(new TextLabel2(other.originX, other.originY, other.originX, other.originY - 40, 3500, ClientController.defaultFont, "-" + i));
            }
            break;
        }

    }

    /**
     * Recomputes x and y for the tiles shown at this seat's position. Rows step by itemWidth and
     * columns by itemHeight, centred on the screen width or on the height above the bottom bar.
     * Layout 6 places the hand and the played row; layouts 0, 3 and 9 place meld, played and
     * discard tiles.
     */
    public final void relayout() {

        switch (layoutType) {
            case 6: // '\006'
            {
                // Example: 4 tiles, step 18, a 240-wide screen and cardWidth 30 give a span of 84,
                // a start at 78, and tiles at 78, 96, 114 and 132. A start below 0 is clamped, so
                // a wide hand begins at the left edge.
                int i = (itemWidth * (tiles.size() - 1)) + Card3.cardWidth;
                int k = (ClientController.screenWidth - i) / 2;
                if (k < 0)
                    k = 0;
                // The hand row sits 33 above the bottom bar, and the played row 26 higher.
                int k1 = ClientController.screenHeight - Resources.bottomBarHeight - 33;
                for (int i2 = 0; i2 < tiles.size(); i2++) {
                    Card3 card = (Card3) tiles.elementAt(i2);
                    card.x = k + itemWidth * i2;
                    card.y = k1;
                }

                int j1 = (itemWidth * (playedTiles.size() - 1)) + Card3.cardWidth;
                int l1 = (ClientController.screenWidth - j1) / 2;
                for (int j2 = 0; j2 < playedTiles.size(); j2++) {
                    Card3 card1 = (Card3) playedTiles.elementAt(j2);
                    card1.x = l1 + itemWidth * j2;
                    card1.y = k1 - 26;
                }

                break;
            }

            // Top row: meld and discard rows share y 33 - cardHeight, with played tiles 26 lower;
            // only the discard row clamps its start at 0.
            case 0: // '\0'
                if (meldTiles.size() > 0) {
                    int j = (itemWidth * (meldTiles.size() - 1)) + Card3.cardWidth;
                    int l = (ClientController.screenWidth - j) / 2;
                    int k2 = 33 - Card3.cardHeight;
                    for (int i3 = 0; i3 < meldTiles.size(); i3++) {
                        Card3 card2 = (Card3) meldTiles.elementAt(i3);
                        card2.x = l + itemWidth * i3;
                        card2.y = k2;
                    }

                }
                if (playedTiles.size() > 0) {
                    int k = (itemWidth * (playedTiles.size() - 1)) + Card3.cardWidth;
                    int i1 = (ClientController.screenWidth - k) / 2;
                    int l2 = (33 - Card3.cardHeight) + 26;
                    for (int j3 = 0; j3 < playedTiles.size(); j3++) {
                        Card3 card3 = (Card3) playedTiles.elementAt(j3);
                        card3.x = i1 + itemWidth * j3;
                        card3.y = l2;
                    }

                }
                if (discardTiles.size() > 0) {
                    int l = (itemWidth * (discardTiles.size() - 1)) + Card3.cardWidth;
                    int j1 = (ClientController.screenWidth - l) / 2;
                    if (j1 < 0)
                        j1 = 0;
                    int i3 = 33 - Card3.cardHeight;
                    for (int k3 = 0; k3 < discardTiles.size(); k3++) {
                        Card3 card4 = (Card3) discardTiles.elementAt(k3);
                        card4.x = j1 + itemWidth * k3;
                        card4.y = i3;
                    }

                }
                break;

            case 1: // '\001'
            case 2: // '\002'
            case 4: // '\004'
            case 5: // '\005'
            case 7: // '\007'
            case 8: // '\b'
            default:
                break;


            // Right column: meld and discard tiles at the right edge, played tiles 14 further in.
            case 3: // '\003'
                if (meldTiles.size() > 0) {
                    int j = (itemHeight * (meldTiles.size() - 1)) + Card3.cardHeight;
                    int k1 = ClientController.screenWidth - Card3.cardWidth;
                    int i2 = (ClientController.screenHeight - Resources.bottomBarHeight - j) / 2;
                    for (int k2 = 0; k2 < meldTiles.size(); k2++) {
                        Card3 card5 = (Card3) meldTiles.elementAt(k2);
                        card5.x = k1;
                        card5.y = i2 + itemHeight * k2;
                    }

                }
                if (playedTiles.size() > 0) {
                    int k = (itemHeight * (playedTiles.size() - 1)) + Card3.cardHeight;
                    int l1 = (ClientController.screenWidth - Card3.cardWidth) - 14;
                    int j2 = (ClientController.screenHeight - Resources.bottomBarHeight - k) / 2;
                    for (int i3 = 0; i3 < playedTiles.size(); i3++) {
                        Card3 card6 = (Card3) playedTiles.elementAt(i3);
                        card6.x = l1;
                        card6.y = j2 + itemHeight * i3;
                    }

                }
                if (discardTiles.size() > 0) {
                    int l = (itemHeight * (discardTiles.size() - 1)) + Card3.cardHeight;
                    int i2 = ClientController.screenWidth - Card3.cardWidth;
                    int k3 = (ClientController.screenHeight - Resources.bottomBarHeight - l) / 2;
                    if (k3 < 0)
                        k3 = 0;
                    for (int l3 = 0; l3 < discardTiles.size(); l3++) {
                        Card3 card7 = (Card3) discardTiles.elementAt(l3);
                        card7.x = i2;
                        card7.y = k3 + itemHeight * l3;
                    }

                }
                break;

            // Left column: meld and discard tiles at x 0, played tiles at x 14.
            case 9: // '\t'
                if (meldTiles.size() > 0) {
                    int j = (itemHeight * (meldTiles.size() - 1)) + Card3.cardHeight;
                    int l2 = (ClientController.screenHeight - Resources.bottomBarHeight - j) / 2;
                    for (int j3 = 0; j3 < meldTiles.size(); j3++) {
                        Card3 card8 = (Card3) meldTiles.elementAt(j3);
                        card8.x = 0;
                        card8.y = l2 + itemHeight * j3;
                    }

                }
                if (playedTiles.size() > 0) {
                    int k = (itemHeight * (playedTiles.size() - 1)) + Card3.cardHeight;
                    int i3 = (ClientController.screenHeight - Resources.bottomBarHeight - k) / 2;
                    for (int k3 = 0; k3 < playedTiles.size(); k3++) {
                        Card3 card9 = (Card3) playedTiles.elementAt(k3);
                        card9.x = 14;
                        card9.y = i3 + itemHeight * k3;
                    }

                }
                if (discardTiles.size() > 0) {
                    int l = (itemHeight * (discardTiles.size() - 1)) + Card3.cardHeight;
                    int k3 = (ClientController.screenHeight - Resources.bottomBarHeight - l) / 2;
                    if (k3 < 0)
                        k3 = 0;
                    for (int l3 = 0; l3 < discardTiles.size(); l3++) {
                        Card3 card10 = (Card3) discardTiles.elementAt(l3);
                        card10.x = 0;
                        card10.y = k3 + itemHeight * l3;
                    }

                }
                break;
        }
    }

    /**
     * Returns the hand's meld groups as Vectors of codes, in group order 1, 2, 3, with empty
     * groups left out. Tiles that are laid down (state 3), taken (state 4) or in no group are
     * excluded.
     */
    public final Vector groupRuns() {
        Vector vector = new Vector();
        Vector vector1 = new Vector();
        Vector vector2 = new Vector();
        for (int i = 0; i < tiles.size(); i++) {
            Card3 card = (Card3) tiles.elementAt(i);
            if (card.state == 3 || card.state == 4)
                continue;
            switch (card.meldGroup) {
                case 1: // '\001'
                    vector.addElement(new Integer(Card3.codeOf(card.name)));
                    break;

                case 2: // '\002'
                    vector1.addElement(new Integer(Card3.codeOf(card.name)));
                    break;

                case 3: // '\003'
                    vector2.addElement(new Integer(Card3.codeOf(card.name)));
                    break;
            }
        }

        Vector vector3 = new Vector();
        if (vector.size() != 0)
            vector3.addElement(vector);
        if (vector1.size() != 0)
            vector3.addElement(vector1);
        if (vector2.size() != 0)
            vector3.addElement(vector2);
        return vector3;
    }

    /**
     * Clears every hand tile's meldGroup, then scans the hand in order for groups of at least
     * three neighbouring tiles: first tiles of equal rank, else tiles of one suit whose sorted
     * names step by Card3.nextRank. Groups are numbered 1 to 3 as found; a fourth or later gets 0.
     * When a group holds a claimed name, the recorded group containing that name is replaced by
     * this group's names.
     */
    private void recomputeSequences() {
        for (int i = 0; i < tiles.size(); i++) {
            Card3 card = (Card3) tiles.elementAt(i);
            card.meldGroup = 0;
        }

        int k = 0;
        // The last start index is size - 3, since a group needs three tiles.
        for (int i1 = 0; i1 < tiles.size() - 2; i1++) {
            Card3 card1 = (Card3) tiles.elementAt(i1);
            int j1 = 0;
            // Counts how many directly following tiles share the start tile's rank; the first
            // different rank ends the count.
            for (int k1 = i1 + 1; k1 < tiles.size(); k1++) {
                Card3 card2 = (Card3) tiles.elementAt(k1);
                if (!card2.rank.equals(card1.rank))
                    break;
                j1++;
            }

            // Example: ranks r r r s from index 0 give j1 = 2, so indices 0 to 2 get the next
            // group number and the scan resumes at index 3.
            if (j1 >= 2) {
                k++;
                int l1 = 0;
                if (k == 1)
                    l1 = 1;
                else if (k == 2)
                    l1 = 2;
                else if (k == 3)
                    l1 = 3;
                for (int k2 = 0; k2 <= j1; k2++) {
                    Card3 card3 = (Card3) tiles.elementAt(i1 + k2);
                    card3.meldGroup = l1;
                }

                String s = null;
                for (int k3 = 0; k3 <= j1; k3++) {
                    Card3 card4 = (Card3) tiles.elementAt(i1 + k3);
                    if (claimedNames.contains(card4.name)) {
                        s = card4.name;
                        break;
                    }
                }

                if (s != null) {
                    for (int l3 = 0; l3 < sequenceGroups.size(); l3++) {
                        Vector vector = (Vector) sequenceGroups.elementAt(l3);
                        if (vector.contains(s)) {
                            sequenceGroups.removeElementAt(l3);
                            Vector vector2 = new Vector();
                            for (int i4 = 0; i4 <= j1; i4++) {
                                Card3 card6 = (Card3) tiles.elementAt(i1 + i4);
                                vector2.addElement(card6.name);
                            }

                            sequenceGroups.addElement(vector2);
                            break;
                        }
                    }

                }
                // Together with the loop's own increment, this resumes just after the group.
                i1 += j1;
                continue;
            }
            // No same-rank group starts here, so look for a run: i2 ends as the longest span from
            // i1 whose tiles all share a suit and whose sorted names step one rank at a time.
            int i2 = 0;
            for (int l2 = i1 + 2; l2 < tiles.size(); l2++) {
                boolean flag = false;
                Vector vector1 = new Vector();
                String s1 = ((Card3) tiles.elementAt(i1)).suit;
                // The first tile of another suit ends the search for this start, since every
                // longer span would contain it too.
                for (int j3 = i1; j3 <= l2; j3++) {
                    Card3 card5 = (Card3) tiles.elementAt(j3);
                    if (!s1.equals(card5.suit)) {
                        flag = true;
                        break;
                    }
                    vector1.addElement(card5.name);
                }

                if (flag)
                    break;
                Vector vector3 = sortNames(vector1);
                boolean flag1 = true;
                int i4 = 0;
                do {
                    if (i4 >= vector3.size() - 1)
                        break;
                    String s2 = (String) vector3.elementAt(i4);
                    String s3 = (String) vector3.elementAt(i4 + 1);
                    // The first character of each sorted name is what nextRank is given and
                    // compared against.
                    String s5 = String.valueOf(s2.charAt(0));
                    String s7 = String.valueOf(s3.charAt(0));
                    if (!s7.equals(Card3.nextRank(s5))) {
                        flag1 = false;
                        break;
                    }
                    i4++;
                } while (true);
                // A span that is not consecutive does not stop the search; a longer span that is
                // consecutive after sorting still replaces i2.
                if (flag1)
                    i2 = l2 - i1;
            }

            if (i2 >= 2) {
                k++;
                int i3 = 0;
                if (k == 1)
                    i3 = 1;
                else if (k == 2)
                    i3 = 2;
                else if (k == 3)
                    i3 = 3;
                for (int j4 = 0; j4 <= i2; j4++) {
                    Card3 card7 = (Card3) tiles.elementAt(i1 + j4);
                    card7.meldGroup = i3;
                }

                String s4 = null;
                for (int k4 = 0; k4 <= i2; k4++) {
                    Card3 card8 = (Card3) tiles.elementAt(i1 + k4);
                    if (claimedNames.contains(card8.name)) {
                        s4 = card8.name;
                        break;
                    }
                }

                if (s4 != null) {
                    for (int l4 = 0; l4 < sequenceGroups.size(); l4++) {
                        Vector vector5 = (Vector) sequenceGroups.elementAt(l4);
                        if (vector5.contains(s4)) {
                            sequenceGroups.removeElementAt(l4);
                            Vector vector6 = new Vector();
                            for (int i5 = 0; i5 <= i2; i5++) {
                                Card3 card9 = (Card3) tiles.elementAt(i1 + i5);
                                vector6.addElement(card9.name);
                            }

                            sequenceGroups.addElement(vector6);
                            break;
                        }
                    }

                }
                // Skips the run's tiles; the loop increment then moves past its last one.
                i1 += i2;
            }
        }

        // hasMinimumTiles decides between host phase 5 and 4; phases other than 4 and 5 are left
        // alone.
        if (host.phase == 4 || host.phase == 5) {
            if (hasMinimumTiles())
                host.setPhase(5);
            else
                host.setPhase(4);
        }
    }

    /**
     * Returns a new Vector of the names in ascending Card3.sortKey order; the input is copied to
     * an array first and left unchanged. The exchange sort compares each position with all later
     * ones, and names with equal keys may change their relative order.
     */
    private static Vector sortNames(Vector vector) {
        String as[] = new String[vector.size()];
        vector.copyInto(as);
        int i = as.length;
        for (int j = 0; j < i - 1; j++) {
            for (int k = j + 1; k < i; k++)
                if (Card3.sortKey(as[j]) > Card3.sortKey(as[k])) {
                    String s = as[j];
                    as[j] = as[k];
                    as[k] = s;
                }

        }

        Vector vector1 = new Vector();
        for (int l = 0; l < i; l++)
            vector1.addElement(as[l]);

        return vector1;
    }

    /**
     * Counts hand tiles in any meld group, leaving out taken tiles (state 4); laid-down tiles
     * count. Example: three groups of three give 9, so true; two groups of four give 8, so false.
     */
    public final boolean hasMinimumTiles() {
        int i = 0;
        for (int j = 0; j < tiles.size(); j++) {
            Card3 card = (Card3) tiles.elementAt(j);
            if (card.state == 4 || card.meldGroup == 0)
                continue;
            i++;
        }

        if (i >= 9)
            return true;
        return false;
    }

    /**
     * Keys act only on the selected tile; without a selection nothing happens. For -4 and -8, a
     * tile in state 0 is itself shifted one place toward the start or end of the hand and the hand
     * is regrouped; a tile in any other state moves the selection instead, wrapping around. -1
     * raises the tile's state toward 2 and -2 lowers it toward 0; both ignore tiles in state 3.
     */
    public final void handleKey(int i) {
        if (selected == null)
            return;
        if (i == -4) {
            if (selected.state == 0) {
                if (selected.state != 3) {
                    int position = tiles.indexOf(selected);
                    // Already first: no shift.
                    if (position <= 0)
                        return;
                    tiles.removeElement(selected);
                    tiles.insertElementAt(selected, position - 1);
                    relayout();
                    recomputeSequences();
                }
                return;
            }
            // The selection moves one back, wrapping to the last tile; if that tile is laid down
            // (state 3), the selection stays.
            int j = tiles.indexOf(selected);
            j--;
            if (j < 0)
                j = tiles.size() - 1;
            Card3 card = (Card3) tiles.elementAt(j);
            if (card.state != 3)
                selected = (Card3) tiles.elementAt(j);
        } else if (i == -8) {
            int k;
            if (selected.state == 0) {
                if (selected.state != 3) {
                    k = tiles.indexOf(selected);
                    // A tile may not be shifted past a laid-down neighbour, nor beyond the last
                    // place.
                    if (k < tiles.size() - 1) {
                        Card3 card1 = (Card3) tiles.elementAt(k + 1);
                        if (card1.state == 3)
                            return;
                    }
                    if (k >= tiles.size() - 1)
                        return;
                    tiles.removeElement(selected);
                    tiles.insertElementAt(selected, k + 1);
                    relayout();
                    recomputeSequences();
                }
                return;
            }
            // The selection moves one forward, wrapping to index 0, but not onto a laid-down next
            // tile.
            k = tiles.indexOf(selected);
            if (k < tiles.size() - 1) {
                Card3 card2 = (Card3) tiles.elementAt(k + 1);
                if (card2.state == 3)
                    return;
            }
            k++;
            if (k > tiles.size() - 1)
                k = 0;
            selected = (Card3) tiles.elementAt(k);
        } else if (i == -1) {
            if (selected.state == 3)
                return;
            // Steps 0 to 1 to 2; any value above 2 after the increment is set back to 2, the state
            // getRaisedCodes collects.
            selected.state++;
            if (selected.state > 2) {
                selected.state = 2;
                return;
            }
        } else if (i == -2) {
            if (selected.state == 3)
                return;
            selected.state--;
            if (selected.state < 0)
                selected.state = 0;
        }
    }

    private static Card3 newTileByName(String s) {
        return new Card3(s);
    }

    private static Card3 newTileByCode(int i) {
        return new Card3(i);
    }

    /**
     * Appends one new tile per name to the hand and selects the first new one; a null array is
     * ignored. Existing hand tiles are kept, not replaced.
     */
    public final void setTiles(String as[]) {
        if (as == null)
            return;
        for (int i = 0; i < as.length; i++) {
            if (i == 0) {
                selected = newTileByName(as[i]);
                tiles.addElement(selected);
            } else {
                tiles.addElement(newTileByName(as[i]));
            }
        }

        relayout();
        recomputeSequences();
    }

    /**
     * Turning faceDown on from off restarts the blinking by zeroing blinkCount; turning it off, or
     * setting true again, keeps the count.
     */
    public final void setFaceDown(boolean flag) {
        if (flag && faceDown != flag)
            blinkCount = 0;
        faceDown = flag;
    }

    /**
     * Adds i to tickAccum; each time the total passes 500, the label visibility toggles and the
     * total restarts at 0. After six toggles, blinkOn is forced true, so the label ends visible.
     * Example: steps of 100 toggle on every sixth call.
     */
    public final void tickBlink(int i) {
        tickAccum += i;
        if (blinkCount >= 6) {
            if (!blinkOn)
                blinkOn = true;
            return;
        }
        if (tickAccum > 500) {
            blinkCount++;
            tickAccum = 0;
            blinkOn = !blinkOn;
        }
    }


}
