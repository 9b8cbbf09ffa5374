/*
 * List row for a contact: a framed avatar built from the action's group, the label, an icon with a
 * detail line, and the formatted value, at a fixed height of 50.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class ContactItem extends BaseWidget {
    private String title;
    private String subtitle;
    private String detail;
    private PlayerAvatar avatar;
    private SpeechItem iconHolder;

    /**
     * Icon items are shared through SpeechQueue: an existing item with the same text is reused,
     * otherwise a new one is queued only when the text is non-empty, so empty icons are never
     * registered.
     */
    public ContactItem(Action action, String label, int value, String detail, String icon) {
        iconHolder = new SpeechItem(null, "");
        avatar = Catalog.buildGroup(action.groupId, action.items);
        title = label;
        subtitle = Formatter.format(value, true);
        this.detail = detail;
        iconHolder.text = icon;
        if (SpeechQueue.findItem(iconHolder.text) == null) {
            if (iconHolder.text != null && !iconHolder.text.equals("")) {
                SpeechQueue.add(iconHolder);
            }
        } else {
            iconHolder = SpeechQueue.findItem(iconHolder.text);
        }
    }

    public final void computeHeight() {
        height = 50;
    }

    public final void resetOffset() {
        computeHeight();
    }

    /**
     * Text lines are placed from y + 25 less the small font height; the icon and its detail are
     * drawn only once the icon image is set, and the large-font value sits below them.
     */
    public final void paint(CanvasGraphics g, boolean selected) {
        int x = ClientController.screenWidth;
        int textY = y + 25 - ClientController.getSmallFont().getHeight();
        g.setColor(0x444645);
        g.drawRect(3, y + 3, 48, 48);
        g.setColor(0x000000);
        g.fillRect(4, y + 4, 46, 46);
        avatar.drawItem(g, 4 + (48 - PlayerAvatar.itemWidth) / 2, y + 4 + (48 - PlayerAvatar.itemOffset) / 2);
        ClientController.getSmallFont().drawString(g, title, 65, textY - 5);
        if (iconHolder.image != null) {
            g.drawImage(iconHolder.image, 60, textY - 5 + ClientController.getSmallFont().getHeight() + 1, 0);
            ClientController.getSmallFont().drawString(g, detail, 60 + iconHolder.image.getWidth() + 4, textY - 5 + ClientController.getSmallFont().getHeight() + 1);
        }
        ClientController.getLargeFont().drawString(g, subtitle, 60, textY - 5 + (ClientController.getSmallFont().getHeight() << 1) + 1);
    }

    public final void paintBackground(CanvasGraphics g, boolean selected, int extra) {
    }
}
