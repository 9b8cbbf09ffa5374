/*
 * Runs a four-seat card table screen. Server messages reach handleRequest, which updates the
 * TileTable players and then calls updateTurn or setPhase. setPhase chooses the soft-key options
 * shown for the current phase, and onSoftKey turns the chosen option id into a GameSession.store
 * request. Most requests first show a waiting overlay whose code the matching reply clears.
 * initPlayers must run before the rest, because layoutSeats sets myPlayer and the seat rotation
 * that the other methods rely on. update counts down the turn timer that paintLayout draws.
 */
package unnamed;

import java.util.Vector;
import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class CardTableScreen extends TableScreen2 {
  /**
   * Name of the player whose turn was last seen; updateTurn resets the timer to 30 only when this
   * changes. It is cleared at round start and end, so the first turn of a new round always
   * restarts the timer, even if the same player acts again.
   */
  private String lastActorName = "";
  /**
   * Current phase code set by setPhase. paintLayout hides the turn timer in phases 1 and 8.
   */
  public int phase = 1;
  private int bet = 0;
  /**
   * Scratch reference that many methods overwrite. No value is carried from one call to the next.
   */
  private TileTable tempPlayer;
  /**
   * buttonX and buttonY are where paintLayout draws the turn countdown.
   */
  private int buttonX;
  private int buttonY;
  /**
   * The first argument of each option matches a case in onSoftKey. For example, readyMenu offers 2
   * (toggle ready) and 3 (leave).
   */
  private PopupOption[] readyMenu =  { new PopupOption(2, "Bỏ sẵn sàng"), new PopupOption(3, "Rời bàn") };
  private PopupOption[] notReadyMenu =  { new PopupOption(1, "Sẵn sàng"), new PopupOption(3, "Rời bàn") };
  private PopupOption[] startMenu =  { new PopupOption(7, "Bắt đầu"), new PopupOption(3, "Rời bàn") };
  /**
   * Option 5 sends an eat request and option 12 sends a draw request.
   */
  private PopupOption[] eatMenu = new PopupOption[] {  new PopupOption(5, "Ăn quân"), new PopupOption(12, "Nhận bài") };
  private PopupOption[] winMenu = new PopupOption[] {  new PopupOption(8, ""), new PopupOption(8, "Ù") };
  private PopupOption[] gameOverMenu = new PopupOption[] {  new PopupOption(6, ""), new PopupOption(6, "Xong game") };
  private PopupOption[] downMenu = new PopupOption[] {  new PopupOption(9, ""), new PopupOption(9, "Hạ") };
  private PopupOption[] sendMenu = new PopupOption[] {  new PopupOption(10, "Gửi"), new PopupOption(11, "Không gửi") };
  private PopupOption[] dealMenu = new  PopupOption[] { new PopupOption(12, "Nhận bài") };
  private PopupOption[] playMenu = new PopupOption[] {  new PopupOption(4, ""), new PopupOption(4, "Đánh bài") };
  /**
   * Last time a ready toggle was sent, used to throttle toggles to one per 1300 ms.
   */
  private long lastRequestTime = 0L;
  /**
   * Milliseconds gathered toward the next one-second step of turnSecondsLeft.
   */
  private int tickAccumulator = 0;
  private int turnSecondsLeft = 30;
  
  public CardTableScreen() {
    buttonX = ClientController.screenWidth / 2;
    Menu accVector;
    (accVector = new Menu()).addItem(super.muteToggle);
    accVector.addItem(new MenuItem2(4444, "Đặt tiền"));
    accVector.addItem(new MenuItem2(2222, "Mời bạn"));
    accVector.addItem(new MenuItem2(7777, "Đặt mật khẩu bàn"));
    accVector.addItem(new MenuItem2(6666, "Đặt số người chơi"));
    accVector.addItem(new MenuItem2(3333, "Kick"));
    accVector.addItem(new MenuItem2(5555, "Kết bạn"));
    accVector.addItem(new MenuItem2(1010, "Góp ý"));
    accVector.addItem(new MenuItem2(1111, "Rời bàn"));
    super.pushScreenWithFlag(accVector, false);
    super.addListener((Listener)this);
    // Centres the countdown vertically in the space above the panel. In portrait it moves up by
    // the soft-key bar height plus 3 px. Example: height 320, panel 40 gives 140; a 20 px bar then
    // gives 117.
    buttonY = (ClientController.screenHeight - Resources.panelHeight) / 2;
    if (ClientController.screenHeight > ClientController.screenWidth)
      buttonY -= (ClientController.getSoftKeyBar().getHeight() + 3);
  }
  
  /**
   * The phase is stored even when the soft keys are left alone. This happens for phase 1 with no
   * myPlayer and for any value not listed below.
   */
  public final void setPhase(int newPhase) {
    phase = newPhase;
    switch (newPhase) {
      case 1:
        if (super.myPlayer != null) {
          // A locked player gets the start menu. Everyone else gets a ready toggle whose label
          // follows highlighted, which case 7 of handleRequest sets from the server's ready flag.
          if (!super.myPlayer.locked) {
            super.softKeys.setOptions(super.myPlayer.highlighted ? readyMenu : notReadyMenu);
          } else
            super.softKeys.setOptions(startMenu);
          return;
        } 
        break;
      case 7:
        super.softKeys.setOptions(sendMenu);
        return;
      case 5:
        super.softKeys.setOptions(winMenu);
        return;
      case 3:
        super.softKeys.setOptions(eatMenu);
        return;
      case 6:
        super.softKeys.setOptions(downMenu);
        return;
      case 8:
        super.softKeys.setOptions(gameOverMenu);
        return;
      case 31:
        super.softKeys.setOptions(dealMenu);
        return;
      case 4:
        super.softKeys.setOptions(playMenu);
        return;
      case 2:
        super.softKeys.clear();
        return;
    } 
  }
  
  /**
   * Looks up the player's layout type with indexOfValue and assigns seatValues at that index, so
   * the rotation chosen in layoutSeats applies to every player.
   */
  private void seatPlayer(TileTable player) {
    int i = indexOfValue(player.getLayoutType());
    player.setLayout(super.seatValues[i]);
    player.relayout();
  }
  
  /**
   * The local player's index picks a rotation of seatValues, so the local seat always ends up at
   * the same screen position. Example: index 1 gives {9, 6, 3, 0}. Index 2 keeps the current
   * array. If any player is already ready, the phase becomes 2; otherwise it becomes 1.
   */
  private void layoutSeats() {
    int i = indexOfPlayer(GameSession.loginName);
    super.myPlayer = (TileTable)super.players.elementAt(i);
    boolean bool = false;
    for (int j = 0; j < super.players.size(); j++) {
      TileTable tileTable;
      if ((tileTable = (TileTable)super.players.elementAt(j)).ready) {
        bool = true;
        break;
      } 
    } 
    if (bool) {
      setPhase(2);
    } else {
      setPhase(1);
    } 
    if (i == 2) {
      // seat 2 keeps the current seat layout
    } else if (i == 0) {
      super.seatValues = new int[] { 6, 3, 0, 9 };
    } else if (i == 1) {
      super.seatValues = new int[] { 9, 6, 3, 0 };
    } else if (i == 3) {
      super.seatValues = new int[] { 3, 0, 9, 6 };
    } 
    for (int j = 0; j < super.players.size(); j++)
      seatPlayer((TileTable)super.players.elementAt(j)); 
  }
  
  /**
   * Phase 1 shows the bet one line above the screen centre. Phase 8 adds nothing. Every other
   * phase shows the seconds left in the turn.
   */
  protected final void paintLayout(CanvasGraphics graphics) {
    super.paintLayout(graphics);
    if (phase == 8 || phase == 1) {
      if (phase == 1)
        ClientController.getFont().drawString(graphics, Formatter.formatMoney(bet), ClientController.screenWidth / 2, ClientController.screenHeight / 2 - Resources.lineHeight, 3); 
      return;
    } 
    ClientController.getFont().drawString(graphics, turnSecondsLeft + "", buttonX, buttonY, 3);
  }
  
  /**
   * Menu id 4444 opens the bet menu, but only for the locked player and only before the round
   * starts. A TextAction carries a code, a tag naming a player and a tile name. A tag that
   * findPlayer cannot resolve is ignored.
   */
  public final void accept(ValueHolder valueHolder) {
    super.accept(valueHolder);
    if (valueHolder.getValue() instanceof MenuItem2) {
      MenuItem2 menuItem2 = (MenuItem2)valueHolder.getValue();
      switch (menuItem2.getId()) {
        case 4444:
          if (!super.myPlayer.locked) {
            showError("Bạn không phải là chủ bàn");
            return;
          } 
          if (super.roundStarted) {
            showError("Ván bài đã bắt đầu");
            return;
          } 
          buildBetMenu();
          break;
      } 
    } else if (valueHolder.getValue() instanceof TextAction) {
      TextAction textAction = (TextAction)valueHolder.getValue();
      switch (textAction.code) {
        case 4:
          if ((tempPlayer = (TileTable)findPlayer(textAction.tag)) != null)
            tempPlayer.addPlayedTile(textAction.label.name); 
          break;
        case 5:
          if ((tempPlayer = (TileTable)findPlayer(textAction.tag)) != null)
            tempPlayer.addTakenTile(textAction.label.name); 
          break;
        case 1:
          if ((tempPlayer = (TileTable)findPlayer(textAction.tag)) != null)
            tempPlayer.addPlayedTile(textAction.label.name); 
          break;
        case 3:
          ((TileTable)super.myPlayer).addTile(textAction.label.name, false);
          break;
        case 2:
          if ((tempPlayer = (TileTable)findPlayer(textAction.tag)) != null)
            if (tempPlayer.remote) {
              tempPlayer.addTile(textAction.label.name, true);
            } else {
              tempPlayer.addMeldTile(textAction.label.name);
            }  
          break;
      } 
    } 
  }
  
  /**
   * Flags only the player whose label equals whoTurn. If the turn is the local player's, the
   * triggering command picks the next phase. Example: command 9 while the local player has 2
   * played tiles gives phase 3 (eat or draw); with 4 or more it gives phase 2. Any other player's
   * turn, or an unlisted command, gives phase 2.
   */
  private void updateTurn(String whoTurn, int command) {
    for (int i = 0; i < super.players.size(); i++) {
      tempPlayer = (TileTable)super.players.elementAt(i);
      tempPlayer.setFaceDown(tempPlayer.label.equals(whoTurn));
    } 
    if (!lastActorName.equals(whoTurn)) {
      lastActorName = whoTurn;
      turnSecondsLeft = 30;
    } 
    if (whoTurn.equals(super.myPlayer.label))
      switch (command) {
        case 9:
        case 13:
        case 16:
          if (((TileTable)super.myPlayer).playedTiles.size() < 4) {
            setPhase(3);
          } else {
            setPhase(2);
          } 
          return;
        case 10:
        case 11:
          if (((TileTable)super.myPlayer).hasMinimumTiles()) {
            setPhase(5);
          } else {
            setPhase(4);
          } 
          return;
        case 17:
          setPhase(31);
          return;
      }  
    setPhase(2);
  }
  
  /**
   * Rebuilds the whole player list from the server data. layoutSeats then finds the local entry by
   * login name, so that name must be among bcs.
   */
  public final void initPlayers(CardData[] bcs, int _bet) {
    super.players = new Vector();
    for (int i = 0; i < bcs.length; i++) {
      BaseItem player = new TileTable(bcs[i], this);
      player.remote = player.label.equals(GameSession.loginName);
      super.players.addElement(player);
    } 
    layoutSeats();
    bet = _bet;
  }
  
  /**
   * Keys -4, -8, -1 and -2 go to the local hand. Any other key except -16 opens the chat box and
   * becomes its first character. Once the box is open, the key is reported as not handled.
   */
  public final boolean onUnhandledKey(int key) {
    if (key == -4 || key == -8 || key == -1 || key == -2) {
      ((TileTable)super.myPlayer).handleKey(key);
      return true;
    } 
    if (-16 != key && 
      !super.chatInput.isOpen()) {
      super.chatInput.setReturnCode(1111);
      super.chatInput.hasOptions = true;
      super.chatInput.setPrompt("Chat:");
      super.chatInput.setSendLabel("Gửi");
      super.chatInput.show();
      super.chatInput.appendKey(key);
      return true;
    } 
    return false;
  }
  
  public final void update(int elapsed) {
    super.update(elapsed);
    try {
      // Blink errors are printed and do not stop the timer step that follows.
      for (int i = 0; i < super.players.size(); i++)
        ((TileTable)super.players.elementAt(i)).tickBlink(elapsed); 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    // count the turn timer down once per elapsed second
    if (turnSecondsLeft > 0) {
      // Decrements only after strictly more than 1000 ms and keeps the remainder. Example: 600 +
      // 600 = 1200 takes one second off and leaves 200. The timer stops at 0.
      tickAccumulator += elapsed;
      if (tickAccumulator > 1000) {
        tickAccumulator -= 1000;
        if (turnSecondsLeft > 0)
          turnSecondsLeft--; 
      } 
    } 
  }
  
  /**
   * Returns true only when the superclass handles the message. Every other path returns false, and
   * any exception is printed rather than thrown.
   */
  public final boolean handleRequest(Message3 message3) {
    if (super.handleRequest(message3))
      return true; 
    try {
      int command;
      switch (command = message3.getCommand()) {
        case 6: {
          Object[] args = message3.getArgs();
          DealInfo dealInfo = (DealInfo)args[0];
          BaseItem sender = (TileTable)findPlayer(dealInfo.label);
          PopupMenu popupMenu;
          (popupMenu = new PopupMenu()).setContent(dealInfo.value, sender.getLayoutType());
          super.messages.addElement(popupMenu);
          break;
        }
        case 7: {
          Object[] arrayOfObject = message3.getArgs();
          for (int i = 0; i < arrayOfObject.length; i++) {
            SeatUpdate seatUpdate = (SeatUpdate)arrayOfObject[i];
            BaseItem seatPlayer;
            (seatPlayer = (TileTable)findPlayer(seatUpdate.playerName)).highlighted = seatUpdate.ready;
            // Clears the ready-toggle overlay (53) only when the update concerns the local entry.
            if (overlayTarget == 53 && seatPlayer.remote)
              setOverlayActive(false); 
          } 
          // Phase 8 is kept so the result menu stays up until the player dismisses it.
          if (phase != 8)
            setPhase(1); 
          break;
        }
        case 8: {
          if (overlayTarget == 54)
            setOverlayActive(false); 
          super.roundStarted = true;
          lastActorName = "";
          Object[] args = message3.getArgs();
          String firstTurn = (String)args[0];
          Vector cardIds = (Vector)args[1];
          String[] cardNames = new String[cardIds.size()];
          for (int i = 0; i < cardIds.size(); i++) {
            // Server card ids are converted to names by indexing into Card3.names.
            cardNames[i] = Card3.names[((Integer)cardIds.elementAt(i)).intValue()];
          } 
          ((TileTable)super.myPlayer).reset();
          for (int i = 0; i < super.players.size(); i++) {
            tempPlayer = (TileTable)super.players.elementAt(i);
            tempPlayer.reset();
          } 
          ((TileTable)super.myPlayer).setTiles(cardNames);
          for (int i = 0; i < super.players.size(); i++) {
            tempPlayer = (TileTable)super.players.elementAt(i);
            // Marks every seat as in play, clears the ready highlight and sets ready.
            tempPlayer.state = 2;
            tempPlayer.highlighted = false;
            tempPlayer.ready = true;
          } 
          updateTurn(firstTurn, command);
          // This overrides the phase updateTurn chose: the first player gets the play menu (phase
          // 4), everyone else phase 2.
          if (firstTurn.equals(super.myPlayer.label)) {
            setPhase(4);
          } else {
            setPhase(2);
          } 
          break;
        }
        case 9: {
          if (overlayTarget == 57)
            setOverlayActive(false); 
          Object[] args = message3.getArgs();
          String mover = (String)args[0];
          int cardIndex = ((Integer)args[1]).intValue();
          String nextTurn = (String)args[2];
          // A player who discards and is also next in turn gets phase 2 instead of the turn-based
          // menu.
          if (mover.equals(super.myPlayer.label) && nextTurn.equals(super.myPlayer.label)) {
            setPhase(2);
          } else {
            updateTurn(nextTurn, command);
          } 
          ((TileTable)findPlayer(mover)).showMove(Card3.names[cardIndex]);
          break;
        }
        case 11:
          if (overlayTarget == 56)
            setOverlayActive(false); 
          try {
            MoveInfo stealInfo = (MoveInfo)message3.getArgs()[0];
            String eater = stealInfo.userName;
            int n = stealInfo.cardIndex;
            ((TileTable)findPlayer(eater)).stealFrom(Card3.names[n], stealInfo.cardA, stealInfo.cardB, stealInfo.order);
            // An empty transferFrom means no card moves between the other players. Otherwise the
            // removed card animates for 700 ms from where it was to the receiver's next slot. The
            // effect uses code 4 tagged with the receiver's label, the same shape that accept's
            // code 4 turns into a played tile.
            if (!stealInfo.transferFrom.equals("")) {
              TileTable giver = (TileTable)findPlayer(stealInfo.transferFrom);
              TileTable thief = (TileTable)findPlayer(stealInfo.transferTo);
              Card3 t;
              if (giver != null && thief != null && (t = giver.removeByCode(stealInfo.transferCard)) != null) {
                Point stealEffect = thief.computeNextSlot();
                addEffect(new TextAction(4, t.x, t.y, stealEffect.x, stealEffect.y, 700, t.name, thief.label, this));
              } 
            } 
            updateTurn(eater, command);
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          break;
        case 12:
          if (overlayTarget == 59)
            setOverlayActive(false); 
          setPhase(6);
          break;
        case 16:
          if (overlayTarget == 61)
            setOverlayActive(false); 
          try {
            Object[] args = message3.getArgs();
            Vector updates = (Vector)args[0];
            for (int i = 0; i < updates.size(); i++) {
              HandUpdate handUpdate = (HandUpdate)updates.elementAt(i);
              if ((tempPlayer = (TileTable)findPlayer(handUpdate.userName)) != null)
                tempPlayer.sendClaims(handUpdate.cards, handUpdate.toUser); 
            } 
            String str = (String)args[1];
            // An empty next-turn name means nobody gets a turn yet, so phase 2.
            if (str.equals("")) {
              setPhase(2);
            } else {
              updateTurn(str, command);
            } 
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          break;
        case 13:
          try {
            if (overlayTarget == 58)
              setOverlayActive(false); 
            Object[] args = message3.getArgs();
            String meldPlayer = (String)args[0];
            String nextTurn = (String)args[1];
            Vector vector = (Vector)args[2];
            ((TileTable)findPlayer(meldPlayer)).applyMeldPlan(vector);
            if (nextTurn.equals("")) {
              setPhase(2);
            } else {
              updateTurn(nextTurn, command);
            } 
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          break;
        case 10: {
          if (overlayTarget == 55)
            setOverlayActive(false); 
          Object[] args = message3.getArgs();
          String seatValues = (String)args[0];
          // A second argument is the drawn card's index, and only the local player's hand shows
          // it.
          if (args.length == 2) {
            int n = ((Integer)args[1]).intValue();
            if (seatValues.equals(super.myPlayer.label))
              ((TileTable)super.myPlayer).showPrompt(Card3.names[n]); 
          } 
          updateTurn(seatValues, command);
          break;
        }
        case 14:
          if (overlayTarget == 62 || overlayTarget == 63)
            setOverlayActive(false); 
          try {
            // Ends the round: results are applied to each named player, then phase 8 shows the
            // game-over menu.
            super.roundStarted = false;
            lastActorName = "";
            Vector vector = (Vector)message3.getArgs()[0];
            for (int i = 0; i < vector.size(); i++) {
              CardUpdate cardUpdate = (CardUpdate)vector.elementAt(i);
              if ((tempPlayer = (TileTable)findPlayer(cardUpdate.userName)) != null)
                tempPlayer.applyResult(cardUpdate); 
            } 
            setPhase(8);
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          break;
        case 161:
          if (overlayTarget == 70)
            setOverlayActive(false); 
          bet = ((Integer)message3.getArgs()[1]).intValue();
          break;
        case 15:
          setPhase(7);
          break;
        case 5: {
          CardData[] joined = (CardData[])message3.getArgs()[0];
          // Only the first CardData is added, and it is seated with the current rotation.
          TileTable newPlayer = new TileTable(joined[0], this);
          super.players.addElement(newPlayer);
          seatPlayer(newPlayer);
          break;
        }
        case 17: {
          if (overlayTarget == 52 || overlayTarget == 60)
            setOverlayActive(false); 
          Object[] args = message3.getArgs();
          String leavingPlayer = (String)args[0];
          String newOwner = (String)args[1];
          // Argument order is: leaving player, new owner, next turn, then 1 if the player was
          // kicked.
          boolean kicked = (((Integer)args[3]).intValue() == 1);
          String nextTurn = (String)args[2];
          // When the local player leaves, a popup or a table-list request follows and the player
          // list is not changed.
          if (leavingPlayer.equals(super.myPlayer.label)) {
            if (super.tableInfo != null) {
              if (kicked) {
                showPopupNoArgs("Bạn bị kick khỏi bàn", "Đóng", "pop_ok_kicked", "", "");
              } else {
                showOverlay(true, 5);
                GameSession.store.requestTableList(super.tableInfo.id);
              } 
            } else {
              showPopupNoArgs("Bạn đã bị thua cuộc", "Đóng", "pop_ok_kicked_tour", "", "");
            } 
            return false;
          } 
          if (!"".equals(nextTurn))
            updateTurn(nextTurn, 17); 
          for (int i = 0; i < super.players.size(); i++) {
            // Removes only the first entry with that label.
            if (((TileTable)super.players.elementAt(i)).label.equals(leavingPlayer)) {
              super.players.removeElementAt(i);
              break;
            } 
          } 
          for (int i = 0; i < super.players.size(); i++) {
            (tempPlayer = (TileTable)super.players.elementAt(i)).locked = tempPlayer.label.equals(newOwner);
            if (super.myPlayer.label.equals(newOwner))
              setPhase(phase); 
          } 
          break;
        }
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
    } 
    return false;
  }
  
  public final void onSoftKey(int key) {
    switch (key) {
      case 1:
      case 2: {
        long now;
        // Throttles requests. Presses at 0, 1000 and 1400 ms send at 0 and 1400 only.
        if ((now = System.currentTimeMillis()) - lastRequestTime > 1300L) {
          lastRequestTime = now;
          showOverlay(true, 53);
          GameSession.store.toggleReady();
        } 
        break;
      }
      case 3:
        showPopupNoArgs(super.roundStarted ? "Bạn sẽ bị xử thua nếu rời bàn lúc ván bài đã bắt đầu. Rời khỏi bàn?" : "Rời khỏi bàn?", "Có", "pop_leave_yes", "Không", "pop_ok");
        break;
      case 4: {
        Card3 selected;
        // Nothing is sent if no tile is selected. A tile that forms a sequence with a taken tile
        // is refused.
        if ((selected = ((TileTable)super.myPlayer).getSelected()) != null) {
          if (((TileTable)super.myPlayer).hasSequenceWith(selected.name)) {
            showError("Quân bài không được đánh do đã tạo phỏm với 1 quân đã ăn");
            break;
          } 
          showOverlay(true, 57);
          GameSession.store.sendDiscard(Card3.toId(selected.name));
        } 
        break;
      }
      case 5: {
        Vector pending;
        // Eating needs exactly two raised tiles, and neither may form a sequence with a taken
        // tile.
        if ((pending = ((TileTable)super.myPlayer).getRaisedCodes()).size() == 2) {
          int flag = 1;
          for (int i = 0; i < pending.size(); i++) {
            if (((TileTable)super.myPlayer).hasSequenceWith(Card3.names[((Integer)pending.elementAt(i)).intValue()])) {
              flag = 0;
              break;
            } 
          } 
          if (flag != 0) {
            showOverlay(true, 56);
            GameSession.store.sendEat(pending);
          } else {
            showError("Có quân bài đã tạo phỏm với 1 quân bài đã ăn");
          } 
        } else {
          showError("Cần phải nhấc 2 quân bài để ăn quân");
        } 
        break;
      }
      case 11:
        showOverlay(true, 61);
        GameSession.store.sendSkipAttach();
        break;
      case 9: {
        // Laying down is refused unless allClaimedPresent holds. The grouped runs are then sent.
        if (!((TileTable)super.myPlayer).allClaimedPresent()) {
          showError("Quân bài đã ăn bắt buộc phải xếp vào phỏm");
          break;
        } 
        Vector runs = ((TileTable)super.myPlayer).groupRuns();
        showOverlay(true, 58);
        GameSession.store.sendLayDown(runs);
        break;
      }
      case 10:
        showOverlay(true, 61);
        GameSession.store.sendAttach();
        break;
      case 12:
        showOverlay(true, 55);
        GameSession.store.sendDraw();
        break;
      case 6:
        // Sets every seat back to state 1 and returns to the pre-game menu.
        for (int i = 0; i < super.players.size(); i++) {
          (tempPlayer = (TileTable)super.players.elementAt(i)).state = 1;
        } 
        setPhase(1);
        break;
      case 8: {
        Vector vector = ((TileTable)super.myPlayer).groupRuns();
        showOverlay(true, 63);
        GameSession.store.sendWin(vector);
        break;
      }
      case 7:
        showOverlay(true, 54);
        GameSession.store.startGame();
        break;
    } 
  }
}
