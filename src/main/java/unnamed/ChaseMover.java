/*
 * Runs a short chase effect in which the target Wanderer moves toward the speaker Avatar until
 * their coordinates match. It then hides both and plays a two-frame animation. Once the timer
 * passes duration, it sets the speaker's pose and facing, reports the catch to the session store,
 * resets the scene and shows a message. The inherited arrived and done flags make the arrival
 * block and the closing block each run once.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import net.norvovo.GameSession;
import dalnerel.controller.GameThread;

public final class ChaseMover extends SpeechEffect {
   private Wanderer target;

   public ChaseMover(Avatar speaker, Wanderer target, int mode, TileMapScene scene) {
      // duration is 1500 in the same units as update's elapsed, and it only starts counting after
      // arrival; speed 6 lets the target close up to 6 pixels per axis per call.
      super(speaker, 1500);
      this.speaker = speaker;
      this.target = target;
      this.scene = scene;
      Image[] frames = new Image[]{Resources.frameOne, Resources.frameTwo};
      this.anim = new FrameAnimation(0, frames, 240);
      this.duration = 1500;
      this.target.speed = 6;
   }

   public final void update(int elapsed) {
      // Arrival is detected at the start of the call after the step that closes the gap, and the
      // arrived guard stops the freeze-and-hide block from repeating.
      if (this.speaker.x == this.target.x && this.speaker.y == this.target.y) {
         if (!this.arrived) {
            this.speaker.setFrozen(true);
            this.speaker.setHidden(true);
            this.target.hidden = true;
            this.arrived = true;
            this.x = this.target.x;
            this.y = this.target.y;
         }
      } else if (!this.arrived) {
         // Step the target towards the speaker, at most `speed` pixels per axis.
         this.target.moving = true;
         this.target.hasTarget = false;
         if (this.target.x < this.speaker.x) {
            this.target.sprite.mirrored = false;
            // The target snaps to the speaker once it is within speed, so it never overshoots:
            // with target.x 100, speaker.x 110 and speed 6, one call gives 106, and the next sees
            // 106 is not below 104 and sets 110.
            if (this.target.x < this.speaker.x - this.target.speed) {
               this.target.x += this.target.speed;
            } else {
               this.target.x = this.speaker.x;
            }
         } else if (this.target.x > this.speaker.x) {
            this.target.sprite.mirrored = true;
            if (this.target.x - this.target.speed > this.speaker.x) {
               this.target.x -= this.target.speed;
            } else {
               this.target.x = this.speaker.x;
            }
         }

         if (this.target.y < this.speaker.y) {
            if (this.target.y < this.speaker.y - this.target.speed) {
               this.target.y += this.target.speed;
            } else {
               this.target.y = this.speaker.y;
            }
         } else if (this.target.y > this.speaker.y) {
            if (this.target.y - this.target.speed > this.speaker.y) {
               this.target.y -= this.target.speed;
            } else {
               this.target.y = this.speaker.y;
            }
         }
      }

      if (this.arrived) {
         this.anim.advance();
         // done keeps the pose change, catch report, scene reset and message to a single run, even
         // though later calls still exceed duration.
         if ((this.timer += elapsed) > this.duration && !this.done) {
            this.speaker.setPose(23);
            if (!this.facingLeft) {
               this.speaker.facingRight = false;
               this.target.sprite.mirrored = true;
            } else {
               this.speaker.facingRight = true;
               this.target.sprite.mirrored = false;
            }

            this.done = true;
            GameSession.instance.store.reportCaught();
            this.scene.reset();
            GameThread.currentScreen().showError("Bạn bị chó cắn");
         }
      }

   }
}
