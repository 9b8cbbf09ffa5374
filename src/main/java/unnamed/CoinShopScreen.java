/*
 * Builds a multi-mode shop and top-up screen. The integer mode decides which tabs and rows setMode
 * creates: payment-method and SMS lists, card and price tables, catalog items, transfer options,
 * or a browsable clothing wardrobe. setMode fills the inherited tab vector through addTab,
 * addLabel and setItemAction, then calls updateCurrentList, which binds currentItems and the soft
 * keys to the current tab. In modes 1 and 2, buildItemLists sorts catalog cards into per-category
 * vectors and builds a preview avatar. paint then draws tab headers, item details and a carousel,
 * and the move and key handlers step selectedIndex and apply the chosen item to the preview.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class CoinShopScreen extends BaseScreen
{
    /**
     * Index into currentItems of the item shown in modes 1 and 2; updateCurrentList resets it to
     * 0, and moveUp and moveDown keep it between 0 and size minus 1.
     */
    private int selectedIndex;

    /**
     * Avatar that browsed items are applied to; it is created at the end of buildItemLists, so it
     * exists only after setMode has run mode 1 or 2.
     */
    private PlayerAvatar avatarPanel;

    /**
     * Wraps avatarPanel for drawing; paint renders it in modes 1 and 2.
     */
    private Avatar previewBox;

    /**
     * Horizontal centre paint uses to centre the balance lines; both constructors set it from the
     * screen width.
     */
    private int centerX = 0;

    /**
     * In modes 1 and 2 this is true while keys move between tab headers and false while they move
     * through the item carousel; handleKey switches it with key codes -1 and -2.
     */
    public boolean listFocused = true;

    /**
     * When true, modes 5 and 6 leave the gift entry out of the title tab's menu; only the
     * name-bearing constructor sets it.
     */
    public boolean noGift = false;

    /**
     * Selects the tabs setMode builds and how paint, moveUp, moveDown and handleKey behave; addTab
     * and addLabel also read it for layout.
     */
    public int mode;

    /**
     * Horizontal distance between neighbouring carousel icons; paint reassigns it to 60 or 40
     * every time it draws modes 1 and 2.
     */
    private int itemSpacing;

    /**
     * Name of the tab used by modes 0, 5, 6 and 7, and the name updateCurrentList matches to
     * install that tab's soft keys.
     */
    private static String title = "Nạp koin";

    /**
     * Data values attached to the two rows of the mode 8 transfer tab, so the rows can be told
     * apart by their data.
     */
    public static final Integer ROUTE_MAIN = new Integer(0);

    public static final Integer ROUTE_FARM = new Integer(1);

    /**
     * Per-category item lists filled by buildItemLists; updateCurrentList points currentItems at
     * one of them according to the current tab's name.
     */
    private Vector capeItems = new Vector();

    private Vector hairItems = new Vector();

    private Vector shirtItems = new Vector();

    private Vector dressItems = new Vector();

    private Vector pantsItems = new Vector();

    private Vector beardItems = new Vector();

    private Vector glassesItems = new Vector();

    /**
     * Category vector for the current tab; it starts null and is left unchanged when the current
     * tab is not a clothing tab.
     */
    private Vector currentItems;

    private Font font = ClientController.getFont();

    /**
     * setMode does the whole build; this constructor keeps the static title as it stands.
     */
    public CoinShopScreen(int mode)
    {
        this.setMode(mode);
        centerX = ClientController.screenWidth/2;
    }

    /**
     * Builds the mode 0 tab under a title that includes the name; noGift keeps the gift entry out
     * of the menus if the screen later switches to mode 5 or 6.
     */
    public CoinShopScreen(int mode, String name)
    {
        noGift = true;
        // title is static, so this label also becomes the title for any CoinShopScreen created
        // afterwards.
        title = new StringBuffer("Nạp Koin cho : ").append(name).toString();
        this.setMode(0);
        centerX = ClientController.screenWidth/2;

    }

    /**
     * Records the mode, then builds that mode's tabs and rows; a mode value with no case, such as
     * 3, adds nothing, and every path ends in updateCurrentList.
     */
    public final void setMode(int mode)
    {
        // Stored before any tab is added because addTab and addLabel read mode to choose the
        // layout and browse mode.
        this.mode = mode;
        switch (mode) {
            case 0:
                addTab(title);
                // addTab skips duplicate names, so if the tab already exists this reaches the
                // existing tab, and reset is applied to it before rows are added.
                findTab(title).reset();
                // The card-payment row exists only when Config.vibrateEnabled is set; the SMS row
                // is always added.
                if (Config.vibrateEnabled) {
                    InfoRow cashRow = new InfoRow(6, "Nạp qua thẻ cào", null);
                    setItemAction(title, cashRow);
                }
                
                InfoRow smsRow = new InfoRow(5, "Nạp qua SMS", null);    
                setItemAction(title, smsRow);
                break;
            case 1:
                addTab("Áo");
                // The extra tab appears only when the session score is 2; buildItemLists also
                // fills dressItems only for that score.
                if (GameSession.instance.score == 2) {
                    addTab("Váy");
                }
                addTab("Quần");
                addTab("Kính");
                addTab("Áo choàng");
                buildItemLists();

                break;
            case 2:
                addTab("Tóc");
                // Only with score 1; buildItemLists fills beardItems only for the same score.
                if (GameSession.instance.score == 1) {
                    addTab("Râu");
                }
                buildItemLists();

                break;
            case 4:
                addTab("Vật phẩm");
                findTab("Vật phẩm").content.setPadding(20, 40);

                // Rows come from the catalog's items, and null entries are skipped; each icon id
                // is also mapped to an image by getIconImage, which gives null for ids outside 0
                // to 9.
                Vector assets = Catalog.getInstance().items;
                for (int i = 0; i < assets.size(); i++) {
                    ItemRecord asset;
                    if ((asset = (ItemRecord)assets.elementAt(i)) != null)
                        setItemAction("Vật phẩm", 
                            new MarqueeItem(asset.getIconId(), 
                            getIconImage(asset.getIconId()), 
                            asset.getName(), 
                            asset.getQuantity(), 
                            asset.getPrice(), 
                            asset.getDescription()));
                }

                break;
            case 5:
                {
                    // The local title shadows the static field but holds the same value.
                    String title = CoinShopScreen.title;
                    BaseScreen screen = this;
                    addTab(title);
                    screen.findTab(title).reset();
                    
                    Vector items;
                    // One row per entry of Config.items: the row's action is the entry's index,
                    // and the entry itself is kept as the row's data.
                    items = Config.items;
                    for (int i = 0; i < items.size(); i++)
                    {
                        ItemInfo3 smsInfo;
                        final ItemInfo3 i3 = smsInfo = (ItemInfo3) items.elementAt(i);
                        int action = i;
                        String actionName = new StringBuffer("Nạp ").append(Formatter.formatNumber(i3.bonus.toString(), true)).toString();
                        String price;
                        // the second digit of the short code selects the price tier
                        if (smsInfo.number != null && smsInfo.number.length() >= 4) {
                            // Example: a number whose second character is '6' gets "10.000đ"; a
                            // second character outside '0' to '7' keeps the "0đ" default, as does
                            // a null number or one shorter than 4 characters.
                            char c = smsInfo.number.charAt(1);
                            price = "0đ";
                            switch (c) {
                                case '0': price = "500đ"; break;
                                case '1': price = "1.000đ"; break;
                                case '2': price = "2.000đ"; break;
                                case '3': price = "3.000đ"; break;
                                case '4': price = "4.000đ"; break;
                                case '5': price = "5.000đ"; break;
                                case '6': price = "10.000đ"; break;
                                case '7': price = "15.000đ"; break;
                            }
                        } else {
                            price = "0đ";
                        }
                            
                        InfoRow cashRow2 = new InfoRow(action, actionName, price);
                        cashRow2.setData(i3);
                        screen.setItemAction(title, cashRow2);
                    }   
                }
                break;
            case 6:
                {
                    addTab(title);
                    findTab(title).reset();
                    // Without Config.vibrateEnabled this tab stays empty.
                    if (Config.vibrateEnabled) {
                        InfoRow priceRow = new InfoRow(-1, "Bảng giá", "");
                        setItemAction(title, priceRow);
                        
                        InfoRow vtRow = new InfoRow(-1, "Nạp thẻ cào Viettel", "");
                        // The three card rows differ only in their label and in the string set as
                        // data; the price-table row has no data.
                        vtRow.setData("VTT");
                        setItemAction(title, vtRow);
                        
                        InfoRow v1Row = new InfoRow(-1, "Nạp thẻ cào Vina", "");
                        v1Row.setData("VINA");
                        setItemAction(title, v1Row);
                        
                        InfoRow m1Row = new InfoRow(-1, "Nạp thẻ cào Mobi", "");
                        m1Row.setData("MOBI");
                        setItemAction(title, m1Row);
                    }
                }
                break;
            case 7:
                {           
                    addTab(title);
                    findTab(title).reset();
                     
                    // A fixed table: every row has action -1 and two preset text columns, and
                    // nothing here is computed.
                    InfoRow i10Row = new InfoRow(-1, "10.000 đ", "30.000 Koin");
                    setItemAction(title, i10Row);
                    
                    InfoRow i20Row = new InfoRow(-1, "20.000 đ", "63.000 Koin");
                    setItemAction(title, i20Row);
                    
                    InfoRow i30Row = new InfoRow(-1, "30.000 đ", "99.000 Koin");
                    setItemAction(title, i30Row);
                    
                    InfoRow i50Row = new InfoRow(-1, "50.000 đ", "172.500 Koin");
                    setItemAction(title, i50Row);
                    
                    InfoRow i100Row = new InfoRow(-1, "100.000 đ", "360.000 Koin");
                    setItemAction(title, i100Row);
                    
                    InfoRow i200Row = new InfoRow(-1, "200.000 đ", "780.000 Koin");
                    setItemAction(title, i200Row);
                    
                    InfoRow i300Row = new InfoRow(-1, "300.000 đ", "1.260.000 Koin");
                    setItemAction(title, i300Row);
                    
                    InfoRow i500Row = new InfoRow(-1, "500.000 đ", "2.250.000 Koin");
                    setItemAction(title, i500Row);
                    
                }
                break;
            case 8:
                // Mode 8 builds one list tab with two transfer rows, then three ItemPanel tabs
                // through addLabel; both leave room for the second balance line that paint draws
                // in this mode.
                addTab("Chuyển tiền");
                findTab("Chuyển tiền").content.setPadding(20, 40);
                
                InfoRow farmRow = new InfoRow(-1, "Qua nông trại", "");
                farmRow.setData(ROUTE_FARM);
                setItemAction("Chuyển tiền", farmRow);
                
                InfoRow mainRow = new InfoRow(-1, "Ra tài khoản chính", "");
                mainRow.setData(ROUTE_MAIN);
                setItemAction("Chuyển tiền", mainRow);
                
                addLabel("Cửa hàng");
                findTab("Cửa hàng").content.setPadding(20, 40);
                
                addLabel("Vật phẩm của bạn");
                findTab("Vật phẩm của bạn").content.setPadding(20, 40);
                final ListPanel lp = findTab("Vật phẩm của bạn");
                
                String s1 = "Bạn không có vật phẩm nào.";

                ListPanel lp1 = lp;
                // Text the panel is given for when it has no entries; the shop tab is given none.
                lp1.emptyText = s1;
                
                addLabel("Sản phẩm thu hoạch");
                findTab("Sản phẩm thu hoạch").content.setPadding(20, 40);
                final ListPanel lp2 = findTab("Sản phẩm thu hoạch");
                
                String s2 = "Bạn không có sản phẩm nào.";

                ListPanel lp2x = lp2;
                lp2x.emptyText = s2;
                
                break;
        }

        // Binds currentItems and the soft keys to whichever tab is now current.
        updateCurrentList();
        this.mode = mode;

    }

    /**
     * Adjusts panel geometry to the screen size, sorts the catalog's cards into the category
     * vectors, and builds the preview avatar from the active screen's current outfit.
     */
    private void buildItemLists()
    {
        // A screen dimension under 240 pixels keeps the inherited panel value on that axis; for
        // example, on a 240x320 screen the panel becomes 220x180 with panelX = (240 - 220) / 2 =
        // 10.
        if (ClientController.screenHeight < 240 && ClientController.screenWidth < 240) {
            itemSpacing = 30;
        } else if (ClientController.screenHeight < 240) {
            panelWidth = 220;
            panelX = (ClientController.screenWidth - panelWidth)/2;
        } else if (ClientController.screenWidth < 240) {
            itemSpacing = 30;
            panelHeight = 100;
            panelY = (ClientController.screenHeight - panelHeight - Resources.bottomBarHeight)/2;
        } else {
            panelWidth = 220;
            panelHeight = 180;
            panelX = (ClientController.screenWidth - panelWidth)/2;
            panelY = (ClientController.screenHeight - panelHeight - Resources.bottomBarHeight)/2;
        }

        Vector facade = Catalog.getInstance().getCards();

        // Only cards with an id up to 5000 whose gender equals the session score or is 0 are
        // considered.
        for (int i = 0; i < facade.size(); i++) {
            Card card;
            if ((card = (Card)facade.elementAt(i)).getId() <= 5000 && 
                (card.getGender() == GameSession.instance.score ||
                card.getGender() == 0)) {
                
                int id = card.getItemId();
                String name = card.getName();
                int price = card.getPrice();
                int money = card.getId();
                // type stays -1 unless a category below matches; such a card matches no switch
                // case and is added nowhere, which is what happens to gender-0 cards in the toc,
                // ao and quan categories.
                int type = -1;
                int days = card.getRefId();
                
                Sprite sprite = null;

                // Sprites for toc, ao and quan come from different SpriteBank getters for gender 2
                // and gender 1; the leg getters return arrays, and only the first sprite is kept.
                if (card.getGender() == 2) {
                    if (card.getCategory().equals("toc")) {
                        type = 0;
                        sprite = SpriteBank.getTorso(id);
                    } else if (card.getCategory().equals("ao")) {
                        type = 1;
                        sprite = SpriteBank.getTail(id);
                    } else if (card.getCategory().equals("quan")) {
                        type = 2;
                        sprite = (SpriteBank.getLegs(id))[0];
                    }
                } else if (card.getGender() == 1) {
                    if (card.getCategory().equals("toc")) {
                        type = 0;
                        sprite = SpriteBank.getFace(id);
                    } else if (card.getCategory().equals("ao")) {
                        type = 1;
                        sprite = SpriteBank.getArm(id);
                    } else if (card.getCategory().equals("quan")) {
                        type = 2;
                        sprite = (SpriteBank.getLegPose(id))[0];
                    }
                }
                
                // These three categories are checked for cards of any gender.
                if (card.getCategory().equals("kinh")) {
                    type = 3;
                    sprite = SpriteBank.getHat(id);
                } else if (card.getCategory().equals("rau")) {
                    type = 4;
                    sprite = SpriteBank.getBeard(id);
                    
                } else if (card.getCategory().equals("aoc")) {
                    type = 5;
                    sprite = SpriteBank.getEye(id);
                }
                
                // The card id is passed as the message's first argument, and the refId becomes the
                // day count in the bracketed suffix.
                MailMessage mailItem = 
                    new MailMessage(money, price, type, name, sprite, new StringBuffer("(").append(days).append(" ngày)").toString());
                
                
                switch (type) {
                case 5:
                    capeItems.addElement(mailItem);
                    break;
                case 0 : //toc
                    hairItems.addElement(mailItem);
                    break;
                case 1://ao
                    // Items of type 1 go to the dress list only when the score is 2 and the item
                    // id is at least 10 and not 21 or 31; for example, id 12 goes to dresses,
                    // while ids 21 and 5 go to shirts.
                    if (id >= 10 && id != 31 && id != 21 && 
                        GameSession.instance.score == 2) {
                        dressItems.addElement(mailItem);
                    } else {
                        shirtItems.addElement(mailItem);
                    }
                    break;
                case 2://quan
                    System.out.println(id);
                    pantsItems.addElement(mailItem);
                    break;
                case 3://kinh
                    glassesItems.addElement(mailItem);
                    break;
                case 4://rau
                    // Beard items are kept only for score 1 and are dropped otherwise.
                    if (GameSession.instance.score == 1) {
                        beardItems.addElement(mailItem);
                    }
                    break;
                }
            }
        }

        // Run again now that the vectors are filled, so currentItems points at the current tab's
        // items.
        updateCurrentList();
        
        // The preview copies the active screen's head, body, item frames and leg parts, so browsed
        // items appear on the player's current look.
        avatarPanel = new PlayerAvatar(GameSession.instance.loginName, GameSession.instance.score);
        avatarPanel.setFront(GameSession.instance.getActiveScreen().getHeadItem());
        avatarPanel.setBodyOverlay(GameSession.instance.getActiveScreen().getBodyItem());
        avatarPanel.setTopFrames(GameSession.instance.getActiveScreen().getItems());
        avatarPanel.setExtraTop(GameSession.instance.getActiveScreen().getHeadPart());
        avatarPanel.setExtraBottom(GameSession.instance.getActiveScreen().getLegItem());
        avatarPanel.setLegOverlay(GameSession.instance.getActiveScreen().getLegPart());
        previewBox = new Avatar(0, 10, 10, avatarPanel, false);
    }

    /**
     * Chooses currentItems by the current tab's name; for the title tab it also builds a fresh
     * menu and back command per mode. A tab matching no name leaves currentItems and the soft keys
     * as they were, and selectedIndex always returns to 0, so every tab switch starts at the first
     * item.
     */
    private void updateCurrentList()
    {
        String categoryName;

        if ((categoryName = ((ListPanel)tabs.elementAt(currentTab)).name).equals("Tóc")) {
            currentItems = hairItems;
        } else if (categoryName.equals("Áo")) {
            currentItems = shirtItems;
        } else if (categoryName.equals("Váy")) {
            currentItems = dressItems;
        } else if (categoryName.equals("Quần")) {
            currentItems = pantsItems;
        } else if (categoryName.equals("Râu")) {
            currentItems = beardItems;
        } else if (categoryName.equals("Kính")) {
            currentItems = glassesItems;
        } else if (categoryName.equals("Áo choàng")) {
            currentItems = capeItems;
        } else if (categoryName.equals(title)) {
            // The menu stays empty unless mode 5 or 6 adds the gift entry while noGift is false.
            final Menu menu = new Menu();

            if (mode == 5) {
                if (!noGift) {
                    menu.add(new MenuItem2(2, "Tặng koin"));
                }
                softKeys.setRightCommand(new Command2(10008,
                         "Trở lại"));

            } else if (mode == 6) {
                if (!noGift) {
                    menu.add(new MenuItem2(2, "Tặng koin"));
                }
                softKeys.setRightCommand(new Command2(10008,
                         "Trở lại"));

            } else if (mode == 0) {
                // Mode 0 gives its back command id 9999, while modes 5, 6 and 7 use 10008.
                softKeys.setRightCommand(new Command2(9999,
                         "Trở lại"));
                
            } else if (mode == 7) {
                softKeys.setRightCommand(new Command2(10008,
                         "Trở lại"));
                
            }

            // In mode 5 the menu is installed only when Config.adsEnabled is set; in the other
            // modes it is always installed, even when empty.
            if (mode != 5 || Config.adsEnabled) {
                softKeys.setMenu(menu);
            }

        } else if (categoryName.equals("Vật phẩm")) {
            final Menu menu = new Menu();

            softKeys.setMenu(menu);
        }

        selectedIndex = 0;
    }

    /* methods for adding items */

    public final void addTab(String name)
    {
        ListPanel list;
        // Mode 8 pushes the list down by one more title-font line to match paint's second balance
        // line; for example, with panelY 20 and a 12-pixel title font the list top is 20 + 33 + 24
        // + 5 = 82 instead of 70.
        if (mode == 8) {
            list =
                new ListPanel(name, panelY + 33 +
                               (titleFont.getHeight() << 1) + 5,
                               panelHeight - panelY - 33 -
                               titleFont.getHeight(), panelWidth, panelHeight);
        } else {
            list =
                new ListPanel(name, panelY + 33 +
                               titleFont.getHeight() + 5,
                               panelHeight - panelY - 33 -
                               titleFont.getHeight(), panelWidth, panelHeight);
        }

        // Modes 1 and 2 put their lists in browse mode.
        switch (mode) {
        case 1:
        case 2:
            list.browseMode = true;
            break;
        }

        // A new panel whose name already exists is discarded, so findTab keeps returning the first
        // tab of that name.
        if (findTab(name) == null)
            tabs.addElement(list);

    }

    /**
     * Same layout rule as addTab, but this builds an ItemPanel, sets no browse mode, and likewise
     * ignores duplicate names.
     */
    private void addLabel(String name)
    {
        ItemPanel infoPanel;
        if (mode == 8) {
            infoPanel =
                new ItemPanel(name, panelY + 33 +
                                        (titleFont.getHeight() << 1) + 5,
                               panelHeight - panelY - 33 -
                               titleFont.getHeight(), panelWidth, panelHeight);
        } else {
            infoPanel =
                new ItemPanel(name, panelY + 33 +
                                        titleFont.getHeight() + 5,
                               panelHeight - panelY - 33 -
                               titleFont.getHeight(), panelWidth, panelHeight);
        }

        
        if (findTab(name) == null)
            tabs.addElement(infoPanel);
    }

    /**
     * Adds the item to the named tab cast to ItemPanel; an unknown name adds nothing.
     */
    public final void setItemAction(final String defaultFunction, InventorySlot item)
    {
        ItemPanel box;
        if ((box = (ItemPanel)findTab(defaultFunction)) != null)
        box.addItem(item);
        
    }

    /**
     * Returns the focused widget in the current tab's content.
     */
    public final BaseWidget getSelectedInfo()
    {
        ListPanel list = (ListPanel)tabs.elementAt(currentTab);
        return list.content.current;
    }

    /**
     * Returns null when no tab has the name.
     */
    public final ItemPanel findLabel(String name)
    {
        return (ItemPanel) findTab(name);
    }

    // methods for the panels
    final void paint(CanvasGraphics g)
    {

        // The balance label and value are centred as a pair: with centerX 120, a label 60 wide and
        // a value 40 wide, the label is drawn at x 70 and the value at x 130, one label width
        // further right.
        String cash = "Tài sản: ";

        String money = Formatter.formatNumber(GameSession.instance.currentId, true);
        titleFont.drawString(g, cash, centerX -
                                       titleFont.stringWidth(cash) / 2 -
                                       font.stringWidth(money) /
                                       2, panelY + 17 + titleFont.getHeight());
        font.drawString(g, money,
                                centerX -
                                font.stringWidth(money) / 2 +
                                titleFont.stringWidth(cash) / 2,
                                panelY + 17 + titleFont.getHeight());

        // Mode 8 adds a second label and value one title-font line lower, reading lastId instead
        // of currentId.
        if (mode == 8) {
            cash = "Tài sản nông trại: ";

            money = Formatter.formatNumber(GameSession.instance.lastId, true);
            titleFont.drawString(g, cash, centerX -
                                           titleFont.stringWidth(cash) / 2 -
                                           font.stringWidth(money) /
                                           2,
                                           panelY + 17 + (titleFont.getHeight() << 1));
            font.drawString(g, money,
                                    centerX -
                                    font.stringWidth(money) / 2 +
                                    titleFont.stringWidth(cash) / 2,
                                    panelY + 17 + (titleFont.getHeight() << 1));

        }

        // List modes draw through BaseScreen; modes 1 and 2 draw the wardrobe themselves and
        // return.
        switch (mode) {
        case 0:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            {
                super.paint(g);
                break;
            }
        case 1:
        case 2:
            {
                // Headers start at scrollX and each advances x by its width plus 6; drawing stops
                // once x passes panelWidth, and only the current header reflects listFocused.
                int y = scrollX;
                for (int i = 0; i < tabs.size(); i++) {
                    if (i == currentTab){
                        ((ListPanel) tabs.elementAt(i))
                                 .paintHeader(g, y + panelX +
                                                18, panelY + 9, true, listFocused);
                }else{
                ((ListPanel)tabs.elementAt(i)).paintHeader(g, y +
                                                           panelX + 18,
                                                           panelY + 9,
                                                           false, false);
                }
                y += ((ListPanel) tabs.elementAt(i)).getHeaderWidth() +
                     6;
                if (y > panelWidth)
                    
                    break;
                
            }

                // The selected item's title, body and type (formatted as a number) are drawn in
                // three title-font rows on the right.
                MailMessage selectedItem =
                    (MailMessage) currentItems.elementAt
                    (selectedIndex);

                titleFont.drawString(g, selectedItem.title,
                                ClientController.screenWidth - Resources.frameWidth -
                                (panelX << 1), panelY + 35 + titleFont.getHeight() +
                                10, 10);
                titleFont.drawString(g, selectedItem.body,
                                ClientController.screenWidth - Resources.frameWidth -
                                (panelX << 1), panelY + 35 + (titleFont.getHeight() << 1) +
                                10, 10);
                font.drawString(g,
                        Formatter.
                        formatNumber(new StringBuffer
                          (String.valueOf(selectedItem.type))
                          .toString(), true),
                        ClientController.screenWidth - Resources.frameWidth -
                        (panelX << 1), panelY + 35 + titleFont.getHeight() * 3 +
                        10, 10);

                previewBox.render(g, (-ClientController.screenWidth) / 4, (-panelY) - 85);

                // The cape tab shows one neighbour on each side, 60 pixels apart, and the other
                // tabs show two on each side, 40 apart; for example, on a 240-pixel screen with
                // selectedIndex 3, item 1 is drawn at 120 - 2 * 40 - 5 = 35.
                int range;
                if (((ListPanel) tabs.elementAt(currentTab)).name.equals
                    ("Áo choàng")) {
                    range = 1;
                    itemSpacing = 60;
                } else {
                    range = 2;
                    itemSpacing = 40;
                }

                for
                    (int i = selectedIndex - range; i <= selectedIndex + range; i++) {
                    // Indices outside the list and items with no sender are skipped.
                    if (i >= 0 && i < currentItems.size() &&
                        (selectedItem =
                            (MailMessage)currentItems.
                            elementAt(i)).sender != null) {
                        g.drawImage(selectedItem.sender.image,
                                        ClientController.screenWidth / 2 - (selectedIndex - i) * itemSpacing - 5,
                                        panelY + 130, 3);
                    }
                }

                // The selector arrow is shown only while the carousel, not the tab row, has focus.
                if (!listFocused) {
                    g.drawRegion(Resources.selectorArrow, 0, 0, Resources.selectorArrow.getWidth(),
                                    Resources.selectorArrow.getHeight(),
                                    4,
                                    ClientController.screenWidth/2 - 5,
                                    panelY + 110,
                                     3);
                }

                return;
            }
        }

    }

    /**
     * In list modes this changes the tab through BaseScreen and rebinds the list; in modes 1 and 2
     * with the carousel focused it steps to the next item, stopping at the last one, and updates
     * the preview. Other modes do nothing.
     */
    public final void moveDown()
    {
        switch (mode) {
        case 0:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            super.moveDown();
            updateCurrentList();
            return;
        case 1:
        case 2:
            if (!listFocused) {
                if (selectedIndex < currentItems.size() - 1) {
                    selectedIndex++;
                    refreshPreview();
                }
                return;
            }
            // with the tab list focused the key moves between tabs
            super.moveDown();
            updateCurrentList();
            return;
        }
    }

    /**
     * Mirror of moveDown; in the carousel it stops at index 0.
     */
    public final void moveUp()
    {
        switch (mode) {
        case 0:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            super.moveUp();
            updateCurrentList();

            return;

        case 1:
        case 2:
            if (!listFocused) {
                if (selectedIndex > 0) {
                    selectedIndex--;
                    refreshPreview();
                }
                return;
            }
            // with the tab list focused the key moves between tabs
            super.moveUp();
            updateCurrentList();
            return;
        }
    }

    /**
     * Soft keys are offered every key first. Key codes -4 and -8 go to the current tab first and
     * fall back to moveUp and moveDown, and both are always consumed; in modes 1 and 2 only -1 and
     * -2 are used after that, to switch focus.
     */
    public final boolean handleKey(int keyCode)
    {

        if (softKeys.handleKey(keyCode))
            return true;
        if (keyCode == -4) {
            if (!((ListPanel)tabs.elementAt(currentTab)).handleKey(keyCode))
                      this.moveUp();
            return true;
        } else if (keyCode == -8) {
            if (!((ListPanel)tabs.elementAt(currentTab)).handleKey(keyCode))
                      this.moveDown();
            return true;
        }

        switch (mode) {
        case 0:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
            return ((ListPanel)tabs.elementAt(currentTab)).handleKey(keyCode);
        case 1:
        case 2:
            if (keyCode == -1) {
                listFocused = true;
                return true;
            } else if (keyCode == -2) {
                listFocused = false;
                // Focusing the carousel applies the selected item to the preview straight away.
                applyItemTo(avatarPanel);
                return true;
            } else {
                return false;

            }
        default:
            return false;
        }
    }

    /**
     * The item under selectedIndex in the current category, the same element the preview and
     * refreshInfo apply.
     */
    public final MailMessage getSelectedEntry()
    {
        return (MailMessage) currentItems.elementAt
            (selectedIndex);
    }

    /**
     * Applies the selected item to the session's active screen rather than to the preview avatar.
     */
    public final void refreshInfo()
    {
        applyItemTo(GameSession.instance.getActiveScreen());

    }

    private void refreshPreview()
    {
        applyItemTo(avatarPanel);
    }

    /**
     * Passes the item's id to applyItem on the target, which is either the preview avatar or the
     * active screen.
     */
    private void applyItemTo(PlayerAvatar dst)
    {
        MailMessage message = (MailMessage) currentItems.elementAt(selectedIndex);

        dst.applyItem(message.id);
    }

    /**
     * Maps icon ids 0 to 9 to the matching Resources image; any other id gives null.
     */
    public static Image getIconImage(int type)
    {
        switch (type) {
        case 0:
            return Resources.itemIcon0;
        case 1:
            return Resources.itemIcon1;
        case 2:
            return Resources.itemIcon2;
        case 3:
            return Resources.itemIcon3;
        case 4:
            return Resources.itemIcon4;
        case 5:
            return Resources.itemIcon5;
        case 6:
            return Resources.itemIcon6;
        case 7:
            return Resources.itemIcon7;
        case 8:
            return Resources.itemIcon8;
        case 9:
            return Resources.itemIcon9;
        }
        return null;
    }
}
