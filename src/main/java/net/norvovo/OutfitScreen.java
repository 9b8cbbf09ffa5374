/*
 * Profile screen showing the player's avatar, name and id above two tabs: one lists owned outfit
 * pieces and the other lists inventory items with quantities. Outfit data is requested from the
 * store the first time the clothes tab is built and arrives through handleMessage, which rebuilds
 * the list. Picks, allowed only when opened from HomeScreen, edit the live avatar and a list of
 * worn ids. On back, the player confirms, which saves those ids, or declines, which rebuilds the
 * avatar from the ids captured at construction. Message delivery is registered in onEnter and
 * removed in onLeave.
 */
package net.norvovo;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import unnamed.Card;
import unnamed.Catalog;
import unnamed.CoinShopScreen;
import unnamed.Command2;
import unnamed.ItemRecord;
import unnamed.Menu;
import unnamed.MenuItem2;
import unnamed.PlayerAvatar;
import unnamed.HomeScreen;
import unnamed.Resources;
import unnamed.SpriteBank;
import unnamed.TabBar;
import unnamed.TextItem;
import unnamed.ScrollList;
import unnamed.Option;
import unnamed.Avatar;
import unnamed.BaseScreen2;
import unnamed.CanvasGraphics;
import unnamed.Listener;
import unnamed.ValueHolder;
import unnamed.ScreenListener;
import unnamed.ImageProvider;
import unnamed.Message3;
import unnamed.Formatter;
import dalnerel.controller.ClientController;
import dalnerel.controller.GameThread;

public final class OutfitScreen extends BaseScreen2 implements ScreenListener, ImageProvider, Listener {
    private ScrollList itemList;
    private TabBar tabPanel = null;
    private Vector items;
    /**
     * Owned outfit cards from the server and the per-index key strings shown beside them. They
     * stay null until message 275 arrives, and that null is what makes select(0) request them.
     */
    private Vector equippedItems;
    private Vector equippedKeys;
    private Vector outfitIds = new Vector();
    /**
     * Element copy of the worn ids at construction, replayed by no_change to restore the avatar.
     */
    private Vector originalIds = new Vector();
    private Avatar avatarView;
    /**
     * Selected tab index, 0 for clothes and 1 for items; list picks act only in mode 0.
     */
    private int mode = 0;

    public OutfitScreen(Vector items) {
        this.avatarView = new Avatar(0, 10, 10, GameSession.instance.getActiveScreen(), false);
        this.outfitIds = new Vector();
        this.originalIds = new Vector();
        // Aliases the avatar's own items Vector instead of copying it, so edits to outfitIds
        // change the avatar's list; originalIds gets element copies and is unaffected.
        this.outfitIds = this.avatarView.owner2.items;
        for (int i1 = 0; i1 < this.outfitIds.size(); ++i1) {
            this.originalIds.addElement(this.outfitIds.elementAt(i1));
        }
        this.items = items;
        Option[] tabs = new Option[]{new Option(0, "Quần áo"), new Option(1, "Vật phẩm")};
        // Tabs sit below the header plus a square of the avatar's width and 4 px, and the list
        // fills the rest down to the footer. Example: header 24 and avatar width 60 give tabY = 24
        // + 2 + 64 = 90.
        int tabY = Resources.headerHeight + 2 + (this.avatarView.width + 4);
        this.tabPanel = new TabBar(tabY, tabs, this);
        int listY = tabY + (this.tabPanel.getHeight() + Resources.gap);
        this.itemList = new ScrollList(listY, ClientController.screenHeight - listY - Resources.footerHeight, this);
        Menu menu = new Menu();
        menu.addItem(new MenuItem2(1, "Đổi mật khẩu"));
        this.pushScreen(menu);
        this.screenStack.setRightCommand(new Command2(0, "Quay lại"));
        super.addListener(this);
        this.setTitle("Bản thân");
        this.tabPanel.selectCurrent();
    }

    public final void onEnter() {
        GameSession.instance.store.addPending(this);
    }

    public final void onLeave() {
        GameSession.instance.store.removePending(this);
    }

    public final void paintContent(CanvasGraphics graphics) {
        // The name box starts at x = 60, right of the 45-px avatar frame. On a 240-px screen
        // boxWidth = 240 - 63 = 177. With a 16-px font nameY = 34, so the small id line is drawn
        // at y = 55.
        int boxWidth = ClientController.screenWidth - 50 - 10 - 3;
        int nameY = 50 - ClientController.getFont().getHeight();
        graphics.setColor(4474437);
        graphics.drawRect(3, 28, 45, 45);
        graphics.setColor(0);
        graphics.fillRect(4, 29, 43, 43);
        graphics.setColor(10027008);
        ClientController.drawFrame(graphics, 60, nameY - 2, boxWidth, 20);
        graphics.setColor(3342337);
        graphics.fillRoundRect(61, nameY - 1, boxWidth - 2, 18, 2, 2);
        ClientController.getFont().drawString(graphics, GameSession.instance.loginName, 65, nameY);
        ClientController.getSmallFont().drawString(graphics, Formatter.formatNumber(GameSession.instance.currentId, true), 60, nameY + 20 + 1);
        this.avatarView.render(graphics, -17, -60);
        this.tabPanel.paint(graphics);
        this.itemList.paint(graphics);
    }

    public final boolean keyPressed(int key) {
        // Keys go first to the base screen, then the tab bar, then the list; the first handler
        // that consumes the key ends the chain.
        if (super.keyPressed(key)) {
            return true;
        }
        if (this.tabPanel.keyPressed(key)) {
            return true;
        }
        if (this.itemList.keyPressed(key)) {
            return true;
        }
        return false;
    }

    public final void onEvent(String event, Object[] args) {
        if (event.equals("list_select")) {
            // Picks change clothes only on the clothes tab, and only when this screen was opened
            // from HomeScreen; otherwise the player gets a message.
            if (this.mode == 0) {
                if (this.parent instanceof HomeScreen) {
                    TextItem textItem = (TextItem)args[0];
                    // negative ids are the "take off" entries
                    if (textItem.getId() == -1) {
                        this.avatarView.owner2.headPart.extraTop = null;
                        for (int i1 = 0; i1 < this.outfitIds.size(); ++i1) {
                            Card card = Catalog.getInstance().getCard(Integer.parseInt(this.outfitIds.elementAt(i1).toString()));
                            if (!card.getCategory().equals("kinh")) continue;
                            this.outfitIds.removeElementAt(i1);
                        }
                        return;
                    }
                    if (textItem.getId() == -2) {
                        this.avatarView.owner2.legPart.overlay = null;
                        for (int i1 = 0; i1 < this.outfitIds.size(); ++i1) {
                            Card card = Catalog.getInstance().getCard(Integer.parseInt(this.outfitIds.elementAt(i1).toString()));
                            if (!card.getCategory().equals("aoc")) continue;
                            this.outfitIds.removeElementAt(i1);
                        }
                        return;
                    }
                    if (textItem.getId() == -3) {
                        this.avatarView.owner2.headPart.extraBottom = null;
                        for (int i1 = 0; i1 < this.outfitIds.size(); ++i1) {
                            Card card = Catalog.getInstance().getCard(Integer.parseInt(this.outfitIds.elementAt(i1).toString()));
                            if (!card.getCategory().equals("rau")) continue;
                            this.outfitIds.removeElementAt(i1);
                        }
                        return;
                    }
                    // Any other id is a catalog card id, because select stores linked.getRefId()
                    // as the entry id; it is applied to the avatar straight away.
                    this.avatarView.owner2.applyItem(textItem.getId());
                    int itemId = textItem.getId();
                    Card card = Catalog.getInstance().getCard(itemId);
                    boolean notWorn = true;
                    // replace the worn item of the same category, if any
                    for (int i1 = 0; i1 < this.outfitIds.size(); ++i1) {
                        // Example: with worn [12 ("ao"), 30 ("toc")], picking 45 in "ao" gives
                        // [30, 45], so the new id goes to the end, not into the old slot.
                        if (!Catalog.getInstance().getCard(Integer.parseInt(this.outfitIds.elementAt(i1).toString())).getCategory().equals(card.getCategory())) continue;
                        this.outfitIds.removeElementAt(i1);
                        this.outfitIds.addElement(new Integer(itemId));
                        notWorn = false;
                        break;
                    }
                    // No worn id shared the category, so the new id is simply appended.
                    if (notWorn) {
                        this.outfitIds.addElement(new Integer(itemId));
                    }
                    return;
                }
                this.showMessage("Bạn phải vào nhà riêng để thay đồ.");
                return;
            }
            return;
        }
        if (event.equals("ok_change")) {
            // Reached from the back-command confirm: the edited ids are saved and the parent
            // screen is restarted.
            GameSession.instance.store.saveOutfit(this.outfitIds);
            GameThread.instance.getScreens().startScreen(this.parent);
            return;
        }
        if (event.equals("no_change")) {
            // Declining builds a fresh avatar from login name and score and makes it the session's
            // active one. Each original id is reapplied in order, and the avatar is handed the
            // original list.
            this.avatarView.owner2 = new PlayerAvatar(GameSession.instance.loginName, GameSession.instance.score);
            GameSession.instance.setActiveScreen(this.avatarView.owner2);
            for (int i = 0; i < this.originalIds.size(); ++i) {
                this.avatarView.owner2.applyItem(Integer.parseInt(this.originalIds.elementAt(i).toString()));
            }
            this.avatarView.owner2.items = this.originalIds;
            GameThread.instance.getScreens().startScreen(this.parent);
            return;
        }
        // Events not handled here go to the base screen.
        super.onEvent(event, args);
    }

    public final void update(int delta) {
        super.update(delta);
        this.itemList.update(delta);
    }

    public final void accept(ValueHolder valueHolder) {
        super.accept(valueHolder);
        if (valueHolder.getValue() instanceof Command2) {
            switch (((Command2)valueHolder.getValue()).getId()) {
                case 0: {
                    // The back command marks the avatar changed. From HomeScreen it asks whether
                    // to keep the edits, firing ok_change or no_change; from anywhere else it
                    // returns at once.
                    this.avatarView.owner2.changed = true;
                    if (this.parent instanceof HomeScreen) {
                        this.showConfirm("Bạn quyết định thay đổi quần áo ?", "Có", "ok_change", "Không", "no_change");
                        return;
                    }
                    GameThread.instance.getScreens().startScreen(this.parent);
                    return;
                }
            }
            return;
        }
        if (valueHolder.getValue() instanceof MenuItem2) {
            switch (((MenuItem2)valueHolder.getValue()).getId()) {
                case 1: {
                    GameThread.instance.getScreens().startScreen(new ChangePasswordForm(this));
                    return;
                }
                // Menu id 2 saves the worn ids without leaving the screen, and only from
                // HomeScreen.
                case 2: {
                    if (this.parent instanceof HomeScreen) {
                        GameSession.instance.store.saveOutfit(this.outfitIds);
                        return;
                    }
                    this.showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                    return;
                }
                case 3: {
                    // Menu id 3 (default clothes) swaps in a fresh avatar with an empty item list
                    // and empties the tracked ids.
                    if (this.parent instanceof HomeScreen) {
                        this.avatarView.owner2 = new PlayerAvatar(GameSession.instance.loginName, GameSession.instance.score);
                        this.avatarView.owner2.items = new Vector();
                        GameSession.instance.setActiveScreen(this.avatarView.owner2);
                        this.outfitIds.removeAllElements();
                        return;
                    }
                    this.showMessage("Bạn phải vào nhà riêng để thay đổi đồ");
                    return;
                }
            }
            return;
        }
    }

    public final void select(int tab) {
        // Each call clears the list and pushes null and then a new menu for the chosen tab.
        this.mode = tab;
        try {
            this.itemList.clear();
            if (tab == 1) {
                this.pushScreen(null);
                Menu menu = new Menu();
                menu.addItem(new MenuItem2(1, "Đổi mật khẩu"));
                this.pushScreen(menu);
                // Inventory entries show the quantity as "x n" and use their index in items as the
                // entry id.
                for (int i1 = 0; i1 < this.items.size(); ++i1) {
                    ItemRecord itemRecord = (ItemRecord)this.items.elementAt(i1);
                    this.itemList.addItem(new TextItem("x " + itemRecord.getQuantity(), CoinShopScreen.getIconImage(itemRecord.getIconId()), i1, true));
                }
            } else if (tab == 0) {
                // Without outfit data, the overlay is shown and the store is asked for it. The 275
                // reply stores the data and calls select(0) again, which then builds this branch.
                if (this.equippedItems != null) {
                    this.pushScreen(null);
                    Menu menu = new Menu();
                    menu.addItem(new MenuItem2(3, "Quần áo mặc định"));
                    this.pushScreen(menu);
                    this.itemList.addItem(new TextItem("Bỏ kính", SpriteBank.emptySprite.image, -1, true));
                    // The "rau" take-off entry appears only when the session score is 1, the same
                    // value that selects the alternate sprite getters below.
                    if (GameSession.instance.score == 1) {
                        this.itemList.addItem(new TextItem("Bỏ râu", SpriteBank.emptySprite.image, -3, true));
                    }
                    this.itemList.addItem(new TextItem("Bỏ áo choàng", SpriteBank.emptySprite.image, -2, true));
                    for (int i1 = 0; i1 < this.equippedItems.size(); ++i1) {
                        Card owned = (Card)this.equippedItems.elementAt(i1);
                        // Each owned card links by refId to a second card, whose refId names the
                        // catalog card used for category and sprite.
                        Card linked = Catalog.getInstance().getCard(owned.getRefId());
                        Card card = Catalog.getInstance().getCard(linked.getRefId());
                        int score = GameSession.instance.score;
                        // The sprite is chosen by category, and score 1 picks the other getter for
                        // "ao", "toc" and "quan". The leg getters return arrays, so the first
                        // frame is used; unknown categories get the empty sprite.
                        Image image = (card.getCategory().equals("ao") ? (score == 1 ? SpriteBank.getArm(card.getItemId()) : SpriteBank.getTail(card.getItemId())) : (card.getCategory().equals("toc") ? (score == 1 ? SpriteBank.getFace(card.getItemId()) : SpriteBank.getTorso(card.getItemId())) : (card.getCategory().equals("quan") ? (score == 1 ? SpriteBank.getLegPose(card.getItemId())[0] : SpriteBank.getLegs(card.getItemId())[0]) : (card.getCategory().equals("kinh") ? SpriteBank.getHat(card.getItemId()) : (card.getCategory().equals("rau") ? SpriteBank.getBeard(card.getItemId()) : (card.getCategory().equals("nhan") ? SpriteBank.getAvatar(card.getItemId()) : (card.getCategory().equals("aoc") ? SpriteBank.getEye(card.getItemId()) : SpriteBank.emptySprite))))))).image;
                        // equippedKeys is read at the same index, so it needs at least as many
                        // elements as equippedItems.
                        this.itemList.addItem(new TextItem(new StringBuffer().append(owned.getName()).toString(), image, linked.getRefId(), true, this.equippedKeys.elementAt(i1).toString()));
                    }
                } else {
                    this.setOverlayActive(true);
                    GameSession.instance.store.requestOutfitItems();
                }
            }
            // Layout, scroll reset and refresh run after every branch, including the request
            // branch, where the list stays empty.
            this.itemList.layoutItems();
            this.itemList.resetScroll();
            this.itemList.refresh();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public final boolean handleMessage(Message3 message) {
        // Any message hides the loading overlay that select turns on.
        this.setOverlayActive(false);
        switch (message.getCommand()) {
            case 38: {
                this.showMessage(message.getArgs()[0].toString());
                return true;
            }
            case 275: {
                this.equippedItems = (Vector)message.getArgs()[0];
                this.equippedKeys = (Vector)message.getArgs()[1];
                this.select(0);
                break;
            }
            case 65535: {
                this.showMessage(null);
            }
        }
        // Only message 38 reports itself handled; 275 and all others return false.
        return false;
    }

}
