/*
 * Lets the player photograph something with the phone camera and send it with a coin price and a
 * message. The screen is a ScrollList holding a notice, an image preview and two text fields. The
 * capture menu entry opens the camera on a VideoCanvas, and that canvas's capture command starts
 * SnapshotThread to fill the preview. The send entry validates the fields and starts UploadThread.
 * Both threads reach private state through the static accessors at the bottom, and the upload
 * signals back through idle, uploadDone and response, which update polls to submit the photo to
 * the session store.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class PhotoShareScreen extends BaseScreen2 implements CommandListener, Listener {
   private ScrollList panel;
   private Player player;
   private VideoControl videoControl;
   private Command backCommand;
   private Command captureCommand;
   private Command captureAltCommand;
   private Command sendCommand;
   private ImagePanel imagePreview;
   /**
    * uploading is true from a validated send until resetCapture runs, and while it is set
    * paintContent draws the progress box.
    */
   private boolean uploading = false;
   private TextEntryField coinsField;
   private TextEntryField messageField;
   private MessageItem noteBox;
   /**
    * Menu id of the send entry, matched in accept; the capture entry uses -99999 and the back
    * command -999999.
    */
   private int sendId = 1;
   private String userName;
   public String caption = "";
   private int coinCount;
   private String message2;
   /**
    * idle and uploadDone are the handshake with UploadThread: its loop runs only while both are
    * false, it sets uploadDone after storing response, and update consumes that.
    */
   boolean idle = false;
   boolean uploadDone = false;
   String response;
   /**
    * Cycles 1 to 8 and selects one 16-pixel column of cameraIcon for the upload animation.
    */
   private int frameIndex = 1;
   /**
    * Encoded snapshot bytes written by SnapshotThread and sent unchanged by UploadThread; empty
    * until a photo is taken.
    */
   byte[] snapshotData = new byte[0];
   private Image preview;
   private int frameTimer = 0;

   public PhotoShareScreen(String userName) {
      this.userName = userName;
      // Command types follow javax.microedition.lcdui.Command: BACK for back, SCREEN and OK for
      // the two capture commands, ITEM for send. commandAction tells them apart by these types,
      // not by object.
      this.backCommand = new Command("Trở lại", 2, 0);
      this.captureCommand = new Command("Chụp", 1, 0);
      this.captureAltCommand = new Command("Chụp", 4, 0);
      this.sendCommand = new Command("Gửi", 8, 0);
      this.noteBox = new MessageItem(new DealInfo("Chú ý", new StringBuffer("Số koin là số tiền bạn nhận được nếu nguời kia xem ảnh này.\n(Giới hạn từ ").append(Formatter.format(Config.score)).append(" đến ").append(Formatter.format(Config.sessionCount)).append(")\nChọn menu chụp ảnh và gửi ảnh.").toString()), 0, ClientController.screenWidth);
      super.addListener(this);
      this.panel = new ScrollList(Resources.margin, ClientController.screenHeight - (Resources.margin + Resources.footerHeight), this);
      this.imagePreview = new ImagePanel();
      (this.coinsField = new TextEntryField("Số koin :", new StringBuffer().append(Config.score).toString())).inputMode = InputMode.NUMERIC;
      this.messageField = new TextEntryField("Lời nhắn:", "Ảnh của mình đây");
      this.layoutScreen();
      this.showMenu(1);
   }

   /**
    * Clears the current menu and menu command through the base-class null calls, then installs the
    * set for the mode. Mode 0, used while uploading, leaves one command with id 0, which accept
    * treats as cancel. Mode 1 adds the capture and send menu plus the back command.
    */
   private void showMenu(int mode) {
      super.pushScreen((Menu)null);
      super.addMenuCommand((Command2)null);
      super.popScreen((Menu)null);
      super.removeMenuCommand((Command2)null);
      switch(mode) {
      case 0:
         super.removeMenuCommand(new Command2(0, "Đóng"));
         return;
      case 1:
         Menu menu;
         (menu = new Menu()).addItem(new MenuItem2(-99999, "Chụp ảnh"));
         menu.addItem(new MenuItem2(this.sendId, "Gửi ảnh"));
         super.pushScreenWithFlag(menu, false);
         super.removeMenuCommand(new Command2(-999999, "Trở lại"));
      default:
      }
   }

   /**
    * Puts a scaled copy of the latest preview into the ImagePanel along with its unscaled size,
    * adds the four items in display order, lays them out and focuses the coins field.
    * SnapshotThread calls this again through relayout after each capture.
    */
   private void layoutScreen() {
      if (this.preview != null) {
         this.imagePreview.setImage(scaleImage(this.preview), this.preview.getWidth(), this.preview.getHeight());
      }

      this.panel.addItem(this.noteBox);
      this.panel.addItem(this.imagePreview);
      this.panel.addItem(this.coinsField);
      this.panel.addItem(this.messageField);
      this.panel.selectFirst();
      this.panel.layoutItems();
      this.panel.setCurrent(this.coinsField);
      this.panel.refresh();
   }

   /**
    * Tries an image capture locator first and falls back to a video one; if both fail, player
    * stays null and an alert appears instead of the camera.
    */
   private void openCamera() {
      try {
         this.player = Manager.createPlayer("capture://image");
      } catch (Exception imageError) {
         try {
            this.player = Manager.createPlayer("capture://video");
         } catch (Exception videoError) {
            videoError.printStackTrace();
         }
      }

      if (this.player == null) {
         super.popup = ClientController.createAlert("Can not take picture with your phone!", this, "", "", "close", "close");
      } else {
         try {
            // MMAPI requires the player to be realized before getControl can return the
            // VideoControl that SnapshotThread later reads.
            this.player.realize();
            this.videoControl = (VideoControl)((Controllable)this.player).getControl("VideoControl");
            VideoCanvas canvas;
            (canvas = new VideoCanvas(this, this.videoControl)).addCommand(this.backCommand);
            canvas.addCommand(this.captureCommand);
            ((Canvas)canvas).setCommandListener((CommandListener)this);
            GameThread.instance.setCurrentDisplayable((Displayable)canvas);
            this.player.start();
         } catch (MediaException ignored) {
         }
      }
   }

   /**
    * Dispatches by id: back returns to the parent screen, command 0 cancels an upload and restores
    * the menu, the capture item opens the camera, and the send item validates and uploads.
    */
   public final void accept(ValueHolder holder) {
      if (holder.getValue() instanceof Command2) {
         if (((Command2)holder.getValue()).getId() == -999999) {
            GameThread.instance.getScreens().show(super.parent);
         } else if (((Command2)holder.getValue()).getId() == 0) {
            this.resetCapture();
            this.showMenu(1);
         }
      } else if (holder.getValue() instanceof MenuItem2) {
         if (((MenuItem2)holder.getValue()).getId() == -99999) {
            this.openCamera();
         } else if (((MenuItem2)holder.getValue()).getId() == this.sendId) {
            try {
               // Checks run in order: a coin value that does not parse, then an empty message,
               // then coins outside Config.score to Config.sessionCount inclusive. With bounds 10
               // and 100, 5 and 101 are refused while 10 and 100 pass.
               this.coinCount = Integer.parseInt(this.coinsField.getText());
               this.message2 = this.messageField.getText();
               // A message over 120 characters keeps its first 119; because of the else-if,
               // truncation and the empty check never both apply.
               if (this.message2.length() > 120) {
                  this.message2 = this.message2.substring(0, 119);
               } else if (this.message2.length() <= 0) {
                  super.showError("Hãy điền lời nhắn.");
                  return;
               }

               if (this.coinCount < Config.score || this.coinCount > Config.sessionCount) {
                  super.showError(new StringBuffer("Bạn chỉ được đặt số koin từ ").append(Config.score).append(" đến ").append(Config.sessionCount).toString());
                  return;
               }
            } catch (Exception parseError) {
               super.showError("Số koin không hợp lệ");
               return;
            }

            if (this.imagePreview.image == null) {
               super.showError("Bạn hãy chụp ảnh trước khi gửi.");
            } else {
               // The flags are reset first because UploadThread's loop exits at once if idle or
               // uploadDone is still set from an earlier send.
               this.uploading = true;
               this.idle = false;
               this.uploadDone = false;
               this.showMenu(0);

               try {
                  (new UploadThread(this)).start();
               } catch (Exception threadError) {
                  threadError.printStackTrace();
               }
            }
         }
      }

   }

   /**
    * Setting idle stops UploadThread's loop at its next check, which is how command 0 cancels;
    * clearing uploadDone stops update from submitting a second time.
    */
   private void resetCapture() {
      this.idle = true;
      this.uploadDone = false;
      this.preview = null;
      this.uploading = false;
   }

   public final void paintContent(CanvasGraphics g) {
      g.setColor(0);
      g.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
      this.panel.paintAll(g);
      if (this.uploading) {
         int centerX = ClientController.screenWidth / 2;
         int centerY = ClientController.screenHeight / 2;
         g.setColor(0);
         ClientController.fillBox(g, 5, centerY - 25, ClientController.screenWidth - 10, 75);
         g.setColor(13421772);
         ClientController.drawBox(g, 5, centerY - 25, ClientController.screenWidth - 10, 75);
         g.setClip(centerX, centerY, 16, 16);
         // cameraIcon is read as a strip of 16-pixel frames. With frameIndex 3 the offset is 32,
         // so the image is drawn 32 pixels left of centerX and the 16x16 clip shows its columns 32
         // to 47.
         int frameOffset = this.frameIndex - 1 << 4;
         g.translate(-frameOffset, 0);
         g.drawImage(Resources.cameraIcon, centerX, centerY, 0);
         g.translate(frameOffset, 0);
         g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
      }

   }

   /**
    * Keys go to the base screen, then to panel navigation, and finally to a focused text field,
    * which consumes every remaining key.
    */
   public final boolean handleKeyEvent(int keyCode) {
      if (super.handleKeyEvent(keyCode)) {
         return true;
      } else if (this.panel.handleKey(keyCode)) {
         return true;
      } else {
         if (this.panel.getCurrent() instanceof TextEntryField) {
            ((TextEntryField)this.panel.getCurrent()).handleKey(keyCode);
            return true;
         } else {
            return false;
         }
      }
   }

   public final void onEvent(String event, Object[] args) {
      if (event.equals("list_select")) {
         // Selecting the preview item opens the camera, the same as the capture menu entry.
         if (args[0] == this.imagePreview) {
            this.openCamera();
         }
      } else {
         super.onEvent(event, args);
      }

   }

   public final void commandAction(Command command, Displayable displayable) {
      // SCREEN snaps a photo on its own thread, OK reopens the camera, and ITEM does nothing. Any
      // other type, such as the BACK command, closes the player and returns to the game display.
      if (command.getCommandType() == this.captureCommand.getCommandType()) {
         (new SnapshotThread(this)).start();
      } else if (command.getCommandType() == this.captureAltCommand.getCommandType()) {
         this.openCamera();
      } else if (command.getCommandType() != this.sendCommand.getCommandType()) {
         if (this.player != null) {
            this.player.close();
            this.player = null;
            this.videoControl = null;
         }
         GameThread.instance.showFullScreen();
      }

   }

   // Nearest-neighbour scaling to half the screen width, copying one pixel at a time through a 1x1 clip.
   private static Image scaleImage(Image source) {
      int sourceWidth = source.getWidth();
      int sourceHeight = source.getHeight();
      int targetWidth;
      // Height keeps the aspect ratio: on a 240-pixel screen targetWidth is 120, and a 640x480
      // source gives 120*480/640 = 90.
      int targetHeight = (targetWidth = ClientController.screenWidth / 2) * sourceHeight / sourceWidth;
      Image scaled;
      Graphics graphics = (scaled = Image.createImage(targetWidth, targetHeight)).getGraphics();

      for(int y = 0; y < targetHeight; ++y) {
         for(int x = 0; x < targetWidth; ++x) {
            graphics.setClip(x, y, 1, 1);
            // Offsetting the whole source places its pixel (x*sourceWidth/targetWidth,
            // y*sourceHeight/targetHeight) under the clip. For x 60 in the example above, the
            // source is drawn at 60 - 320 = -260, so its column 320 lands at 60. Anchor 20 is
            // TOP|LEFT.
            graphics.drawImage(source, x - x * sourceWidth / targetWidth, y - y * sourceHeight / targetHeight, 20);
         }
      }

      // Image.createImage(Image) returns an immutable image built from the mutable buffer.
      return Image.createImage(scaled);
   }

   public final void update(int elapsed) {
      super.update(elapsed);
      // Because resetCapture clears uploadDone before the submit, each finished upload is
      // submitted once.
      if (this.uploadDone) {
         this.resetCapture();
         GameSession.instance.store.submitPhoto(this.coinCount, this.caption, new String(this.response), this.message2);
         this.showMenu(1);
         GameThread.currentScreen().showError("Bạn đã gửi ảnh thành công!");
      }

      if (this.panel != null) {
         this.panel.update(elapsed);
      }

      // Moves the upload icon on one frame whenever more than 100 units of elapsed accumulate,
      // wrapping from 8 back to 1.
      if ((this.frameTimer += elapsed) > 100) {
         this.frameTimer = 0;
         ++this.frameIndex;
         if (this.frameIndex > 8) {
            this.frameIndex = 1;
         }
      }

      this.coinsField.updateCursorBlink();
      this.messageField.updateCursorBlink();
   }

   /**
    * These static accessors let SnapshotThread and UploadThread reach private fields. clearPlayer
    * and clearVideoControl ignore their second argument and store null, and scaleImageOf ignores
    * its screen.
    */
   static String getUserName(PhotoShareScreen screen) {
      return screen.userName;
   }

   static VideoControl getVideoControl(PhotoShareScreen screen) {
      return screen.videoControl;
   }

   static void setPreview(PhotoShareScreen screen, Image image) {
      screen.preview = image;
   }

   static Image getPreview(PhotoShareScreen screen) {
      return screen.preview;
   }

   static Image scaleImageOf(PhotoShareScreen screen, Image image) {
      return scaleImage(image);
   }

   static ImagePanel getImagePreview(PhotoShareScreen screen) {
      return screen.imagePreview;
   }

   static ScrollList getPanel(PhotoShareScreen screen) {
      return screen.panel;
   }

   static void relayout(PhotoShareScreen screen) {
      screen.layoutScreen();
   }

   static Player getPlayer(PhotoShareScreen screen) {
      return screen.player;
   }

   static void clearPlayer(PhotoShareScreen screen, Player player) {
      screen.player = null;
   }

   static void clearVideoControl(PhotoShareScreen screen, VideoControl control) {
      screen.videoControl = null;
   }
}
