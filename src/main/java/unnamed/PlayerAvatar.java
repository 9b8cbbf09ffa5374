/*
 * Builds and draws a layered character from three part renderers, headPart, bodyPart and legPart,
 * whose SpriteBank sprites depend on the female flag set in setup. applyItem maps a catalog Card's
 * kind to the layer it replaces. The draw methods stack legs, body and head, then print a centred
 * upper-case name with the accessory to its right and the name-tag image to its left. tick drives
 * a blink bob, a talking frame toggle and a timed head effect, using the talking flag recorded by
 * the latest drawAt.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class PlayerAvatar {
   /**
    * drawAt shifts the figure half of itemWidth sideways and the whole itemHeight up from the
    * point it is given.
    */
   public static int itemWidth = 36;
   public static int itemHeight = 52;
   public static int itemOffset = 48;
   public ImagePainter headPart;
   private ResponseParser bodyPart;
   public SpriteSet legPart;
   public String label = "";
   public String displayName = "";
   public boolean visible = true;
   public SpeechItem nameTag;
   public Font font;
   public boolean female;
   public boolean active;
   public boolean locked;
   public SpeechBubble extras;
   private int nameWidth;
   private Sprite accessory;
   /**
    * Flipped every 700 units in tick; when set, drawParts lowers body and head by one pixel.
    */
   private boolean blinkOn;
   private boolean talking;
   private int blinkTimer;
   private int talkTimer;
   private boolean effectActive;
   private int effectTimer;
   public Vector items;
   public boolean changed;

   /**
    * activate clears active, shows the head's middle layer and sets its back sprite to faceFront;
    * deactivate sets the opposite for all three.
    */
   public final void activate() {
      this.active = false;
      this.headPart.showMiddle = true;
      this.headPart.back = SpriteBank.faceFront;
   }

   public final void deactivate() {
      this.active = true;
      this.headPart.showMiddle = false;
      this.headPart.back = SpriteBank.faceAlt;
   }

   /**
    * Shares name tags through SpeechQueue: an existing item with the same text replaces this
    * avatar's nameTag. Otherwise this nameTag is registered, unless its text is null or empty.
    */
   public final void selectSet(String text) {
      this.nameTag.text = text;
      if (SpeechQueue.findItem(this.nameTag.text) == null) {
         if (this.nameTag.text != null && !this.nameTag.text.equals("")) {
            SpeechQueue.add(this.nameTag);
         }
      } else {
         this.nameTag = SpeechQueue.findItem(this.nameTag.text);
      }

   }

   /**
    * The leg shadow is always turned off; the top layer is turned off only when female is false.
    */
   public final void resetFlags() {
      this.legPart.showShadow = false;
      if (!this.female) {
         this.legPart.showTop = false;
      }

   }

   /**
    * Resets every animation and effect field so both constructors start alike. The player's own
    * login name gets highlightFont, and nameWidth measures the upper-case name in whichever font
    * was chosen.
    */
   private void setup(String name, boolean isFemale) {
      this.nameTag = new SpeechItem(null, "");
      this.font = ClientController.getFont();
      this.active = false;
      this.locked = false;
      this.nameWidth = 0;
      this.blinkOn = true;
      this.talking = false;
      this.blinkTimer = 0;
      this.talkTimer = 0;
      this.effectActive = false;
      this.effectTimer = 0;
      this.label = name;
      if (name.equals(GameSession.instance.loginName)) {
         this.font = ClientController.highlightFont;
      }

      Sprite middle = SpriteBank.faceBack;
      Sprite[] topFrames = SpriteBank.eyeFront;
      // Female avatars use faceSide, hairFront and index-0 face, arm and leg-pose sprites; the
      // others use faceBack, eyeFront and torso, tail and legs. tick restores the same middle
      // sprite when an effect ends.
      if ((this.female = isFemale) == true) {
         middle = SpriteBank.faceSide;
         topFrames = SpriteBank.hairFront;
         this.headPart = new ImagePainter(SpriteBank.faceFront, middle, SpriteBank.getFace(0));
         this.bodyPart = new ResponseParser(SpriteBank.earRight, SpriteBank.getArm(0));
         this.legPart = new SpriteSet(SpriteBank.earLeft, SpriteBank.getLegPose(0), topFrames);
      } else {
         this.headPart = new ImagePainter(SpriteBank.faceFront, middle, SpriteBank.getTorso(0));
         this.bodyPart = new ResponseParser(SpriteBank.earRight, SpriteBank.getTail(0));
         this.legPart = new SpriteSet(SpriteBank.earLeft, SpriteBank.getLegs(0), topFrames);
      }

      this.extras = new SpeechBubble();
      this.displayName = name.toUpperCase();
      this.nameWidth = this.font.stringWidth(name.toUpperCase());
   }

   public PlayerAvatar(String name, boolean isFemale) {
      this.setup(name, isFemale);
   }

   public PlayerAvatar(String name, int gender) {
      boolean isFemale = true;
      // Only gender 2 yields a male avatar; any other value, such as 0 or 1, yields female.
      if (gender == 2) {
         isFemale = false;
      }

      this.setup(name, isFemale);
   }

   public final void setFront(Sprite sprite) {
      this.headPart.front = sprite;
   }

   public final void setBodyOverlay(Sprite sprite) {
      this.bodyPart.overlay = sprite;
   }

   public final void startEffect(Sprite sprite) {
      this.effectTimer = 0;
      this.effectActive = true;
      this.headPart.hideExtras = true;
      this.headPart.middle = sprite;
   }

   /**
    * The getters return the layer sprites as they stand: body overlay, head front, head
    * extraBottom, head extraTop, leg overlay and leg topFrames.
    */
   public final Sprite getBodyItem() {
      return this.bodyPart.overlay;
   }

   public final Sprite getHeadItem() {
      return this.headPart.front;
   }

   public final Sprite getLegItem() {
      return this.headPart.extraBottom;
   }

   public final Sprite getHeadPart() {
      return this.headPart.extraTop;
   }

   public final Sprite getLegPart() {
      return this.legPart.overlay;
   }

   public final Sprite[] getItems() {
      return this.legPart.topFrames;
   }

   public final void setTopFrames(Sprite[] frames) {
      this.legPart.topFrames = frames;
   }

   public final void setExtraTop(Sprite sprite) {
      this.headPart.extraTop = sprite;
   }

   public final void setExtraBottom(Sprite sprite) {
      this.headPart.extraBottom = sprite;
   }

   public final void setLegOverlay(Sprite sprite) {
      this.legPart.overlay = sprite;
   }

   public final void setAccessory(Sprite sprite) {
      this.accessory = sprite;
   }

   /**
    * These tick overloads only forward to setFront and setTopFrames; the time-based one is
    * tick(int).
    */
   public final void tick(Sprite sprite) {
      this.setFront(sprite);
   }

   public final void tick(Sprite[] frames) {
      this.setTopFrames(frames);
   }

   public final void applyItem(Sprite sprite) {
      this.setBodyOverlay(sprite);
   }

   public final void addItemId(Integer itemId) {
      // intValue selects applyItem(int), the catalog lookup, rather than applyItem(Sprite).
      this.applyItem(itemId.intValue());
   }

   public final void draw(CanvasGraphics g, int x, int y) {
      this.drawItem(g, x, y);
   }

   public final void draw(CanvasGraphics g, int x, int y, boolean talking, boolean flipped) {
      this.drawAt(g, x, y, talking, flipped);
   }

   /**
    * Draws in an item slot, moved right by itemWidth + 3 (39) and up 6, always flipped and with
    * leg blink off. Legs, body and head are drawn in that order, so later layers cover earlier
    * ones.
    */
   public final void drawItem(CanvasGraphics g, int x, int y) {
      x += itemWidth + 3;
      y -= 6;
      this.legPart.draw(g, x, y, true, false);
      this.bodyPart.draw(g, x, y, true);
      this.headPart.draw(g, x, y, true);
   }

   /**
    * The blink flag reaches the legs and also pushes body and head one pixel down, so the figure
    * bobs every 700 units.
    */
   private void drawParts(CanvasGraphics g, int x, int y, boolean flipped) {
      this.legPart.draw(g, x, y, flipped, this.blinkOn);
      if (this.blinkOn) {
         ++y;
      }

      this.bodyPart.draw(g, x, y, flipped);
      this.headPart.draw(g, x, y, flipped);
   }

   /**
    * Draws only the head, with the name centred half an item width to the left at the height
    * drawNameTag uses.
    */
   public final void drawWithLabel(CanvasGraphics g, int x, int y, boolean flipped) {
      this.headPart.draw(g, x, y, true);
      x -= itemWidth / 2;
      this.font.drawString(g, this.displayName, x, y + this.headPart.front.offsetY - 10, 17);
   }

   /**
    * The second shift undoes the first so the name is centred on the given point. For x 100 and y
    * 200 unflipped, the parts draw from (82, 148) and the name at x 100. The overload below
    * differs only in the label font.
    */
   public final void drawAt(CanvasGraphics g, int x, int y, boolean talking, boolean flipped) {
      this.talking = talking;
      if (!flipped) {
         x -= itemWidth / 2;
      } else {
         x += itemWidth / 2;
      }

      y -= itemHeight;
      this.drawParts(g, x, y, flipped);
      if (flipped) {
         x -= itemWidth / 2;
      } else {
         x += itemWidth / 2;
      }

      this.drawNameTag(g, x, y, this.font);
   }

   /**
    * nameWidth keeps the value measured with this.font, so icon spacing follows that font even
    * when labelFont differs.
    */
   public final void drawAt(CanvasGraphics g, int x, int y, boolean talking, boolean flipped, Font labelFont) {
      this.talking = talking;
      if (!flipped) {
         x -= itemWidth / 2;
      } else {
         x += itemWidth / 2;
      }

      y -= itemHeight;
      this.drawParts(g, x, y, flipped);
      if (flipped) {
         x -= itemWidth / 2;
      } else {
         x += itemWidth / 2;
      }

      this.drawNameTag(g, x, y, labelFont);
   }

   /**
    * Places the label 10 pixels above headPart.front.offsetY, which needs a non-null front. Each
    * icon sits 2 pixels higher and 2 pixels beyond half of nameWidth. extras is painted even when
    * visible is false.
    */
   private void drawNameTag(CanvasGraphics g, int x, int y, Font labelFont) {
      if (this.visible) {
         if (this.displayName.equals("")) {
            this.displayName = this.label.toUpperCase();
         }

         labelFont.drawString(g, this.displayName, x, y + this.headPart.front.offsetY - 10, 17);
         if (this.accessory != null) {
            g.drawImage(this.accessory.image, x + this.nameWidth / 2 + 2, y + this.headPart.front.offsetY - 10 - 2, 0);
         }

         if (this.nameTag.image != null) {
            g.drawImage(this.nameTag.image, x - this.nameWidth / 2 - this.nameTag.image.getWidth() - 2, y + this.headPart.front.offsetY - 10 - 2, 0);
         }
      }

      this.extras.paint(g, x, y);
   }

   public final void tick(int elapsed) {
      // An effect from startEffect ends once more than 3000 units accumulate, which clears
      // hideExtras and restores the middle face for the avatar's gender.
      if (this.effectActive) {
         if ((this.effectTimer += elapsed) > 3000) {
            this.effectActive = false;
            this.headPart.hideExtras = false;
            this.effectTimer = 0;
            if (this.female) {
               this.headPart.middle = SpriteBank.faceSide;
            } else {
               this.headPart.middle = SpriteBank.faceBack;
            }
         }
      }

      if ((this.blinkTimer += elapsed) > 700) {
         this.blinkTimer = 0;
         this.blinkOn = !this.blinkOn;
      }

      // Frames return to 0 whenever the avatar is not talking, so speech always starts from frame
      // 0. While talking, both layers flip together between 0 and 1 every time more than 280 units
      // pass.
      if (!this.talking) {
         this.legPart.frameIndex = 0;
         this.bodyPart.frameIndex = 0;
      }

      if (this.talking) {
         if ((this.talkTimer += elapsed) > 280) {
            this.talkTimer = 0;
            if (this.legPart.frameIndex == 1) {
               this.legPart.frameIndex = 0;
            } else {
               this.legPart.frameIndex = 1;
            }

            if (this.bodyPart.frameIndex == 0) {
               this.bodyPart.frameIndex = 1;
            } else {
               this.bodyPart.frameIndex = 0;
            }
         }
      }

      this.extras.update(elapsed);
   }

   /**
    * Finds the card and replaces the layer matching its kind; an unrecognised kind changes
    * nothing. variant 1 picks the female sprite sets.
    */
   public final void applyItem(int itemId) {
      int variant = 0;
      if (this.female) {
         variant = 1;
      }

      Card card;
      if ((card = Catalog.getInstance().findCard(itemId)).getKind().equals("ao")) {
         if (variant == 1) {
            // For female avatars only id 10 hides the body overlay; every other id shows it.
            if (card.getItemId() == 10) {
               this.bodyPart.overlayVisible = false;
            } else {
               this.bodyPart.overlayVisible = true;
            }

            this.setBodyOverlay(SpriteBank.getArm(card.getItemId()));
         } else {
            // For male avatars the id sets the leg flags. Ids 10 to 12 hide top and shadow, and
            // ids above 13 other than 21 and 31 keep only the shadow. All others, such as 5, 13,
            // 21 or 31, show both.
            if (card.getItemId() >= 10 && card.getItemId() <= 12) {
               this.legPart.showTop = false;
               this.legPart.showShadow = false;
            } else if (card.getItemId() > 13 && card.getItemId() != 21 && card.getItemId() != 31) {
               this.legPart.showTop = false;
               this.legPart.showShadow = true;
            } else {
               this.legPart.showTop = true;
               this.legPart.showShadow = true;
            }

            this.setBodyOverlay(SpriteBank.getTail(card.getItemId()));
         }
      } else if (card.getKind().equals("toc")) {
         if (variant == 1) {
            this.setFront(SpriteBank.getFace(card.getItemId()));
         } else {
            this.setFront(SpriteBank.getTorso(card.getItemId()));
         }
      } else if (card.getKind().equals("quan")) {
         if (variant == 1) {
            this.setTopFrames(SpriteBank.getLegPose(card.getItemId()));
         } else {
            this.setTopFrames(SpriteBank.getLegs(card.getItemId()));
         }
      } else if (card.getKind().equals("kinh")) {
         this.setExtraTop(SpriteBank.getHat(card.getItemId()));
      } else if (card.getKind().equals("rau")) {
         this.setExtraBottom(SpriteBank.getBeard(card.getItemId()));
      } else if (card.getKind().equals("nhan")) {
         this.accessory = SpriteBank.getAvatar(card.getItemId());
      } else if (card.getKind().equals("aoc")) {
         this.setLegOverlay(SpriteBank.getEye(card.getItemId()));
      }

      Sprite bodyOverlay = this.bodyPart.overlay;
      Sprite[] topFrames = this.legPart.topFrames;
   }
}
