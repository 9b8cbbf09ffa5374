/*
 * Models one seat at a card table: it keeps that seat's hand as TienLenCard objects and draws
 * either a name plate or the shown cards, depending on state 1, 2 or 3. layoutType picks the side
 * of the screen, and computeLayout and arrange turn it into text and card positions; arrange also
 * reruns markRuns so neighbouring cards that form a group get alternating underline marks.
 * setCards fills the hand, layoutCards queues TextAction effects carrying each played card from
 * off screen to a centred row, and handleKey moves a cursor card or changes its state before
 * calling the room's checkAutoWin. tick must be called repeatedly for the name to blink after
 * setHighlighted(true).
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class TienLenTable extends BaseItem {
    /**
     * Positions filled by computeLayout for the current layoutType: msg for the score or win text,
     * icon for the lock icon, name for the player name and tray for the short label beside shown
     * cards.
     */
    private  int msgX;
    private  int msgY;
    private  int iconX;
    private  int iconY;
    private  int nameX;
    private  int nameY;
    private  int trayX;
    private  int trayY;
    /**
     * Index order is paint order and, for horizontal layouts, left-to-right order, since arrange
     * places card i at startX + i * itemWidth.
     */
    private  Vector cards;
    /**
     * Shown in brackets while wins is 0; comes from the cards-left value at construction and
     * becomes 13 on reset.
     */
    private  int score = 0;
    /**
     * Above 0, the win text replaces the score, and in the remote branch of state 2 it also
     * replaces the cards.
     */
    public  int wins = 0;
    /**
     * While true, the name is drawn as shortLabel in the small font and only while blinkOn is set.
     */
    private  boolean highlighted3 = false;
    public  boolean skipTurn;
    private  boolean blinkOn = false;
    /**
     * Time built up since the last blink toggle, and toggles since blinking was switched on; tick
     * stops toggling after 6.
     */
    private  int blinkTimer = 0;
    private  int blinkCount = 0;
    private  TienLenRoom screen;
    /**
     * Cursor card for handleKey, drawn on the highlighted background; set by setCards and
     * layoutCards.
     */
    private  TienLenCard selectedCard = null;
    
    
    
    /**
     * Maps the playlist onto the seat: seat becomes layoutType, cardsLeft the score, isHost the
     * lock flag and ready the remote flag.
     */
    public TienLenTable(final PlaylistInfo playlist, final TienLenRoom screen) {
        this(playlist.userName, playlist.action, playlist.balance, playlist.seat, playlist.isHost, playlist.ready, playlist.inGame, playlist.cardsLeft, screen);
        this.state = 1;
    }
    
    private TienLenTable(final String label, final Action parent, final int x, final int layoutType, final boolean locked, final boolean remote, final boolean skipTurn, final int score, final TienLenRoom screen) {
        super(label, parent, x, layoutType, locked, remote, "");
        this.cards = new Vector();
        this.skipTurn = false;
        this.skipTurn = skipTurn;
        this.score = score;
        this.screen = screen;
        this.setLayout(layoutType);
        // Horizontal and vertical steps between overlapping cards, used by arrange and
        // layoutCards.
        this.itemWidth = 16;
        this.itemHeight = 21;
        
        state = 1;
    }

    public final void reset() {
        this.cards.removeAllElements();
        this.score = 13;
        this.wins = 0;
    }

    public final void setScore(final int score) {
        this.score = score;
    }

    /**
     * Collects the rank index of each card whose state handleKey has brought to 2, in hand order,
     * as Integer objects; the vector is empty when there are none.
     */
    public final Vector getSelected() {
        final Vector vector = new Vector<Integer>();
        for (int i = 0; i < this.cards.size(); ++i) {
            final TienLenCard card;
            if ((card = (TienLenCard)this.cards.elementAt(i)).state == 2) {
                vector.addElement(new Integer(Card3.rankIndex(card.name)));
            }
        }
        return vector;
    }

    /**
     * State 1 delegates to drawBase, state 2 draws the name plate, state 3 draws the shown cards
     * and short label; any other state draws nothing.
     */
    public final void draw(final CanvasGraphics graphics) {
        if (state == 1) {
            this.drawBase(graphics);
            return;
        }
        if (state == 2) {
            // A remote seat gets no frame and uses anchor 17; it paints its own hand unless there
            // is a win count, with the cursor card on the highlighted background.
            if (remote) {
                if (locked) {
                    graphics.drawImage(Resources.lockIcon, this.nameX, this.nameY - 10, 17);
                }
                if (this.highlighted3) {
                    if (this.blinkOn) {
                        BaseItem.smallFont.drawText(graphics, shortLabel, nameX, nameY, 17);
                    }
                }
                else {
                    BaseItem.largeFont.drawText(graphics, label, this.nameX, this.nameY, 17);
                }
                if (this.wins > 0) {
                    BaseItem.smallFont.drawText(graphics, new StringBuffer("(Th\u1eafng ").append(this.wins).append(")").toString(), this.nameX, this.nameY + BaseItem.smallFont.getHeight() + 3, 17);
                }
                else {
                    for (int i = 0; i < this.cards.size(); ++i) {
                        final TienLenCard element;
                        (element = (TienLenCard)this.cards.elementAt(i)).draw(graphics, element == this.selectedCard);
                    }
                }
                return;
            }
            // The local branch draws the frame and places the name, the score or wins text, and
            // the lock icon at the positions from computeLayout, in this.color.
            this.frame.draw(graphics, this.titleX, this.titleY);
            if (this.highlighted3) {
                if (this.blinkOn) {
                    BaseItem.smallFont.drawText(graphics, shortLabel, this.nameX, this.nameY, this.color);
                }
            }
            else {
                BaseItem.largeFont.drawText(graphics, label, this.nameX, this.nameY, this.color);
            }
            if (this.wins > 0) {
                BaseItem.smallFont.drawText(graphics, new StringBuffer("(Th\u1eafng ").append(this.wins).append(")").toString(), this.msgX, this.msgY, this.color);
            }
            else {
                BaseItem.smallFont.drawText(graphics, new StringBuffer("(").append(this.score).append(")").toString(), this.msgX, this.msgY, this.color);
            }
            if (this.locked) {
                graphics.drawImage(Resources.lockIcon, this.iconX, this.iconY, 3);
            }
        }
        else if (state == 3) {
            // Layout 0 paints from the last card to the first, so lower indexes end up on top;
            // other layouts paint first to last.
            if (this.layoutType == 0) {
                for (int j = this.cards.size() - 1; j >= 0; --j) {
                    TienLenCard card;
                    (card = (TienLenCard)this.cards.elementAt(j)).draw(graphics, false);
                }
            }
            else {
                for (int k = 0; k < this.cards.size(); ++k) {
                    TienLenCard card;
                    (card = (TienLenCard)this.cards.elementAt(k)).draw(graphics, false);
                }
            }
            // The label anchor depends on the side: 6 for layout 9, 10 for layout 3 and 17 for
            // every other layout.
            if (this.layoutType != 6) {
                if (this.layoutType == 9) {
                    BaseItem.largeFont.drawText(graphics, shortLabel, this.trayX, this.trayY, 6);
                    return;
                }
                if (this.layoutType == 3) {
                    BaseItem.largeFont.drawText(graphics, shortLabel, this.trayX, this.trayY, 10);
                    return;
                }
            }
            BaseItem.largeFont.drawText(graphics, shortLabel, this.trayX, this.trayY, 17);
        }
    }

    /**
     * Blinking restarts only on a change from false to true; calling again with true keeps the
     * current count.
     */
    public final void setHighlighted(final boolean highlighted) {
        if (highlighted && this.highlighted3 != highlighted) {
            this.blinkCount = 0;
        }
        this.highlighted3 = highlighted;
    }

    /**
     * Toggles blinkOn each time the timer passes 500; with elapsed 100 the toggle comes on the
     * sixth call, at 600. After 6 toggles blinkOn is forced true, so the name ends up visible.
     */
    public final void tick(final int elapsed) {
        this.blinkTimer += elapsed;
        if (this.blinkCount >= 6) {
            if (!this.blinkOn) {
                this.blinkOn = true;
            }
            return;
        }
        if (this.blinkTimer > 500) {
            ++this.blinkCount;
            this.blinkTimer = 0;
            this.blinkOn = !this.blinkOn;
        }
    }

    /**
     * Does nothing without a cursor card or with an empty hand. Keys -4 and -8 step the cursor to
     * the previous or next card while its state is above 0, or shift a state-0 card within the
     * hand; -1 and -2 move its state within 0 to 2.
     */
    public final void handleKey(final int key)  {
        if (this.selectedCard == null || this.cards.size() == 0) {
            return;
        }
        if (key == -4) {
            if (this.selectedCard.state != 0) {
                final int indexOf = this.cards.indexOf(this.selectedCard);
                // Stepping wraps: from index 0 the cursor goes to the last card, e.g. index 4 in a
                // 5-card hand.
                int target = indexOf - 1;
                if (indexOf - 1 < 0) {
                    target = this.cards.size() - 1;
                }
                this.selectedCard = (TienLenCard)this.cards.elementAt(target);
            }
            else {
                // an unselected card is moved one place left instead
                if (this.cards == null || this.cards.size() == 0) {
                    return;
                }
                final int indexOf2 = this.cards.indexOf(this.selectedCard);
                // Shifting stops at the ends instead of wrapping; arrange then recomputes
                // positions and group marks for the new order.
                if (indexOf2 > 0) {
                    this.cards.removeElement(this.selectedCard);
                    this.cards.insertElementAt(this.selectedCard, indexOf2 - 1);
                    this.arrange();
                }
            }
        }
        else if (key == -8) {
            if (this.selectedCard.state != 0) {
                final int indexOf3 = this.cards.indexOf(this.selectedCard);
                int target = indexOf3 + 1;
                // From the last index the cursor wraps to index 0.
                if (indexOf3 + 1 > this.cards.size() - 1) {
                    target = 0;
                }
                this.selectedCard = (TienLenCard)this.cards.elementAt(target);
            }
            else {
                // an unselected card is moved one place right instead
                if (this.cards == null || this.cards.size() == 0) {
                    return;
                }
                final int indexOf4 = this.cards.indexOf(this.selectedCard);
                if (indexOf4 < this.cards.size() - 1) {
                    this.cards.removeElement(this.selectedCard);
                    this.cards.insertElementAt(this.selectedCard, indexOf4 + 1);
                    this.arrange();
                }
            }
        }
        else if (key == -1) {
            // A card in state 3 cannot be changed; otherwise the state is clamped to 0 to 2 and
            // checkAutoWin runs after every press, even when the clamp leaves the state as it was.
            if (this.selectedCard.state == 3) {
                return;
            }
            ++this.selectedCard.state;
            if (this.selectedCard.state > 2) {
                this.selectedCard.state = 2;
            }
            this.screen.checkAutoWin();
        }
        else if (key == -2) {
            if (this.selectedCard.state == 3) {
                return;
            }
            --this.selectedCard.state;
            if (this.selectedCard.state < 0) {
                this.selectedCard.state = 0;
            }
            this.screen.checkAutoWin();
        }
    }

    /**
     * vector holds Integer indexes into Card3.cardNames. Each card gets a TextAction over 700 from
     * an off-screen start to a centred row; the last one uses type 5 and the others type 4.
     * Layouts other than 0, 3, 6 and 9 add no effects.
     */
    public final void layoutCards(final Vector vector) {
        final int size;
        // For example, 3 cards give 2 * 16 + cardWidth.
        final int totalWidth = ((size = vector.size()) - 1) * this.itemWidth + Card3.cardWidth;
        this.screen.flushQueue();
        switch (this.layoutType) {
            case 0: {
                final int startX = (ClientController.screenWidth - totalWidth) / 2;
                // Cards drop from above the screen to the middle row, keeping their x.
                final int fromY = -Card3.cardHeight / 2;
                final int toY = (ClientController.screenHeight - Resources.reservedHeight - Card3.cardHeight) / 2;
                for (int i = 0; i < size; ++i) {
                    final int intValue = (Integer) vector.elementAt(i);
                    final int fromX;
                    final int toX = fromX = startX + i * this.itemWidth;
                    final TextAction textAction = new TextAction((i == size - 1) ? 5 : 4, fromX, fromY, toX, toY, 700, Card3.cardNames[intValue], this.label, screen);
                    ((TableScreen2)this.screen).addEffect(textAction);
                }
                break;
            }
            case 3: {
                // The row starts beyond the right edge and slides left to the centred row at the
                // same y.
                final int startX = ClientController.screenWidth + totalWidth - 20;
                final int rowY = (ClientController.screenHeight - Resources.reservedHeight - Card3.cardHeight) / 2;
                for (int j = 0; j < size; ++j) {
                    final int intValue2 = (Integer) vector.elementAt(j);
                    final int fromX = startX + j * this.itemWidth;
                    final int toX = ClientController.screenWidth / 2 - totalWidth / 2 + j * this.itemWidth;
                    final TextAction textAction2 = new TextAction((j == size - 1) ? 5 : 4, fromX, rowY, toX, rowY, 700, Card3.cardNames[intValue2], this.label, screen);
                    ((TableScreen2)this.screen).addEffect(textAction2);
                }
                break;
            }
            case 9: {
                // The row starts left of the screen with only its rightmost 20 pixels inside, then
                // slides right.
                final int startX = -totalWidth + 20;
                final int rowY = (ClientController.screenHeight - Resources.reservedHeight - Card3.cardHeight) / 2;
                for (int k = 0; k < size; ++k) {
                    final int intValue3 = (Integer) vector.elementAt(k);
                    final int fromX = startX + k * this.itemWidth;
                    final int toX = ClientController.screenWidth / 2 - totalWidth / 2 + k * this.itemWidth;
                    final TextAction textAction3 = new TextAction((k == size - 1) ? 5 : 4, fromX, rowY, toX, rowY, 700, Card3.cardNames[intValue3], this.label, screen);
                    ((TableScreen2)this.screen).addEffect(textAction3);
                }
                break;
            }
            case 6: {
                final int startX = (ClientController.screenWidth - totalWidth) / 2;
                // Cards rise from below the screen. Each played card leaves the hand by name,
                // first match only; a name not in the hand still gets its effect.
                final int fromY = ClientController.screenHeight + Card3.cardHeight / 2;
                final int toY = (ClientController.screenHeight - Resources.reservedHeight - Card3.cardHeight) / 2;
                for (int l = 0; l < size; ++l) {
                    final int intValue4 = (Integer) vector.elementAt(l);
                    final int fromX;
                    final int toX = fromX = startX + l * this.itemWidth;
                    // the played card leaves the own hand
                    for (int idx = 0; idx < this.cards.size(); ++idx) {
                        final TienLenCard tienLenCard;
                        final String code = (tienLenCard = (TienLenCard)this.cards.elementAt(idx)).name;
                        if (Card3.cardNames[intValue4].equals(code)) {
                            this.cards.removeElementAt(idx);
                            break;
                        }
                    }
                    
                    final TextAction textAction4 = new TextAction((l == size - 1) ? 5 : 4, fromX, fromY, toX, toY, 700, Card3.cardNames[intValue4], this.label, screen);
                    ((TableScreen2)this.screen).addEffect(textAction4);
                }
                // A single arrange after all removals closes the gaps and redoes the group marks.
                this.arrange();
                break;
            }
        }
        // An emptied hand keeps the old cursor reference; handleKey ignores it because the hand is
        // empty.
        if (this.cards.size() > 0) {
            this.selectedCard = (TienLenCard)this.cards.elementAt(0);
        }
    }

    /**
     * Switches to state 3 first, so the seat shows its cards even if a later step throws; any
     * exception is printed and dropped.
     */
    public final void showResult(final LinkInfo linkInfo)  {
        try {
            state = 3;
            this.setSubValue(linkInfo.id);
            if (this.remote) {
                // For a remote seat the id is also stored in the static GameSession.currentId, and
                // the layout is left as it is.
                GameSession.currentId = linkInfo.id;
            }
            // Floating score change that rises 40 pixels from originY + 20 over 3500; positive
            // values get a plus sign, e.g. 50 shows +50, -20 shows -20 and 0 shows 0.
            final TextLabel2 effect = new TextLabel2(originX, originY + 20, originX, originY - 40 + 20, 3500, ClientController.textFont, new StringBuffer(String.valueOf((linkInfo.delta > 0) ? "+" : "")).append(linkInfo.delta).toString());
            ((TableScreen2)this.screen).addEffect(effect);
            if (this.remote) {
                return;
            }
            this.setLayout(linkInfo.layout);
            
        }
        catch (Exception ex) {
            
            ex.printStackTrace();
        }
        
    }

    /**
     * Runs the base computation first, then reads labelX, valueX, titleX and the screen size;
     * layouts other than 0, 3, 6 and 9 leave these positions unchanged.
     */
    protected final void computeLayout() {
        super.computeLayout();
        switch (this.layoutType) {
            case 3: {
                this.nameX = this.labelX;
                this.nameY = this.labelY;
                this.msgX = this.valueX;
                this.msgY = this.valueY;
                this.iconX = this.titleX - 10;
                this.iconY = (ClientController.screenHeight - Resources.reservedHeight) / 2;
                // The short label sits 5 pixels left of the card column that arrange puts at
                // screenWidth - cardWidth.
                this.trayX = ClientController.screenWidth - (Card3.cardWidth + 3 + 2);
                this.trayY = (ClientController.screenHeight - Resources.reservedHeight) / 2;
                break;
            }
            case 9: {
                this.nameX = this.labelX;
                this.nameY = this.labelY;
                this.msgX = this.valueX;
                this.msgY = this.valueY;
                this.iconX = this.titleX + this.cellWidth + 10;
                this.iconY = (ClientController.screenHeight - Resources.reservedHeight) / 2;
                // 3 pixels right of the card column that arrange puts at x 0.
                this.trayX = Card3.cardWidth + 3;
                this.trayY = (ClientController.screenHeight - Resources.reservedHeight) / 2;
                break;
            }
            case 6: {
                this.nameX = ClientController.screenWidth / 2;
                // Name and tray sit font height + 3 above the card row, which arrange places 33
                // pixels above the reserved area.
                this.nameY = ClientController.screenHeight - (33 + BaseItem.largeFont.getHeight() + 3 + Resources.reservedHeight);
                this.msgX = this.valueX;
                this.msgY = this.valueY;
                this.iconX = ClientController.screenWidth / 2;
                this.iconY = this.titleY - 15;
                this.trayX = ClientController.screenWidth / 2;
                this.trayY = ClientController.screenHeight - (33 + BaseItem.largeFont.getHeight() + 3 + Resources.reservedHeight);
                break;
            }
            case 0: {
                this.nameX = this.labelX;
                this.nameY = this.labelY;
                this.msgX = this.valueX;
                this.msgY = this.valueY;
                this.iconX = ClientController.screenWidth / 2;
                this.iconY = this.titleY + this.cellHeight + 15;
                this.trayX = ClientController.screenWidth / 2;
                // Just below the top card row, whose bottom edge arrange puts at y 33.
                this.trayY = 33 + BaseItem.largeFont.getHeight() + 3;
                break;
            }
        }
    }

    /**
     * Appends to the current hand rather than replacing it, and the first new card becomes the
     * cursor. A null vector is ignored; entries must be Integer indexes into Card3.cardNames.
     */
    public final void setCards(final Vector vector) {
        if (vector == null) {
            return;
        }
        for (int i = 0; i < vector.size(); ++i) {
            final int intValue = (Integer) vector.elementAt(i);
            if (i == 0) {
                this.selectedCard = new TienLenCard(Card3.cardNames[intValue]);
                this.cards.addElement(this.selectedCard);
            }
            else {
                this.cards.addElement(new TienLenCard(Card3.cardNames[intValue]));
            }
        }
        this.arrange();
    }

    /**
     * Recomputes every card's x and y for layoutType, then refreshes the group marks; an empty or
     * missing hand is left alone.
     */
    private void arrange() {
        if (this.cards == null || this.cards.size() == 0) {
            return;
        }
        final int size = this.cards.size();
        switch (this.layoutType) {
            case 0: {
                // Horizontal row centred on the screen, e.g. 13 cards span 192 + cardWidth. Only
                // the lower 33 pixels of each card are on screen.
                final int totalWidth = (size - 1) * this.itemWidth + Card3.cardWidth;
                final int startX = (ClientController.screenWidth - totalWidth) / 2;
                final int rowY = 33 - Card3.cardHeight;
                for (int i = 0; i < size; ++i) {
                    final TienLenCard tienLenCard;
                    (tienLenCard = (TienLenCard)this.cards.elementAt(i)).x = startX + i * this.itemWidth;
                    tienLenCard.y = rowY;
                }
                break;
            }
            case 3: {
                // Vertical column against the right edge, centred in the height above the reserved
                // area.
                final int totalHeight = (size - 1) * this.itemHeight + Card3.cardHeight;
                final int columnX = ClientController.screenWidth - Card3.cardWidth;
                final int startY = (ClientController.screenHeight - Resources.reservedHeight - totalHeight) / 2;
                for (int j = 0; j < size; ++j) {
                    final TienLenCard card;
                    (card = (TienLenCard)this.cards.elementAt(j)).x = columnX;
                    card.y = startY + j * this.itemHeight;
                }
                break;
            }
            case 9: {
                final int totalHeight = (size - 1) * this.itemHeight + Card3.cardHeight;
                final int startY = (ClientController.screenHeight - Resources.reservedHeight - totalHeight) / 2;
                for (int k = 0; k < size; ++k) {
                    final TienLenCard card;
                    (card = (TienLenCard)this.cards.elementAt(k)).x = 0;
                    card.y = startY + k * this.itemHeight;
                }
                break;
            }
            case 6: {
                final int totalWidth = (size - 1) * this.itemWidth + Card3.cardWidth;
                final int startX = (ClientController.screenWidth - totalWidth) / 2;
                // The row's top edge is 33 pixels above the reserved area at the bottom.
                final int rowY = ClientController.screenHeight - Resources.reservedHeight - 33;
                for (int l = 0; l < size; ++l) {
                    final TienLenCard card = (TienLenCard)this.cards.elementAt(l);
                    card.x = startX + l * this.itemWidth;
                    card.y = rowY;
                }
                break;
            }
        }
        // Title tienlenmb checks groups with suits and the two tienlenmn titles check without; any
        // other title leaves the old marks in place.
        if (GameSession.title.equals("tienlenmb")) {
            this.markRuns(1);
        }
        else if (GameSession.title.equals("tienlenmn") || GameSession.title.equals("tienlenmndc")) {
            this.markRuns(2);
        }
    }

    // same rank, or consecutive ranks
    private boolean isValidSet(final Vector vector) {
        // Two cards count only as a pair of equal rank, so two consecutive ranks fail here even
        // though three can pass. No suit is checked.
        if (vector.size() < 2) {
            return false;
        }
        if (vector.size() == 2) {
            final TienLenCard first = (TienLenCard)vector.elementAt(0);
            final TienLenCard second = (TienLenCard)vector.elementAt(1);
            return first.rank.equals(second.rank);
        }
        boolean sameRank = true;
        final String rank = ((TienLenCard)vector.elementAt(0)).rank;
        for (int i = 0; i < vector.size(); ++i) {
            if (!((TienLenCard)vector.elementAt(i)).rank.equals(rank)) {
                sameRank = false;
                break;
            }
        }
        if (sameRank) {
            return true;
        }
        // Ranks are sorted by rankValue, and each must be followed by Card3.nextRank of the one
        // before; e.g. 5, 3, 4 sorts to 3, 4, 5 and passes when nextRank gives 4 after 3 and 5
        // after 4.
        final Vector ranks = new Vector();
        for (int j = 0; j < vector.size(); ++j) {
            ranks.addElement(((TienLenCard)vector.elementAt(j)).rank);
        }
        final Vector sortByRank = sortByRank(ranks);
        boolean consecutive = true;
        for (int k = 0; k < sortByRank.size() - 1; ++k) {
            final String current = (String)sortByRank.elementAt(k);
            if (!((String)sortByRank.elementAt(k + 1)).equals(Card3.nextRank(current))) {
                consecutive = false;
                break;
            }
        }
        return consecutive || false;
    }

    // same rank, or consecutive ranks of one suit
    private boolean isValidSuitedSet(final Vector vector) {
        if (vector.size() < 2) {
            return false;
        }
        // The pair case compares suits with Card3.sameSuit, while the longer cases below compare
        // suit strings with equals.
        if (vector.size() == 2) {
            final TienLenCard first = (TienLenCard)vector.elementAt(0);
            final TienLenCard second = (TienLenCard)vector.elementAt(1);
            return first.rank.equals(second.rank) && Card3.sameSuit(first.suit, second.suit);
        }
        final TienLenCard first = (TienLenCard)vector.elementAt(0);
        boolean sameRank = true;
        String rank = first.rank;
        for (int i = 0; i < vector.size(); ++i) {
            if (!((TienLenCard)vector.elementAt(i)).rank.equals(rank)) {
                sameRank = false;
                break;
            }
        }
        // Three or more cards of one rank pass whatever their suits.
        if (sameRank) {
            return true;
        }
        // A sequence must match the first card's suit exactly; one other suit rejects it before
        // the ranks are checked.
        boolean allSameSuit = true;
        final String suit = first.suit;
        final Vector ranks = new Vector();
        for (int j = 0; j < vector.size(); ++j) {
            final TienLenCard card;
            if (!(card = (TienLenCard)vector.elementAt(j)).suit.equals(suit)) {
                allSameSuit = false;
                break;
            }
            ranks.addElement(card.rank);
        }
        if (!allSameSuit) {
            return false;
        }
        final Vector sortByRank = sortByRank(ranks);
        boolean consecutive = true;
        for (int k = 0; k < sortByRank.size() - 1; ++k) {
            final String current = (String)sortByRank.elementAt(k);
            if (!((String)sortByRank.elementAt(k + 1)).equals(Card3.nextRank(current))) {
                consecutive = false;
                break;
            }
        }
        return consecutive || false;
    }

    /**
     * Returns a new vector sorted ascending on rankValue by exchange sort; the input vector is
     * only copied from.
     */
    private static Vector sortByRank(final Vector vector) {
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        final int length = array.length;
        for (int i = 0; i < length - 1; ++i) {
            for (int j = i + 1; j < length; ++j) {
                if ( Card3.rankValue(array[i]) >  Card3.rankValue(array[j])) {
                    final String s = array[i];
                    array[i] = array[j];
                    array[j] = s;
                }
            }
        }
        final Vector vector2 = new Vector();
        for (int k = 0; k < length; ++k) {
            vector2.addElement(array[k]);
        }
        return vector2;
    }

    // marks neighbouring cards that form a set, alternating the highlight per set
    private void markRuns(final int mode) {
        // Clears every mark first, so the result reflects only the current order.
        for (int i = 0; i < this.cards.size(); ++i) {
            ((TienLenCard)this.cards.elementAt(i)).highlight = 0;
        }
        // Counts the groups found so far; odd groups get highlight 1 and even ones 2, so
        // neighbouring groups differ.
        int stop = 0;
        for (int j = 0; j < this.cards.size() - 1; ++j) {
            int runLength = 0;
            // Grows the window j..k one card at a time and keeps the size of the last valid
            // window. An invalid window of two does not stop the search, since 3, 4 fails the pair
            // test while 3, 4, 5 may pass; an invalid window of three or more does.
            for (int k = j + 1; k < this.cards.size(); ++k) {
                final Vector vector = new Vector();
                for (int m = j; m <= k; ++m) {
                    vector.addElement(this.cards.elementAt(m));
                }
                boolean valid;
                if (mode == 1) {
                    valid = this.isValidSuitedSet(vector);
                }
                else {
                    valid = this.isValidSet(vector);
                }
                if (valid) {
                    runLength = vector.size();
                }
                if (vector.size() >= 3 && !valid) {
                    break;
                }
            }
            // Mode 2 with ranks 3, 4, 5, 9, 9, assuming nextRank steps 3 to 4 to 5 and 5 not to 9:
            // start 0 marks cards 0 to 2 with 1, the jump moves to start 3, and cards 3 and 4 get
            // 2.
            if (runLength > 0) {
                ++stop;
                for (int l = 0; l < runLength; ++l) {
                    ((TienLenCard)this.cards.elementAt(j + l)).highlight = ((stop % 2 == 0) ? 2 : 1);
                }
                // Jumping past the group keeps each card in at most one group.
                j += runLength - 1;
            }
        }
    }
}
