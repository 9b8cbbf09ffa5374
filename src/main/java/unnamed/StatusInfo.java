/*
 * Plain public-field record of status values and two images, with no behaviour of its own.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class StatusInfo {
    public int kind;
    public int percent;
    public int seconds;
    public boolean finished;
    public boolean flagged;
    public boolean badge;
    public Image imageA;
    public Image imageB;
}
