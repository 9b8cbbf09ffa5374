/*
 * Shows one seat at a three-card table: three cards, the player's name, status text and result
 * effects. setLayout fixes the three card positions for layoutType 0, 3, 6 or 9, and computeLayout
 * places the text around them; reset and setCards read those card positions, so setLayout must run
 * first. The state field picks what draw shows: 1 hands drawing to the base item, 2 and 3 show the
 * cards with a count or a fixed fold label, and 4, set by showResult, shows the cards with the
 * result description. setHighlighted and tick together make the name blink a few times.
 */
package unnamed;

import java.util.Vector;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class PlayerSeat extends BaseItem {
  private String label2;
  /**
   * Entries stay null until reset or setCards fill them, and draw reads all three in states 2 to
   * 4.
   */
  private Card3[] slots;
  private int subValue1;
  private String subValue2;

  private GameTableScreen listener;

  private boolean highlighted2;

  private int countValue;

  private int labelX2, labelY2;
  private int iconX, iconY;
  private int altX, altY;

  private int tickCounter;
  private int blinkCount;
  private boolean blinkOn;
  /**
   * Filled by setLayout, and only for layout types 0, 3, 6 and 9.
   */
  private Point[] cardSlots;

  public PlayerSeat(PlayerInfo2 info, GameTableScreen screen) {
    this(info.userName, info.action, info.balance, info.seat, info.isHost, info.ready, info.inGame, screen);
    state = 1;
  }

  private PlayerSeat(String name, Action action, int subValue1, int subValue2, boolean state, boolean highlighted, boolean layout, GameTableScreen screen) {
    super(name, action, subValue1, subValue2, state, highlighted, "");
    this.label2 = "";
    this.slots = new Card3[3];
    this.subValue1 = 0;
    this.subValue2 = "";
    this.highlighted2 = false;
    this.countValue = 0;
    this.labelX2 = 0;
    this.labelY2 = 0;
    this.iconX = 0;
    this.iconY = 0;
    this.altX = 0;
    this.altY = 0;
    this.tickCounter = 0;
    this.blinkCount = 0;
    this.blinkOn = false;
    this.cardSlots = new Point[3];
    this.listener = screen;
    this.state = 1;
  }
  /**
   * Empties label2 and sets the inherited footer to the same empty string.
   */
  public final void resetText(int value)
  {
    this.label2 = "";
    String text = this.label2;
    this.footer = text;
  }
  public final void addCount(int value)
  {
    this.countValue += value;
  }
  /**
   * Starts a new round: clears the result code, the highlight and the count, and puts a
   * blank-named card at each layout slot.
   */
  public final void reset()
  {
    this.subValue1 = 0;
    this.highlighted2 = false;
    this.countValue = 0;
    for (int i = 0; i < 3; i++) {
      this.slots[i] = new Card3("", this.cardSlots[i].x, this.cardSlots[i].y);
    }
  }

  public final void draw(CanvasGraphics graphics)
  {
    if (this.state == 1) {
      drawBase(graphics); return;
    }
    String text;
    // Text for the bottom line: the fold label in state 3 and the count in state 2; any other
    // state leaves it empty.
    if (this.state == 3) {
      text = "Úp bỏ";
    }
    else
    {
      if (this.state == 2)
        text = new StringBuffer(String.valueOf(this.countValue)).toString();
      else
        text = "";
    }
    if (this.state != 2)
    {
      if (this.state != 3)
      {
        if (this.state != 4)
          return;
        // Only state 4 gets here. It draws the cards, the name in the large font, the result
        // description and, unless the seat is locked, label2; each layout uses its own anchor, and
        // layout 9 moves the description 2 px right.
        for (int i = 0; i < 3; i++)
        {
          Card3 card;
          (card = this.slots[i]).draw(graphics, false);
        }
        if (this.layoutType == 6) {
          this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);

          this.smallFont.drawString(graphics, this.subValue2, this.labelX2, this.labelY2, 17);
          if (!this.locked)
          {
            this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 17); return;
          }
        }
        else if (this.layoutType == 9)
        {
          this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 6);

          this.smallFont.drawString(graphics, this.subValue2, this.labelX2 + 2, this.labelY2, 6);
          if (!this.locked)
          {
            this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 6); return;
          }
        }
        else if (this.layoutType == 3)
        {
          this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 10);

          this.smallFont.drawString(graphics, this.subValue2, this.labelX2, this.labelY2, 10);
          if (!this.locked) {
            this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 10);
          }
        }
        else {
          this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);

          this.smallFont.drawString(graphics, this.subValue2, this.labelX2, this.labelY2, 17);
          if (!this.locked) {
            this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 17);
          }
        }
        return;
      }

    }

    // States 2 and 3 draw the cards, then the lock icon when locked (10 px above the name, or 14
    // px below it in the default layout), then the name.
    for (int i = 0; i < 3; i++)
    {
      Card3 card;
      (card = this.slots[i]).draw(graphics, false);
    }
    if (this.layoutType == 6) {
      if (this.locked) {
        graphics.drawImage(Resources.lockIcon, this.iconX, this.iconY - 10, 17);
      }
      // While highlighted, the name switches to the small font and is drawn only when blinkOn
      // holds; otherwise it is drawn steadily in the large font.
      if (this.highlighted2) {
        if (this.blinkOn)
          this.smallFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);
      }
      else
        this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);
      if (!this.locked)
        this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 17);
    }
    else if (this.layoutType == 9) {
      if (this.locked) {
        graphics.drawImage(Resources.lockIcon, this.iconX, this.iconY - 10, 6);
      }
      if (this.highlighted2) {
        if (this.blinkOn)
          this.smallFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 6);
      }
      else
        this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 6);
      if (!this.locked)
        this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 6);
    }
    else if (this.layoutType == 3) {
      if (this.locked) {
        graphics.drawImage(Resources.lockIcon, this.iconX, this.iconY - 10, 10);
      }
      if (this.highlighted2) {
        if (this.blinkOn)
          this.smallFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 10);
      }
      else
        this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 10);
      if (!this.locked)
        this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 10);
    }
    else {
      if (this.locked) {
        graphics.drawImage(Resources.lockIcon, this.iconX, this.iconY + 14, 17);
      }
      if (this.highlighted2) {
        if (this.blinkOn)
          this.smallFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);
      }
      else
        this.largeFont.drawString(graphics, this.shortLabel, this.iconX, this.iconY, 17);
      if (!this.locked)
        this.largeFont.drawString(graphics, this.label2, this.altX, this.altY, 17);
    }
    // The state text goes last, moved per layout: 6 px up for layout 6, 2 px right for 9, 5 px
    // down for the default, and not moved for 3.
    if (this.layoutType == 6)
      this.smallFont.drawString(graphics, text, this.labelX2, this.labelY2 - 6, 17);
    else if (this.layoutType == 9)
      this.smallFont.drawString(graphics, text, this.labelX2 + 2, this.labelY2, 6);
    else if (this.layoutType == 3)
      this.smallFont.drawString(graphics, text, this.labelX2, this.labelY2, 10);
    else
      this.smallFont.drawString(graphics, text, this.labelX2, this.labelY2 + 5, 17);
  }

  /**
   * The switch reads layoutType after the base call, so it uses whatever that call leaves. Layouts
   * 0 and 6 centre a row spanning two item widths plus one card width: with a 240 px screen, item
   * width 15 and card width 30 the span is 60 and the cards start at 90, 105 and 120.
   */
  public final void setLayout(int layoutHint)
  {
    super.setLayout(layoutHint);
    switch (this.layoutType)
    {
    case 0:
    {
      int i1 = 2 * this.itemWidth + Card3.cardWidth;
      int i2 = (ClientController.screenWidth - i1) / 2;
      // Layout 0 sets the card y to 33 less a card height, the same 33 that computeLayout starts
      // the name line from.
      int i3 = 33 - Card3.cardHeight;
      for (int i4 = 0; i4 < 3; i4++) {
        Point point = new Point(i2 + i4 * this.itemWidth, i3);
        this.cardSlots[i4] = point;
      }
      break;
    }
    // Layout 3 stacks the cards at the right edge, centred vertically in the area above the bottom
    // margin; layout 9 does the same at x 0.
    case 3:
    {
      int i1 = 2 * this.itemHeight + Card3.cardHeight;
      int i2 = ClientController.screenWidth - Card3.cardWidth;
      int i3 = (ClientController.screenHeight - Resources.bottomMargin - i1) / 2;
      for (int i4 = 0; i4 < 3; i4++) {
        Point point = new Point(i2, i3 + i4 * this.itemHeight);
        this.cardSlots[i4] = point;
      }
      break;
    }
    case 6:
    {
      int i1 = 2 * this.itemWidth + Card3.cardWidth;
      int i2 = (ClientController.screenWidth - i1) / 2;
      int i3 = ClientController.screenHeight - Resources.bottomMargin - 33;
      for (int i4 = 0; i4 < 3; i4++) {
        Point point = new Point(i2 + i4 * this.itemWidth, i3);
        this.cardSlots[i4] = point;
      }
      break;
    }
    case 9:
    {
      int i1 = 2 * this.itemHeight + Card3.cardHeight;
      int i2 = (ClientController.screenHeight - Resources.bottomMargin - i1) / 2;
      for (int i3 = 0; i3 < 3; i3++) {
        Point point = new Point(0, i2 + i3 * this.itemHeight);
        this.cardSlots[i3] = point;
      }
      break;
    }
    // Other layout types keep the previous card positions.
    default:
      break;
    }
  }

  /**
   * Only a change from false to true restarts the blink count, so repeated true calls do not
   * lengthen the blinking; false stops the blinking display.
   */
  public final void setHighlighted(boolean value)
  {
    if ((value) && (this.highlighted2 != value))
      this.blinkCount = 0;
    this.highlighted2 = value;
  }

  /**
   * Codes 3000, 2000, 1000 and -1 map to fixed labels; any other code is shown as its number in
   * brackets, so 7 gives "(7)".
   */
  public static String describeResult(int code)
  {
    String str;
    switch (code)
    {
    case 3000:
      str = "(Sáp)";
      break;
    case 2000:
      str = "(Liêng)";
      break;
    case 1000:
      str = "(Ảnh)";
      break;
    case -1:
      str = "(Úp bỏ)";
      break;
    default:
      str = "(" + code + ")";
    }

    return str;
  }

  /**
   * Moves the seat to state 4 and queues effects on the listener, which must also be a
   * TableScreen2. An unlocked seat gets the win icon when delta is above zero and the lose icon
   * otherwise, zero included, rising 40 px from its origin over a duration of 3500. Remote seats
   * also copy subValue into GameSession.currentId. An exception is printed and the remaining steps
   * are skipped.
   */
  public final void showResult(Result result)
  {
    try
    {
      this.state = 4;

      resetText(result.resultCode);

      if (!this.locked) {
        if (result.delta > 0) {
          ImageSprite2 sprite = new ImageSprite2(originX, originY, originX - 0, originY - 30 - 10, 3500, Resources.winIcon);

          ((TableScreen2)this.listener).addEffect(sprite);
        }
        else {
          ImageSprite2 sprite = new ImageSprite2(originX, originY, originX - 0, originY - 30 - 10, 3500, Resources.loseIcon);

          ((TableScreen2)this.listener).addEffect(sprite);
        }
      }
      setSubValue(result.subValue);
      if (this.remote)
        GameSession.currentId = result.subValue;
      // The raw code stays in subValue1 and its label in subValue2, which draw shows in state 4.
      this.subValue1 = result.resultCode;
      this.subValue2 = describeResult(this.subValue1);

      // Positive deltas get a plus sign, so 5 gives "+5", -3 gives "-3" and 0 gives "0"; this
      // label starts 20 px below the origin and rises to 20 px above it.
      String resultText = new StringBuffer(String.valueOf(result.delta > 0 ? "+" : "")).append(result.delta).toString();

      TextLabel2 textLabel = new TextLabel2(originX, originY + 20, originX - 0, originY - 30 - 10 + 20, 3500, ClientController.font, resultText);

      ((TableScreen2)this.listener).addEffect(textLabel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Null or more than three cards are ignored. Fewer than three replace only the first slots and
   * leave the rest as they were, and each element is an Integer index into Card3.labels.
   */
  public final void setCards(Vector cards)
  {
    if ((cards == null) || (cards.size() > 3)) return;
    for (int i = 0; i < cards.size(); i++)
    {
      int intValue = ((Integer)cards.elementAt(i)).intValue();

      String cardName = Card3.labels[intValue];
      int index = i;
      Card3 card = new Card3(cardName, this.cardSlots[index].x, this.cardSlots[index].y);

      this.slots[i] = card;
    }
  }

  /**
   * After the base layout, places three text anchors: the name at iconX/iconY, the description and
   * state text at labelX2/labelY2, and label2 at altX/altY. For layout 0 with a 12 px large font
   * the name sits at y 48, the description at 62 and label2 at 34. Layout 6 works upward from the
   * bottom margin, layouts 9 and 3 centre vertically beside the left and right card columns, and
   * other types change nothing.
   */
  protected final void computeLayout()
  {
    super.computeLayout();

    switch (this.layoutType) {
    case 0:
      this.iconX = (ClientController.screenWidth / 2);
      this.iconY = (33 + this.largeFont.getHeight() + 3);
      this.labelX2 = this.iconX;
      this.labelY2 = (this.iconY + this.largeFont.getHeight() + 2);
      this.altX = (ClientController.screenWidth / 2);
      this.altY = (this.iconY - this.largeFont.getHeight() - 2);
      break;
    case 9:
      this.iconX = (Card3.cardWidth + 3);
      this.iconY = ((ClientController.screenHeight - Resources.bottomMargin) / 2);
      this.labelX2 = (this.iconX - 4);
      this.labelY2 = (this.iconY + this.largeFont.getHeight() + 2);
      this.altX = this.iconX;
      this.altY = ((ClientController.screenHeight - Resources.bottomMargin) / 2 - this.largeFont.getHeight() - 2);
      break;
    case 3:
      this.iconX = (ClientController.screenWidth - (Card3.cardWidth + 3 + 2));
      this.iconY = ((ClientController.screenHeight - Resources.bottomMargin) / 2);
      this.labelX2 = this.iconX;
      this.labelY2 = (this.iconY + this.largeFont.getHeight() + 2);
      this.altX = this.iconX;
      this.altY = ((ClientController.screenHeight - Resources.bottomMargin) / 2 - this.largeFont.getHeight() - 2);
      break;
    case 6:
      this.iconX = (ClientController.screenWidth / 2);
      this.iconY = (ClientController.screenHeight - (33 + this.largeFont.getHeight() + 3 + Resources.bottomMargin));
      this.labelX2 = this.iconX;
      this.labelY2 = (this.iconY - this.largeFont.getHeight() - 2);
      this.altX = (ClientController.screenWidth / 2);
      this.altY = (this.iconY - 2 * this.largeFont.getHeight());
    }
  }

  // Blinks the name every 500 ms; after six toggles it stays visible.
  public final void tick(int value)
  {
    this.tickCounter += value;
    // After six toggles the counter keeps growing but blinkOn is forced true. Before that, more
    // than 500 must build up: with steps of 100 the toggle comes on the sixth call, not the fifth.
    if (this.blinkCount >= 6) {
      if (!this.blinkOn)
        this.blinkOn = true;
      return;
    }
    if (this.tickCounter <= 500)
      return;
    this.blinkCount += 1;
    this.tickCounter = 0;
    this.blinkOn = (!this.blinkOn);
  }
}
