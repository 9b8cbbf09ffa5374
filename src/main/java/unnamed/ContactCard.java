/*
 * Renders one list row with an avatar, a name line and a status line, and slides the status
 * sideways when it is too wide for the row. computeHeight fixes the row at 40 px and switches
 * scrolling on when the measured status is wider than scrollLimit. While scrolling, update
 * alternates between a pause of more than 500 ms and moving the status 2 px per call, reversing at
 * each end, and paint draws the status at that offset. onFocus and onBlur put the scroll back at
 * its start.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import dalnerel.controller.ClientController;

public final class ContactCard extends BaseWidget {

    private SpeechItem avatar;
    private String name, status;
    /**
     * Both fonts are static and shared by every card; the status is measured and drawn with
     * nameFont, and the name is drawn with statusFont.
     */
    private static Font nameFont = ClientController.getFont();
    private static Font statusFont = ClientController.getBoldFont();
    private boolean blinkOn = false;
    private int blinkTimer = 0;

    public ContactCard(int id, SpeechItem gere, String name, String status) {        
        avatar = gere;
        this.name = name;
        this.status = status;
        // Each card hands its avatar to SpeechQueue as soon as it is built.
        SpeechQueue.add(avatar);
    }    
    /**
     * Static, so every computeHeight call rewrites it for all cards; it holds the width left for
     * the status text.
     */
    private static int scrollLimit = 95;
    private boolean scrolling = false;
    private int textWidth;
    private int scrollX = 0;
    private boolean bouncing = false;
    private int scrollStep = -1;    // < 0 chuyển sang trái
    private boolean waiting = false;
    private int pauseTimer;

    public final void computeHeight() {
        height = 40;
        // The width is taken once here, so a status changed afterwards is not re-measured.
        textWidth = nameFont.stringWidth(status);
        // Example: screenWidth 240 gives 240 - 60 - 80 = 100.
        scrollLimit = ClientController.screenWidth - 60 - 80;
        // Scrolling is only ever switched on here, never off; a 130 px status against a limit of
        // 100 turns it on.
        if (textWidth > scrollLimit) {
            scrolling = true;
        }
    }

    public final void paint(CanvasGraphics g, boolean selected) {                
        g.setColor(0x5a3816); //a line separates each entry
        int textY, nameX;        
        // The separator sits at y + 40, the fixed row height set in computeHeight.
        g.drawLine(2, y + 40, ClientController.screenWidth - 4 - 56 + 5, y + 40);
        if (selected) {
            g.setColor(0x990000);
            // A 1 px inset fill over the first rectangle leaves a thin border in the outer colour.
            g.fillRect(0, this.y, ClientController.screenWidth - 56 + 5, this.height);
            g.setColor(0x330001);
            g.fillRect(1, this.y + 1, ClientController.screenWidth - 2 - 56 + 5, this.height - 2);
        }
        if (avatar.image != null) {
            g.drawImage(avatar.image, 15, this.y + 15, Graphics.HCENTER | Graphics.VCENTER);
        }
        // The name is centred just above the row's middle (y + 20) and the status just below it.
        textY = this.y + 20 - nameFont.getHeight() / 2;        
        nameX = 2 + 30 + 4;
        statusFont.drawString(g, name, nameX, textY, Graphics.LEFT | Graphics.VCENTER);        
        int statusY = this.y + 20 + nameFont.getHeight() / 2;
        if (scrolling) {
            // A scrolled status starts at scrollX + 36 instead of nameX.
            nameFont.drawString(g, status, scrollX + 56 - 20, statusY, Graphics.LEFT | Graphics.VCENTER);
        } else {
            nameFont.drawString(g, status, nameX, statusY, Graphics.LEFT | Graphics.VCENTER);
        }
    }

    public final void paintBackground(CanvasGraphics g, boolean selected, int bgColor) {
    }

    // nhấp nháy và cuộn dòng trạng thái quá dài qua lại, dừng 500 ms trước mỗi lần cuộn
    public final void update(int deltaTime) {        
        blinkTimer += deltaTime;
        // blinkOn flips once the accumulated time exceeds 300 ms, then the count starts over from
        // zero.
        if (blinkTimer > 300) {
            blinkTimer = 0;
            blinkOn = !blinkOn;
        }
        if (!scrolling) {
            return;
        }
        if (bouncing) {
            // The step is ±1 doubled, so the text moves 2 px per call whatever deltaTime is.
            scrollX += scrollStep << 1;
            int maxRight = scrollX + textWidth + Resources.listMargins.left;
            // Reverses when the right end of the text comes inside the limit plus the right
            // margin, or when scrollX moves past the right margin; pauseTimer is reset so each
            // pause counts from zero.
            if (maxRight < scrollLimit + Resources.listMargins.right || scrollX > Resources.listMargins.right) {
                scrollStep = -scrollStep;
                pauseTimer = 0;
                bouncing = false;
            }
        } else {
            pauseTimer += deltaTime;
            if (pauseTimer > 500) {
                bouncing = true;
            }
        }
    }

    /**
     * Puts the text back at offset 0, moving left, with the pause restarted.
     */
    private void resetScroll() {
        scrollX = 0;
        scrollStep = -1;
        pauseTimer = 0;
        waiting = false;
        bouncing = false;
    }

    public final void onFocus() {
        resetScroll();
    }

    public final void onBlur() {
        resetScroll();
    }
}
