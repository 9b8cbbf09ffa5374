/*
 * Seat item that reveals three cards for one player and then shows the hand's result. Drawing
 * depends on state: 1 paints the BaseItem layout, 2 paints the three card slots with a caption and
 * either the value text or a lock icon, and 3 adds the result in parentheses. The order of calls
 * is setLayout, which fills the slot positions, then reset, which creates empty cards there, then
 * setValues with Integer card indexes, then nextValue or skipToEnd, which reveal cards and move
 * the room to state 4 once the third is shown. applyResult switches to state 3 and queues plus or
 * minus and delta effects on the room, which it treats as a TableScreen2.
 */
package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class ValueSelector extends BaseItem {
    private String valueText = "";
    /**
     * All three entries stay null until reset, setDigit or restoreValues fills them, and draw in
     * states 2 and 3 needs all three.
     */
    private Card3[] digits = new Card3[3];

    public int currentValue = 0;

    /**
     * Receives setState(4) once all three cards are revealed, and is cast to TableScreen2 to
     * receive effects in applyResult.
     */
    private BacayRoom listener;
    /**
     * Index of the last revealed card; reset sets it to -1 so the first nextValue reveals index 0.
     */
    private int selectedIndex = 0;

    private int inputX;
    private int inputY;
    private int captionX;
    private int captionY;
    private int shadowX;
    private int shadowY;

    /**
     * Card indexes into Card3.cardNames, read as Integer objects; it needs at least three entries
     * before the third card is revealed.
     */
    private java.util.Vector values = new java.util.Vector();

    /**
     * Top-left points of the three card slots, filled by setLayout and left null before it runs.
     */
    private Point[] positions = new Point[3];

    public ValueSelector(ItemData item, BacayRoom room) {
        // Maps ItemData onto the seat: blind becomes the initial value, seat the layout code,
        // isHost the locked flag and ready the highlighted flag.
        this(item.userName, item.action, item.balance, item.blind, item.seat, item.isHost, item.ready, room);
        this.state = 1;
    }

    private ValueSelector(String label, Action panel, int value,
                          int initialValue, int layout, boolean locked, boolean highlighted, BacayRoom room) {
        super(label, panel, value, layout, locked, highlighted, "");
        setValue(initialValue);
        this.listener = room;
        this.state = 1;
    }

    /**
     * Locked seats always show an empty value: any value on a locked seat, and any non-positive
     * value, becomes "". Otherwise the formatted text is stored and mirrored into the footer that
     * drawBase paints, so 1500 on an unlocked seat appears both as the footer and in states 2 and
     * 3.
     */
    public final void setValue(int value) {
        if (locked) {
            value = 0;
        }

        if (value <= 0) {
            valueText = "";
        } else {
            valueText = Formatter.format(value);
        }

        this.footer = valueText;
    }

    public final void reset() {
        currentValue = 0;
        selectedIndex = -1;
        for (int i = 0; i < 3; i++) {
            // Reads positions, so setLayout with a known code must already have run or this throws
            // NullPointerException.
            digits[i] = new Card3("", positions[i].x, positions[i].y);
        }
    }

    public final void draw(CanvasGraphics g) {
        if (state == 1) {
            drawBase(g);
        } else if (state == 2) {
            for (int i = 0; i < 3; i++) {
                digits[i].draw(g, false);
            }

            // Each side uses its own alignment value. Locked seats show the lock icon 10 pixels
            // above the caption in place of the value text, except in the last branch, which
            // places it 14 pixels below.
            if (layoutType == 6) {
                if (locked) {
                    g.drawImage(Resources.icon, captionX, captionY - 10, 17);
                }

                largeFont.drawString(g, shortLabel, captionX, captionY, 17);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 17);
                }
            } else if (layoutType == 9) {
                if (locked) {
                    g.drawImage(Resources.icon, captionX, captionY - 10, 6);
                }

                largeFont.drawString(g, shortLabel, captionX, captionY, 6);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 6);
                }
            } else if (layoutType == 3) {
                if (locked) {
                    g.drawImage(Resources.icon, captionX, captionY - 10, 10);
                }

                largeFont.drawString(g, shortLabel, captionX, captionY, 10);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 10);
                }
            } else {
                if (locked) {
                    g.drawImage(Resources.icon, captionX, captionY + 14, 17);
                }

                largeFont.drawString(g, shortLabel, captionX, captionY, 17);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 17);
                }
            }
        } else if (state == 3) {
            // The result number in parentheses, for example "(7)" when applyResult stored 7.
            String str = new StringBuffer()
                    .append("(").append(currentValue).append(")").toString();

            for (int i = 0; i < 3; i++) {
                digits[i].draw(g, false);
            }

            if (layoutType == 6) {
                largeFont.drawString(g, shortLabel, captionX, captionY, 17);
                smallFont.drawString(g, str, inputX, inputY, 17);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 17);
                }
            } else if (layoutType == 9) {
                largeFont.drawString(g, shortLabel, captionX, captionY, 6);
                // The left layout shifts the result text 2 pixels right of inputX, which itself
                // sits 4 pixels left of the caption.
                smallFont.drawString(g, str, inputX + 2, inputY, 6);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 6);
                }
            } else if (layoutType == 3) {
                largeFont.drawString(g, shortLabel, captionX, captionY, 10);
                smallFont.drawString(g, str, inputX, inputY, 10);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 10);
                }
            } else {
                largeFont.drawString(g, shortLabel, captionX, captionY, 17);
                smallFont.drawString(g, str, inputX, inputY, 17);
                if (!locked) {
                    largeFont.drawString(g, valueText, shadowX, shadowY, 17);
                }
            }
        }
    }

    /**
     * super.setLayout calls this class's computeLayout, which places both the BaseItem fields and
     * the caption, input and shadow points before the card slots are built here.
     */
    public final void setLayout(int layout) {
        super.setLayout(layout);
        int startX;
        int startY;
        int totalWidth;
        Point point;

        // Side layouts stack the slots downward itemHeight apart; top and bottom lay them out
        // itemWidth apart. For example, for layout 0 on a 240-pixel screen with 40-pixel cards,
        // totalWidth = 2 * 48 + 40 = 136 and startX = 52, giving slots at x 52, 100 and 148.
        // Unknown codes leave positions unchanged.
        if (layoutType == 3) {
            totalWidth = 2 * itemHeight + Card3.cardHeight;
            startX = ClientController.screenWidth - Card3.cardWidth;
            startY = (ClientController.screenHeight - Resources.bottomBarHeight - totalWidth) / 2;

            for (int i = 0; i < 3; i++) {
                point = new Point(startX, startY + i * itemHeight);
                positions[i] = point;
            }
        } else if (layoutType == 0) {
            totalWidth = 2 * itemWidth + Card3.cardWidth;
            startX = (ClientController.screenWidth - totalWidth) / 2;
            startY = 33 - Card3.cardHeight;

            for (int i = 0; i < 3; i++) {
                point = new Point(startX + i * itemWidth, startY);
                positions[i] = point;
            }
        } else if (layoutType == 9) {
            totalWidth = 2 * itemHeight + Card3.cardHeight;
            startY = (ClientController.screenHeight - Resources.bottomBarHeight - totalWidth) / 2;

            for (int i = 0; i < 3; i++) {
                point = new Point(0, startY + i * itemHeight);
                positions[i] = point;
            }
        } else if (layoutType == 6) {
            totalWidth = 2 * itemWidth + Card3.cardWidth;
            startX = (ClientController.screenWidth - totalWidth) / 2;
            startY = ClientController.screenHeight - Resources.bottomBarHeight - 33;

            for (int i = 0; i < 3; i++) {
                point = new Point(startX + i * itemWidth, startY);
                positions[i] = point;
            }
        }
    }

    /**
     * Reveals exactly one card. With values [5, 12, 30] after reset, the first call shows index 0
     * and returns [5], the third shows index 2, returns [30] and sets the room to state 4, and a
     * fourth returns null.
     */
    public final java.util.Vector nextValue() {
        if (selectedIndex < 2) {
            selectedIndex++;
            int value = (Integer) values.elementAt(selectedIndex);
            setDigit(selectedIndex, Card3.cardNames[value]);
            java.util.Vector indices = new java.util.Vector();
            indices.addElement(new Integer(value));
            if (selectedIndex == 2) {
                listener.setState(4);
            }
            return indices;
        } else {
            return null;
        }
    }

    public final java.util.Vector getFlipCards() {
        return nextValue();
    }

    public final java.util.Vector getFlipAllCards() {
        return skipToEnd();
    }

    /**
     * Reveals every card after selectedIndex at once and returns their values in order, so after
     * one nextValue call it returns the last two. It returns null when all three are already
     * shown.
     */
    public final java.util.Vector skipToEnd() {
        if (selectedIndex < 2) {
            java.util.Vector indices = new java.util.Vector();

            for (int i = selectedIndex + 1; i < 3; i++) {
                int value = (Integer) values.elementAt(i);
                setDigit(i, Card3.cardNames[value]);
                indices.addElement(new Integer(value));
            }

            selectedIndex = 2;

            if (selectedIndex == 2) {
                listener.setState(4);
            }

            return indices;
        } else {
            return null;
        }
    }

    /**
     * The seat enters state 3 before anything else, so if a later step throws, for example because
     * the room is not a TableScreen2, the exception is printed and the remaining effects and
     * values are not set.
     */
    public final void applyResult(Result result) {
        ImageSprite2 effect;
        try {
            state = 3;
            setValue(result.resultCode);
            if (!this.locked) {
                // A zero delta counts as a loss and gets the minus icon; both icons rise 40 pixels
                // from originX, originY over 3500.
                if (result.delta > 0) {
                    effect = new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.plusIcon);
                    ((TableScreen2) listener).addEffect(effect);
                } else {
                    effect = new ImageSprite2(originX, originY, originX, originY - 40, 3500, Resources.minusIcon);
                    ((TableScreen2) listener).addEffect(effect);
                }
            }

            setSubValue(result.subValue);
            // Only the remote seat copies its sub value into the shared GameSession.
            if (this.remote) {
                GameSession.instance.currentId = result.subValue;
            }

            currentValue = result.resultCode;

            // Positive deltas get an explicit sign: 5 gives "+5", -3 gives "-3" and 0 gives "0".
            String deltaStr = new StringBuffer()
                    .append(result.delta > 0 ? "+" : "")
                    .append(result.delta).toString();

            TextLabel2 label = new TextLabel2(originX, originY + 20, originX, originY - 40 + 20, 3500, ClientController.font, deltaStr);
            ((TableScreen2) listener).addEffect(label);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Also moves selectedIndex to index, so reveals and restores decide where later reveals
     * continue.
     */
    private void setDigit(int index, String name) {
        digits[index] = new Card3(name, positions[index].x, positions[index].y);
        selectedIndex = index;
    }

    /**
     * Reveals the first values.size() cards again, leaving selectedIndex at the last one. An empty
     * vector shows nothing and sets -1; more than three entries throw
     * ArrayIndexOutOfBoundsException.
     */
    public final void restoreValues(java.util.Vector values) {
        selectedIndex = values.size() - 1;

        for (int i = 0; i < values.size(); i++) {
            int value = (Integer) values.elementAt(i);
            setDigit(i, Card3.cardNames[value]);
        }
    }

    /**
     * Keeps the given vector itself, so later changes to it change what gets revealed.
     */
    public final void setValues(java.util.Vector values) {
        this.values = values;
    }

    protected final void computeLayout() {
        super.computeLayout();
        // Caption, input and shadow are text anchors for states 2 and 3. On the sides, the shadow
        // value sits above the vertical centre and the input text below the caption; at the
        // bottom, the input sits one line above the caption and the shadow two lines above.
        if (layoutType == 3) {
            captionX = ClientController.screenWidth - (Card3.cardWidth + 3 + 2);
            captionY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
            inputX = captionX;
            inputY = captionY + largeFont.getHeight() + 2;
            shadowX = captionX;
            shadowY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2 - largeFont.getHeight() - 2;
        } else if (layoutType == 0) {
            captionX = ClientController.screenWidth / 2;
            captionY = 33 + largeFont.getHeight() + 3;
            inputX = captionX;
            inputY = captionY + largeFont.getHeight() + 2;
            shadowX = ClientController.screenWidth / 2;
            shadowY = captionY - largeFont.getHeight() - 2;
        } else if (layoutType == 9) {
            captionX = Card3.cardWidth + 3;
            captionY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
            inputX = captionX - 4;
            inputY = captionY + largeFont.getHeight() + 2;
            shadowX = captionX;
            shadowY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2 - largeFont.getHeight() - 2;
        } else if (layoutType == 6) {
            captionX = ClientController.screenWidth / 2;
            captionY = ClientController.screenHeight - (33 + largeFont.getHeight() + 3 + Resources.bottomBarHeight);
            inputX = captionX;
            inputY = captionY - largeFont.getHeight() - 2;
            shadowX = ClientController.screenWidth / 2;
            shadowY = captionY - 2 * largeFont.getHeight();
        }
    }
}
