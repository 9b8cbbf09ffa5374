/*
 * Describes one seat on the table: a name, a formatted sub value, a footer text, lock and
 * highlight flags, and an avatar frame built from an Action's group. computeLayout turns the
 * layout code, the screen size and TableScreen2's anchor fields into coordinates for each piece,
 * and drawBase paints the pieces at those coordinates. The constructor never calls computeLayout,
 * so setLayout must run before the first draw; until then every position except baseX is zero.
 * Subclasses supply draw and may extend computeLayout, which setLayout reaches through normal
 * overriding.
 */
package unnamed;

import dalnerel.controller.ClientController;

public abstract class BaseItem {
    /**
     * Public defaults that subclasses use as spacing; ValueSelector steps its three card slots by
     * itemWidth horizontally and itemHeight vertically.
     */
    public int itemWidth = 48;
    public int itemHeight = 64;
    /**
     * baseX starts at -1 and baseY at zero; only computeLayout overwrites them, and only for
     * layout codes 0, 3, 6 and 9.
     */
    private int baseX = -1;
    private int baseY;
    public PlayerAvatar frame;
    public String label;
    public String shortLabel;
    public String subLabel = "";
    public String footer = "";
    /**
     * Passed as the last argument of the label and sub value drawString calls; computeLayout sets
     * it to TableScreen2.overlayAlpha for layout 3 and to 0 for the other three codes.
     */
    public int color;
    protected static Font largeFont = ClientController.getLargeFont();
    protected static Font smallFont = ClientController.getSmallFont();

    public int state;
    public boolean highlighted = false;
    public boolean locked = false;
    public boolean remote = false;
    public int originX;
    public int originY;

    protected int titleX;
    protected int titleY;
    protected int labelX;
    protected int labelY;
    protected int valueX;
    protected int valueY;
    protected int hintX;
    protected int hintY;
    // Layout codes follow clock positions: 0 top, 3 right, 6 bottom, 9 left.
    protected int layoutType;
    protected int footerX;
    protected int footerY;
    /**
     * Copied once from PlayerAvatar's statics, so later changes to those statics do not move an
     * existing item.
     */
    protected final int cellHeight;
    protected final int cellWidth;

    public BaseItem(String label, Action panel, int value, int layout, boolean locked, boolean highlighted, String footer) {
        // The measured values are not used.
        largeFont.getHeight();
        largeFont.stringWidth("Thang");

        this.cellHeight = PlayerAvatar.itemOffset;
        this.cellWidth = PlayerAvatar.itemWidth;
        this.label = label;

        // Labels longer than seven characters keep only their first six: "Alexander" becomes
        // "Alexan", while a seven-letter label stays whole. A null label throws
        // NullPointerException here.
        if (label.length() > 7) {
            this.shortLabel = label.substring(0, 6);
        } else {
            this.shortLabel = label;
        }

        setSubValue(value);
        this.footer = footer;
        // The panel must be non-null; its group id and items decide which avatar frame drawBase
        // paints at the title position.
        this.frame = Catalog.buildGroup(panel.groupId, panel.items);
        this.layoutType = layout;
        this.locked = locked;
        this.highlighted = highlighted;
    }

    public final void setSubValue(int value) {
        this.subLabel = Formatter.format(value);
    }

    public final int getLayoutType() {
        return layoutType;
    }

    public void setLayout(int layout) {
        layoutType = layout;
        computeLayout();
    }

    protected void drawBase(CanvasGraphics g) {
        frame.draw(g, titleX, titleY);
        largeFont.drawString(g, label, labelX, labelY, color);
        smallFont.drawString(g, subLabel, valueX, valueY, color);

        // The lock icon takes priority, so a locked item never shows the highlight icon even when
        // highlighted is true.
        if (locked) {
            g.drawImage(Resources.lockIcon, hintX, hintY, 17);
        } else if (highlighted) {
            g.drawImage(Resources.highlightIcon, hintX, hintY, 17);
        }

        // The footer is drawn only for the four known layout codes, each with its own alignment
        // value; any other code leaves it undrawn.
        if (layoutType == 6) {
            largeFont.drawString(g, footer, footerX, footerY, 17);
        } else if (layoutType == 3) {
            largeFont.drawString(g, footer, footerX, footerY, 10);
        } else if (layoutType == 0) {
            largeFont.drawString(g, footer, footerX, footerY, 17);
        } else if (layoutType == 9) {
            largeFont.drawString(g, footer, footerX, footerY, 6);
        }
    }

    /**
     * Every position is derived from the screen size, the bottom bar height and TableScreen2's
     * side anchors. For example, with layout 3, a 320-pixel screen and a 40-pixel bottom bar,
     * originY and footerY both become (320 - 40) / 2 = 140.
     */
    protected void computeLayout() {
        if (layoutType == 3) {
            baseX = TableScreen2.rightX;
            baseY = TableScreen2.rightY;
            color = TableScreen2.overlayAlpha;
            // originX and originY are where ValueSelector starts its result effects, 34 plus 10
            // pixels in from the right edge for this side.
            originX = ClientController.screenWidth - 34 - 10;
            originY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
            titleX = baseX - 5 - PlayerAvatar.itemWidth;
            titleY = baseY + Resources.font.getHeight() / 2 - PlayerAvatar.itemOffset / 2;
            labelX = baseX;
            valueX = baseX;
            labelY = baseY + 22 + Resources.font.getHeight() / 2;
            valueY = labelY + largeFont.getHeight();
            footerX = ClientController.screenWidth - cellWidth - 10 - 3;
            footerY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
        } else if (layoutType == 0) {
            baseX = TableScreen2.topCenterX;
            baseY = TableScreen2.edgeOffset;
            color = 0;
            originX = ClientController.screenWidth / 2;
            originY = 94;
            titleX = baseX - PlayerAvatar.itemWidth / 2 + Resources.font.getHeight() / 2;
            titleY = baseY + 3;
            labelX = baseX + 22 + Resources.font.getHeight() / 2;
            valueX = labelX;
            labelY = baseY + 10;
            valueY = labelY + largeFont.getHeight();
            footerX = ClientController.screenWidth / 2;
            footerY = baseY + cellHeight + 10 + 8;
        } else if (layoutType == 9) {
            baseX = TableScreen2.spacing;
            baseY = TableScreen2.topLeftY;
            color = 0;
            originX = 44;
            originY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
            titleX = baseX;
            titleY = baseY + Resources.font.getHeight() / 2 - PlayerAvatar.itemOffset / 2;
            labelX = baseX;
            valueX = baseX;
            labelY = baseY + 22 + Resources.font.getHeight() / 2;
            valueY = labelY + largeFont.getHeight();
            footerX = cellWidth + 10 + 3;
            footerY = (ClientController.screenHeight - Resources.bottomBarHeight) / 2;
        } else if (layoutType == 6) {
            baseX = TableScreen2.bottomLeftX;
            baseY = TableScreen2.bottomLeftY;
            color = 0;
            originX = ClientController.screenWidth / 2;
            originY = ClientController.screenHeight - 34;
            titleX = baseX - PlayerAvatar.itemWidth / 2 + Resources.font.getHeight() / 2;
            titleY = baseY;
            labelX = baseX + 22 + Resources.font.getHeight() / 2;
            valueX = labelX;
            labelY = baseY + 10 - 12;
            valueY = labelY + largeFont.getHeight();
            footerX = ClientController.screenWidth / 2;
            footerY = ClientController.screenHeight - Resources.bottomBarHeight - cellHeight - 10 - 8;
        }

        // The hint icon sits 16 pixels right of the title; for the top layout it goes one cell
        // height below the title, and for every other code 23 pixels above it. An unknown code
        // also lands in the last branch, using whatever titleX and titleY were set before.
        if (layoutType == 3) {
            hintX = titleX + 16;
            hintY = titleY - 23;
        } else if (layoutType == 0) {
            hintX = titleX + 16;
            hintY = titleY + cellHeight;
        } else {
            hintX = titleX + 16;
            hintY = titleY - 23;
        }
    }

    public abstract void draw(CanvasGraphics g);
}
