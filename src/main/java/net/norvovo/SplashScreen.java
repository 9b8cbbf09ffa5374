/*
 * Splash screen that shows the logo and a scrolling loading label while ConnectThread fetches
 * startup data. Three replies arrive through handleMessage: SMS service configs stored in Config,
 * avatar cards and items stored in Catalog, and two stats stored in Config. Each sets a flag.
 * update accumulates elapsed time and moves to LoginScreen once all three flags are set and more
 * than 3000 ms have passed. After 30000 ms it shows a connection error confirm once.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;
import unnamed.SmsResponse;
import unnamed.ServiceMessage;
import unnamed.AvatarItemList;
import unnamed.Card;
import unnamed.Catalog;
import unnamed.ItemRecord;
import unnamed.ItemInfo3;
import unnamed.CanvasGraphics;
import unnamed.BaseScreen2;
import unnamed.ScrollingBanner;
import unnamed.AvatarInfo;
import unnamed.ItemInfo;
import unnamed.ScreenListener;
import unnamed.Config;
import unnamed.Message3;

public final class SplashScreen
extends BaseScreen2 implements ScreenListener {
    private Image logo;
    private int logoY;
    private ScrollingBanner loadingLabel;
    private long startTime;
    private boolean accountLoaded;
    private boolean itemsLoaded;
    private boolean statsLoaded;
    private boolean errorShown;
    private boolean firstFrame;

    public SplashScreen() {
        // Elapsed milliseconds counted from -1 and advanced by each update's delta.
        this.startTime = -1;
        this.logoY = 0;
        this.accountLoaded = false;
        this.itemsLoaded = false;
        this.statsLoaded = false;
        this.errorShown = false;
        this.firstFrame = true;
        this.logo = null;
        // On a 320-px screen logoY is 150, and a 60-px logo then puts the label at 150 + 30 + 10 =
        // 190, just under the centered logo.
        this.logoY = ClientController.screenHeight / 2 - 10;
        try {
            this.logo = Image.createImage("/logo.png");
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        int labelY = this.logoY + this.logo.getHeight() / 2 + 10;
        this.loadingLabel = new ScrollingBanner(ClientController.screenWidth, labelY, "Đang tải ...");
        // Started last, once logo and label exist, because the thread may open a dialog on this
        // screen.
        new ConnectThread(this).start();
    }

    @Override
    public final void paint(CanvasGraphics graphics, boolean full) {
        super.paint(graphics, full);
        if (this.firstFrame) {
            this.firstFrame = false;
        }
    }

    @Override
    public final void paintContent(CanvasGraphics graphics) {
        graphics.setColor(3801088);
        graphics.fillRect(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        if (this.logo != null) {
            // Anchor 3 centers the image on its point; anchor 17 below centers the text
            // horizontally at its top edge.
            graphics.drawImage(this.logo, ClientController.screenWidth / 2 + 8, this.logoY, 3);
        }
        this.loadingLabel.paint(graphics);
        ClientController.getFont().drawAnchoredString(graphics, "(c) 2012 Example Studio", ClientController.screenWidth / 2, ClientController.screenHeight - 20, 17);
    }

    @Override
    public final void update(int delta) {
        this.startTime += (long)delta;
        this.loadingLabel.tick();
        // Login is reached only after all three replies have arrived and more than 3000 ms have
        // passed, so the splash stays up even when data comes quickly.
        if (this.statsLoaded && this.itemsLoaded && this.accountLoaded && this.startTime > 3000) {
            LoginScreen loginScreen = new LoginScreen();
            GameThread.instance.getScreens().startScreen(loginScreen);
        }
        // errorShown makes the 30-second connection error appear once instead of on every later
        // update.
        if (this.startTime > 30000 && !this.errorShown) {
            this.errorShown = true;
            this.showConfirm("Không kết nối được đến máy chủ. Xin hãy kiểm tra lại kết nối mạng.", "Đóng", "err_conn", "", "");
        }
    }

    @Override
    public final void onEnter() {
    }

    @Override
    public final void onLeave() {
        this.logo = null;
        // Unregisters from the store, pairing with ConnectThread's addPending.
        GameSession.instance.store.removePending(this);
    }

    @Override
    public final boolean handleMessage(Message3 message) {
        switch (message.getCommand()) {
            case 25: {
                SmsResponse response = (SmsResponse)message.getPayload();
                // On an error reply the message is shown and accountLoaded stays false, so update
                // never moves on to login.
                if (response.getHasError()) {
                    this.showConfirm(response.getMessage(), "Đóng", "err_conn", "", "");
                    break;
                }
                ServiceMessage service = response.getSmsDK();
                // Service numbers are stored as strings; the gift config also takes the service
                // tag as a third value.
                Config.dkConfig = new ItemInfo3(service.getServiceCode(), new StringBuffer(String.valueOf(service.getServiceNumber())).toString());
                service = response.getSmsRecoverPwd();
                Config.recoverConfig = new ItemInfo3(service.getServiceCode(), new StringBuffer(String.valueOf(service.getServiceNumber())).toString());
                service = response.getSmsTang();
                Config.giftConfig = new ItemInfo3(service.getServiceCode(), new StringBuffer(String.valueOf(service.getServiceNumber())).toString(), service.getTag());
                this.accountLoaded = true;
                break;
            }
            case 211: {
                AvatarItemList itemList = (AvatarItemList)message.getPayload();
                Vector vector = itemList.getAvatars();
                Vector vector2 = itemList.getItems();
                // Message 211 replaces the catalog's cards with one Card per avatar record and its
                // item records with one ItemRecord per item; the item id is passed in both the
                // first and third positions.
                Vector vector3 = new Vector();
                for (int i1 = 0; i1 < vector.size(); ++i1) {
                    AvatarInfo record = (AvatarInfo)vector.elementAt(i1);
                    vector3.addElement(new Card(record.getId(), record.getName(), record.getCategory(), record.getImageId(), record.getPrice(), record.getLinkId(), record.getGender()));
                }
                Catalog.getInstance().setCards(vector3);
                vector3 = new Vector();
                for (int i2 = 0; i2 < vector2.size(); ++i2) {
                    ItemInfo info = (ItemInfo)vector2.elementAt(i2);
                    vector3.addElement(new ItemRecord(info.getId(), info.getName4(), info.getId(), info.getPrice(), info.getDesc(), info.getQuantity()));
                }
                Catalog.getInstance().setItemRecords(vector3);
                this.itemsLoaded = true;
                break;
            }
            case 313: {
                Object[] args = message.getArgs();
                Vector vector = (Vector)args[0];
                // The first two elements of the first argument become Config.score and
                // Config.sessionCount; non-numeric text throws NumberFormatException.
                Config.score = Integer.parseInt(vector.elementAt(0).toString());
                Config.sessionCount = Integer.parseInt(vector.elementAt(1).toString());
                this.statsLoaded = true;
                break;
            }
            case 65535: {
                // 65535 passes null to showMessage and sets no load flag.
                this.showMessage(null);
            }
        }
        return false;
    }

    // lets ConnectThread open the confirm dialog on this screen
    static void showDialog(SplashScreen screen, String text, String okLabel, String okEvent, String cancelLabel, String cancelEvent) {
        screen.showConfirm(text, okLabel, okEvent, cancelLabel, cancelEvent);
    }
}
