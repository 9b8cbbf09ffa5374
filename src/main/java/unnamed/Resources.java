/*
 * Holds process-wide drawing state as public statics: layout numbers and margins with fixed
 * starting values, a Font, and images that stay null until loadAll reads them from /img/<name>.png
 * in the application's resources. loadAll must run before any code draws with these images. Every
 * load sits in one try block, so the first missing or broken file stops it and leaves each field
 * after it null. scaleImage separately stretches an image along x.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class Resources {

    /**
     * Public and non-final, so any code can change these sizes and every reader sees the change;
     * nothing here ties one value to another.
     */
    public static int bottomBarHeight = 20, bottomBar = 20, footerHeight = 20, headerHeight = 20, softKeyHeight = 20;
    public static int reservedHeight = 20, barHeight = 20, statusBarHeight = 20, messageBaseY = 20, topOffset = 20;
    public static int topMargin = 10, bottomMargin = 20, statusOffset = 30, statusOffsetY = 30, inputBarOffset = 40;
    public static int inputOffset = 20, offsetY = 40, panelHeight = 40, tableHeight = 40, lineHeight = 14, lineSpacing = 2;
    public static int rowHeight = 20, rowPadding = 3, iconSize = 16, iconSpace = 16, fieldWidth = 200, margin = 4;
    public static int padding = 100, gap = 4, spacing = 4, barX = 20, barWidth = 40, frameWidth = 20, scrollBarWidth = 6;
    public static int keyboardType = 2, readState = 1;
    public static String labelPrefix = " ";
    /**
     * Each Margin is its own instance, so a change made through one field does not reach the
     * others, even where the starting numbers match.
     */
    public static Margin textMargin = new Margin(5, 5, 5, 5);
    public static Margin cellMargin = new Margin(5, 5, 5, 5);
    public static Margin listMargin = new Margin(5, 5, 5, 5);
    public static Margin listMargins = new Margin(5, 5, 5, 5);
    public static Margin insets = new Margin(4, 2, 4, 2);
    public static Margin avatarRect = new Margin(10, 10, 10, 10);
    /**
     * Set from ClientController.getFont at the start of loadAll; null before that.
     */
    public static Font font;
    /**
     * Null until loadAll assigns them; some of these fields end up holding the same Image object
     * under two names.
     */
    public static Image actionIcon, activeSlotImage, addFriendIcon, adminIcon, arrowIcon, arrowImage, arrowLeft;
    public static Image arrowLeftImage, arrowRight, arrowRightImage, axeHitImage, axeImage, backgroundImage;
    public static Image backgroundRoleOne, backgroundRoleOther, badgeIcon, bagIcon, bannerImage, barIcon, blankImage;
    public static Image bonusImage, bushImage, buttonImage, cameraIcon, cardEmpty, cardHighlighted, cardNormal;
    public static Image cardSelected, cardState3, cardState4, cellImage, chatIcon, checkedIcon, chitchatIcon;
    public static Image cityCenterIcon, coinImage, cornerImage, cursorImage, defaultIcon, doorImage, drainHitImage;
    public static Image drainImage, dropImage, eggIcon, emotionIcon, findImage, firstOptionImage, firstPlaceImage;
    public static Image flagIcon, flakeImage, focusImage, fortuneIcon, frameImage, frameOne, frameTwo, GENDER_ICON;
    public static Image harvestIcon, headBubble, headIcon, heartIcon, highlightIcon, homeIcon, hostIcon, icon, iconAdd;
    public static Image iconAddFriend, iconBag, iconBullet, iconChat, iconCreate, iconDefault, iconEgg, iconEmotion;
    public static Image iconFight, iconFist, iconFriends, iconGame, iconGift, iconGuild, iconHeart, iconHelp, iconLeaf;
    public static Image iconLevel, iconList, iconLose, iconMail, iconNiceThrow, iconPhoto, iconProfile, iconSelect;
    public static Image iconSendPhoto, iconShadow, iconSnowball, iconTournament, iconWin, itemIcon0, itemIcon1, itemIcon2;
    public static Image itemIcon3, itemIcon4, itemIcon5, itemIcon6, itemIcon7, itemIcon8, itemIcon9, koinIcon;
    public static Image labelBackground, largeTree, listFont, loadingImage, loadingSprite, lockIcon, loseIcon;
    public static Image loseImage, mailIcon, markerArrowImage, markerBaseImage, markerKind2Image, markerKind3Image;
    public static Image markerKind4Image, markImage, messageBackground, minusIcon, multiplierImage, noMeldImage;
    public static Image normalImage, overlayIcon, particleImage, petalImage, pinImage, plainImage, playgroundIcon;
    public static Image plusIcon, pointerImage, readyIcon, rememberImage, resultIcon, resultIconKindOne;
    public static Image resultIconKindTwo, secondaryIcon, secondOptionImage, secondPlaceImage, selectionArrow;
    public static Image scratchHitImage, scratchImage, selectorArrow, slipperIcon, slotImage, smileImage, snowIcon;
    public static Image sparkImage, specialAIcon;
    public static Image specialBIcon, speechFrame1, speechFrame2, starImage, swapAreaImage, swapButtonImage;
    public static Image tableHighlightIcon, tableIcon, tailImage, takeImage, thirdOptionImage, thirdPlaceImage;
    public static Image tileImage, wandererImage, winIcon, winImage;
    /**
     * Created inside loadAll: rankImages has 13 slots, suitImages and suitLargeImages 4 each, all
     * indexed from 0.
     */
    public static Image[] cardIcons, idleFrames, activeFrames, rankImages, suitImages, suitLargeImages;

    /**
     * Prefixes /img/ and appends .png, so "rank3" reads /img/rank3.png from the application's
     * resources; Image.createImage throws IOException when that resource is missing or cannot be
     * read.
     */
    private static Image load(String name) throws IOException {
        return Image.createImage("/img/" + name + ".png");
    }

    public static void loadAll() {
        try {
            // Taken first, so font is set even when an image later fails to load.
            font = ClientController.getFont();
            // The order of these lines matters only on failure: fields before the failing name
            // keep their images and those after stay null.
            activeSlotImage = load("activeSlotImage");
            adminIcon = load("adminIcon");
            arrowIcon = load("arrowIcon");
            arrowImage = load("arrowImage");
            arrowLeft = load("arrowLeft");
            arrowLeftImage = load("arrowLeftImage");
            arrowRight = load("arrowRight");
            arrowRightImage = load("arrowRightImage");
            axeHitImage = load("axeHitImage");
            axeImage = load("axeImage");
            backgroundImage = load("backgroundImage");
            backgroundRoleOne = load("backgroundRoleOne");
            backgroundRoleOther = load("backgroundRoleOther");
            badgeIcon = load("badgeIcon");
            bannerImage = load("bannerImage");
            barIcon = load("barIcon");
            blankImage = load("blankImage");
            bonusImage = load("bonusImage");
            bushImage = load("bushImage");
            buttonImage = load("buttonImage");
            cameraIcon = load("cameraIcon");
            cardEmpty = load("cardEmpty");
            cardHighlighted = load("cardHighlighted");
            cardNormal = load("cardNormal");
            cardSelected = load("cardSelected");
            cardState3 = load("cardState3");
            cardState4 = load("cardState4");
            cellImage = load("cellImage");
            chatIcon = load("chatIcon");
            checkedIcon = load("checkedIcon");
            cityCenterIcon = load("cityCenterIcon");
            coinImage = load("coinImage");
            cornerImage = load("cornerImage");
            cursorImage = load("cursorImage");
            defaultIcon = load("defaultIcon");
            doorImage = load("doorImage");
            drainHitImage = load("drainHitImage");
            drainImage = load("drainImage");
            dropImage = load("dropImage");
            findImage = load("findImage");
            firstOptionImage = load("firstOptionImage");
            firstPlaceImage = load("firstPlaceImage");
            flagIcon = load("flagIcon");
            flakeImage = load("flakeImage");
            focusImage = load("focusImage");
            fortuneIcon = load("fortuneIcon");
            frameImage = load("frameImage");
            frameOne = load("frameOne");
            frameTwo = load("frameTwo");
            GENDER_ICON = load("GENDER_ICON");
            harvestIcon = load("harvestIcon");
            headBubble = load("headBubble");
            headIcon = load("headIcon");
            highlightIcon = load("highlightIcon");
            homeIcon = load("homeIcon");
            hostIcon = load("hostIcon");
            icon = load("icon");
            iconAdd = load("iconAdd");
            iconBullet = load("iconBullet");
            iconCreate = load("iconCreate");
            iconDefault = load("iconDefault");
            iconFist = load("iconFist");
            iconFriends = load("iconFriends");
            iconGame = load("iconGame");
            iconGuild = load("iconGuild");
            iconHelp = load("iconHelp");
            iconLeaf = load("iconLeaf");
            iconLevel = load("iconLevel");
            iconList = load("iconList");
            iconLose = load("iconLose");
            iconPhoto = load("iconPhoto");
            iconProfile = load("iconProfile");
            iconSelect = load("iconSelect");
            iconSendPhoto = load("iconSendPhoto");
            iconShadow = load("iconShadow");
            iconTournament = load("iconTournament");
            iconWin = load("iconWin");
            itemIcon0 = load("itemIcon0");
            itemIcon1 = load("itemIcon1");
            itemIcon2 = load("itemIcon2");
            itemIcon3 = load("itemIcon3");
            itemIcon4 = load("itemIcon4");
            itemIcon5 = load("itemIcon5");
            itemIcon6 = load("itemIcon6");
            itemIcon7 = load("itemIcon7");
            itemIcon8 = load("itemIcon8");
            itemIcon9 = load("itemIcon9");
            labelBackground = load("labelBackground");
            largeTree = load("largeTree");
            listFont = load("listFont");
            loadingImage = load("loadingImage");
            loadingSprite = load("loadingSprite");
            lockIcon = load("lockIcon");
            loseIcon = load("loseIcon");
            loseImage = load("loseImage");
            markImage = load("markImage");
            markerArrowImage = load("markerArrowImage");
            markerBaseImage = load("markerBaseImage");
            markerKind2Image = load("markerKind2Image");
            markerKind3Image = load("markerKind3Image");
            markerKind4Image = load("markerKind4Image");
            messageBackground = load("messageBackground");
            minusIcon = load("minusIcon");
            multiplierImage = load("multiplierImage");
            noMeldImage = load("noMeldImage");
            normalImage = load("normalImage");
            overlayIcon = load("overlayIcon");
            particleImage = load("particleImage");
            petalImage = load("petalImage");
            pinImage = load("pinImage");
            plainImage = load("plainImage");
            playgroundIcon = load("playgroundIcon");
            plusIcon = load("plusIcon");
            pointerImage = load("pointerImage");
            readyIcon = load("readyIcon");
            rememberImage = load("rememberImage");
            resultIcon = load("resultIcon");
            resultIconKindOne = load("resultIconKindOne");
            resultIconKindTwo = load("resultIconKindTwo");
            scratchHitImage = load("scratchHitImage");
            scratchImage = load("scratchImage");
            secondOptionImage = load("secondOptionImage");
            secondPlaceImage = load("secondPlaceImage");
            secondaryIcon = load("secondaryIcon");
            selectionArrow = load("selectionArrow");
            selectorArrow = load("selectorArrow");
            slotImage = load("slotImage");
            smileImage = load("smileImage");
            sparkImage = load("sparkImage");
            specialAIcon = load("specialAIcon");
            specialBIcon = load("specialBIcon");
            speechFrame1 = load("speechFrame1");
            speechFrame2 = load("speechFrame2");
            starImage = load("starImage");
            swapAreaImage = load("swapAreaImage");
            swapButtonImage = load("swapButtonImage");
            tableHighlightIcon = load("tableHighlightIcon");
            tableIcon = load("tableIcon");
            tailImage = load("tailImage");
            takeImage = load("takeImage");
            thirdOptionImage = load("thirdOptionImage");
            thirdPlaceImage = load("thirdPlaceImage");
            tileImage = load("tileImage");
            wandererImage = load("wandererImage");
            winIcon = load("winIcon");
            winImage = load("winImage");
            // Chained assignment makes both names refer to one Image, so each pair costs a single
            // load; reassigning one field later does not change its partner.
            iconFight = actionIcon = load("actionIcon");
            iconEmotion = emotionIcon = load("emotionIcon");
            iconAddFriend = addFriendIcon = load("addFriendIcon");
            iconChat = chitchatIcon = load("chitchatIcon");
            iconBag = bagIcon = load("bagIcon");
            iconMail = mailIcon = load("mailIcon");
            iconEgg = eggIcon = load("eggIcon");
            iconHeart = heartIcon = load("heartIcon");
            iconNiceThrow = slipperIcon = load("slipperIcon");
            iconSnowball = snowIcon = load("snowIcon");
            iconGift = koinIcon = load("koinIcon");
            // cardIcons and activeFrames are filled from numbered names, while idleFrames gets a
            // single image.
            cardIcons = new Image[] { load("cardIcon0"), load("cardIcon1"), load("cardIcon2"), load("cardIcon3") };
            idleFrames = new Image[] { load("idleFrame") };
            // Fills indices 0 to 12 from rank0 to rank12, so rankImages[i] comes from the file
            // named rank plus i; the array exists before the loop, so a failure midway leaves the
            // later slots null rather than the array.
            rankImages = new Image[13];
            for (int i = 0; i < 13; i++) {
                rankImages[i] = load("rank" + i);
            }
            suitImages = new Image[4];
            suitLargeImages = new Image[4];
            // Both suit arrays fill in the same pass, suitN and suitLargeN at index N; a failure
            // midway leaves the remaining slots of both null.
            for (int i = 0; i < 4; i++) {
                suitImages[i] = load("suit" + i);
                suitLargeImages[i] = load("suitLarge" + i);
            }
            // Loaded last, so any earlier failure leaves activeFrames null.
            activeFrames = new Image[] { load("activeFrame0"), load("activeFrame1") };
        } catch (Exception e) {
            // The exception is printed and swallowed, so loadAll returns normally and callers only
            // see null fields.
            e.printStackTrace();
        }
    }

    /**
     * Nearest-neighbour stretch along x only: height is kept, and width must be the image's real
     * width, since it is both the row stride for getRGB and the base of the source index.
     */
    public static Image scaleImage(Image image, int width, int newWidth, int height) {
        // Holds width*height ARGB pixels; getRGB throws if width or height reach past the image's
        // bounds.
        int[] in = new int[width * height];
        image.getRGB(in, 0, width, 0, 0, width, height);
        // A newWidth of 0 makes this array empty, and createRGBImage then rejects the zero width.
        int[] out = new int[newWidth * height];
        for (int y = 0; y < height; y++) {
            // Because x stays below newWidth, x*width/newWidth stays below width, so every read
            // falls inside the current source row.
            for (int x = 0; x < newWidth; x++) {
                // Each target column x samples source column x*width/newWidth, rounded down:
                // shrinking 40 to 20 maps x=5 to 10, and stretching 20 to 40 maps x=5 to 2.
                out[y * newWidth + x] = in[y * width + x * width / newWidth];
            }
        }
        // The true flag keeps the alpha of each copied pixel.
        return Image.createRGBImage(out, newWidth, height, true);
    }
}
