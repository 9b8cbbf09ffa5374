/*
 * Sends the snapshot bytes and a table holding the login name through MultipartUpload, then stores
 * the response and sets uploadDone for PhotoShareScreen.update. The body runs at most once:
 * success ends the loop, and an exception ends the thread without setting uploadDone.
 */
package unnamed;

import java.util.Hashtable;
import net.norvovo.GameSession;

final class UploadThread extends Thread {
   private PhotoShareScreen owner;

   UploadThread(PhotoShareScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      try {
         while(!this.owner.idle && !this.owner.uploadDone) {
            Hashtable params;
            (params = new Hashtable()).put("name", GameSession.instance.loginName);
            params.put("custom_param2", "param_value2");
            MultipartUpload upload = new MultipartUpload(PhotoShareScreen.getUserName(this.owner), params, "file", "original_filename.png", "image/png", this.owner.snapshotData);
            this.owner.response = new String(upload.execute());
            this.owner.uploadDone = true;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
