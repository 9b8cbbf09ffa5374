/*
 * Captures a camera frame for PhotoShareScreen on its own thread, started from commandAction. It
 * keeps the encoded bytes for the upload, decodes them into the preview and puts a half-screen
 * copy with the full size into the image panel. It then re-lays out the screen, returns to the
 * game display and closes the camera. An exception is printed and skips the remaining steps.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import dalnerel.controller.GameThread;

final class SnapshotThread extends Thread {
   private PhotoShareScreen owner;

   SnapshotThread(PhotoShareScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         // getSnapshot(null) requests the default MMAPI encoding; the same bytes feed both the
         // preview and UploadThread.
         this.owner.snapshotData = PhotoShareScreen.getVideoControl(this.owner).getSnapshot((String)null);
         PhotoShareScreen.setPreview(this.owner, Image.createImage(this.owner.snapshotData, 0, this.owner.snapshotData.length));
         Image scaled = PhotoShareScreen.scaleImageOf(this.owner, PhotoShareScreen.getPreview(this.owner));
         ImagePanel panel = PhotoShareScreen.getImagePreview(this.owner);
         byte[] data = this.owner.snapshotData;
         panel.setImage(scaled, PhotoShareScreen.getPreview(this.owner).getWidth(), PhotoShareScreen.getPreview(this.owner).getHeight());
         PhotoShareScreen.getPanel(this.owner).layoutItems();
         PhotoShareScreen.relayout(this.owner);
         GameThread.instance.showFullScreen();
         PhotoShareScreen.getPlayer(this.owner).close();
         PhotoShareScreen.clearPlayer(this.owner, (Player)null);
         PhotoShareScreen.clearVideoControl(this.owner, (VideoControl)null);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
