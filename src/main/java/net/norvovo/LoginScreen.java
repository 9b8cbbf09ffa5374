/*
 * Shows the game's sign-in screen: an animated park scene drawn behind a scrolling form that
 * switches between login, registration and password-recovery modes. The constructor builds the
 * scene, builds the login form through switchMode(0) and fills it from saved records. Keys and
 * menu choices arrive through handleKeyEvent, accept and onEvent; a submit either sends a request
 * through GameSession's store (login, checkUsername) or opens an SMS prompt. Replies come back in
 * handleMessage, which fills session and Config state and sets the hasResult and ready flags.
 * update pushes the next screen once both flags are set, so the store listener added in onEnter
 * must stay in place until then.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;
import unnamed.BaseScreen2;
import unnamed.CanvasGraphics;
import unnamed.CharPicker;
import unnamed.CheckBoxItem;
import unnamed.Command2;
import unnamed.CityMapScreen;
import unnamed.Config;
import unnamed.FrameAnimation;
import unnamed.GameBoard;
import unnamed.GameInfoMessage;
import unnamed.GenderScreen;
import unnamed.InteractiveSprite;
import unnamed.ItemInfo3;
import unnamed.Listener;
import unnamed.Margin;
import unnamed.Menu;
import unnamed.MenuItem2;
import unnamed.Message3;
import unnamed.MessageItem;
import unnamed.ParticleField;
import unnamed.PlayerAvatar;
import unnamed.PlayerMessage;
import unnamed.Point;
import unnamed.PopupInfo;
import unnamed.Resources;
import unnamed.Rect;
import unnamed.Route;
import unnamed.ParkPackOffsets;
import unnamed.ScreenListener;
import unnamed.ScrollList;
import unnamed.ServiceMessage;
import unnamed.Sprite;
import unnamed.SpriteBank;
import unnamed.DealInfo;
import unnamed.TextEntryField;
import unnamed.Tile;
import unnamed.TimedCarousel;
import unnamed.UpdateInfo;
import unnamed.ValueHolder;
import unnamed.ViewTracker;
import unnamed.Avatar;
import unnamed.AnswerInfo;
import unnamed.VersionInfo;
import unnamed.Formatter;

public final class LoginScreen extends BaseScreen2 implements ScreenListener, Listener {
   private ScrollList form;
   private TextEntryField usernameField;
   private TextEntryField passwordField;
   private CheckBoxItem rememberBox;
   private TextEntryField usernameInput;
   private TextEntryField passwordInput;
   private TextEntryField confirmPasswordInput;
   // 0 = login, 1 = register, 2 = password recovery
   private int mode = 0;
   private CharPicker keypad;
   private int versionX;
   private int versionY;
   private Image logo = null;
   /**
    * Tile size in pixels, used to split the tile sheet and to size the map.
    */
   private static int cellWidth = 24;
   private static int cellHeight = 24;
   /**
    * The map is 21 by 13 cells, so with 24-pixel cells it is 504 by 312 pixels; these sizes also
    * bound the riders' paths and the particle area.
    */
   private static int mapWidth = cellWidth * 21;
   private static int mapHeight = cellHeight * 13;
   private String hotline = "19000000";
   /**
    * Thirteen rows of 21 tile indices, matching mapWidth and mapHeight. The first four rows are
    * all zero.
    */
   private static byte[][] mapLayout = new byte[][]{
      new byte[21], new byte[21], new byte[21], new byte[21], {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3}, {10, 7, 10, 10, 7, 10, 10, 20, 1, 10, 20, 10, 1, 20, 10, 7, 10, 10, 10, 7, 10}, {2, 2, 2, 2, 2, 2, 2, 11, 12, 2, 2, 2, 11, 12, 2, 2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {4, 9, 4, 4, 4, 6, 2, 2, 2, 2, 2, 2, 2, 2, 5, 4, 4, 4, 4, 4, 4},
      {10, 10, 10, 10, 10, 12, 2, 2, 2, 2, 2, 2, 2, 2, 11, 10, 10, 10, 10, 10, 10}, {2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2}, {4, 4, 9, 4, 9, 4, 4, 6, 2, 2, 2, 2, 5, 4, 4, 9, 4, 4, 4, 9, 4}, {8, 8, 8, 8, 8, 8, 8, 8, 2, 2, 2, 2, 8, 8, 8, 8, 8, 8, 8, 8, 8}
   };
   /**
    * Scene drawn behind the form. It is built in the constructor and stays null if loading fails
    * there.
    */
   private GameBoard world = null;
   /**
    * Top edge of the form, 10 pixels above the bottom of the logo so the two overlap slightly.
    */
   private int baseY = 0;
   private MessageItem hintLabel;
   private String newUsername = "";
   private String newPassword = "";
   /**
    * ready is set once a login reply (command 3) has been handled, and hasResult once command 36
    * has arrived. update moves on only when both are true, in whichever order they come.
    */
   private boolean ready = false;
   private boolean hasResult = false;
   private AnswerInfo pendingResult;
   private PopupInfo serverInfo;
   private UpdateInfo updateInfo;

   public LoginScreen() {
      ClientController.getSmallFont();

      try {
         // All three scene images are cut from one packed byte array; the index given to loadImage
         // picks the sheet: 2 tiles, 0 background, 1 props.
         byte[] mapData = Message3.loadBytes("/map/park.bin", ParkPackOffsets.last());
         this.logo = Image.createImage("/logo.png");
         this.world = new GameBoard(0, mapWidth, mapHeight, (byte)0);
         this.world.margin = new Margin(71, 0, 15, 0);
         this.world.spotlightOn = false;
         this.world.barsVisible = false;
         Image tilesImage = Message3.loadImage(2, mapData, ParkPackOffsets.values);
         Image backgroundImage = Message3.loadImage(0, mapData, ParkPackOffsets.values);
         Image propsSheet = Message3.loadImage(1, mapData, ParkPackOffsets.values);
         // Three prop sprites are cut from fixed rectangles of the props sheet, for example a 32
         // by 57 region at the origin for smallProp.
         Image smallProp = Image.createImage(propsSheet, 0, 0, 32, 57, 0);
         Image tallProp = Image.createImage(propsSheet, 31, 0, 24, 75, 0);
         Image wideProp = Image.createImage(propsSheet, 0, 75, 47, 30, 0);
         Tile[] tiles = Sprite.splitTiles(tilesImage, cellWidth, cellHeight);
         this.world.setMap(mapLayout, tiles, cellWidth, cellHeight);
         this.world.setBgColor(0);
         // The camera start point depends on screen height. Screens under 300 pixels tall get y 70
         // and place the standing avatars lower (280); taller screens get x 120 and keep y 20.
         ViewTracker tracker = new ViewTracker(ClientController.screenWidth, ClientController.screenHeight, true);
         tracker.x = 100;
         tracker.y = 20;
         int avatarY = 260;
         if (ClientController.screenHeight < 300) {
            tracker.y = 70;
            avatarY = 280;
         } else {
            tracker.x = 120;
         }

         this.world.camera = tracker;
         Avatar maleAvatar;
         Avatar femaleAvatar;
         // Landscape screens place the two standing avatars around the logo's horizontal span. For
         // example, a 320-wide screen and a 200-wide logo put the male at 160+100+170=430 and the
         // female at 160-100+50=110. Portrait screens use fixed x positions 220 and 270.
         if (ClientController.screenWidth > ClientController.screenHeight) {
            maleAvatar = new Avatar(this.world.idCounter++, ClientController.screenWidth / 2 + this.logo.getWidth() / 2 + 170, 180, new PlayerAvatar("", true));
            femaleAvatar = new Avatar(this.world.idCounter++, ClientController.screenWidth / 2 - this.logo.getWidth() / 2 + 50, 180, new PlayerAvatar("", false));
         } else {
            maleAvatar = new Avatar(this.world.idCounter++, 220, avatarY, new PlayerAvatar("", true));
            femaleAvatar = new Avatar(this.world.idCounter++, 270, avatarY, new PlayerAvatar("", false));
         }

         // Reverses the female avatar's facing so the pair face opposite ways.
         femaleAvatar.facingRight = !femaleAvatar.facingRight;
         maleAvatar.owner2.setFront(SpriteBank.getFace(18));
         maleAvatar.owner2.setBodyOverlay(SpriteBank.getArm(24));
         maleAvatar.owner2.setExtraTop(SpriteBank.getHat(6));
         maleAvatar.owner2.setAccessory(SpriteBank.getAvatar(5));
         femaleAvatar.owner2.setFront(SpriteBank.getTorso(22));
         femaleAvatar.owner2.setExtraTop(SpriteBank.getHat(0));
         femaleAvatar.owner2.setBodyOverlay(SpriteBank.getTail(38));
         femaleAvatar.owner2.setAccessory(null);
         this.world.addSprite(maleAvatar);
         this.world.addSprite(femaleAvatar);
         // Each prop gets a fresh id from world.idCounter. Its hit size equals the sub-image size
         // it was cut to.
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 100, 160, new FrameAnimation(0, smallProp, 0), smallProp.getWidth(), smallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 350, 160, new FrameAnimation(0, smallProp, 0), smallProp.getWidth(), smallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 430, 160, new FrameAnimation(0, smallProp, 0), smallProp.getWidth(), smallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 380, 190, new FrameAnimation(0, wideProp, 0), wideProp.getWidth(), wideProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 130, 70, new FrameAnimation(0, smallProp, 0), smallProp.getWidth(), smallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 300, 90, new FrameAnimation(0, smallProp, 0), smallProp.getWidth(), smallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 350, 240, new FrameAnimation(0, tallProp, 0), tallProp.getWidth(), tallProp.getHeight()));
         this.world.addProp(new InteractiveSprite(this.world.idCounter++, 120, 240, new FrameAnimation(0, tallProp, 0), tallProp.getWidth(), tallProp.getHeight()));
         this.world.background = backgroundImage;
         // Waypoints for the moving riders run from the bottom-left corner, dip up to 40 pixels
         // above the bottom edge and end at the bottom-right corner.
         Vector path = new Vector();
         path.addElement(new Point(10, mapHeight));
         path.addElement(new Point(mapWidth / 4, mapHeight - 10));
         path.addElement(new Point(mapWidth / 2, mapHeight - 30));
         path.addElement(new Point(mapWidth - 200, mapHeight - 40));
         path.addElement(new Point(mapWidth, mapHeight));
         Route route = new Route(path);
         Avatar maleRider;
         (maleRider = new TimedCarousel(this.world.idCounter++, 220, mapHeight, new PlayerAvatar("", true), route, 3000)).owner2.setFront(SpriteBank.getFace(15));
         maleRider.owner2.setBodyOverlay(SpriteBank.getArm(20));
         maleRider.owner2.setTopFrames(SpriteBank.getLegs(4));
         this.world.addSprite(maleRider);
         // The path vector is cleared and refilled with two points. Both riders still receive the
         // same route object built above.
         path.removeAllElements();
         path.addElement(new Point(10, mapHeight));
         path.addElement(new Point(mapWidth, mapHeight));
         ParticleField particles = new ParticleField(new Rect(0, 0, mapWidth, mapHeight), true);
         this.world.addEvent(particles);
         Avatar femaleRider;
         (femaleRider = new TimedCarousel(this.world.idCounter++, mapWidth, mapHeight, new PlayerAvatar("", false), route, 2000)).owner2.setFront(SpriteBank.getTorso(17));
         femaleRider.owner2.setBodyOverlay(SpriteBank.getTail(28));
         femaleRider.owner2.setTopFrames(SpriteBank.getLegs(3));
         this.world.addSprite(femaleRider);
      } catch (Exception e) {
         e.printStackTrace();
      }

      // The logo's height sets the form's top edge and, through it, the form's height.
      this.baseY = this.logo.getHeight() - 10;
      // Subtracting -10 adds 10, so the form runs from baseY to the top of the bottom bar. For
      // example, a 320-high screen, a 20-pixel bar and a 100-pixel logo give baseY 90 and height
      // 320-20-100+10=210.
      this.form = new ScrollList(this.baseY, ClientController.screenHeight - Resources.bottomBarHeight - this.logo.getHeight() - -10, this, true, Resources.padding << 1);
      this.addListener(this);
      // The screen stack starts inactive.
      this.screenStack.active = false;
      // Builds the login fields. It must run before the saved records are read, because that code
      // writes into usernameField, passwordField and rememberBox.
      this.switchMode(0);
      BemRecords recordStore = new BemRecords();
      String[] records = recordStore.getRecords();

      try {
         // Saved login is stored as three "key:value" records
         if (records != null && records.length == 3) {
            String savedUsername = "";
            String savedPassword = "";
            String savedRemember = "";

            // Each record is matched by prefix in any order. A record with an unknown prefix is
            // ignored, and a missing key leaves its value empty.
            for(int i = 0; i < records.length; ++i) {
               String record;
               if ((record = records[i]).startsWith("un:")) {
                  savedUsername = record.substring("un:".length());
               } else if (record.startsWith("pw:")) {
                  savedPassword = record.substring("pw:".length());
               } else if (record.startsWith("rmb:")) {
                  savedRemember = record.substring("rmb:".length());
               }
            }

            // The saved username and password are loaded only when the remember flag was stored as
            // "1". Any other value just unticks the box.
            if (savedRemember.equals("1")) {
               this.usernameField.setText(savedUsername);
               this.passwordField.setText(savedPassword);
               this.rememberBox.setChecked(true);
            } else {
               this.rememberBox.setChecked(false);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      String versionText = "v" + Config.version;
      // Right-aligns the version label with a 3-pixel margin.
      this.versionX = ClientController.screenWidth - ClientController.getFont().stringWidth(versionText) - 3;
      this.versionY = 3;
   }

   public final void paintContent(CanvasGraphics g) {
      this.form.paintAll(g);
      ClientController.getFont().drawString(g, "v" + Config.version, this.versionX, this.versionY);
   }

   /**
    * Drawing order sets the layers: scene first, then form and version, the screen stack, status,
    * popup, overlay and user bar, then the symbol picker if it is shown. The hotline label goes on
    * top.
    */
   public final void paint(CanvasGraphics g, boolean fullRepaint) {
      this.world.render(g);
      this.paintContent(g);
      this.screenStack.paint(g);
      this.paintStatus(g);
      this.paintPopup(g);
      this.paintOverlay(g);
      this.paintUserBar(g);
      if (this.keypad.isVisible()) {
         this.keypad.paint(g);
      }

      g.setColor(0);
      // A black box behind the hotline text starts at its left edge and runs to the screen's right
      // edge, one font line tall.
      g.fillRect(ClientController.screenWidth - ClientController.getFont().stringWidth("Hotline: " + this.hotline), 0, ClientController.screenWidth, ClientController.getFont().getHeight());
      ClientController.getFont().drawStringAnchored(g, "Hotline: " + this.hotline, ClientController.screenWidth, 0, 24);
   }

   public final void update(int delta) {
      super.update(delta);
      // Only the fields of the current mode blink. Registration falls through from case 1 into
      // case 2, so all three inputs blink there, while recovery blinks only the username.
      switch (this.mode) {
         case 0:
            this.form.update(delta);
            this.usernameField.updateCursorBlink();
            this.passwordField.updateCursorBlink();
            // The status text follows the focused login item: the login label on a text field, or
            // a tick or untick label on the checkbox.
            if (this.form.getCurrent() instanceof TextEntryField) {
               this.setStatusText("Đăng nhập");
            } else if (this.form.getCurrent() instanceof CheckBoxItem) {
               this.setStatusText(((CheckBoxItem)this.form.getCurrent()).isChecked() ? "Bỏ chọn" : "Chọn");
            }
            break;
         case 1:
            this.passwordInput.updateCursorBlink();
            this.confirmPasswordInput.updateCursorBlink();
         case 2:
            this.usernameInput.updateCursorBlink();
      }

      // The next screen is chosen from session.score, which handleMessage filled from the user's
      // gender. A value of 0 opens GenderScreen; anything else opens the city map with the stored
      // command-36 payload and the update and event info.
      if (this.hasResult && this.ready) {
         this.world.reset();
         if (GameSession.instance.score == 0) {
            GenderScreen genderScreen = new GenderScreen();
            GameThread.instance.getScreens().push(genderScreen);
         } else {
            CityMapScreen cityMap;
            (cityMap = new CityMapScreen(this.pendingResult)).showUpdate(this.updateInfo, this.serverInfo);
            GameThread.instance.getScreens().push(cityMap);
         }
      }

      this.world.update(delta);
   }

   /**
    * Returns true when the key was used. Each mode tries its handlers in a fixed order, and the
    * first one that takes the key stops the rest.
    */
   public final boolean handleKeyEvent(int key) {
      boolean handled = false;
      switch (this.mode) {
         case 0:
            // While the symbol picker is shown it takes every key. An index of 0 or more from
            // onKey appends that symbol to the focused text field, if a text field has focus.
            if (this.keypad.isVisible()) {
               int symbolIndex;
               if ((symbolIndex = this.keypad.onKey(key)) >= 0 && this.form.getCurrent() instanceof TextEntryField) {
                  TextEntryField field;
                  (field = (TextEntryField)this.form.getCurrent()).append2(CharPicker.SYMBOLS[symbolIndex] + "");
               }

               return true;
            } else {
               // Without the picker, the base screen goes first, then list navigation, then typing
               // into the focused field.
               if (super.handleKeyEvent(key)) {
                  return true;
               } else {
                  if (this.form.handleKey(key)) {
                     handled = true;
                  } else if (this.form.getCurrent() instanceof TextEntryField) {
                     TextEntryField field;
                     (field = (TextEntryField)this.form.getCurrent()).handleKey(key);
                     handled = true;
                  }

                  return handled;
               }
            }
         case 1:
            // An open popup takes all keys in registration mode.
            if (this.popup != null && this.popup.isShowing()) {
               this.popup.handleKey(key);
               return true;
            } else {
               // Key -16 is the submit code; accept maps command 5 to it. Checks run in order: all
               // three filled, no spaces, passwords match, username at least 3 characters,
               // password at least 7. For example, a 6-character password is rejected.
               if (key == -16) {
                  String username = this.usernameInput.getText().trim();
                  String password = this.passwordInput.getText().trim();
                  String confirmPassword = this.confirmPasswordInput.getText().trim();
                  String error = "";
                  if (!username.equals("") && !password.equals("") && !confirmPassword.equals("")) {
                     // Each value was trimmed first, so a space can never sit at index 0; a result
                     // of 0 or less therefore means no space at all.
                     if (username.indexOf(" ") <= 0 && password.indexOf(" ") <= 0 && confirmPassword.indexOf(" ") <= 0) {
                        if (!password.equals(confirmPassword)) {
                           error = "Mật khẩu và mật khẩu nhập lại không khớp";
                        } else if (username.length() < 3) {
                           error = "Tên đăng nhập phải nhiều hơn 2 kí tự";
                        } else if (password.length() <= 6) {
                           error = "Mật khẩu phải nhiều hơn 6 kí tự";
                        }
                     } else {
                        error = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
                     }
                  } else {
                     error = "Hãy nhập đủ 3 thông tin";
                  }

                  if (!error.equals("")) {
                     this.showError(error);
                  } else {
                     // The checked credentials are kept for the command 402 reply, which builds
                     // the registration SMS from them once the name is known to be free.
                     this.newUsername = username;
                     this.newPassword = password;
                     this.setOverlayActive(true);
                     GameSession.instance.store.checkUsername(username);
                  }
               } else if (super.handleKeyEvent(key)) {
                  return true;
               }

               // After a submit the key still goes on to list navigation, unless the base screen
               // took it first.
               if (this.form.handleKey(key)) {
                  // When navigation lands on the hint MessageItem, the list is sent key code -1 as
                  // one more key press.
                  if (this.form.getCurrent() instanceof MessageItem) {
                     this.form.handleKey(-1);
                  }

                  return true;
               } else {
                  if (this.form.getCurrent() instanceof TextEntryField) {
                     TextEntryField field;
                     (field = (TextEntryField)this.form.getCurrent()).handleKey(key);
                     handled = true;
                  }

                  return handled;
               }
            }
         case 2:
            if (this.popup != null && this.popup.isShowing()) {
               this.popup.handleKey(key);
               return true;
            } else {
               // Recovery needs only a username with no spaces. It then opens an SMS prompt with
               // the recovery keyword and username, sent to the recovery number.
               if (key == -16) {
                  String username = this.usernameInput.getText().trim();
                  String error = "";
                  if (username.equals("")) {
                     error = "Hãy nhập tên đăng nhập";
                  } else if (username.indexOf(" ") > 0) {
                     error = "Tên đăng nhập và mật khẩu không được chứa kí tự trống";
                  }

                  if (!error.equals("")) {
                     this.showError(error);
                  } else {
                     ItemInfo3 recovery = Config.recoverConfig;
                     this.showSmsPrompt(recovery.keyword + " " + username, recovery.number, "Lấy mật khẩu ...");
                  }
               } else if (super.handleKeyEvent(key)) {
                  return true;
               }

               if (this.form.handleKey(key)) {
                  return true;
               } else {
                  if (this.form.getCurrent() instanceof TextEntryField) {
                     TextEntryField field;
                     (field = (TextEntryField)this.form.getCurrent()).handleKey(key);
                     handled = true;
                  }

                  return handled;
               }
            }
         default:
            return false;
      }
   }

   /**
    * Rebuilds the form for the given mode with new field objects, so text typed in the previous
    * mode is not kept. It then rebuilds the menu and commands for that mode.
    */
   private void switchMode(int newMode) {
      this.mode = newMode;
      this.form.clear();
      switch (this.mode) {
         case 0:
            this.form.setPosition(this.baseY);
            this.usernameField = new TextEntryField("Tài khoản", "");
            this.passwordField = new TextEntryField("Mật khẩu", "", 1);
            this.rememberBox = new CheckBoxItem("Nhớ thông tin");
            this.form.addItem(this.usernameField);
            this.form.addItem(this.passwordField);
            this.form.addItem(this.rememberBox);
            DealInfo hintText = new DealInfo("", "Chọn menu, đăng ký nếu chưa có tài khoản");
            this.hintLabel = new MessageItem(hintText, 0, Resources.padding << 1);
            this.hintLabel.textFont = ClientController.getSmallFont();
            // Indents the hint by half the usable width plus 10. For example, a 240-wide screen
            // with padding 5 gives (240-10)/2+10=125.
            this.hintLabel.indent = (ClientController.screenWidth - (Resources.padding << 1)) / 2 + 10;
            this.hintLabel.selectable = false;
            this.form.addItem(this.hintLabel);
            this.hintLabel.updateHeight();
            // Adds 5 pixels below the hint once its height has been worked out from its text.
            this.hintLabel.height += 5;
            // Places the symbol picker 2 pixels below the password field, using the form's current
            // position.
            this.keypad = new CharPicker(this.form.getPosition() + this.passwordField.getTop() + this.passwordField.getHeight() + 2);
            break;
         case 1:
            this.form.setPosition(this.baseY);
            this.usernameInput = new TextEntryField("Tên đăng nhập", "", 0);
            this.passwordInput = new TextEntryField("Mật khẩu", "", 1);
            this.confirmPasswordInput = new TextEntryField("Lại mật khẩu", "", 1);
            this.form.addItem(this.usernameInput);
            this.form.addItem(this.passwordInput);
            this.form.addItem(this.confirmPasswordInput);
            this.hintLabel = new MessageItem(new DealInfo("", "Bạn NÊN đặt mật khẩu phức tạp để tránh bị hack."), 0, Resources.padding << 1);
            this.hintLabel.indent = (ClientController.screenWidth - (Resources.padding << 1)) / 2 + 10;
            this.hintLabel.textFont = ClientController.getSmallFont();
            this.form.addItem(this.hintLabel);
            this.hintLabel.updateHeight();
            this.hintLabel.height += 5;
            this.keypad = new CharPicker(this.form.getPosition() + this.passwordField.getTop() + this.passwordField.getHeight() + 2);
            break;
         case 2:
            // Recovery shows its single field starting at mid-screen instead of under the logo.
            this.form.setPosition(ClientController.screenHeight / 2);
            this.usernameInput = new TextEntryField("Tên đăng nhập", "");
            this.form.addItem(this.usernameInput);
      }

      // Selection, layout and refresh run after every mode's items are added.
      this.form.selectFirst();
      this.form.layoutItems();
      this.form.refresh();
      // Clears the pushed menu and menu command before this mode's own ones are added.
      this.pushScreen((Menu)null);
      this.removeMenuCommand((Command2)null);
      Menu menu;
      switch (this.mode) {
         case 0:
            (menu = new Menu()).add(new MenuItem2(2, "Kí tự đặc biệt"));
            menu.add(new MenuItem2(0, "Đăng ký"));
            menu.add(new MenuItem2(8, "Lấy mật khẩu"));
            menu.add(new MenuItem2(11, "Gọi hỗ trợ"));
            menu.add(new MenuItem2(1010, "Góp ý"));
            menu.add(new MenuItem2(9, "Hướng dẫn"));
            menu.add(new MenuItem2(1, "Thoát"));
            this.pushScreenWithFlag(menu, false);
            this.removeMenuCommand(new Command2(4, "Xóa"));
            this.setStatusText("Đăng nhập");
            break;
         case 1:
            this.addMenuCommand(new Command2(10, "Trở lại"));
            this.removeMenuCommand(new Command2(4, "Xóa"));
            this.setStatusText("Đăng ký");
            break;
         case 2:
            this.addMenuCommand(new Command2(10, "Trở lại"));
            this.removeMenuCommand(new Command2(4, "Xóa"));
            this.setStatusText("Lấy mật khẩu");
            break;
         default:
            break;
      }
   }

   /**
    * Handles command and menu choices after the base class has seen them. Command 4 sends key code
    * -128 to the focused field, command 5 submits the current mode, command 7 opens the
    * password-change form, and command 10 returns to login mode.
    */
   public final void accept(ValueHolder holder) {
      super.accept(holder);
      if (holder.getValue() instanceof Command2) {
         switch (((Command2)holder.getValue()).getId()) {
            case 4:
               if (this.form.getCurrent() instanceof TextEntryField) {
                  TextEntryField field;
                  (field = (TextEntryField)this.form.getCurrent()).handleKey(-128);
               }

               return;
            case 5:
               this.handleKeyEvent(-16);
               return;
            case 7:
               GameThread.instance.getScreens().push(new ChangePasswordForm(this));
               return;
            case 10:
               // Going back rebuilds the login form with empty fields; the saved records are not
               // read again here.
               this.switchMode(0);
               return;
            default:
               return;
         }
      } else {
         if (holder.getValue() instanceof MenuItem2) {
            MenuItem2 menuItem = (MenuItem2)holder.getValue();
            switch (menuItem.getId()) {
               case 0:
                  this.switchMode(1);
                  break;
               case 1:
                  GameThread.instance.exit();
                  break;
               case 2:
                  // Shows or hides the symbol picker that handleKeyEvent uses in login mode.
                  this.keypad.setVisible(!this.keypad.isVisible());
                  break;
               case 8:
                  this.switchMode(2);
                  break;
               case 9:
                  GuideForm guide;
                  (guide = new GuideForm()).setParent(this);
                  GameThread.instance.getScreens().push(guide);
                  break;
               case 11:
                  GameThread.instance.callPhone(this.hotline);
            }
         }

      }
   }

   public final void onEnter() {
      // The listener added here is removed in onLeave, so store replies reach handleMessage only
      // while the screen is entered.
      GameSession.instance.store.addListener(this);
   }

   public final void onLeave() {
      GameSession.instance.store.removeListener(this);
   }

   public final void onEvent(String name, Object[] args) {
      super.onEvent(name, args);
      // Selecting the checkbox toggles it. Selecting a text field starts a login when the status
      // text is not empty and both fields are filled, and shows an error otherwise.
      if (name.equals("list_select")) {
         switch (this.mode) {
            case 0:
               if (args[0] instanceof CheckBoxItem) {
                  CheckBoxItem checkBox;
                  (checkBox = (CheckBoxItem)args[0]).toggle();
                  break;
               }

               if (args[0] instanceof TextEntryField && !this.getStatusText().equals("")) {
                  // "aa" / "dd" shows the build id instead of logging in
                  if (this.usernameField.getText().equals("aa") && this.passwordField.getText().equals("dd")) {
                     this.showError("Phiên bản triển khai: " + Config.appId);
                     return;
                  }

                  if (!this.usernameField.getText().equals("") && !this.passwordField.getText().equals("")) {
                     // Shows the busy overlay until a reply comes; handleMessage turns it off on
                     // any message.
                     this.setOverlayActive(true);
                     GameSession.instance.store.login(this.usernameField.getText(), this.passwordField.getText());
                     break;
                  }

                  this.showError("Tên đăng nhập hoặc mật khẩu không được trống!");
               }
               break;
            default:
               break;
         }
      } else if ("cancel".equals(name)) {
         this.clearPopup();
      }

      super.onEvent(name, args);
   }

   /**
    * Handles store replies by command number and returns true for those it fully handles. Command
    * 36 only stores its payload and falls out to return false.
    */
   public final boolean handleMessage(Message3 m) {
      this.setOverlayActive(false);
      switch (m.getCommand()) {
         case 36:
            this.pendingResult = (AnswerInfo)m.getPayload();
            this.hasResult = true;
            break;
         case 3:
            GameInfoMessage info;
            PlayerMessage user = (info = (GameInfoMessage)m.getPayload()).getUser();
            // Copies user fields into the session under the names shown: currentId gets the
            // balance and score gets the gender. update later reads score to pick the next screen.
            GameSession.instance.currentId = user.getBalance();
            GameSession.instance.score = user.getGender();
            GameSession.instance.items = info.getLstDisableGame();
            Config.busy = info.getHasRequestFriend();
            Config.ready = info.getHasMessage();
            GameSession.instance.loginName = user.getUsername();
            GameSession.instance.cpName = user.getGuildIcon();
            GameSession.instance.moreUrl = user.getGuildName();
            // Config.items is emptied before it is refilled, so repeated logins do not pile up
            // entries. Each service's code, number and tag become one ItemInfo3, with a null tag
            // stored as empty.
            Config.items.removeAllElements();
            Vector services = info.getSmsNap();

            for(int i = 0; i < services.size(); ++i) {
               ServiceMessage service;
               String number = (service = (ServiceMessage)services.elementAt(i)).getServiceNumber() + "";
               String code = service.getServiceCode();
               String tag = service.getTag() != null ? service.getTag().toString() : "";
               Config.items.addElement(new ItemInfo3(code, number, tag));
            }

            AnswerInfo avatarInfo = user.getAvatar();
            PlayerAvatar avatar = new PlayerAvatar(GameSession.instance.loginName, GameSession.instance.score);
            // The avatar set is chosen only when cpName (from the guild icon) is not empty. The
            // avatar's item ids are also added to the active screen one by one.
            if (GameSession.instance.cpName != null && !GameSession.instance.cpName.equals("")) {
               avatar.selectSet(GameSession.instance.cpName);
            }

            Vector avatarItems = avatarInfo.getNumbers();
            avatar.items = avatarItems;
            GameSession.instance.setActiveScreen(avatar);

            for(int i = 0; i < avatarItems.size(); ++i) {
               GameSession.instance.getActiveScreen().addItemId((Integer)avatarItems.elementAt(i));
            }

            this.serverInfo = new PopupInfo(info.getEventType(), info.getEventDesc(), info.getEventUrl());
            this.updateInfo = new UpdateInfo();
            VersionInfo version;
            // Versions are compared as integers with the dots removed; for example "1.2.3" becomes
            // 123. With the current version at 123 and forced at 130, the type is 2 (forced).
            // Otherwise, being below the recommended version gives type 1, and type 0 means no
            // update.
            int recommendedVersion = Integer.parseInt(Formatter.replace((version = info.getVersion()).getVersionRcmUpdate(), ".", ""));
            int forcedVersion = Integer.parseInt(Formatter.replace(version.getVersionForceUpdate(), ".", ""));
            int currentVersion = Integer.parseInt(Formatter.replace(Config.version, ".", ""));
            this.updateInfo.type = 0;
            if (currentVersion < forcedVersion) {
               this.updateInfo.type = 2;
               this.updateInfo.message = version.getMsgForceUpdate();
               this.updateInfo.url = version.getWap();
            } else if (currentVersion < recommendedVersion) {
               this.updateInfo.type = 1;
               this.updateInfo.message = version.getMsgRcmUpdate();
               this.updateInfo.url = version.getWap();
            }

            // Saves the three key:value records the constructor reads. The username is always
            // written; the password only when remember is ticked, and empty otherwise.
            String remember = this.rememberBox.isChecked() ? "1" : "0";
            BemRecords recordStore = new BemRecords();
            String usernameRecord = "un:" + this.usernameField.getText().trim();
            String passwordRecord = "pw:" + (this.rememberBox.isChecked() ? this.passwordField.getText().trim() : "");
            String rememberRecord = "rmb:" + remember;
            recordStore.addRecord(usernameRecord, passwordRecord, rememberRecord);
            this.logo = null;
            // Together with hasResult from command 36, this lets update leave the screen.
            this.ready = true;
            return true;
         case 37:
            // The server's first argument is shown as the error text.
            this.showError(m.getArgs()[0].toString());
            return true;
         case 65535:
            this.showError(null);
            return true;
         case 5000:
            // The dialog is stored only when Config.appId matches this one id, ignoring case. The
            // numbers hold the flag then a parameter, and the texts hold the title then the body.
            // A flag of 1 passes true and any other value false.
            if (Config.appId.equalsIgnoreCase("vfun")) {
               AnswerInfo dialog;
               Vector numbers = (dialog = (AnswerInfo)m.getPayload()).getNumbers();
               Vector texts = dialog.getTexts();
               int flag = (Integer)numbers.elementAt(0);
               String title = texts.elementAt(0).toString();
               String body = texts.elementAt(1).toString();
               int param = (Integer)numbers.elementAt(1);
               if (flag == 1) {
                  CityMapScreen.setPendingDialog(title, body, param, true);
               } else {
                  CityMapScreen.setPendingDialog(title, body, param, false);
               }
            }

            return true;
         case 402:
            // The reply to checkUsername: 0 means the name is free and opens the registration SMS
            // prompt (keyword, username, password, plus the partner code when it is not empty).
            // Any other value reports that the name is taken.
            switch((Integer)m.getArgs()[0]) {
               case 0:
                  ItemInfo3 registration = Config.dkConfig;
                  String partnerCode = dalnerel.controller.GameThread.instance.getMidlet().getRef();
                  this.showSmsPrompt(registration.keyword + " " + this.newUsername + " " + this.newPassword + (partnerCode.equals("") ? "" : " " + partnerCode), registration.number, "Đăng ký ...");
                  break;
               default:
                  this.showError("Tên đăng nhập " + this.newUsername + " đã bị đăng ký. Hãy chọn tên đăng nhập khác");
            }

            return true;
         default:
            break;
      }

      return false;
   }
}
