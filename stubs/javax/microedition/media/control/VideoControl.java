// Stand-in for the JSR-135 camera control (javax.microedition.media.control.VideoControl), which no MIDP jar holds.
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * Declares only part of JSR-135's VideoControl: getSourceWidth and USE_GUI_PRIMITIVE are absent.
 */
public interface VideoControl extends Control {

    int USE_DIRECT_VIDEO = 1;

    Object initDisplayMode(int mode, Object arg);

    void setDisplayLocation(int x, int y);

    void setDisplaySize(int width, int height) throws MediaException;

    void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;

    void setVisible(boolean visible);

    byte[] getSnapshot(String imageType) throws MediaException;
}
