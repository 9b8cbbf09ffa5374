/*
 * Combines two jobs: an instance-level two-layer slide drawn frame by frame, and a static catalog
 * of avatar sprites shared by the whole program. setImages must precede drawSlide, which the
 * caller repeats until it returns true. loadAll must run before any getter; it reads two packed
 * byte files through Message3, crops sheet regions with Image.createImage and fills the public
 * static arrays. The getters then index those arrays and fall back to element 0 for any
 * out-of-range index.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteBank {

    /**
     * Both are null until setImages; drawSlide draws them without a check, and MIDP drawImage
     * throws NullPointerException on a null image.
     */
    private Image background, overlay;
    /**
     * Overlay position relative to the background, reset by setImages and halved by each drawSlide
     * call.
     */
    private int offsetX, offsetY;
    /**
     * Static, so one set of sprites serves every SpriteBank instance; each stays null until
     * loadAll reaches the line that assigns it.
     */
    public static Sprite faceFront, faceSide, faceBack, faceAlt, cheekSprite, noseSprite,
            badgeSprite, lipSprite, browSprite, jawSprite, chin;
    /**
     * 19 sprites, read through getFace.
     */
    public static Sprite[] bodyParts;
    /**
     * 26 sprites, read through getArm.
     */
    public static Sprite[] armParts;
    /**
     * 7 rows of 2 sprites, read through getLegPose; rows 3 to 5 are the very arrays held in
     * legParts.
     */
    public static Sprite[][] legPoses;
    /**
     * 7 rows of 2 sprites, read through getLegs.
     */
    public static Sprite[][] legParts;
    /**
     * 23 sprites, read through getTorso.
     */
    public static Sprite[] torsoParts;
    /**
     * 39 sprites, read through getTail.
     */
    public static Sprite[] tailParts;
    /**
     * Six sprites each in hatParts and beardParts, two in avatarParts and five in eyeParts, each
     * read through its own clamping getter.
     */
    public static Sprite[] hatParts;
    public static Sprite[] beardParts;
    public static Sprite[] avatarParts;
    public static Sprite[] eyeParts;
    /**
     * Single sprites cut from old pack sheet 11.
     */
    public static Sprite shoeSprite, sockSprite, glovesSprite, bootsSprite, collarSprite, beltSprite;
    /**
     * Two-slot arrays; both ringSprites slots hold the same object.
     */
    public static Sprite[] earRight, earLeft, ringSprites, eyeFront, hairFront;
    /**
     * A one-pixel transparent sprite built first in loadAll.
     */
    public static Sprite emptySprite;

    /**
     * Starts a new slide: zeroes the overlay offset and keeps both images by reference.
     */
    public final void setImages(Image bg, Image ol) {
        offsetX = offsetY = 0;
        background = bg;
        overlay = ol;
    }

    /**
     * Draws one frame and reports whether the overlay has settled, so the caller loops until it
     * gets true.
     */
    public final boolean drawSlide(Graphics graphics) {
        // Integer division truncates toward zero, so an offset decays 20, 10, 5, 2, 1, 0, and -3
        // decays -1, 0, reaching zero after a finite number of calls.
        offsetX /= 2;
        offsetY /= 2;
        // The background is drawn first so the overlay covers it; MIDP treats anchor 0 as
        // top-left.
        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(overlay, offsetX, offsetY, 0);
        try {
            // Blocks the calling thread about 10 ms per frame, which paces the slide; an interrupt
            // is printed and otherwise ignored.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Tested after halving, so a frame that starts at offset 1 already returns true.
        return offsetX == 0 && offsetY == 0;
    }

    /**
     * Builds every static sprite in one pass. An exception stops loading at that step and is only
     * printed, so fields not yet reached keep their earlier values, null on a first call, and the
     * getters throw NullPointerException for those. Calling it again builds new arrays.
     */
    public static void loadAll() {
        try {
            // Old pack: indices 0 to 15 are each loaded exactly once below, either as a whole
            // sprite or as a sheet that is then cropped.
            byte[] bytes = Message3.loadBytes("/avatar/avt.bin", AvatarPackOffsets.last());
            // New pack: indices 0 to 50 are each loaded exactly once, always as a whole sprite
            // with no cropping.
            byte[] allNew = Message3.loadBytes("/avatar/avtNew.bin", NewAvatarPackOffsets.last());
            // createRGBImage with processAlpha true and a zero ARGB pixel gives one fully
            // transparent pixel.
            emptySprite = new Sprite(Image.createRGBImage(new int[1], 1, 1, true), 0, 0);
            avatarParts = new Sprite[2];
            avatarParts[0] = new Sprite(Message3.loadImage(14, bytes, AvatarPackOffsets.values), 0, 0);
            avatarParts[1] = new Sprite(Message3.loadImage(15, bytes, AvatarPackOffsets.values), 0, 0);
            // Sheet 11 is cut into six accessory sprites and the ring; createImage with transform
            // 0 copies the rectangle x, y, width, height unchanged.
            Image image = Message3.loadImage(11, bytes, AvatarPackOffsets.values);
            shoeSprite = new Sprite(Image.createImage(image, 0, 0, 34, 36, 0), 5, 7);
            sockSprite = new Sprite(Image.createImage(image, 0, 36, 19, 23, 0), 13, 31);
            collarSprite = new Sprite(Image.createImage(image, 34, 0, 24, 30, 0), 9, 15);
            beltSprite = new Sprite(Image.createImage(image, 19, 42, 30, 19, 0), 5, 37);
            glovesSprite = new Sprite(Image.createImage(image, 34, 30, 24, 12, 0), 12, 12);
            bootsSprite = new Sprite(Image.createImage(image, 49, 42, 11, 12, 0), 15, 31);
            ringSprites = new Sprite[2];
            ringSprites[0] = new Sprite(Image.createImage(image, 49, 54, 10, 7, 0), 16, 42);
            // Same object in both slots, not a second copy.
            ringSprites[1] = ringSprites[0];
            // Sheet 13 supplies the face, ear, eye, hair and leg crops until faceImage is
            // reassigned further down.
            Image faceImage = Message3.loadImage(13, bytes, AvatarPackOffsets.values);
            Image altFace = Image.createImage(faceImage, 59, 37, 19, 18, 0);
            // A 45x67 region at the sheet origin, so its coordinates equal sheet 13 coordinates.
            Image faceSheet = Image.createImage(faceImage, 0, 0, 45, 67, 0);
            Image img = Image.createImage(faceSheet, 0, 12, 20, 18, 0);
            // This order differs from the sprite order below: earRight takes elements 1 then 0,
            // and earLeft takes 3 then 2.
            Image ears[] = {
                    Image.createImage(faceSheet, 22, 0, 19, 11, 0),
                    Image.createImage(faceSheet, 21, 12, 17, 13, 0),
                    Image.createImage(faceSheet, 0, 0, 22, 12, 0),
                    Image.createImage(faceSheet, 31, 29, 13, 12, 0)
            };
            faceFront = new Sprite(img, 11, 16);
            faceAlt = new Sprite(altFace, 11, 16);
            earRight = new Sprite[2];
            earRight[0] = new Sprite(ears[1], 13, 33);
            earRight[1] = new Sprite(ears[0], 11, 33);
            earLeft = new Sprite[2];
            earLeft[0] = new Sprite(ears[3], 15, 42);
            earLeft[1] = new Sprite(ears[2], 10, 42);
            faceSide = new Sprite(Image.createImage(faceSheet, 15, 31, 14, 8, 0), 12, 23);
            faceBack = new Sprite(Image.createImage(faceSheet, 1, 31, 12, 9, 0), 12, 23);
            cheekSprite = new Sprite(Image.createImage(faceSheet, 25, 42, 16, 12, 0), 12, 21);
            chin = new Sprite(Image.createImage(faceSheet, 0, 54, 16, 13, 0), 12, 20);
            lipSprite = new Sprite(Image.createImage(faceSheet, 32, 56, 13, 11, 0), 13, 22);
            jawSprite = new Sprite(Image.createImage(faceSheet, 13, 42, 12, 9, 0), 13, 24);
            browSprite = new Sprite(Image.createImage(faceSheet, 16, 54, 13, 10, 0), 12, 22);
            badgeSprite = new Sprite(Image.createImage(faceSheet, 0, 42, 11, 10, 0), 14, 22);
            // A 34x37 region at (45, 0) of sheet 13; the variable is pointed at sheet 7 later.
            Image body = Image.createImage(faceImage, 45, 0, 34, 37, 0);
            img = Image.createImage(body, 0, 17, 12, 4, 0);
            eyeFront = new Sprite[2];
            // Crops from body are relative to that region, so body (12, 15) is sheet 13 pixel (57,
            // 15).
            eyeFront[1] = new Sprite(Image.createImage(body, 12, 15, 22, 6, 0), 11, 48);
            eyeFront[0] = new Sprite(img, 15, 50);
            // new Sprite[7][2] allocates all seven rows; rows 0 and 1 crop body, row 2 crops sheet
            // 13 directly, and rows 3 to 6 come from the new pack.
            legParts = new Sprite[7][2];
            legParts[0][0] = new Sprite(Image.createImage(body, 0, 0, 14, 9, 0), 15, 42);
            legParts[0][1] = new Sprite(Image.createImage(body, 17, 21, 16, 9, 0), 14, 41);
            legParts[1][0] = new Sprite(Image.createImage(body, 24, 0, 10, 7, 0), 16, 42);
            legParts[1][1] = new Sprite(Image.createImage(body, 22, 30, 12, 7, 0), 15, 42);
            legParts[2][0] = new Sprite(Image.createImage(faceImage, 62, 55, 14, 9, 0), 15, 42);
            legParts[2][1] = new Sprite(Image.createImage(faceImage, 44, 55, 16, 9, 0), 14, 41);
            legParts[6][0] = new Sprite(Message3.loadImage(34, allNew, NewAvatarPackOffsets.values), 15, 42);
            legParts[6][1] = new Sprite(Message3.loadImage(35, allNew, NewAvatarPackOffsets.values), 11, 41);
            legParts[3][0] = new Sprite(Message3.loadImage(30, allNew, NewAvatarPackOffsets.values), 15, 42);
            legParts[3][1] = new Sprite(Message3.loadImage(31, allNew, NewAvatarPackOffsets.values), 11, 41);
            legParts[4][0] = new Sprite(Message3.loadImage(32, allNew, NewAvatarPackOffsets.values), 15, 41);
            legParts[4][1] = new Sprite(Message3.loadImage(33, allNew, NewAvatarPackOffsets.values), 13, 40);
            legParts[5][0] = new Sprite(Message3.loadImage(36, allNew, NewAvatarPackOffsets.values), 15, 41);
            legParts[5][1] = new Sprite(Message3.loadImage(37, allNew, NewAvatarPackOffsets.values), 13, 40);
            // img is reused for a fresh 12x4 crop, which hairFront[0] takes.
            img = Image.createImage(body, 12, 9, 12, 4, 0);
            hairFront = new Sprite[2];
            hairFront[0] = new Sprite(img, 15, 50);
            hairFront[1] = new Sprite(Image.createImage(body, 0, 31, 22, 6, 0), 11, 48);
            // Same 7x2 layout; rows 0 to 2 are cropped here and row 6 comes from the new pack.
            legPoses = new Sprite[7][2];
            legPoses[0][0] = new Sprite(Image.createImage(body, 14, 0, 10, 9, 0), 17, 42);
            legPoses[0][1] = new Sprite(Image.createImage(body, 0, 21, 17, 10, 0), 13, 41);
            legPoses[1][0] = new Sprite(Image.createImage(body, 24, 7, 10, 8, 0), 15, 41);
            legPoses[1][1] = new Sprite(Image.createImage(body, 0, 9, 12, 8, 0), 16, 41);
            legPoses[2][0] = new Sprite(Image.createImage(faceImage, 48, 65, 10, 9, 0), 17, 42);
            legPoses[2][1] = new Sprite(Image.createImage(faceImage, 60, 64, 17, 10, 0), 13, 41);
            // rows 3 to 5 are shared with legParts
            legPoses[3] = legParts[3];
            // Shared by array reference, so a write to legPoses[4][0] also changes legParts[4][0].
            legPoses[4] = legParts[4];
            legPoses[5] = legParts[5];
            legPoses[6][0] = new Sprite(Message3.loadImage(48, allNew, NewAvatarPackOffsets.values), 17, 42);
            legPoses[6][1] = new Sprite(Message3.loadImage(49, allNew, NewAvatarPackOffsets.values), 13, 41);
            // Last crop from sheet 13; it must stay above the next line, which points faceImage at
            // sheet 12.
            noseSprite = new Sprite(Image.createImage(faceImage, 45, 37, 14, 16, 0), 12, 18);
            // Sheet 12 supplies the hats and beardParts 0 to 4.
            faceImage = Message3.loadImage(12, bytes, AvatarPackOffsets.values);
            hatParts = new Sprite[6];
            hatParts[0] = new Sprite(Image.createImage(faceImage, 5, 0, 19, 5, 0), 11, 24);
            hatParts[1] = new Sprite(Image.createImage(faceImage, 4, 5, 16, 6, 0), 12, 24);
            hatParts[2] = new Sprite(Image.createImage(faceImage, 20, 6, 18, 5, 0), 11, 24);
            hatParts[3] = new Sprite(Image.createImage(faceImage, 24, 0, 16, 6, 0), 12, 24);
            hatParts[4] = new Sprite(Image.createImage(faceImage, 22, 11, 16, 5, 0), 12, 25);
            hatParts[5] = new Sprite(Image.createImage(faceImage, 40, 0, 8, 7, 0), 18, 24);
            // Slots 0 to 4 crop sheet 12 and slot 5 is a whole new pack image.
            beardParts = new Sprite[6];
            beardParts[0] = new Sprite(Image.createImage(faceImage, 0, 11, 14, 5, 0), 13, 29);
            beardParts[1] = new Sprite(Image.createImage(faceImage, 14, 11, 8, 4, 0), 15, 29);
            beardParts[2] = new Sprite(Image.createImage(faceImage, 0, 0, 5, 8, 0), 15, 29);
            beardParts[3] = new Sprite(Image.createImage(faceImage, 38, 10, 10, 5, 0), 10, 30);
            beardParts[4] = new Sprite(Image.createImage(faceImage, 38, 7, 10, 3, 0), 10, 30);
            beardParts[5] = new Sprite(Message3.loadImage(43, allNew, NewAvatarPackOffsets.values), 11, 26);
            // Whole new pack images 38 to 42; the integers passed to Sprite can be negative, as in
            // slots 3 and 4.
            eyeParts = new Sprite[5];
            eyeParts[0] = new Sprite(Message3.loadImage(38, allNew, NewAvatarPackOffsets.values), 9, 31);
            eyeParts[1] = new Sprite(Message3.loadImage(39, allNew, NewAvatarPackOffsets.values), 9, 30);
            eyeParts[2] = new Sprite(Message3.loadImage(40, allNew, NewAvatarPackOffsets.values), 1, 28);
            eyeParts[3] = new Sprite(Message3.loadImage(41, allNew, NewAvatarPackOffsets.values), -3, 22);
            eyeParts[4] = new Sprite(Message3.loadImage(42, allNew, NewAvatarPackOffsets.values), -4, 10);
            // body becomes sheet 7 inside the argument; torso is its 74x65 region at (0, 141), and
            // img on the next line is its 80x76 region at (0, 65).
            Image torso = Image.createImage(body = Message3.loadImage(7, bytes, AvatarPackOffsets.values), 0, 141, 74, 65, 0);
            img = Image.createImage(body, 0, 65, 80, 76, 0);
            // Slots 0 to 9 crop torso, 10 to 13 crop sheet 7 directly, 14 is old pack image 9 and
            // 15 to 18 are new pack images.
            bodyParts = new Sprite[19];
            bodyParts[0] = new Sprite(Image.createImage(torso, 0, 0, 20, 12, 0), 11, 15);
            bodyParts[1] = new Sprite(Image.createImage(torso, 20, 0, 30, 21, 0), 4, 8);
            bodyParts[2] = new Sprite(Image.createImage(torso, 50, 0, 24, 26, 0), 9, 5);
            bodyParts[3] = new Sprite(Image.createImage(torso, 0, 12, 20, 12, 0), 10, 14);
            bodyParts[4] = new Sprite(Image.createImage(torso, 0, 24, 25, 21, 0), 8, 9);
            bodyParts[5] = new Sprite(Image.createImage(torso, 26, 22, 24, 22, 0), 10, 11);
            bodyParts[6] = new Sprite(Image.createImage(torso, 50, 26, 22, 18, 0), 11, 10);
            bodyParts[7] = new Sprite(Image.createImage(torso, 0, 45, 22, 16, 0), 9, 14);
            bodyParts[8] = new Sprite(Image.createImage(torso, 22, 45, 25, 20, 0), 8, 10);
            bodyParts[9] = new Sprite(Image.createImage(torso, 47, 46, 20, 17, 0), 9, 12);
            bodyParts[10] = new Sprite(Image.createImage(body, 0, 52, 21, 12, 0), 10, 12);
            bodyParts[11] = new Sprite(Image.createImage(body, 0, 0, 26, 17, 0), 7, 12);
            bodyParts[12] = new Sprite(Image.createImage(body, 56, 26, 24, 13, 0), 9, 12);
            bodyParts[13] = new Sprite(Image.createImage(body, 24, 26, 32, 13, 0), 6, 13);
            bodyParts[14] = new Sprite(Message3.loadImage(9, bytes, AvatarPackOffsets.values), 7, 10);
            bodyParts[15] = new Sprite(Message3.loadImage(24, allNew, NewAvatarPackOffsets.values), 11, 13);
            bodyParts[16] = new Sprite(Message3.loadImage(28, allNew, NewAvatarPackOffsets.values), 11, 14);
            bodyParts[17] = new Sprite(Message3.loadImage(29, allNew, NewAvatarPackOffsets.values), 11, 12);
            bodyParts[18] = new Sprite(Message3.loadImage(46, allNew, NewAvatarPackOffsets.values), 11, 12);
            // Slots 0 to 8 crop img, 9 to 12 crop sheet 7, 13 and 14 are old pack images 8 and 10,
            // and 15 to 22 are new pack images.
            torsoParts = new Sprite[23];
            torsoParts[0] = new Sprite(Image.createImage(img, 0, 0, 26, 21, 0), 7, 13);
            torsoParts[1] = new Sprite(Image.createImage(img, 26, 0, 24, 25, 0), 11, 12);
            torsoParts[2] = new Sprite(Image.createImage(img, 50, 0, 27, 22, 0), 8, 13);
            torsoParts[3] = new Sprite(Image.createImage(img, 0, 22, 30, 29, 0), 9, 9);
            torsoParts[4] = new Sprite(Image.createImage(img, 30, 25, 21, 25, 0), 9, 12);
            torsoParts[5] = new Sprite(Image.createImage(img, 51, 21, 24, 23, 0), 9, 12);
            torsoParts[6] = new Sprite(Image.createImage(img, 0, 52, 27, 23, 0), 10, 11);
            torsoParts[7] = new Sprite(Image.createImage(img, 27, 50, 25, 26, 0), 6, 8);
            torsoParts[8] = new Sprite(Image.createImage(img, 53, 44, 24, 27, 0), 11, 13);
            torsoParts[9] = new Sprite(Image.createImage(body, 55, 39, 25, 21, 0), 10, 8);
            torsoParts[10] = new Sprite(Image.createImage(body, 0, 17, 24, 35, 0), 9, 12);
            torsoParts[11] = new Sprite(Image.createImage(body, 24, 39, 30, 26, 0), 2, 6);
            torsoParts[12] = new Sprite(Image.createImage(body, 26, 0, 37, 26, 0), 2, 12);
            torsoParts[13] = new Sprite(Message3.loadImage(8, bytes, AvatarPackOffsets.values), 7, 12);
            torsoParts[14] = new Sprite(Message3.loadImage(10, bytes, AvatarPackOffsets.values), 11, 7);
            torsoParts[15] = new Sprite(Message3.loadImage(20, allNew, NewAvatarPackOffsets.values), 8, 15);
            torsoParts[16] = new Sprite(Message3.loadImage(21, allNew, NewAvatarPackOffsets.values), 11, 15);
            torsoParts[17] = new Sprite(Message3.loadImage(22, allNew, NewAvatarPackOffsets.values), 9, 6);
            torsoParts[18] = new Sprite(Message3.loadImage(23, allNew, NewAvatarPackOffsets.values), 11, 13);
            torsoParts[19] = new Sprite(Message3.loadImage(25, allNew, NewAvatarPackOffsets.values), 7, 10);
            torsoParts[20] = new Sprite(Message3.loadImage(26, allNew, NewAvatarPackOffsets.values), 10, 10);
            torsoParts[21] = new Sprite(Message3.loadImage(27, allNew, NewAvatarPackOffsets.values), 8, 10);
            torsoParts[22] = new Sprite(Message3.loadImage(45, allNew, NewAvatarPackOffsets.values), 10, 10);
            // faceImage becomes sheet 0 inside the argument; arm is its 29x113 region at (0, 99),
            // so arm (17, 45) is sheet pixel (17, 144).
            Image arm = Image.createImage(faceImage = Message3.loadImage(0, bytes, AvatarPackOffsets.values), 0, 99, 29, 113, 0);
            // Slots 0 to 9 crop arm, 10 shares earRight[0], 11 to 16 crop sheet 0 directly, 17 and
            // 18 are old pack images 5 and 4, and 19 to 25 are new pack images.
            armParts = new Sprite[26];
            armParts[0] = new Sprite(Image.createImage(arm, 17, 45, 10, 10, 0), 15, 32);
            armParts[1] = new Sprite(Image.createImage(arm, 17, 65, 12, 10, 0), 14, 32);
            armParts[2] = new Sprite(Image.createImage(arm, 0, 0, 16, 11, 0), 15, 31);
            armParts[3] = new Sprite(Image.createImage(arm, 0, 103, 12, 10, 0), 15, 32);
            armParts[4] = new Sprite(Image.createImage(arm, 0, 59, 17, 12, 0), 15, 31);
            armParts[5] = new Sprite(Image.createImage(arm, 16, 0, 12, 10, 0), 15, 33);
            armParts[6] = new Sprite(Image.createImage(arm, 15, 102, 14, 11, 0), 15, 31);
            armParts[7] = new Sprite(Image.createImage(arm, 17, 22, 12, 11, 0), 15, 31);
            armParts[8] = new Sprite(Image.createImage(arm, 16, 35, 13, 10, 0), 14, 32);
            armParts[9] = new Sprite(Image.createImage(arm, 0, 22, 17, 13, 0), 15, 30);
            // The same Sprite object as earRight[0], not a copy.
            armParts[10] = earRight[0];
            armParts[11] = new Sprite(Image.createImage(faceImage, 0, 55, 16, 12, 0), 14, 32);
            armParts[12] = new Sprite(Image.createImage(faceImage, 16, 42, 12, 10, 0), 15, 32);
            armParts[13] = new Sprite(Image.createImage(faceImage, 0, 67, 14, 17, 0), 15, 32);
            armParts[14] = new Sprite(Image.createImage(faceImage, 16, 62, 11, 10, 0), 15, 33);
            armParts[15] = new Sprite(Image.createImage(faceImage, 0, 42, 16, 13, 0), 15, 32);
            // Row 212 onward lies below the arm region, which covers rows 99 to 211 of sheet 0.
            armParts[16] = new Sprite(Image.createImage(faceImage, 0, 212, 16, 17, 0), 13, 32);
            armParts[17] = new Sprite(Message3.loadImage(5, bytes, AvatarPackOffsets.values), 15, 32);
            armParts[18] = new Sprite(Message3.loadImage(4, bytes, AvatarPackOffsets.values), 13, 32);
            armParts[19] = new Sprite(Message3.loadImage(12, allNew, NewAvatarPackOffsets.values), 14, 32);
            armParts[20] = new Sprite(Message3.loadImage(16, allNew, NewAvatarPackOffsets.values), 15, 32);
            armParts[21] = new Sprite(Message3.loadImage(17, allNew, NewAvatarPackOffsets.values), 14, 32);
            armParts[22] = new Sprite(Message3.loadImage(18, allNew, NewAvatarPackOffsets.values), 14, 32);
            armParts[23] = new Sprite(Message3.loadImage(50, allNew, NewAvatarPackOffsets.values), 16, 33);
            armParts[24] = new Sprite(Message3.loadImage(47, allNew, NewAvatarPackOffsets.values), 14, 33);
            armParts[25] = new Sprite(Message3.loadImage(19, allNew, NewAvatarPackOffsets.values), 16, 33);
            // Slots 0 to 9 crop arm, 10 to 18 crop sheet 0, 19 to 22 are old pack images 6, 2, 1
            // and 3, and 23 to 38 are new pack images.
            tailParts = new Sprite[39];
            tailParts[0] = new Sprite(Image.createImage(arm, 15, 79, 14, 11, 0), 14, 33);
            tailParts[1] = new Sprite(Image.createImage(arm, 0, 79, 14, 12, 0), 14, 33);
            tailParts[2] = new Sprite(Image.createImage(arm, 0, 71, 16, 8, 0), 14, 32);
            // Slot 2 holds the same Sprite object as armParts[2].
            tailParts[2] = armParts[2];
            tailParts[3] = new Sprite(Image.createImage(arm, 16, 10, 13, 12, 0), 15, 30);
            tailParts[4] = new Sprite(Image.createImage(arm, 0, 11, 16, 11, 0), 15, 30);
            tailParts[5] = new Sprite(Image.createImage(arm, 0, 47, 17, 12, 0), 14, 31);
            tailParts[6] = new Sprite(Image.createImage(arm, 0, 91, 14, 12, 0), 15, 31);
            tailParts[7] = new Sprite(Image.createImage(arm, 17, 55, 11, 10, 0), 15, 31);
            tailParts[8] = new Sprite(Image.createImage(arm, 0, 35, 16, 12, 0), 15, 31);
            tailParts[9] = new Sprite(Image.createImage(arm, 15, 90, 14, 12, 0), 16, 31);
            tailParts[10] = new Sprite(Image.createImage(faceImage, 20, 31, 9, 10, 0), 16, 35);
            tailParts[11] = new Sprite(Image.createImage(faceImage, 20, 21, 9, 10, 0), 16, 35);
            tailParts[12] = new Sprite(Image.createImage(faceImage, 16, 52, 12, 10, 0), 15, 35);
            tailParts[13] = new Sprite(Image.createImage(faceImage, 14, 72, 13, 14, 0), 15, 34);
            tailParts[14] = new Sprite(Image.createImage(faceImage, 0, 84, 13, 15, 0), 14, 33);
            tailParts[15] = new Sprite(Image.createImage(faceImage, 0, 0, 24, 21, 0), 11, 33);
            tailParts[16] = new Sprite(Image.createImage(faceImage, 0, 21, 20, 21, 0), 11, 34);
            tailParts[17] = new Sprite(Image.createImage(faceImage, 13, 86, 13, 13, 0), 14, 34);
            tailParts[18] = new Sprite(Image.createImage(faceImage, 16, 212, 13, 14, 0), 14, 34);
            tailParts[19] = new Sprite(Message3.loadImage(6, bytes, AvatarPackOffsets.values), 10, 33);
            tailParts[20] = new Sprite(Message3.loadImage(2, bytes, AvatarPackOffsets.values), 13, 32);
            tailParts[21] = new Sprite(Message3.loadImage(1, bytes, AvatarPackOffsets.values), 16, 33);
            tailParts[22] = new Sprite(Message3.loadImage(3, bytes, AvatarPackOffsets.values), 14, 32);
            tailParts[23] = new Sprite(Message3.loadImage(0, allNew, NewAvatarPackOffsets.values), 14, 33);
            tailParts[24] = new Sprite(Message3.loadImage(1, allNew, NewAvatarPackOffsets.values), 13, 34);
            tailParts[25] = new Sprite(Message3.loadImage(2, allNew, NewAvatarPackOffsets.values), 9, 35);
            tailParts[26] = new Sprite(Message3.loadImage(3, allNew, NewAvatarPackOffsets.values), 13, 33);
            tailParts[27] = new Sprite(Message3.loadImage(4, allNew, NewAvatarPackOffsets.values), 13, 32);
            tailParts[28] = new Sprite(Message3.loadImage(5, allNew, NewAvatarPackOffsets.values), 9, 35);
            tailParts[29] = new Sprite(Message3.loadImage(6, allNew, NewAvatarPackOffsets.values), -3, 35);
            tailParts[30] = new Sprite(Message3.loadImage(7, allNew, NewAvatarPackOffsets.values), 13, 33);
            tailParts[31] = new Sprite(Message3.loadImage(8, allNew, NewAvatarPackOffsets.values), 15, 32);
            tailParts[32] = new Sprite(Message3.loadImage(9, allNew, NewAvatarPackOffsets.values), 9, 33);
            tailParts[33] = new Sprite(Message3.loadImage(10, allNew, NewAvatarPackOffsets.values), 15, 33);
            tailParts[34] = new Sprite(Message3.loadImage(11, allNew, NewAvatarPackOffsets.values), 12, 33);
            // New pack index 12 is not used here because armParts[19] takes it.
            tailParts[35] = new Sprite(Message3.loadImage(13, allNew, NewAvatarPackOffsets.values), 14, 33);
            tailParts[36] = new Sprite(Message3.loadImage(14, allNew, NewAvatarPackOffsets.values), 13, 32);
            tailParts[37] = new Sprite(Message3.loadImage(15, allNew, NewAvatarPackOffsets.values), 13, 34);
            tailParts[38] = new Sprite(Message3.loadImage(44, allNew, NewAvatarPackOffsets.values), 14, 33);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any index that is negative or at least 19 falls back to slot 0, so getFace(19) and
     * getFace(-1) both return bodyParts[0].
     */
    public static Sprite getFace(int i) {
        return i < bodyParts.length && i >= 0 ? bodyParts[i] : bodyParts[0];
    }

    /**
     * The same clamp over 26 slots: getArm(26) returns armParts[0].
     */
    public static Sprite getArm(int i) {
        return i < armParts.length && i >= 0 ? armParts[i] : armParts[0];
    }

    /**
     * Returns the stored two-slot row itself, so a caller's writes change the bank, and rows 3 to
     * 5 also change legParts.
     */
    public static Sprite[] getLegPose(int i) {
        return i < legPoses.length && i >= 0 ? legPoses[i] : legPoses[0];
    }

    /**
     * The same clamp over 23 slots: getTorso(23) returns torsoParts[0].
     */
    public static Sprite getTorso(int i) {
        return i < torsoParts.length && i >= 0 ? torsoParts[i] : torsoParts[0];
    }

    /**
     * The same clamp over 39 slots: getTail(39) returns tailParts[0].
     */
    public static Sprite getTail(int i) {
        return i < tailParts.length && i >= 0 ? tailParts[i] : tailParts[0];
    }

    /**
     * Returns the stored row itself; out-of-range indices give row 0.
     */
    public static Sprite[] getLegs(int i) {
        return i < legParts.length && i >= 0 ? legParts[i] : legParts[0];
    }

    /**
     * The same clamp over 5 slots: getEye(5) returns eyeParts[0].
     */
    public static Sprite getEye(int i) {
        return i < eyeParts.length && i >= 0 ? eyeParts[i] : eyeParts[0];
    }

    /**
     * The same clamp over 6 slots: getHat(6) returns hatParts[0].
     */
    public static Sprite getHat(int i) {
        return i < hatParts.length && i >= 0 ? hatParts[i] : hatParts[0];
    }

    /**
     * The same clamp over 6 slots: getBeard(-1) returns beardParts[0].
     */
    public static Sprite getBeard(int i) {
        return i < beardParts.length && i >= 0 ? beardParts[i] : beardParts[0];
    }

    /**
     * The same clamp over 2 slots: getAvatar(2) returns avatarParts[0].
     */
    public static Sprite getAvatar(int i) {
        return i < avatarParts.length && i >= 0 ? avatarParts[i] : avatarParts[0];
    }
}
