/*
 * Models a playing card as a two-character name (rank letter, then suit letter) with a screen
 * position, a display state and the images used to paint it. The static block fills a 52-entry
 * name table, and toId maps a name back to its position in it. The rank and suit helpers work on
 * the single-letter pieces. draw uses getOffsetY and state to pick a frame and then overlays the
 * rank and suit images.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class Card3 {
    public static final int cardWidth = 25;
    public static final int cardHeight = 33;
    public static final int tileWidth = cardWidth;
    public static final int tileHeight = cardHeight;
    public static final int CARD_SIZE = cardWidth;

    private static final String RANKS = "a23456789tjqk";
    private static final String SUITS = "btrc";
    private static final String RANK_ORDER = "3456789tjqka2";

    /**
     * Every alias below refers to this same array, so a write through any of them is seen by all.
     */
    public static final String[] NAMES = new String[52];
    public static final String[] names = NAMES;
    public static final String[] cardNames = NAMES;
    public static final String[] CARD_NAMES = NAMES;
    public static final String[] tileNames = NAMES;
    public static final String[] labels = NAMES;

    static {
        for (int i = 0; i < 52; i++) {
            // Index i takes its rank from i/4 and its suit from i%4, so the four suits of one rank
            // sit next to each other. For example, i = 5 gives RANKS.charAt(1) = '2' and
            // SUITS.charAt(1) = 't', which is "2t".
            NAMES[i] = RANKS.charAt(i / 4) + "" + SUITS.charAt(i % 4);
        }
    }

    public int x;
    public int y;
    public String name;
    public String rank;
    public String suit;
    /**
     * The default of 1 falls through getOffsetY to a zero offset and, when not focused or
     * highlighted, to the normal frame in draw.
     */
    public int state = 1;
    public int meldGroup;
    public boolean highlighted;
    public Image topImage;
    public Image middleImage;
    public Image bottomImage;

    /**
     * id must be 0..51, because it indexes NAMES directly.
     */
    public Card3(int id) {
        this(NAMES[id]);
    }

    public Card3(String name) {
        this(name, 0, 0);
    }

    public Card3(String name, int x, int y) {
        this.name = name;
        this.x = x;
        this.y = y;
        // Only two-character names are split and given images. Any other name keeps empty rank and
        // suit strings and null images, so draw paints just the frame.
        if (name != null && name.length() == 2) {
            rank = name.substring(0, 1);
            suit = name.substring(1);
            topImage = Resources.rankImages[RANKS.indexOf(rank)];
            middleImage = Resources.suitImages[SUITS.indexOf(suit)];
            bottomImage = Resources.suitLargeImages[SUITS.indexOf(suit)];
        } else {
            rank = "";
            suit = "";
        }
    }

    /**
     * A linear search over the 52 names, returning the first exact match or -1 when no name
     * matches (including for null).
     */
    public static int toId(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * codeOf, rankIndex and sortKey all return the same table position as toId. Ordering by it
     * groups by RANKS order first, then by suit.
     */
    public static int codeOf(String name) {
        return toId(name);
    }

    public static int rankIndex(String name) {
        return toId(name);
    }

    public static int sortKey(String name) {
        return toId(name);
    }

    /**
     * Uses a separate order in which "3" scores 0 and "2" scores 12. Anything not found returns
     * -1.
     */
    public static int rankValue(String rank) {
        return RANK_ORDER.indexOf(rank);
    }

    public static String nextRank(String rank) {
        // Wraps around the end of RANKS: "k" is at index 12, (12 + 1) % 13 = 0, giving "a". An
        // unknown rank yields index -1, so it also produces "a".
        return String.valueOf(RANKS.charAt((RANKS.indexOf(rank) + 1) % RANKS.length()));
    }

    public static boolean sameSuit(String suit1, String suit2) {
        // True when both suits fall in the same half of SUITS, indexes 0-1 or 2-3. An unknown suit
        // gives -1 and counts as the first half.
        return (SUITS.indexOf(suit1) >= 2) == (SUITS.indexOf(suit2) >= 2);
    }

    /**
     * State 2 lifts the card 10 pixels, state 0 drops it 5, and every other state leaves it in
     * place.
     */
    public final int getOffsetY() {
        if (state == 2) {
            return -10;
        }
        if (state == 0) {
            return 5;
        }
        return 0;
    }

    public void draw(CanvasGraphics graphics, boolean focused) {
        if (name == null || name.equals("")) {
            graphics.drawImage(Resources.cardEmpty, x, y, 0);
            return;
        }
        int offsetY = getOffsetY();
        // States 4 and 3 take precedence over focus, and focus takes precedence over the
        // highlighted flag. This matters when changing selection logic.
        if (state == 4) {
            graphics.drawImage(Resources.cardState4, x, y + offsetY, 0);
        } else if (state == 3) {
            graphics.drawImage(Resources.cardState3, x, y + offsetY, 0);
        } else if (focused) {
            graphics.drawImage(Resources.cardHighlighted, x, y + offsetY, 0);
        } else if (!highlighted) {
            graphics.drawImage(Resources.cardNormal, x, y + offsetY, 0);
        } else {
            graphics.drawImage(Resources.cardSelected, x, y + offsetY, 0);
        }
        if (topImage != null && middleImage != null && bottomImage != null) {
            graphics.drawImage(topImage, x + 2, y + 2 + offsetY, 0);
            graphics.drawImage(middleImage, x + 2, y + 4 + topImage.getHeight() + offsetY, 0);
            // Places the large suit image at the card's midpoint offset, 25/2 = 12 across and 33/2
            // = 16 down, with anchor 3 instead of the top-left 0 used elsewhere.
            graphics.drawImage(bottomImage, x + cardWidth / 2, y + cardHeight / 2 + offsetY, 3);
        }
    }
}
