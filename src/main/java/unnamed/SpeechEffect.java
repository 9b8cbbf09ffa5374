/*
 * Stages a two-person exchange. The speaker is frozen while the listener walks to a point half an
 * item width beside them. When the listener reaches that exact point, both are hidden and a
 * two-frame speech animation plays at the effect's position. After duration, both are shown and
 * unfrozen, given poses 23 and 10, and turned to face each other. Two text labels, one per name,
 * are then added to the scene and the effect is marked done.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public class SpeechEffect extends Sprite2 {

    FrameAnimation anim;
    Avatar speaker;
    private Avatar listener;
    private String textA;
    private String textB;
    TileMapScene scene;
    private boolean drawing = true;
    boolean arrived;
    boolean facingLeft;
    int timer = 0;

    /**
     * Sets only position and duration; update reads speaker, listener and scene, which only the
     * other constructor assigns.
     */
    public SpeechEffect(Avatar a, int duration) {
        super(a.x - PlayerAvatar.itemWidth + 10, a.y - PlayerAvatar.itemHeight + 15, 0, 0, duration);
    }

    public SpeechEffect(Avatar a, Avatar b, String nameA, String nameB, int sceneCode, TileMapScene s) {
        super(a.x - PlayerAvatar.itemWidth + 10, a.y - PlayerAvatar.itemHeight + 15, 0, 0, 3000);
        speaker = a;
        listener = b;
        scene = s;
        textA = nameA;
        textB = nameB;
        Image[] arr = new Image[]{Resources.speechFrame1, Resources.speechFrame2};

        anim = new FrameAnimation(0, arr, 240);
        duration = 3000;

        a.setFrozen(true);

        // the listener walks up to the speaker's side
        if (b.x > a.x) {
            // facingLeft records that the listener started to the speaker's right; it later
            // decides which way each person faces and which side each label goes.
            facingLeft = true;
            b.targetX = a.x + PlayerAvatar.itemWidth / 2;
        } else {
            b.targetX = a.x - PlayerAvatar.itemWidth / 2;
        }
        b.targetY = a.y;
        b.deltaX = 1;
        b.deltaY = 1;
        b.movingToTarget = true;
    }

    public void update(int deltaTime) {
        // Exact coordinate equality ends the walk; arrived makes the hide step run a single time.
        if (listener.targetX == listener.x && listener.targetY == listener.y && !arrived) {
            listener.setFrozen(true);
            listener.setHidden(true);
            speaker.setHidden(true);
            arrived = true;
        }

        if (arrived) {
            anim.advance();
            timer = timer + deltaTime;
            // Checking done keeps the labels from being added twice if update is called again.
            if (timer > duration && !done) {
                speaker.setFrozen(false);
                speaker.setHidden(false);
                speaker.setPose(23);

                listener.setFrozen(false);
                listener.setHidden(false);
                listener.setPose(10);

                if (!facingLeft) {
                    // Listener on the left: its label is shifted 5 left and the speaker's 5 right,
                    // so the two labels spread apart.
                    TextLabel2 l1 = new TextLabel2(listener.x - 5, listener.y - 20, listener.x - 5, listener.y - 60, 2000, ClientController.defaultFont, textB);
                    scene.addEvent(l1);
                    TextLabel2 l2 = new TextLabel2(speaker.x + 5, speaker.y - 20, speaker.x + 5, speaker.y - 60, 2000, ClientController.defaultFont, textA);
                    scene.addEvent(l2);

                    // The speaker on the right turns left and the listener on the left turns
                    // right, so they face each other.
                    speaker.facingRight = false;
                    listener.facingRight = true;

                } else {
                    TextLabel2 l1 = new TextLabel2(listener.x + 5, listener.y - 20, listener.x + 5, listener.y - 60, 2000, ClientController.defaultFont, textB);
                    scene.addEvent(l1);
                    TextLabel2 l2 = new TextLabel2(speaker.x - 5, speaker.y - 20, speaker.x - 5, speaker.y - 60, 2000, ClientController.defaultFont, textA);
                    scene.addEvent(l2);

                    speaker.facingRight = true;
                    listener.facingRight = false;
                }
                done = true;
            }
        }
    }

    public final void draw(CanvasGraphics g, int x, int y) {
        if (!drawing || done) return;

        // Nothing is drawn during the walk; the animation appears only once both people are
        // hidden.
        if (arrived) anim.draw(g, this.x - x, this.y - y, true);
    }
}
