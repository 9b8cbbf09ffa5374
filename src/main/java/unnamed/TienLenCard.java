/*
 * Draws one playing card: a background chosen from its state and selection flags, then the card's
 * face images, with an optional coloured underline that TienLenTable.markRuns sets to mark groups
 * of cards.
 */
package unnamed;

public final class TienLenCard extends Card3  {
    /**
     * 0 draws no underline; markRuns sets 1 or 2, alternating so that neighbouring groups get
     * different colours, and any other value draws colour 0.
     */
    public int highlight = 0;
    public TienLenCard(final String code)  {
        this(code, 0, 0);
    }
    
    

    /**
     * posX and posY are not used; the card starts at 0,0 and TienLenTable.arrange later sets its x
     * and y.
     */
    private TienLenCard(final String code, final int posX, final int posY) {
        super(code, 0, 0);
    }

    /**
     * A null or empty name draws the empty card at x,y without the vertical offset. Otherwise the
     * background is chosen in order: state 4, state 3, drawRect, then selected versus normal, so
     * state 3 or 4 wins over the cursor mark.
     */
    public final void draw(final CanvasGraphics graphics, final boolean drawRect) {
        if (name == null || name.equals("")) {
            graphics.drawImage(Resources.cardEmpty, x, y, 0);
            return;
        }
		

        final int offsetY = getOffsetY();
        if (state == 4) {
            graphics.drawImage(Resources.cardState4, x, y + offsetY, 0);
        } else if (state == 3) {
            graphics.drawImage(Resources.cardState3, x, y + offsetY, 0);
        } else if (drawRect) {
            graphics.drawImage(Resources.cardHighlighted, x, y + offsetY, 0);
        } else if (!highlighted) {
            graphics.drawImage(Resources.cardNormal, x, y + offsetY, 0);
        } else {
            graphics.drawImage(Resources.cardSelected, x, y + offsetY, 0);
        }
        // Face images are drawn only when all three are present; each sits 2 pixels below the one
        // before, starting 2 pixels inside the top-left corner, with the underline 2 pixels under
        // the middle image.
        if (topImage != null && middleImage != null && bottomImage != null) {
            final int topY = y + 2 + offsetY;
            graphics.drawImage(topImage, x + 2, topY, 0);
            final int middleY = topY + (topImage.getHeight() + 2);
            graphics.drawImage(middleImage, x + 2, middleY, 0);
            if (this.highlight != 0) {
                // underline color marks which run the card belongs to
                int color = 0;
                switch (this.highlight) {
                    case 1: {
                        color = 255;
                        break;
                    }
                    case 2: {
                        color = 16711680;
                        break;
                    }
                }
                final int lineY = middleY + (middleImage.getHeight() + 2);
                graphics.setColor(color);
                graphics.fillRoundRect(x + 2, lineY, middleImage.getWidth(), 2, 1, 1);
            }
            // The bottom image goes at the centre of the card, then the middle and top images are
            // repeated toward the lower-right corner with anchor 40.
            graphics.drawImage(bottomImage, x + Resources.cardNormal.getWidth() / 2, y + Resources.cardNormal.getHeight() / 2 + offsetY, 3);
            graphics.drawImage(middleImage, x + Resources.cardNormal.getWidth(), y + Resources.cardNormal.getHeight() - 2 + offsetY, 40);
            graphics.drawImage(topImage, x + Resources.cardNormal.getWidth() - 2, y + Resources.cardNormal.getHeight() - middleImage.getHeight() - 4 + offsetY, 40);
        }
    }
}
