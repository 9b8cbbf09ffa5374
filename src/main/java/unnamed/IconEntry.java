/*
 * Pairs a NamedValue with an Image and an int kind; only the four-argument constructor sets kind,
 * and the other leaves it 0.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconEntry extends NamedValue {

    Image icon;

    public IconEntry(String name, Object value, Image image) {
        super(name, value);
        icon = image;
    }

    public IconEntry(int kind, String name, Object value, Image image) {
        super(name, value);
        icon = image;
        this.kind = kind;
    }

    public int kind;
}
