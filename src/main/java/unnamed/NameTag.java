/*
 * Draws a sell-button image with a short name label centred on it.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class NameTag extends InteractiveSprite {
    private String label;

    public NameTag(int idx, int x, int y, String nameText) {
        super(idx, x, y, null, ImageAssets.sellButton.getWidth(), ImageAssets.sellButton.getHeight());
        this.setLabel(nameText);
        this.sprite = new FrameAnimation(0, ImageAssets.sellButton, 0);
    }

    public final void setLabel(String name) {
        // Keeps at most the first six characters, so "Alexander" becomes "Alexan"; a null name
        // fails on length().
        if (name.length() <= 6) {
            this.label = name;
            return;
        }
        this.label = name.substring(0, 6);
    }

    public final void render(CanvasGraphics g, int xOffset, int yOffset) {
        super.render(g, xOffset, yOffset);
        // Centres the label on the first frame's width and sets it 4 pixels below the tag's top.
        int textX = this.x - xOffset + this.sprite.frames[0].getWidth() / 2 - ClientController.getFont().stringWidth(this.label) / 2;
        int textY = this.y - yOffset + 4;
        ClientController.getFont().drawString(g, this.label, textX, textY);
    }
}
