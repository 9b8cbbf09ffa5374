/*
 * Shows a five-entry achievements menu, turns a choice into a request on the session store, and
 * opens a result screen when the reply comes back. The constructor fills the ScrollList with ids 0
 * to 4. onEvent handles the list's "list_select" event by showing the overlay and calling one of
 * the store's open methods. onMessage hides the overlay again and picks a new screen from the
 * reply type. onEnter and onLeave add and remove this screen as a pending receiver on the store.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import net.norvovo.LevelListForm;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class AchievementScreen extends BaseScreen2 implements ScreenListener, Listener {
   /**
    * The list spans from two pixels below the top offset plus one row down to the screen height
    * minus the bottom margin and one row, and this screen is passed as its listener.
    */
   private ScrollList list = new ScrollList(Resources.topOffset + Resources.rowHeight + 2, ClientController.screenHeight - Resources.bottomMargin - Resources.rowHeight, this);

   public AchievementScreen() {
      this.removeMenuCommand(new Command2(0, "Quay lại"));
      // Command id 1 is the one accept turns into key code -16.
      this.addMenuCommand(new Command2(1, "Chọn"));
      super.addListener(this);
      this.setMessage("Thành tích");
      // The third TextItem argument is the id that onEvent tests, and the order of addItem below
      // fixes the on-screen order.
      TextItem personal = new TextItem("Thành tích cá nhân", Resources.listFont, 0);
      TextItem topPlayers = new TextItem("Top cao thủ", Resources.listFont, 1);
      TextItem topRich = new TextItem("Top đại gia", Resources.listFont, 2);
      TextItem streetHeroes = new TextItem("Anh hùng đường phố", Resources.listFont, 3);
      TextItem hotGirls = new TextItem("Hot girl - hot boy", Resources.listFont, 4);
      this.list.addItem(personal);
      this.list.addItem(topPlayers);
      this.list.addItem(topRich);
      this.list.addItem(streetHeroes);
      this.list.addItem(hotGirls);
      // Selecting, laying out and initialising run only after all five items are added, so each
      // step sees the full list.
      this.list.selectFirst();
      this.list.layoutItems();
      this.list.init();
   }

   public final void paint(CanvasGraphics g, boolean full) {
      super.paint(g, full);
      this.list.paintAll(g);
   }

   public final void accept(ValueHolder holder) {
      super.accept(holder);
      if (holder.getValue() instanceof Command2) {
         switch(((Command2)holder.getValue()).getId()) {
         case 0: {
            // Both static fields are set before the TourScreen is constructed.
            TourScreen.selectedArea = 275;
            TourScreen.selectedHeight = 200;
            TourScreen tourScreen = new TourScreen();
            GameThread.instance.getScreens().startScreen(tourScreen);
            return;
         }
         case 1:
            // "Chọn" is replayed as key -16 through handleKeyEvent, so selection takes the same
            // path as a hardware key.
            this.handleKeyEvent(-16);
            break;
         default:
            break;
         }
      }

   }

   public final boolean handleKeyEvent(int key) {
      // The base screen gets the key first, and the list only sees keys the base did not consume.
      return super.handleKeyEvent(key)?true:(this.list.handleKey(key)?true:false);
   }

   public final void update(int elapsed) {
      super.update(elapsed);
      this.list.update(elapsed);
   }

   public final void onEnter() {
      GameSession.instance.store.addPending(this);
   }

   public final void onLeave() {
      GameSession.instance.store.removePending(this);
   }

   public final void onEvent(String name, Object[] args) {
      super.onEvent(name, args);
      if("list_select".equals(name)) {
         TextItem item;
         // Id 0 asks for the player's own record by login name. Ids 1 to 4 each show the overlay
         // too, and onMessage clears it when the reply arrives.
         if((item = (TextItem)args[0]).getId() == 0) {
            this.setOverlayActive(true);
            GameSession.instance.store.openSection(GameSession.instance.loginName);
         }

         if(item.getId() == 1) {
            this.setOverlayActive(true);
            GameSession.instance.store.openSection(1);
         } else if(item.getId() == 2) {
            this.setOverlayActive(true);
            GameSession.instance.store.openSection(2);
         } else if(item.getId() == 3) {
            this.setOverlayActive(true);
            GameSession.instance.store.openStreetHeroes();
         } else if(item.getId() == 4) {
            this.setOverlayActive(true);
            GameSession.instance.store.openHotGirls();
         }
      }

      super.onEvent(name, args);
   }

   public final boolean onMessage(Message3 message) {
      this.setOverlayActive(false);
      // Type 20 carries one ListEntry, while types 22, 23, 317 and 318 carry a Vector. Types 22
      // and 317 both open a LevelChallengeScreen, 65535 shows an error with no text, and the
      // method always returns false.
      switch(message.getType()) {
      case 20: {
         ListEntry entry = (ListEntry)message.getArgs()[0];
         LevelListForm form;
         (form = new LevelListForm(entry)).addListener(this);
         GameThread.instance.getScreens().startScreen(form);
         break;
      }
      case 22: {
         Vector entries = (Vector)message.getArgs()[0];
         LevelChallengeScreen challengeScreen = new LevelChallengeScreen(entries);
         GameThread.instance.getScreens().startScreen(challengeScreen);
         break;
      }
      case 23: {
         Vector entries = (Vector)message.getArgs()[0];
         MessageScreen messageScreen;
         (messageScreen = new MessageScreen()).showList("Top đại gia", entries);
         GameThread.instance.getScreens().startScreen(messageScreen);
         break;
      }
      case 317: {
         Vector entries = (Vector)message.getArgs()[0];
         LevelChallengeScreen challengeScreen = new LevelChallengeScreen(entries);
         GameThread.instance.getScreens().startScreen(challengeScreen);
         break;
      }
      case 318: {
         Vector entries = (Vector)message.getArgs()[0];
         MessageScreen messageScreen;
         (messageScreen = new MessageScreen()).showListWithSuffix("Hot boy - hot girl", entries, "Tiền thu từ ảnh");
         GameThread.instance.getScreens().startScreen(messageScreen);
         break;
      }
      case 65535:
         this.showError(null);
         break;
      default:
         break;
      }

      return false;
   }
}
