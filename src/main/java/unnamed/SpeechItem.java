package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Holds a text string with an image slot and an active flag that starts false.
 */
public final class SpeechItem {

    public Image image;
    public String text;
    public boolean active;

    public SpeechItem(Image image, String text) {
        this.active = false;
        this.image = null;
        this.text = text;
    }
}
