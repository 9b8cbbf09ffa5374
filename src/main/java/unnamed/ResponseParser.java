/*
 * Turns decoded server messages, passed in as plain Object, into the client's game records, and
 * separately draws a sprite frame, mirrored or not, with an optional overlay. Each static parse
 * method casts its argument to one message type, walks that message's Vectors by fixed positions,
 * and returns either a record or an Object array whose slot order the caller must know. A failure
 * inside a try is printed and yields null, a partly filled record, or a pre-sized array holding
 * only the slots set before the error. Several parsers write GameSession.currentId when a name
 * equals GameSession.loginName. parseJoinCard, parseSeatsCard and parseEndCard choose between two
 * parsers based on GameSession.title.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;

/**
 * Instances are a drawable frame set plus an overlay sprite; the static parse methods use no
 * instance state.
 */
public class ResponseParser {
    /**
     * Indexed by frameIndex in draw with no bounds check, so frameIndex must stay within this
     * array's length.
     */
    private Sprite[] frames;
    public Sprite overlay;
    public int frameIndex;
    /**
     * Gates the overlay in both branches of draw; the current frame is drawn regardless of this
     * flag.
     */
    public boolean overlayVisible;

    /**
     * Starts on the first frame with the overlay shown; both arguments are stored as the
     * references passed in, not copied.
     */
    public ResponseParser(Sprite[] frames, Sprite overlay) {
        frameIndex = 0;
        overlayVisible = true;
        this.frames = frames;
        this.overlay = overlay;
    }

    /**
     * Draws the current frame and then, if enabled, the overlay, so the overlay lands on top. The
     * mirrored branch passes the full image to drawRegion and subtracts offsetX instead of adding
     * it, reflecting the horizontal offset about x while keeping the vertical one. Example: x 100
     * and offsetX 5 put the frame at 105 unmirrored and at 95 mirrored.
     */
    public final void draw(CanvasGraphics g, int x, int y, boolean mirrored) {
        if (mirrored) {
            g.drawRegion(frames[this.frameIndex].image, 0, 0,
                         frames[this.frameIndex].image.getWidth(),
                         frames[this.frameIndex].image.getHeight(), 2,
                         x - frames[this.frameIndex].offsetX,
                         y + frames[this.frameIndex].offsetY, 24);
            if (overlayVisible) {
                g.drawRegion(overlay.image, 0, 0, overlay.image.getWidth(),
                             overlay.image.getHeight(), 2,
                             x - overlay.offsetX, y + overlay.offsetY, 24);
            }
        } else {
            g.drawImage(frames[this.frameIndex].image,
                        x + frames[this.frameIndex].offsetX,
                        y + frames[this.frameIndex].offsetY, 0);
            if (overlayVisible) {
                g.drawImage(overlay.image, x + overlay.offsetX,
                            y + overlay.offsetY, 0);
            }
        }
    }

    /**
     * Leaves frames and overlay null and overlayVisible false, so draw on such an instance fails
     * until those fields are set.
     */
    public ResponseParser() {
    }

    /**
     * Returns {Vector of ItemRecord, Integer balance}. Only the id and quantity of each item are
     * kept; the other ItemRecord arguments are filled with empty strings and zeros. A wrong
     * message type or any failure while reading it returns null.
     */
    public static Object[] parseRoomDetail(Object data) {
        try {
            BalanceItems balanceItems = (BalanceItems)data;
            Vector a = new Vector();
            Vector v = balanceItems.getItems();
            for (int i = 0; i < v.size(); i++) {
                ItemInfo info = (ItemInfo)v.elementAt(i);
                a.addElement(new ItemRecord(info.getId(), "", 0,
                                             0, "", info.getQuantity()));
            }
            int balance = balanceItems.getBalance();
            Object[] ret = {
                    a, new Integer(balance)
            };
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns {TableData[], Integer balance}, with one entry per table in message order, or null
     * on any failure.
     */
    public static Object[] parseRoomList(Object data) {
        try {
            TableBalance tableBalance = (TableBalance)data;
            Vector a = tableBalance.getTables();
            TableData[] ret = new TableData[a.size()];
            for (int i = 0; i < ret.length; i++) {
                RoomInfo2 t = (RoomInfo2)a.elementAt(i);
                // The int flags become booleans by comparing with 1: isPlaying 1 gives true, while
                // 0 or 2 gives false. The same rule applies to isLocked.
                ret[i] = new TableData(t.getId(), t.getRoomId(), t.getName3(),
                                    t.getDesc(), t.getNumPlayer(),
                                    t.getIsPlaying() == 1, t.getIsLocked() == 1,
                                    t.getMaxPlayer());
            }

            int balance = tableBalance.getBalance();
            Object[] r = new Object[] {
                    ret, new Integer(balance)
            };
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds the same TableData array as parseRoomList but returns only the array, without the
     * balance.
     */
    public static TableData[] parseRooms(Object data) {
        try {
            TableBalance ablanace = (TableBalance)data;
            Vector a = ablanace.getTables();
            TableData[] ret = new TableData[a.size()];
            for (int i = 0; i < ret.length; i++) {
                RoomInfo2 t = (RoomInfo2)a.elementAt(i);
                ret[i] = new TableData(t.getId(), t.getRoomId(), t.getName3(),
                                    t.getDesc(), t.getNumPlayer(),
                                    t.getIsPlaying() == 1, t.getIsLocked() == 1,
                                    t.getMaxPlayer());
            }
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns one RoomInfo3 per room in message order, copying eight fields straight across, or
     * null on any failure.
     */
    public static RoomInfo3[] parseEntryArray(Object data) {
        try {
            RoomList roomList = (RoomList)data;
            Vector a = roomList.getRooms();
            RoomInfo3[] ret = new RoomInfo3[a.size()];
            for (int i = 0; i < ret.length; i++) {
                RoomInfo t = (RoomInfo)a.elementAt(i);
                ret[i] = new RoomInfo3(t.getRoomId(), t.getName2(),
                                         t.getGameType(), t.getOnline(),
                                         t.getLimit(), t.getType(),
                                         t.getMinBlind(), t.getMaxBlind());
            }
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an ItemData per player and then sets balance, avatar Action, blind, showCards and
     * quitter on it. The shape of the result depends on the title: {ItemData[]} for "bacay",
     * otherwise {ItemData[], speed type as String, blind as String}.
     */
    public static Object[] parseTrackList(Object data) {
        try {
            PlayerList playerList = (PlayerList)data;
            Vector a = playerList.getPlayers();
            ItemData[] ret = new ItemData[a.size()];

            for (int i = 0; i < ret.length; i++) {
                PlayerInfo t = (PlayerInfo)a.elementAt(i);
              ItemData startplayer=null;
              // The "wait" flag passed to the constructor is true exactly when isPlaying equals 1.
              boolean iswait=t.getIsPlaying()==1;
              ItemData ben = startplayer = new ItemData(t.getUsername(),
                                                                     t
                                                                     .getPlayerId(),
                                                                     "",
                                                                     t.getSeatPosition(),
                                                                     t
                                                                     .getIsHost() ==
                                                                     1,
                                                                     t
                                                                     .getIsReady() ==
                                                                     1,
                                                                     iswait);
                ben.balance=t.getBalance();
                int sex = t.getGender();
                Vector item = t.getAvatarIds();
                ben.action = new Action(sex, item);
                ben.blind=t.getBlind();
                ben.showCards=t.getBacayShowCards();
                ben.quitter=t.getQuitter();
                ret[i]=ben;
            }
           // This is an exact string match, separate from the Formatter.isBacayGame test that
           // parseJoinCard uses to reach this method. A null title throws here, and the catch
           // turns that into a null result.
           if(GameSession.title.equals("bacay"))
             return new Object[] {ret};
           return new Object[] {ret,String.valueOf(playerList.getSpeedType()),String.valueOf(playerList.getBlind())};
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns {PlayerInfo2[], blind, chicken koin, max to}, the last three boxed as Integer, or
     * null on any failure.
     */
    public static Object[] parseJoinLieng(Object data) {
        try {
            PlayerList playerList = (PlayerList)data;
            Vector a = playerList.getPlayers();
            PlayerInfo2[] ret = new PlayerInfo2[a.size()];

            for (int i = 0; i < ret.length; i++) {
                PlayerInfo t = (PlayerInfo)a.elementAt(i);
              PlayerInfo2 startplayer=null;
              boolean iswait=t.getIsPlaying()==1;
                // The chained assignment stores the same object in the array and in startplayer,
                // so the field writes below show up in ret.
                ret[i] = startplayer = new PlayerInfo2(t.getUsername(),
                                       t
                                       .getPlayerId(),
                                       "",
                                       t.getSeatPosition(),
                                       t
                                       .getIsHost() ==
                                       1,
                                       t
                                       .getIsReady() ==
                                       1,
                                       iswait);
              startplayer.balance=t.getBalance();
              int sex = t.getGender();
              Vector item = t.getAvatarIds();
              startplayer.action = new Action(sex, item);
              startplayer.quitter=t.getQuitter();
            }
            Integer blind = new Integer(playerList.getBlind());
            Integer mblind = new Integer(playerList.getChickenKoin());
            Integer to = new Integer(playerList.getMaxTo());
            Object[] r = new Object[] {ret,blind,mblind,to};
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


  /**
   * Returns {PlayerInfo3[], blind, total questions, current question number, current question}.
   * The last slot is null when the list carries no current question.
   */
  public static Object[] parseJoinQuiz(Object data) {
    try {
      PlayerList playerList = (PlayerList)data;
      Vector a = playerList.getPlayers();
      PlayerInfo3[] ret = new PlayerInfo3[a.size()];
      for (int i = 0; i < ret.length; i++) {
        PlayerInfo t = (PlayerInfo)a.elementAt(i);
      PlayerInfo3 startplayer=null;
      boolean iswait=t.getIsPlaying()==1;

      // These quiz fields go into the constructor, unlike balance and Action, which are set
      // afterwards.
      int currentAnswer = t.getOlpCurrentAnswer();
      int point = t.getOlpPoint();
      ret[i] = startplayer = new PlayerInfo3(t.getUsername(), t
                                                              .getPlayerId(),
                                                              "",
                                                              t.getSeatPosition(),
                                                              t
                                                              .getIsHost() ==
                                                              1,
                                                              t
                                                              .getIsReady() ==
                                                              1,
                                                              iswait,
                                                              currentAnswer, point);
        startplayer.balance=t.getBalance();
        int sex = t.getGender();
        Vector item = t.getAvatarIds();
        startplayer.action = new Action(sex, item);
      }
        Integer blind = new Integer(playerList.getBlind());
      Integer totalquestion = new Integer(playerList.getOlpTotalQuestion());
      Integer currentnumber = new Integer(playerList.getOlpCurrentQuestionNumber());
      LyricsInfo curquestion=null;
      QuestionInfo question;
      if ( (question = playerList.getOlpCurrentQuestion()) != null) {
        AnswerInfo q = question.getLstAnswer();
        Vector values = q.getValues();
        Vector texts = q.getTexts();
        String[] answers = new String[values.size()];
        // values hold the 1-based position of each answer text
        for (int i = 0; i < answers.length; i++) {
          // Example: values [2, 1] with texts ["A", "B"] give answers ["B", "A"]. A value outside
          // 1..size throws, and the whole method then returns null; a repeated value leaves
          // another slot null.
          answers[((Integer) values.elementAt(i)).intValue() - 1] = (String)texts.elementAt(i);
        }
        int id = question.getId();
        String q_string = question.getContent();
        curquestion = new LyricsInfo(id, q_string,answers);
      }
      Object[] r = new Object[] {ret,blind,totalquestion,currentnumber,curquestion};
      return r;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Returns {CardData[], blind}. Each entry also carries the phom play, steal and show card lists
   * taken from the player.
   */
  public static Object[] parseJoinPhom(Object data) {
    try {
      PlayerList playerList = (PlayerList)data;
      Vector a = playerList.getPlayers();
      CardData[] ret = new CardData[a.size()];
      for (int i = 0; i < ret.length; i++) {
        PlayerInfo t = (PlayerInfo)a.elementAt(i);
        CardData startplayer = null;
        boolean iswait = t.getIsPlaying() == 1;
        startplayer = new CardData(t.getUsername(), t
                               .getPlayerId(),
                               "",
                               t.getSeatPosition(),
                               t.getIsHost() ==1,
                               t.getIsReady() ==1,
                               iswait);
        startplayer.balance = t.getBalance();
        int sex = t.getGender();
        Vector item = t.getAvatarIds();
        startplayer.action = new Action(sex, item);
        startplayer.phomPlayCards = t.getPhomPlayCards();
        startplayer.phomStealCards = t.getPhomStealCards();
        startplayer.phomShowCards=t.getPhomShowCards();
        ret[i]=startplayer;
      }
      Integer blind = new Integer(playerList.getBlind());
      Object[] r = new Object[] {ret,blind};
      return r;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Builds players exactly as parseJoinPhom does and adds the list's speed type as a third Integer
   * slot, stored in a local named quantity.
   */
  public static Object[] parseJoinLuotvan(Object data) {
    try {
      PlayerList playerList = (PlayerList)data;
      Vector a = playerList.getPlayers();
      CardData[] ret = new CardData[a.size()];
      for (int i = 0; i < ret.length; i++) {
        PlayerInfo t = (PlayerInfo)a.elementAt(i);
        CardData startplayer = null;
        boolean iswait = t.getIsPlaying() == 1;
        startplayer = new CardData(t.getUsername(), t
                               .getPlayerId(),
                               "",
                               t.getSeatPosition(),
                               t.getIsHost() ==1,
                               t.getIsReady() ==1,
                               iswait);
        startplayer.balance = t.getBalance();
        int sex = t.getGender();
        Vector item = t.getAvatarIds();
        startplayer.action = new Action(sex, item);
        startplayer.phomPlayCards = t.getPhomPlayCards();
        startplayer.phomStealCards = t.getPhomStealCards();
        startplayer.phomShowCards=t.getPhomShowCards();
        ret[i]=startplayer;
      }
      Integer blind = new Integer(playerList.getBlind());
      Integer quantity = new Integer(playerList.getSpeedType());
      Object[] r = new Object[] {ret,blind,quantity};
      return r;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

    /**
     * Returns {PlaylistInfo[], blind}. Each entry also carries cardsLeft, or the method returns
     * null on any failure.
     */
    public static Object[] parsePlaylistList(Object data) {
        try {
            PlayerList playerList = (PlayerList)data;
            Vector a = playerList.getPlayers();
            PlaylistInfo[] ret = null;
            ret = new PlaylistInfo[a.size()];
            for (int i = 0; i < ret.length; i++) {
                PlayerInfo t = (PlayerInfo)a.elementAt(i);
              PlaylistInfo startplayer=null;
              boolean iswait=t.getIsPlaying()==1;
              startplayer = new PlaylistInfo(t.getUsername(),
                                                                     t
                                                                     .getPlayerId(),
                                                                     "",
                                                                     t.getSeatPosition(),
                                                                     t
                                                                     .getIsHost() ==
                                                                     1,
                                                                     t
                                                                     .getIsReady() ==
                                                                     1,
                                                                     iswait);
                startplayer.balance=t.getBalance();
                int sex = t.getGender();
                Vector item = t.getAvatarIds();
                startplayer.action = new Action(sex, item);
                startplayer.cardsLeft=t.getCardsLeft();
                ret[i]=startplayer;
            }
            Integer blind = new Integer(playerList.getBlind());
            Object[] r = null;
            r = new Object[] {ret,blind};
            return r;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Bacay titles get parseTrackList's one- or three-slot result; every other title gets
     * parsePlaylistList's two-slot result.
     */
    public static Object[] parseJoinCard(Object data) {
        if (Formatter.isBacayGame(GameSession.title))
            return parseTrackList(data);
        return parsePlaylistList(data);
    }

  /**
   * Fills only the first three of five slots: texts 0 and 1, and value 0 as it was stored, with no
   * unboxing. On failure the array is still returned, with whatever slots were set before the
   * error.
   */
  public static Object[] parseSeatsTurn(Object data) {
    Object[] ret = new Object[5];
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vnum = ans.getValues();
      Vector vs = ans.getTexts();
      String code = (String) vs.elementAt(0);
      String code2 = (String) vs.elementAt(1);
      ret[0] = code;
      ret[1] = code2;
      ret[2] = vnum.elementAt(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Same layout and failure behaviour as parseSeatsTurn: two texts, then the first value, and
   * slots 3 and 4 stay null.
   */
  public static Object[] parseSeatsBoard(Object data) {
    Object[] ret = new Object[5];
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vnum = ans.getValues();
      Vector vs = ans.getTexts();
      String code = (String) vs.elementAt(0);
      String code2 = (String) vs.elementAt(1);
      ret[0] = code;
      ret[1] = code2;
      ret[2] = vnum.elementAt(0);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Returns four slots: the first three texts, then the first value rewrapped as an Integer.
   */
  public static Object[] parseSeatsPhom(Object data) {
    Object[] ret = new Object[4];
    try {
      AnswerInfo ans = (AnswerInfo) data;
      Vector vr = ans.getTexts();
      Vector vi = ans.getValues();
      String code = (String) vr.elementAt(0);
      String code2 = (String) vr.elementAt(1);
      String code3 = (String) vr.elementAt(2);
      // Auto-unboxing means a null or missing first value throws here, leaving slots 0 to 3 unset.
      int level = ( (Integer) vi.elementAt(0));
      ret[0] = code;
      ret[1] = code2;
      ret[2] = code3;
      ret[3] = new Integer(level);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Returns five slots: three texts, the first value as an Integer, and a Boolean that is true
   * when the second value equals 1.
   */
  public static Object[] parseStringsIntBool(Object data) {
    Object[] ret = new Object[5];
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vnum = ans.getValues();
      Vector vs = ans.getTexts();
      String code = (String) vs.elementAt(0);
      String code2 = (String) vs.elementAt(1);
      String code3 = (String) vs.elementAt(2);
      int level = ( (Integer) vnum.elementAt(0));
      // Example: values [7, 1] give level 7 and true, while [7, 0] or [7, 2] give level 7 and
      // false.
      boolean div1000 = ( (Integer) vnum.elementAt(1)).intValue() == 1;
      ret[0] = code;
      ret[1] = code2;
      ret[2] = code3;
      ret[3] = new Integer(level);
      ret[4] = new Boolean(div1000);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Bacay titles fill three of the five slots through parseSeatsTurn; other titles fill all five
   * through parseStringsIntBool.
   */
  public static Object[] parseSeatsCard(Object data) {
    if (Formatter.isBacayGame(GameSession.title))
      return parseSeatsTurn(data);
    return parseStringsIntBool(data);
  }

  /**
   * Always returns the ListEntry created first, even on failure, so a caller may get one with only
   * the leading fields set.
   */
  public static ListEntry parseListEntry(Object data) {
    ListEntry info = new ListEntry();
    try {
      PlayerMessage mplayer = (PlayerMessage)data;
      info.setKey(mplayer.getUsername());
      info.setOrder(mplayer.getBalance());
      int sex = mplayer.getGender();
      Vector item = mplayer.getAvatar().getIds();
      info.action = new Action(sex, item);
      info.setTitle(mplayer.getGuildIcon());
      info.setDescription(mplayer.getGuildName());
      Vector v = mplayer.getExp();
      // Each exp message becomes one DetailEntry appended to children, in the order the message
      // lists them.
      for (int i = 0; i < v.size(); i++) {
        ExpMessage detail = (ExpMessage)v.elementAt(i);
        DetailEntry einfo = new DetailEntry();
        einfo.setName(detail.getName());
        einfo.setValue(detail.getValue());
        einfo.setOrder(detail.getOrder());
        einfo.setColor(detail.getColor());
        einfo.setBold(detail.isBold());
        info.children.addElement(einfo);
      }
      return info;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return info;
  }

  /**
   * Wraps texts 0 and 1 into a DealInfo, or returns null when there are fewer than two texts or
   * the type is wrong.
   */
  public static DealInfo parseStringPairObject(Object data) {
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vs = ans.getTexts();
      String buy = (String) vs.elementAt(0);
      String sell = (String) vs.elementAt(1);
      return new DealInfo(buy, sell);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Array length follows the values Vector. Entry i pairs text i with a flag that is true when
   * value i equals 1. If there are fewer texts than values, the method throws and returns null.
   */
  public static Object[] parseFlaggedStrings(Object data) {
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vnum = ans.getValues();
      Vector vs = ans.getTexts();
      Object[] arr = new Object[vnum.size()];
      for (int i = 0; i < arr.length; i++) {
        arr[i] = new SeatUpdate( (String) vs.elementAt(i),
                                  ( (Integer) vnum.elementAt(i)).
                                  intValue() == 1);
      }
      return arr;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }


  /**
   * Puts the whole values Vector in slot 0, and slot 1 is never set. The cast sits outside the
   * try, so a wrong message type reaches the caller as a ClassCastException, while a null argument
   * fails inside and is printed.
   */
  public static Object[] parseFirstValue(Object data) {
    Object[] ret = new Object[2];
    AnswerInfo ans = (AnswerInfo)data;
    try {
      Vector vnums = ans.getValues();
      ret[0] = vnums;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

  /**
   * Returns {first id, second id, first text, remaining values}. Like parseFirstValue, it casts
   * before the try.
   */
  public static Object[] parseStartLieng(Object data) {
    Object[] ret = new Object[4];
    AnswerInfo ans = (AnswerInfo)data;
    try {
      Vector vstir = ans.getTexts();
      String  timenotify= (String) vstir.elementAt(0);
      Vector vnums = ans.getValues();
      Integer id1= (Integer) vnums.elementAt(0);
      Integer id2= (Integer) vnums.elementAt(1);
      // Two removals at index 0 drop the two leading values. Example: [5, 9, 1, 2, 3] give ids 5
      // and 9, and slot 3 holds [1, 2, 3].
      vnums.removeElementAt(0);
      vnums.removeElementAt(0);
      ret[0] = id1;
      ret[1] = id2;
      ret[2] =timenotify;
      ret[3] =vnums;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }

    /**
     * Slot 0 is the values after ListHelper.convert, and slot 1 is the first text; either stays
     * null if reading fails.
     */
    public static Object[] parseStartCard(Object data) {
        Object[] ret = new Object[2];
        try {
            AnswerInfo ans = (AnswerInfo)data;
            ret[0] = ListHelper.convert(ans.getValues());
            Vector vstring = ans.getTexts();
            ret[1]=vstring.elementAt(0);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns five slots: values[2], values from index 3 onward, values[0], values[1] (each number
     * as a String), and one ItemInfo2 per name.
     */
    public static Object[] parseStartLuotvan(Object response) {
        Object[] ret = new Object[5];
        try
        {
            AnswerInfo lst = (AnswerInfo) response;
            Vector lvid = lst.getValues();
            Vector ltop = lst.getTexts();
            // Sized for two names; more texts than two throw, and the method returns the array
            // unfilled.
            ItemInfo2[] l = new ItemInfo2[2];
            for (int i = 0; i < ltop.size(); i ++)
            {
              // Values are read through toString before parsing, so they may be stored as Integer
              // or String. A match with the login name also sets the shared GameSession.currentId.
              if (ltop.elementAt(i).equals(GameSession.loginName))
                  GameSession.currentId = Integer.parseInt(lvid.elementAt(i).toString());
                l[i] = new ItemInfo2(lst.getTexts().elementAt(i).toString(),0, 0, Integer.parseInt(lvid.elementAt(i).toString()));
            }
            Vector vto = new Vector();
            // Example: names [a, b] and values [11, 22, 300, 4, 5] give ids 11 and 22, slot 0
            // "300", slot 1 [4, 5], slot 2 "11" and slot 3 "22".
            for (int i = 3; i < lvid.size(); i++)
            {
                vto.addElement(lvid.elementAt(i));
            }
            ret[0] = lvid.elementAt(2).toString();
            ret[1] = vto;
            ret[2] = lvid.elementAt(0).toString();
            ret[3] =lvid.elementAt(1).toString();
            ret[4] = l;
            return ret;
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {ItemInfo2 per name, info value, next value, remaining values}, consuming the values
     * Vector from the front.
     */
    public static Object[] parseStartNhaycot(Object response)
    {
        Object[] ret = new Object[4];
        try
        {

            AnswerInfo lst = (AnswerInfo) response;
            Vector lvid = lst.getValues();
            Vector ltop = lst.getTexts();
            // values carry three numbers per name: id, then the two counters
            for (int i = 0; i < ltop.size(); i++)
            {
                // This lookup reads by offset i * 3 and so must run before the loop below, which
                // removes elements and shifts every index.
                if (GameSession.loginName.equals(ltop.elementAt(i).toString()))
                    GameSession.currentId = Integer.parseInt(lvid.elementAt(i * 3).toString());
            }
            // One item per name, in the same order as the texts.
            ItemInfo2[] l = new ItemInfo2[ltop.size()];

            for (int i = 0; i < ltop.size(); i++)
            {
                String name = ltop.elementAt(i).toString();
                // The read position is always 0 because each removal shifts the next number to the
                // front. Example: [7, 1, 2, 8, 3, 4, ...] give a = (7, 1, 2) and b = (8, 3, 4).
                int id = Integer.parseInt(lvid.elementAt(0).toString());
                lvid.removeElementAt(0);
                int q = Integer.parseInt(lvid.elementAt(0).toString());
                lvid.removeElementAt(0);
                int p = Integer.parseInt(lvid.elementAt(0).toString());
                lvid.removeElementAt(0);
                l[i] = new ItemInfo2(name, q, p, id);
            }

            // After the triples, the next value becomes slot 1, the one after it becomes slot 2,
            // and whatever remains is slot 3.
            String info = lvid.elementAt(0).toString();
            lvid.removeElementAt(0);
            ret[0] = l;
            ret[1] = info;
            ret[2] = lvid.elementAt(0).toString();
            lvid.removeElementAt(0);
            ret[3] = lvid;
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns a single slot holding the question and its answers, which are placed by their
     * 1-based value just as in parseJoinQuiz.
     */
    public static Object[] parseStartQuiz(Object data) {
      Object[] ret = new Object[1];
      try {
        QuestionInfo ques = (QuestionInfo)data;
        AnswerInfo lst = ques.getLstAnswer();
        Vector values = lst.getValues();
        Vector texts = lst.getTexts();
        String s[] = new String[values.size()];
        // values hold the 1-based position of each answer text
        for (int i=0;i<s.length;i++) {
          // A value outside 1..size throws, leaving slot 0 null in the returned array.
          s[((Integer)values.elementAt(i)).intValue() - 1] = (String)texts.elementAt(i);
        }
        int id = ques.getId();
        String question = ques.getContent();
        ret[0] = new LyricsInfo(id,question, s);
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      return ret;
    }

    /**
     * Returns {first text, the whole values Vector}.
     */
    public static Object[] parseStartPhom(Object data) {
        Object[] ret = new Object[2];
        try {
            AnswerInfo ans = (AnswerInfo)data;
            Vector vstir = ans.getValues();
            Vector vResult = ans.getTexts();
            String result = (String) vResult.elementAt(0);
            ret[0] =result;
            ret[1] =vstir;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

  /**
   * Mixes the two Vectors in this order: text 0, value 0 (unconverted), then text 1.
   */
  public static Object[] parseResultPhom(Object data) {
    Object[] ret = new Object[3];
    try {
      AnswerInfo ans = (AnswerInfo)data;
      Vector vnum = ans.getValues();
      Vector vs = ans.getTexts();
      String code = (String) vs.elementAt(0);
      String code2 = (String) vs.elementAt(1);
      ret[0] = code;
      ret[1] = vnum.elementAt(0);
      ret[2] = code2;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return ret;
  }


    /**
     * Fills a DetailData from fixed text positions, with numbers parsed from strings. On failure
     * it returns the same object with only the fields set before the error.
     */
    public static DetailData parseDetail(Object response) {
        DetailData entry = new DetailData();
        try
        {
            AnswerInfo lst = (AnswerInfo) response;
            Vector itemArr = ListHelper.convert(lst.getValues());
            Vector detArr = lst.getTexts();
            entry.playerName = (String) detArr.elementAt(0);
            entry.turn = (String) detArr.elementAt(1);
            entry.wins = Integer.parseInt((String) detArr.elementAt(2));
            entry.items = itemArr;
            // Only the exact string "1" turns the delta fields on; any other text leaves them
            // unset.
            entry.hasDelta = ((String) detArr.elementAt(3)).equals("1");
            entry.score = Integer.parseInt((String) detArr.elementAt(4));
            // When deltas are on, the message must carry at least nine texts, and positions 5, 6
            // and 8 must parse as integers.
            if (entry.hasDelta)
            {
                entry.otherDelta = Integer.parseInt((String) detArr.elementAt(8));
                entry.otherName = (String)  detArr.elementAt(7);
                int id = Integer.parseInt((String)  detArr.elementAt(6));
                entry.delta = Integer.parseInt((String)  detArr.elementAt(5));
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return entry;
    }

    /**
     * Returns two slots {first text, value 0} when there is exactly one value, and one slot
     * otherwise. Example: zero values or three values both give {text}. If anything fails before
     * ret is assigned, the result is null.
     */
    public static Object[] parseTurnInfo(Object response) {
        Object[] ret = null;
        try
        {
            AnswerInfo ans = (AnswerInfo) response;
            Vector lstanslev = ans.getValues();
            Vector ean = ans.getTexts();
            String q = (String) ean.elementAt(0);
            if (lstanslev.size() == 1)
            {
                ret = new Object[2];
                ret[0] = q;
                ret[1] = lstanslev.elementAt(0);
            } else {
                ret = new Object[1];
                ret[0] = q;
            }
        }catch (Exception ex) {ex.printStackTrace();}
        return ret;
    }


    /**
     * Reads five numbers and the first text into a MoveInfo. The transfer fields come from texts 1
     * and 2 only when the fifth number is not -1.
     */
    public static MoveInfo parseSearchResult(Object results) {
        MoveInfo info = null;
        try
        {
            AnswerInfo trj = (AnswerInfo) results;
            Vector vnums = trj.getValues();
            Vector vstr = trj.getTexts();
            String found = (String) vstr.elementAt(0);
            int level = ((Integer) vnums.elementAt(0)).intValue();
            int rank = ((Integer) vnums.elementAt(1)).intValue();
            int moveType = ((Integer) vnums.elementAt(2)).intValue();
            int mec = ((Integer) vnums.elementAt(3)).intValue();
            info = new MoveInfo(found, level, rank, moveType, mec);
            // With a fifth number of -1, only transferFrom is set here, to ""; transferTo and
            // transferCard are not assigned by this method.
            info.transferFrom = "";
            int type = ((Integer) vnums.elementAt(4)).intValue();
            if (type != -1)
            {
                info.transferFrom = (String) vstr.elementAt(1);
                info.transferTo = (String) vstr.elementAt(2);
                info.transferCard = type;
            }
            return info;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Returns {Vector of Result, host player}. Despite the local names, each Result gets username,
     * point, balance, money and card ids in that order.
     */
    public static Object[] parseItemList(Object response) {
        Object[] ret = new Object[2];
        try
        {
            GameResult rs = (GameResult) response;
            Vector clist = rs.getResults();
            Vector clist2 = new Vector();
            for (int i = 0; i < clist.size(); i++)
            {
                PlayerResult info = (PlayerResult) clist.elementAt(i);
                int balance = info.getPoint();
                String itemName = info.getUsername();
                int id = info.getBalance();
                int q = info.getMoney();
                Vector v = info.getCardIds();
                clist2.addElement(new Result(itemName, balance, id, q, v));
            }
            ret[0] = clist2;
            ret[1] = rs.getHostPlayer();
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns one slot with a Vector of ScoreEntry, one per player result.
     */
    public static Object[] parseEndQuiz(Object response)
    {
        Object[] ret = new Object[1];
        try
        {
            GameResult rs = (GameResult) response;
            Vector clist2 = new Vector();
            Vector clist = rs.getResults();
            for (int i = 0; i < clist.size(); i++)
            {
                PlayerResult info = (PlayerResult) clist.elementAt(i);
                int balance = info.getPoint();
                String itemName = info.getUsername();
                int id = info.getBalance();
                int q = info.getMoney();
                // The flag depends only on money: 50 gives true, while 0 or -20 give false.
                int me = info.getMoney() > 0 ? 1 : 0;
                clist2.addElement(new ScoreEntry(itemName, balance, me == 1, id, q));
            }
            ret[0] = clist2;
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Each LinkInfo gets username, position, balance, money, a flag that is true when tlThoi
     * equals 1, and the card ids after ListHelper.convert.
     */
    public static Object[] parseLinkList(Object response)
    {
        Object[] ret = new Object[1];
        try
        {
            GameResult rs = (GameResult) response;
            Vector clist = rs.getResults();
            Vector clist2 = new Vector();
            for (int i = 0; i < clist.size(); i++)
            {
                PlayerResult info = (PlayerResult) clist.elementAt(i);
                int balance = info.getPosition();
                String itemName = info.getUsername();
                int id = info.getBalance();
                int q = info.getMoney();
                boolean up = info.getTlThoi() == 1;
                Vector carr = ListHelper.convert(info.getCardIds());
                clist2.addElement(new LinkInfo(itemName, balance, id, q, up, carr));
            }
            ret[0] = clist2;
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Bacay titles return the two-slot parseItemList result; other titles return the one-slot
     * parseLinkList result.
     */
    public static Object[] parseEndCard(Object response)
    {
        if (Formatter.isBacayGame(GameSession.title))
            return parseItemList(response);
        return parseLinkList(response);
    }

    /**
     * Each CardUpdate receives position, username, point, raw card ids, balance and money, in that
     * argument order.
     */
    public static Object[] parseEndPhom(Object response)
    {
        Object[] ret = new Object[1];

        try
        {

            GameResult rs = (GameResult) response;
            Vector clist = rs.getResults();
            Vector clist2 = new Vector();
            for (int i = 0; i < clist.size(); i++)
            {
                PlayerResult info = (PlayerResult) clist.elementAt(i);
                int balance = info.getPosition();
                String itemName = info.getUsername();
                int id = info.getPoint();
                Vector q = info.getCardIds();
                int p = info.getBalance();
                int r = info.getMoney();
                clist2.addElement(new CardUpdate(balance, itemName, id,q, p, r));
            }
            ret[0] = clist2;
            return ret;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {user, turn, one values Vector per phom entry}. A null turn is replaced by "" so
     * that slot is never null on success.
     */
    public static Object[] parseCommentList(Object response) {
        Object[] actions = new Object[3];
        try
        {

            TurnState state = (TurnState) response;
            String user = state.getUserHa();
            String turn = state.getTurn();
            if (turn == null)
            {
                turn = "";
            }

            Vector l = new Vector();
            Vector phom = state.getListPhom();
            for (int i = 0; i < phom.size(); i++)
            {
                AnswerInfo ph = (AnswerInfo) phom.elementAt(i);
                Vector phom1 = ph.getValues();
                l.addElement(phom1);
            }

            actions[0] = user;
            actions[1] = turn;
            actions[2] = l;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return actions;
    }

    /**
     * Every send entry becomes a HandUpdate from the message's single sender to that entry's
     * recipient. Unlike parseCommentList, turn is passed through even when it is null.
     */
    public static Object[] parseGroupList(Object response) {
        Object[] actions = new Object[2];
        Vector l = new Vector();


        try
        {
            SendCardsMessage send = (SendCardsMessage) response;
            String user = send.getUsername();
            String turn = send.getTurn();
            Vector list = send.getSendCards();

            for (int i = 0; i < list.size(); i++)
            {
                CardSend s = (CardSend) list.elementAt(i);
                String us = s.getToUser();
                Vector cards = s.getLstCardId();
                l.addElement(new HandUpdate(user, us, cards));
            }
            
            actions[0] = l;
            actions[1] = turn;
        }
        catch (Exception ex) { ex.printStackTrace(); }

        return actions;
    }

    /**
     * Example: names [a, b] and values [7, 100, 8, -100] give slot 1 = [100, -100]; if the login
     * name is b, currentId becomes 8.
     */
    public static Object[] parseEndNhaycot(Object response)
    {
        Object[] ret = new Object[2];
        try
        {
      
            AnswerInfo lst = (AnswerInfo) response;
            Vector lstid = lst.getValues();
            Vector ltop = lst.getTexts();
            Vector lto = new Vector();
            // values carry two numbers per name: id, then the paired value
            for (int i = 0; i < ltop.size(); i++)
            {
                if (GameSession.loginName.equals(ltop.elementAt(i).toString()))
                    GameSession.currentId = Integer.parseInt(lstid.elementAt(i * 2).toString());
                lto.addElement(lstid.elementAt(i * 2 + 1));
            }
            ret[0] = ltop;
            ret[1] = lto;
          
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns {first name, second name, all names, all values}. The currentId update runs before
     * slots 0 and 1 are read, so with fewer than two names the id can change even though the array
     * comes back empty.
     */
    public static Object[] parseStartBoard(Object response)
    {
        Object[] ret = new Object[4];
        try
        {
            AnswerInfo lst = (AnswerInfo) response;
            Vector players = lst.getTexts();
            Vector values = lst.getValues();
            for (int i = 0; i < players.size(); i++)
            {
                if (GameSession.loginName.equals(players.elementAt(i).toString()))
                    GameSession.currentId = Integer.parseInt(values.elementAt(i).toString());
            }
            ret[0] = players.elementAt(0);
            ret[1] = players.elementAt(1);
            ret[2] = players;
            ret[3] = values;
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * Builds a BoardResult from text 0, values 0 and 1, and text 1, or returns null on failure.
     */
    public static BoardResult parseResultBoard(Object response)
    {
        try
        {
            AnswerInfo ans = (AnswerInfo) response;
            Vector vstr = ans.getTexts();
            Vector vnums = ans.getValues();
            int x = ((Integer) vnums.elementAt(0)).intValue();
            int y = ((Integer) vnums.elementAt(1)).intValue();
            return new BoardResult((String) vstr.elementAt(0), x, y, (String) vstr.elementAt(1));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Needs at least six values. Slot 1 and slots 2 to 5 take values 0 and 2 through 5 as strings,
     * value 1 goes last into slot 6, and only the first name is checked against the login name.
     */
    public static Object[] parseEndBoard(Object response)
    {
        Object[] ret = new Object[7];
        try
        {
            AnswerInfo ans = (AnswerInfo) response;
            Vector names = ans.getTexts();
            Vector vnums = ans.getValues();
            // the second number is the winner's new balance
            if (GameSession.loginName.equals(names.elementAt(0).toString()))
                GameSession.currentId = Integer.parseInt(vnums.elementAt(1).toString());
            ret[0] = names.elementAt(0);
            ret[1] = vnums.elementAt(0).toString();
            ret[2] = vnums.elementAt(2).toString();
            ret[3] = vnums.elementAt(3).toString();
            ret[4] = vnums.elementAt(4).toString();
            ret[5] = vnums.elementAt(5).toString();
            ret[6] = vnums.elementAt(1).toString();
            return ret;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return ret;
    }

  /**
   * Returns {PlayerInfo4[], blind}. Each player's items come from the phom play cards and its
   * options from the phom show cards.
   */
  public static Object[] parseJoinBing(Object data) {
    try {
      PlayerList playerList = (PlayerList)data;
      Vector a = playerList.getPlayers();
      PlayerInfo4[] ret = new PlayerInfo4[a.size()];

      for (int i = 0; i < ret.length; i++) {
        PlayerInfo t = (PlayerInfo)a.elementAt(i);
        PlayerInfo4 startplayer = null;
        boolean iswait = t.getIsPlaying() == 1;
        startplayer = new PlayerInfo4(t.getUsername(), t
                                                       .getPlayerId(),
                                                       "",
                                                       t.getSeatPosition(),
                                                       t
                                                       .getIsHost() ==
                                                       1,
                                                       t
                                                       .getIsReady() ==
                                                       1,
                                                       iswait);
        startplayer.balance = t.getBalance();
        int sex = t.getGender();
        Vector item = t.getAvatarIds();
        startplayer.action = new Action(sex, item);
        startplayer.items = t.getPhomPlayCards();
        startplayer.options=t.getPhomShowCards();
        ret[i] = startplayer;
      }
      Integer blind = new Integer(playerList.getBlind());
      Object[] r = new Object[] {
                           ret, blind};
      return r;
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }



}
