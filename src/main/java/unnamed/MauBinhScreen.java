/*
 * Runs one card-table screen. Server messages arrive through handleRequest, which updates the seat
 * carousels in players and moves the screen between numbered modes through setState; setState also
 * picks the soft-key pair. Soft-key presses in onSoftKey send ready, start and card-order requests
 * through GameSession.store, and the answers come back as further messages. update advances the
 * carousels and a per-turn countdown, and paintLayout shows the countdown, the table stake or a
 * laid-out hand depending on the mode. initTable builds players, picks myPlayer and places the
 * seats, and the message handlers rely on all three.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class MauBinhScreen extends TableScreen2
{
    /**
     * Table stake shown in mode 1. It is set by initTable and by message 161.
     */
    private int amount;
    /**
     * textX and textY anchor both the countdown text and the rising label sprite of message 97.
     * textY is computed later in the constructor.
     */
    private int textX;
    private int textY;
    /**
     * Name of the player whose turn the countdown is timing. A turn change in message 17 resets
     * the countdown only when the new name differs from this one, and it is emptied when a round
     * starts or ends.
     */
    private String selectedName;
    /**
     * Time of the last accepted ready toggle. onSoftKey uses it to drop repeat presses that come
     * within 1300 ms.
     */
    private long lastClickTime;

    /**
     * Soft-key pairs that setState chooses from. Each PopupOption id is the value onSoftKey
     * receives: 1 and 2 toggle ready, 3 asks to leave, 4 and 5 swap and submit cards, 6 leaves the
     * results, 7 starts and 8 re-arranges.
     */
    private PopupOption[] menuUnready;
    private PopupOption[] menuReady;
    private PopupOption[] menuStart;
    private PopupOption[] menuEnd;
    private PopupOption[] menuSeatChange;
    private PopupOption[] menuArrange;

    /**
     * Label images cut from one sheet in the constructor. Message 14 indexes them by rank, message
     * 97 by its second text value and message 99 by each record's image index. If the sheet fails
     * to load, the entries stay null.
     */
    private Image[] cardImages;
    /**
     * Hand laid out by message 97. paintLayout draws it only in mode 5.
     */
    private Vector cards;

    /**
     * Counts down from 60. It is reset when a round starts or the turn changes, and update lowers
     * it by one for each 1000 elapsed units.
     */
    private int countdown;
    /**
     * Elapsed units carried from one update to the next until they add up to a countdown step.
     */
    private int frameTicks;
    /**
     * Scratch reference reused by loops. Each loop assigns it before reading it, so nothing
     * depends on its value between calls.
     */
    private ItemCarousel currentSeat;

    /**
     * Current mode, set by setState. It decides the soft keys, what paintLayout draws and whether
     * the countdown runs.
     */
    private int mode;

    public MauBinhScreen()
    {
        this.amount = 0;
        this.textX = ClientController.screenWidth / 2;
        this.selectedName = "";
        this.lastClickTime = 0L;
        // Assigned directly, so no soft keys are chosen here. layoutSeats, called from initTable,
        // picks them later.
        this.mode = 1;
        this.menuUnready = (new PopupOption[] {
                new PopupOption(2, "Bỏ sẵn sàng"), new PopupOption(3, "Rời bàn")
        });
        this.menuReady = (new PopupOption[] {
                new PopupOption(1, "Sẵn sàng"), new PopupOption(3, "Rời bàn")
        });
        this.menuStart = (new PopupOption[] {
                new PopupOption(7, "Bắt đầu"), new PopupOption(3, "Rời bàn")
        });
        this.menuEnd = (new PopupOption[] {
                new PopupOption(6, ""), new PopupOption(6, "Xong game")
        });
        this.menuSeatChange = (new PopupOption[] {
                new PopupOption(4, "Đổi chỗ"), new PopupOption(5, "Xong")
        });
        this.menuArrange = (new PopupOption[] {
                new PopupOption(8, "Xếp lại"), new PopupOption(8, "")
        });
        this.cardImages = new Image[23];
        this.frameTicks = 0;
        this.countdown = 60;
        this.cards = new Vector();

        // Table menu. Of its ids, this class's accept handles only 4444 (set stake), after passing
        // every selection to super.accept.
        Menu menu;
        (menu = new Menu()).add(super.muteToggle);
        menu.add(new MenuItem2(4444, "Đặt tiền"));
        menu.add(new MenuItem2(2222, "Mời bạn"));
        menu.add(new MenuItem2(7777, "Đặt mật khẩu bàn"));
        menu.add(new MenuItem2(6666, "Đặt số người chơi"));
        menu.add(new MenuItem2(3333, "Kick"));
        menu.add(new MenuItem2(5555, "Kết bạn"));
        menu.add(new MenuItem2(1010, "Góp ý"));
        menu.add(new MenuItem2(1111, "Rời bàn"));
        super.pushScreenWithFlag(menu, false);
        super.addListener((Listener)this);
        // Vertical space left over by the table, halved. For example, a height of 320 and a table
        // height of 200 give 60.
        this.textY = (ClientController.screenHeight - Resources.tableHeight) / 2;
        // On portrait screens the text moves up by one font line plus 3 pixels, so with a 14-pixel
        // font, 60 becomes 43.
        if (ClientController.screenHeight > ClientController.screenWidth)
        {
            this.textY -= ClientController.getFont().getHeight() + 3;
        }

        try
        {
            // All 23 labels come from this one sheet. A failed load is only printed, and the
            // constructor still finishes.
            Image sheet = Image.createImage("/mau_binh_text.png");
            this.cardImages[0] = Image.createImage(sheet, 344, 15, 170, 14, 0);
            this.cardImages[1] = Image.createImage(sheet, 1026, 14, 69, 13, 0);
            this.cardImages[2] = Image.createImage(sheet, 1278, 0, 51, 13, 0);
            this.cardImages[3] = Image.createImage(sheet, 1095, 15, 69, 14, 0);
            this.cardImages[4] = Image.createImage(sheet, 353, 0, 55, 13, 0);
            this.cardImages[5] = Image.createImage(sheet, 153, 0, 71, 13, 0);
            this.cardImages[6] = Image.createImage(sheet, 667, 0, 38, 13, 0);
            this.cardImages[7] = Image.createImage(sheet, 0, 0, 36, 13, 0);
            this.cardImages[8] = Image.createImage(sheet, 667, 13, 99, 16, 0);
            this.cardImages[9] = Image.createImage(sheet, 36, 0, 117, 14, 0);
            this.cardImages[10] = Image.createImage(sheet, 786, 0, 118, 15, 0);
            this.cardImages[11] = Image.createImage(sheet, 1164, 15, 177, 15, 0);
            this.cardImages[12] = Image.createImage(sheet, 904, 0, 122, 15, 0);
            this.cardImages[13] = Image.createImage(sheet, 1026, 0, 94, 14, 0);
            this.cardImages[14] = Image.createImage(sheet, 705, 0, 81, 13, 0);
            this.cardImages[15] = Image.createImage(sheet, 90, 14, 106, 16, 0);
            this.cardImages[16] = Image.createImage(sheet, 224, 0, 129, 14, 0);
            this.cardImages[17] = Image.createImage(sheet, 514, 15, 141, 15, 0);
            this.cardImages[18] = Image.createImage(sheet, 196, 14, 148, 16, 0);
            this.cardImages[19] = Image.createImage(sheet, 1120, 0, 158, 15, 0);
            this.cardImages[20] = Image.createImage(sheet, 766, 15, 248, 15, 0);
            this.cardImages[21] = Image.createImage(sheet, 408, 0, 259, 15, 0);
            this.cardImages[22] = Image.createImage(sheet, 0, 14, 90, 15, 0);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Called with the elapsed time. It ticks every seat, then advances the countdown.
     */
    public final void update(int elapsed)
    {
        super.update(elapsed);

        // Catching here means a failing seat tick cannot stop the countdown step below.
        try
        {
            for (int i = 0; i < super.players.size(); ++i)
            {
                ((ItemCarousel)super.players.elementAt(i)).tick(elapsed);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The countdown runs only outside modes 1, 2 and 8, and only while it is above zero.
        if (this.mode != 8 && this.mode != 1 && this.mode != 2 && this.countdown > 0 && this.countdown > 0)
        {
            this.frameTicks += elapsed;
            // The test is strictly greater than 1000. With steps of 400, frameTicks goes 400, 800,
            // 1200; at 1200 it drops to 200 and countdown goes from 60 to 59.
            if (this.frameTicks > 1000)
            {
                this.frameTicks -= 1000;
                if (this.countdown > 0)
                {
                    --this.countdown;
                }
            }
        }
    }

    protected final void paintLayout(CanvasGraphics g)
    {
        super.paintLayout(g);
        if (this.mode != 8 && this.mode != 1 && this.mode != 2)
        {
            // Countdown shown at the text anchor in every mode except 1, 2 and 8.
            ClientController.getRenderer().drawText(g, (new StringBuffer()).append(this.countdown).toString(), this.textX, this.textY, 3);
        }
        else if (this.mode == 1)
        {
            // In mode 1 the stake is drawn centred horizontally, one line above the screen's
            // middle.
            ClientController.getRenderer().drawText(g, Formatter.format(this.amount), ClientController.screenWidth / 2, ClientController.screenHeight / 2 - Resources.lineHeight, 3);
        }

        // Drawn after super.paintLayout, so the hand from message 97 lies over the table.
        if (this.mode == 5)
        {
            for (int i = 0; i < this.cards.size(); ++i)
            {
                Card3 card;
                (card = (Card3)this.cards.elementAt(i)).draw(g, false);
            }

        }
    }

    /**
     * The superclass gets the message first. Only if it declines does this switch run, and every
     * branch below returns false, including when an exception is caught and printed.
     */
    public final boolean handleRequest(Message3 message)
    {
        if (super.handleRequest(message))
        {
            return true;
        }
        else
        {
            try
            {
                int type;
                switch(type = message.getType())
                {
                    // A seat is built from the first player info only, added to players and placed
                    // with the current seatValues.
                    case 5:
                    {
                        Object[] args;
                        PlayerInfo4[] infos = (PlayerInfo4[])(args = message.getArgs())[0];
                        ItemCarousel carousel = new ItemCarousel(infos[0], this);
                        super.players.addElement(carousel);
                        this.positionSeat(carousel);
                        return false;
                    }
                    // Shows the sender's text as a bubble positioned by the sender seat's layout
                    // type.
                    case 6:
                    {
                        Object[] args;
                        DealInfo deal = (DealInfo)(args = message.getArgs())[0];
                        ItemCarousel seat = (ItemCarousel)super.findPlayer(deal.label);
                        PopupMenu popup;
                        (popup = new PopupMenu()).setContent(deal.value, seat.getLayoutType());
                        super.messages.addElement(popup);
                        return false;
                    }
                    // Every update copies a player's ready flag into the seat's highlighted flag.
                    case 7:
                    {
                        Object[] updates = message.getArgs();

                        for (int i = 0; i < updates.length; ++i)
                        {
                            SeatUpdate seatUpdate = (SeatUpdate) updates[i];

                            ItemCarousel seat;
                            (seat = (ItemCarousel) super.findPlayer(seatUpdate.playerName)).highlighted = seatUpdate.ready;
                            // Overlay 53 is the one opened by a ready toggle in onSoftKey. It
                            // closes when the update for a seat flagged remote arrives, and
                            // initTable sets that flag on the local player's seat.
                            if (super.overlayTarget == 53 && seat.remote)
                            {
                                super.setOverlayActive(false);
                            }
                        }

                        // Outside the results mode, the screen returns to mode 1 so the ready,
                        // unready or start keys match the new flags.
                        if (this.mode != 8)
                        {
                            this.setState(1);
                        }

                        return false;
                    }
                    case 8:
                    {
                        // Overlay 54 is opened by the start soft key. This round-start message
                        // closes it.
                        if (super.overlayTarget == 54)
                        {
                            super.setOverlayActive(false);
                        }

                        super.roundStarted = true;
                        this.selectedName = "";
                        this.countdown = 60;
                        Vector indices;
                        // Cards are read back to front. Numbers [a, b, c] become names
                        // [CARD_NAMES[c], CARD_NAMES[b], CARD_NAMES[a]].
                        String[] names = new String[(indices = ((AnswerInfo) message.getPayload()).getNumbers()).size()];
                        int count = 0;

                        for (int i = indices.size() - 1; i >= 0; --i)
                        {
                            names[count] = Card3.CARD_NAMES[((Integer) indices.elementAt(i)).intValue()];
                            ++count;
                        }

                        ((ItemCarousel) super.myPlayer).clear();

                        for (int i = 0; i < super.players.size(); ++i)
                        {
                            this.currentSeat = (ItemCarousel) super.players.elementAt(i);
                            this.currentSeat.clear();
                        }

                        ((ItemCarousel) super.myPlayer).setItems(names);

                        // Every seat becomes active and not ready. Mode 3 then offers the swap and
                        // done keys, and the countdown runs.
                        for (int i = 0; i < super.players.size(); ++i)
                        {
                            this.currentSeat = (ItemCarousel) super.players.elementAt(i);
                            this.currentSeat.state = 2;
                            this.currentSeat.highlighted = false;
                            this.currentSeat.active = true;
                        }

                        this.setState(3);
                        return false;
                    }
                    case 14:
                    {
                        // End of round. Seats are reset to inactive and not ready before the
                        // results are shown.
                        if (super.overlayTarget == 62 || super.overlayTarget == 63)
                        {
                            super.setOverlayActive(false);
                        }

                        try
                        {
                            super.roundStarted = false;
                            this.selectedName = "";

                            for (int i = 0; i < super.players.size(); ++i)
                            {
                                this.currentSeat = (ItemCarousel) super.players.elementAt(i);
                                this.currentSeat.state = 1;
                                this.currentSeat.highlighted = false;
                                this.currentSeat.active = false;
                            }

                            Object[] args;
                            Vector results = (Vector)(args = message.getArgs())[0];

                            // Results for names not found at the table are skipped. A rank of 0
                            // passes no label image to showDelta.
                            for (int i = 0; i < results.size(); ++i)
                            {
                                CardUpdate result = (CardUpdate) results.elementAt(i);
                                this.currentSeat = (ItemCarousel) super.findPlayer(result.userName);
                                if (this.currentSeat != null)
                                {
                                    Image image = null;
                                    if (result.rank != 0)
                                    {
                                        image = this.cardImages[result.rank];
                                    }

                                    this.currentSeat.showDelta(result, image);
                                }
                            }

                            // Mode 8 offers the menuEnd pair, and option 6 there returns the table
                            // to mode 1.
                            this.setState(8);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        return false;
                    }
                    case 17:
                    {
                        if (super.overlayTarget == 52 || super.overlayTarget == 60)
                        {
                            super.setOverlayActive(false);
                        }

                        Object[] args;
                        String leavingName = (String)(args = message.getArgs())[0];
                        String hostName = (String)args[1];
                        // Argument layout: 0 is the leaving player, 1 the host, 2 the player whose
                        // turn it is, and 3 a kick flag where 1 means kicked.
                        boolean kicked = ((Integer)args[3]).intValue() == 1;
                        String turnName = (String)args[2];
                        // When the local player is the one leaving, handling stops here: a kick
                        // shows a popup, and otherwise an overlay opens and the table list for
                        // this table's id is requested.
                        if (leavingName.equals(super.myPlayer.label))
                        {
                            if (kicked)
                            {
                                super.showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
                                return false;
                            }

                            super.showOverlay(true, 5);
                            GameSession.store.requestTableList(super.tableInfo.id);
                            return false;
                        }

                        // A non-empty turn name marks only that seat as held and puts the screen
                        // in mode 2.
                        if (!"".equals(turnName))
                        {
                            for (int i = 0; i < super.players.size(); ++i)
                            {
                                this.currentSeat = (ItemCarousel)super.players.elementAt(i);
                                this.currentSeat.setHeld(this.currentSeat.label.equals(turnName));
                            }

                            if (!this.selectedName.equals(turnName))
                            {
                                this.selectedName = turnName;
                                this.countdown = 60;
                            }

                            turnName.equals(super.myPlayer.label);
                            this.setState(2);
                        }

                        int index;
                        // Only the first seat with the leaving name is removed.
                        for (index = 0; index < super.players.size(); ++index)
                        {
                            if (((ItemCarousel)super.players.elementAt(index)).label.equals(leavingName))
                            {
                                super.players.removeElementAt(index);
                                break;
                            }
                        }

                        // The locked flag follows the host name, so every seat is updated. When
                        // the local player is the host, setState is re-applied with the current
                        // mode, so in mode 1 the start key replaces the ready keys.
                        for (index = 0; index < super.players.size(); ++index)
                        {
                            (this.currentSeat = (ItemCarousel)super.players.elementAt(index)).locked = this.currentSeat.label.equals(hostName);
                            if (super.myPlayer.label.equals(hostName))
                            {
                                this.setState(this.mode);
                            }
                        }

                        return false;
                    }
                    case 97:
                    {
                        AnswerInfo answer;
                        Vector indices = (answer = (AnswerInfo) message.getPayload()).getNumbers();
                        Vector values;
                        // The second text value is an index into cardImages for the label that
                        // rises 40 pixels above the text anchor.
                        int labelIndex = Integer.parseInt((values = answer.getTexts()).elementAt(1).toString());
                        super.addEffect(new ImageSprite2(this.textX, this.textY, this.textX, this.textY - 40, 3500, this.cardImages[labelIndex]));

                        // Unlike message 8, these names keep the order in which the numbers
                        // arrive.
                        String[] names = new String[indices.size()];

                        for (int i = 0; i < indices.size(); ++i)
                        {
                            names[i] = Card3.CARD_NAMES[((Integer)indices.elementAt(i)).intValue()];
                        }

                        this.cards.removeAllElements();
                        if (names != null)
                        {
                            int i;
                            for (i = 0; i < names.length; ++i)
                            {
                                Card3 card;
                                if (i == 0)
                                {
                                    card = new Card3(names[i]);
                                    this.cards.addElement(card);
                                }
                                else
                                {
                                    this.cards.addElement(new Card3(names[i]));
                                }
                            }

                            // Three rows: 3 cards on top, then 5 and 5 below
                            int rowWidth = 105 + Card3.CARD_SIZE;
                            // For example, with screenWidth 240 and CARD_SIZE 30: rowX is 52 and
                            // topRowX is 73. Cards 0–2 go at x 73, 91, 109 (66 above centre),
                            // cards 3–7 at 52–124 (33 above) and cards 8–12 at 52–124 on the
                            // centre line, 18 pixels apart.
                            int topRowWidth = 63 + Card3.CARD_SIZE;
                            int rowX = (ClientController.screenWidth - rowWidth) / 2;
                            int topRowX = (ClientController.screenWidth - topRowWidth) / 2;
                            int centerY = ClientController.screenHeight / 2;
                            int count = 0;

                            for (i = 0; i < this.cards.size(); ++i)
                            {
                                Card3 card;
                                (card = (Card3)this.cards.elementAt(i)).y = centerY;
                                if (++count <= 3)
                                {
                                    card.x = topRowX + i * 18;
                                    card.y -= 66;
                                }
                                else if (count <= 8)
                                {
                                    card.x = rowX - (3 - i) * 18;
                                    card.y -= 33;
                                }
                                else
                                {
                                    card.x = rowX - (8 - i) * 18;
                                }
                            }
                        }

                        // Mode 5 clears the soft keys and makes paintLayout draw this hand. All
                        // seats are then set inactive.
                        this.setState(5);

                        for (int i = 0; i < super.players.size(); ++i)
                        {
                            this.currentSeat = (ItemCarousel)super.players.elementAt(i);
                            this.currentSeat.state = 1;
                            this.currentSeat.highlighted = false;
                            this.currentSeat.active = false;
                        }

                        return false;
                    }
                    case 98:
                    {
                        AnswerInfo answer;
                        Vector indices = (answer = (AnswerInfo) message.getPayload()).getNumbers();
                        String playerName = answer.getTexts().elementAt(0).toString();
                        int flag;
                        // A first number of 1 sets the named seat's highlighted flag; any other
                        // value clears it.
                        if ((flag = Integer.parseInt(indices.elementAt(0).toString())) == 1)
                        {
                            super.findPlayer(playerName).highlighted = true;
                        }
                        else
                        {
                            super.findPlayer(playerName).highlighted = false;
                        }

                        // For the local player, a flag of 1 leads to mode 4, which shows the
                        // re-arrange key, and any other value to mode 3, which shows the swap and
                        // done keys.
                        if (playerName.equals(GameSession.loginName))
                        {
                            if (flag == 1)
                            {
                                this.setState(4);
                            }
                            else
                            {
                                this.setState(3);
                            }
                        }

                        return false;
                    }
                    case 99:
                    {
                        AnswerInfo answer;
                        Vector indices = (answer = (AnswerInfo) message.getPayload()).getNumbers();
                        Vector values = answer.getTexts();
                        int cardCount = 3;
                        // Numbers are shared out 5 per player when their count divides by 5,
                        // otherwise 3. For example, 20 gives 5 each and 12 gives 3; 15 is taken as
                        // 5 each.
                        if (indices.size() % 5 == 0)
                        {
                            cardCount = 5;
                        }

                        // The index moves by four per record: name, image index, bubble text and
                        // one more value.
                        for (int i = 0; i < values.size(); i += 3, i++)
                        {
                            String name = values.elementAt(i).toString();
                            String imageText = values.elementAt(i + 1).toString();
                            String text = values.elementAt(i + 2).toString();
                            values.elementAt(i + 3).toString();
                            String[] names = new String[cardCount];
                            // Each record takes the next cardCount numbers off the front of the
                            // vector, so records are matched to cards in order.
                            for (int j = 0; j < cardCount; ++j)
                            {
                                names[j] = Card3.CARD_NAMES[Integer.parseInt(indices.elementAt(0).toString())];
                                indices.removeElementAt(0);
                            }

                            ((ItemCarousel) super.findPlayer(name)).clearItems();
                            ((ItemCarousel) super.findPlayer(name)).setItemsWithImage(names, this.cardImages[Integer.parseInt(imageText)]);
                            DealInfo deal = new DealInfo(name, text);
                            BaseItem seat = super.findPlayer(name);

                            PopupMenu popup;
                            (popup = new PopupMenu()).setContent(deal.value, seat.getLayoutType());
                            super.messages.addElement(popup);
                        }

                        // After the reveal, mode 2 clears the soft keys.
                        this.setState(2);
                        return false;
                    }
                    case 161:
                        if (super.overlayTarget == 70)
                        {
                            super.setOverlayActive(false);
                        }

                        // The new stake is the second argument. paintLayout shows it in mode 1.
                        this.amount = ((Integer) message.getArgs()[1]).intValue();
                        return false;
                    default:
                        return false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }

    public final void accept(ValueHolder holder)
    {
        super.accept(holder);
        if (holder.getValue() instanceof MenuItem2)
        {
            switch(((MenuItem2)holder.getValue()).getId())
            {
                // Setting the stake is allowed only for the host seat, whose locked flag message
                // 17 sets, and only while no round is running.
                case 4444:
                    if (!super.myPlayer.locked)
                    {
                        super.showError("Bạn không phải là chủ bàn");
                        return;
                    }

                    if (super.roundStarted)
                    {
                        super.showError("Ván bài đã bắt đầu");
                        return;
                    }

                    super.buildBetMenu();
                default:
            }
        }
    }

    /**
     * Receives the PopupOption ids of the menus set by setState.
     */
    public final void onSoftKey(int option)
    {
        switch(option)
        {
            case 1:
            case 2:
                long now;
                // Presses within 1300 ms of the last accepted one are dropped. For example,
                // presses 1000 ms apart send only the first; a press 1400 ms later is sent.
                if ((now = System.currentTimeMillis()) - this.lastClickTime > 1300L)
                {
                    this.lastClickTime = now;
                    // This overlay stays until message 7 confirms the local seat's new ready flag.
                    super.showOverlay(true, 53);
                    GameSession.store.toggleReady();
                    return;
                }

                return;
            case 3:
                // The question warns of a loss when a round has already started.
                super.showPopupNoArgs(super.roundStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
                return;
            // Two presses swap cards. The first raises the selected card's state to the mark value
            // 2. The second, pressed on another card, swaps the two.
            case 4:
                Card3 marked = null;
                int markedIndex = 0;

                // Finds the first card in the local hand whose state is 2, keeping its position.
                for (int i = 0; i < ((ItemCarousel)super.myPlayer).items.size(); ++i)
                {
                    if ((marked = (Card3)((ItemCarousel)super.myPlayer).items.elementAt(i)).state == 2)
                    {
                        markedIndex = i;
                        break;
                    }

                    marked = null;
                }

                Card3 selected = ((ItemCarousel)super.myPlayer).getSelected();

                if (marked == null)
                {
                    if (selected.state == 2)
                    {
                        selected.state = 2;
                        return;
                    }

                    ++selected.state;
                    if (selected.state > 2)
                    {
                        selected.state = 2;
                    }

                    return;
                }

                // Second card marked: swap the two and clear the marks
                selected.state = 1;
                marked.state = 1;
                ((ItemCarousel)super.myPlayer).selected = marked;
                // The two cards swap places, and the selection moves to the previously marked card
                // object.
                int selectedIndex = ((ItemCarousel)super.myPlayer).items.indexOf(selected);
                ((ItemCarousel)super.myPlayer).swapItems(markedIndex, selectedIndex);
                return;
            case 5:
                // Sends the current card ids with flag 1. Option 8 sends the same ids with flag 0
                // and goes back to mode 3.
                GameSession.store.sendArrangement(1, ((ItemCarousel)super.myPlayer).getItemIds());
                return;
            case 6:
                // Leaves the results: every seat's state returns to 1 before mode 1 restores the
                // ready or start keys.
                for (int i = 0; i < super.players.size(); ++i)
                {
                    this.currentSeat = (ItemCarousel)super.players.elementAt(i);
                    this.currentSeat.state = 1;
                }

                this.setState(1);
                return;
            case 7:
                // Overlay 54 stays until message 8 starts the round.
                super.showOverlay(true, 54);
                GameSession.store.startGame();
                return;
            case 8:
                GameSession.store.sendArrangement(0, ((ItemCarousel)super.myPlayer).getItemIds());
                this.setState(3);
                return;
            default:
        }
    }

    /**
     * Replaces any earlier seat list. Only the seat whose label equals the login name gets remote
     * set to true.
     */
    public final void initTable(PlayerInfo4[] infos, int amount)
    {
        super.players = new Vector();

        for (int i = 0; i < infos.length; ++i)
        {
            BaseItem player;
            boolean isMe = (player = new ItemCarousel(infos[i], this)).label.equals(GameSession.loginName);
            player.remote = isMe;
            super.players.addElement(player);
        }

        // Picks myPlayer, the starting mode and the seat positions.
        this.layoutSeats();
        this.amount = amount;
    }

    /**
     * The mode is stored before the switch, so modes without their own case, such as 6 and 7,
     * still change what update and paintLayout do while keeping the current soft keys.
     */
    private void setState(int state)
    {
        this.mode = state;
        switch(state)
        {
            case 1:
                if (super.myPlayer != null)
                {
                    // A non-host sees unready if already ready, otherwise ready. The host sees
                    // start. With no myPlayer, only the mode changes.
                    if (!super.myPlayer.locked)
                    {
                        super.softKeys.setOptions(super.myPlayer.highlighted ? this.menuUnready : this.menuReady);
                        return;
                    }

                    super.softKeys.setOptions(this.menuStart);
                    return;
                }

                return;
            case 2:
            case 5:
                super.softKeys.clear();
                return;
            case 3:
                super.softKeys.setOptions(this.menuSeatChange);
                return;
            case 4:
                super.softKeys.setOptions(this.menuArrange);
                return;
            case 8:
                super.softKeys.setOptions(this.menuEnd);
                return;
            case 6:
            case 7:
            default:
        }
    }

    private void layoutSeats()
    {
        // The local player must be in players; the index found here is read straight from the
        // vector.
        int myIndex = super.indexOfPlayer(GameSession.loginName);
        super.myPlayer = (ItemCarousel)super.players.elementAt(myIndex);
        boolean anyActive = false;

        // Any active seat means a round is already running, so the table opens in mode 2 instead
        // of mode 1.
        for (int i = 0; i < super.players.size(); ++i)
        {
            ItemCarousel seat;
            if ((seat = (ItemCarousel)super.players.elementAt(i)).active)
            {
                anyActive = true;
                break;
            }
        }

        if (anyActive)
        {
            this.setState(2);
        }
        else
        {
            this.setState(1);
        }

        // Each array is a rotation of the same four values, and in each the local player's own
        // position holds 6. Index 2 keeps whatever seatValues already holds.
        if (myIndex != 2)
        {
            if (myIndex == 0)
            {
                super.seatValues = new int[] {
                        6, 3, 0, 9
                };
            }
            else if (myIndex == 1)
            {
                super.seatValues = new int[] {
                        9, 6, 3, 0
                };
            }
            else if (myIndex == 3)
            {
                super.seatValues = new int[] {
                        3, 0, 9, 6
                };
            }
        }

        for (int i = 0; i < super.players.size(); ++i)
        {
            this.positionSeat((ItemCarousel)super.players.elementAt(i));
        }

    }

    /**
     * The seat's current layout type is looked up with indexOfValue, and the seatValues entry at
     * that position becomes its new layout.
     */
    private void positionSeat(ItemCarousel seat)
    {
        int index = super.indexOfValue(seat.getLayoutType());
        seat.setLayout(super.seatValues[index]);
        seat.relayout();
    }

    /**
     * The four listed key codes go to the local hand's carousel and are consumed. Code -16, or any
     * key while chat is already open, is left unhandled. Any other key opens chat and is passed
     * into it, so the key that opened chat is also typed.
     */
    public final boolean onUnhandledKey(int keyCode)
    {
        if (keyCode != -4 && keyCode != -8 && keyCode != -1 && keyCode != -2)
        {
            if (-16 != keyCode && !super.chatInput.isShowing())
            {
                super.chatInput.show(1111);
                super.chatInput.hasOptions = true;
                super.chatInput.setPrompt("Chat:");
                super.chatInput.setAction("Gửi");
                super.chatInput.clearText();
                super.chatInput.handleKey(keyCode);
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            ((ItemCarousel)super.myPlayer).handleKey(keyCode);
            return true;
        }
    }
}
