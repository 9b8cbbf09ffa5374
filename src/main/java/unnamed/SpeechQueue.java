package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;

/**
 * Static queue that requests item images one at a time in insertion order. At most one item is
 * active.
 */
public final class SpeechQueue {

    private static Vector items;
    private static boolean playing;

    public static void clear() {
        SpeechQueue.items.removeAllElements();
        SpeechQueue.playing = false;
    }

    public static void add(final SpeechItem item) {
        // Items already present by equals are ignored. A request starts only when idle and text is
        // non-empty; otherwise the item waits for the chain.
        if (SpeechQueue.items.contains(item)) return;

        SpeechQueue.items.addElement(item);
        if (!SpeechQueue.playing && item.text != null && !item.text.equals("")) {
            item.active = true;
            GameSession.instance.store.requestImage(item.text);
            SpeechQueue.playing = true;
        }
    }

    /**
     * Gives the image to the active item and requests the next one. It clears playing when the
     * active item was last, and does nothing if none is active.
     */
    public static void setCurrentImage(final Image image) {
        for (int i = 0; i < SpeechQueue.items.size(); ++i) {
            final SpeechItem item = (SpeechItem) SpeechQueue.items.elementAt(i);
            if (item.active) {
                item.image = image;
                item.active = false;
                if (i + 1 < SpeechQueue.items.size()) {
                    ((SpeechItem) SpeechQueue.items.elementAt(i + 1)).active = true;
                    GameSession.instance.store.requestImage(((SpeechItem) SpeechQueue.items.elementAt(i + 1)).text);
                    break;
                }
                SpeechQueue.playing = false;
                break;
            }
        }
    }

    public static void skipCurrent() {
        for (int i = 0; i < SpeechQueue.items.size(); ++i) {
            final SpeechItem item = (SpeechItem) SpeechQueue.items.elementAt(i);
            if (item.active) {
                item.active = false;
                if (i + 1 < SpeechQueue.items.size()) {
                    ((SpeechItem) SpeechQueue.items.elementAt(i + 1)).active = true;
                    GameSession.instance.store.requestImage(((SpeechItem) SpeechQueue.items.elementAt(i + 1)).text);
                    break;
                }
                SpeechQueue.playing = false;
                break;
            }
        }
        // playing is always false after this, even when the next item's request has been sent.
        if (SpeechQueue.playing) {
            SpeechQueue.playing = false;
        }
    }

    /**
     * Returns the first item with equal text, or null. Items with null text never match.
     */
    public static SpeechItem findItem(final String text) {
        SpeechItem found = null;
        for (int i = 0; i < SpeechQueue.items.size(); ++i) {
            final SpeechItem item;
            if ((item = (SpeechItem) SpeechQueue.items.elementAt(i)).text != null && item.text.equals(text)) {
                found = item;
                break;
            }
        }
        return found;
    }

    static {
        SpeechQueue.items = new Vector();
        SpeechQueue.playing = false;
    }
}
