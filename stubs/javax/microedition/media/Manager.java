// Stand-in for the device's media entry: MicroEmulator's Manager.createPlayer(String) answers null for every
// locator, so the camera (capture://) is reached through this class, ahead of the emulator on the class path.
package javax.microedition.media;

import java.io.IOException;

public final class Manager {

    private Manager() {
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator == null) {
            throw new IllegalArgumentException();
        }
        if (locator.startsWith("capture://")) {
            return new CapturePlayer(locator);
        }
        // Other locators give null here, unlike JSR-135, which throws MediaException.
        return null;
    }
}
