/*
 * Draws one player's panel in a side column: an avatar, the name, and a second line whose content
 * depends on state. layout(x, mode) must run before draw, because draw reads only the positions
 * layout fills, and these are all zero until then. Mode 1 builds the column from the left edge and
 * any other mode mirrors it from the right. setBadge, clearBadge and resetBadge manage a numbered
 * badge and a count, tick drives the badge blink, and update refreshes the level text from a score
 * entry.
 */
package unnamed;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class PlayerInfoView
{
  public String name;
  private String shortName;
  public String levelText;
  public int state;
  public boolean hasSpecialB;
  public boolean hasSpecialA;
  public boolean hasExtra;
  public boolean syncEnabled;
  private PlayerAvatar icon;
  public static int rowHeight = 45;
  public int layoutMode = 1;
  private int scoreX;
  private int scoreY;
  private int badgeX;
  private int badgeY;

  public int textX, textY;
  private int levelX, levelY, iconX, iconY;

  private int baseY;
  private int baseX;
  private Font smallFont;
  private Font bigFont;
  private int count;
  private int badgeNumber;
  private boolean badgeHidden;
  public int width;
  private int centerX;
  private int blinkTick;
  private boolean blinkOn;

  public PlayerInfoView(PlayerInfo3 info, BaseScreen2 screen) {
    this(info.userName, info.action, info.balance, info.seat, info.isHost, info.ready, info.inGame, info.badge, info.score, screen);
    int sortKey = info.id;
  }

  /**
   * Arguments land in fields unlike their names: textX becomes the level text, textY the width,
   * levelX, iconX and iconY the flags hasSpecialA, hasSpecialB and hasExtra, scoreY the badge
   * number and scoreX the count.
   */
  private PlayerInfoView(String name, Action action, int textX, int textY, boolean levelX, boolean iconX, boolean iconY, int scoreY, int scoreX, BaseScreen2 screen) {
    this.levelText = "";
    this.hasSpecialB = false;
    this.hasSpecialA = false;
    this.hasExtra = false;
    this.syncEnabled = false;
    this.layoutMode = 1;
    this.smallFont = ClientController.getSmallFont();
    this.bigFont = ClientController.getFont();
    this.count = 0;
    this.badgeNumber = -1;
    this.badgeHidden = false;
    this.width = 0;
    this.centerX = 0;
    this.blinkTick = 0;
    this.blinkOn = true;
    this.name = name;
    // Names over seven characters are cut to their first six for the short name used in state 2,
    // so a nine-letter name keeps six letters and a seven-letter name stays whole.
    if (this.name.length() > 7)
      this.shortName = this.name.substring(0, 6);
    else
      this.shortName = this.name;
    setLevelText(textX);
    this.icon = Catalog.createAvatar(action.groupId, action.items);
    this.hasSpecialA = levelX;
    this.hasSpecialB = iconX;
    this.hasExtra = iconY;
    this.width = textY;
    this.badgeNumber = scoreY;
    this.badgeHidden = false;
    this.count = scoreX;
    this.state = 1;
  }
  public final int getCenterX() {
    return this.centerX;
  }
  /**
   * The x argument sets vertical positions. textY starts at x and each later line steps down one
   * big-font height, so with x = 100 and a height of 12 the level and score lines sit at 112, the
   * icon at 124 and the badge at 127. centerX is x plus half of rowHeight, which gives 122.
   */
  public final void layout(int x, int mode) {
    this.layoutMode = mode;
    this.centerX = (x + rowHeight / 2);
    if (mode == 1) {
      this.baseY = 3;

      this.textX = (this.baseY + 36);
      this.levelX = this.textX;
      this.iconX = this.textX;
      this.scoreX = this.textX;
      this.badgeX = (this.textX + 5);
      int i = this.textX;
      this.baseX = x;

      this.textY = this.baseX;
      this.levelY = (this.textY + this.bigFont.getHeight());

      this.scoreY = this.levelY;

      this.badgeY = (this.levelY + this.bigFont.getHeight() + 3);
      this.iconY = (this.levelY + this.bigFont.getHeight());

      int j = this.levelY + this.bigFont.getHeight();
    } else {
      // Mirrored from the right edge: on a 240 px screen the avatar reference is 237, the text
      // column 201 and the badge 196, where mode 1 gives 3, 39 and 44.
      this.baseY = (ClientController.screenWidth - 3);

      this.textX = (this.baseY - 36);
      this.iconX = this.textX;
      this.levelX = this.textX;
      this.scoreX = this.textX;
      this.badgeX = (this.textX - 5);
      int j = this.textX;
      this.baseX = x;

      this.textY = this.baseX;
      this.levelY = (this.textY + this.bigFont.getHeight());

      this.scoreY = this.levelY;

      this.badgeY = (this.levelY + this.bigFont.getHeight() + 3);
      this.iconY = (this.levelY + this.bigFont.getHeight());
      j = this.levelY + this.bigFont.getHeight();
    }
  }

  private void setLevelText(int value) {
    this.levelText = Formatter.format(value);
  }

  public final void clearBadge() {
    this.badgeNumber = -1;
    this.badgeHidden = false;
  }
  public final void resetBadge() {
    this.badgeNumber = -1;
    this.badgeHidden = false;
    this.count = 0;
  }

  /**
   * Each call with state true adds one to the count shown in states 2 and 3, even when the value
   * repeats; clearBadge keeps the count and resetBadge zeroes it.
   */
  public final void setBadge(int value, boolean state)
  {
    this.badgeNumber = value;
    this.badgeHidden = state;
    if (state)
      this.count += 1;
  }

  /**
   * One anchor serves every item, 20 in mode 1 and 24 otherwise; in the mirrored mode the avatar
   * is drawn one item width left of its reference x.
   */
  public final void draw(CanvasGraphics graphics)
  {
    int anchor;
    if (this.layoutMode == 1)
      anchor = 20;
    else
      anchor = 24;
    if (this.layoutMode == 1)
      this.icon.draw(graphics, this.baseY, this.baseX);
    else
      this.icon.draw(graphics, this.baseY - PlayerAvatar.itemWidth, this.baseX);
    // State 1 shows the full name and level text, and the A icon wins when both special flags are
    // set; states 2, 3 and 4 follow, and any other state draws only the avatar.
    if (this.state == 1)
    {
      if (this.hasSpecialA)
        graphics.drawImage(Resources.specialAIcon, this.iconX, this.iconY, anchor);
      else if (this.hasSpecialB)
        graphics.drawImage(Resources.specialBIcon, this.iconX, this.iconY, anchor);
      this.bigFont.drawString(graphics, this.name, this.textX, this.textY, anchor);

      this.smallFont.drawString(graphics, this.levelText, this.levelX, this.levelY, anchor);
    }
    else if (this.state == 2)
    {
      this.bigFont.drawString(graphics, this.shortName, this.textX, this.textY, anchor);

      this.smallFont.drawString(graphics, new StringBuffer("Điểm: ").append(this.count).toString(), this.scoreX, this.scoreY, anchor);

      // The badge box is 15 by 16, raised 1 px above badgeY, and starts 4 px left of the number,
      // or 12 px in the mirrored mode.
      if (this.badgeNumber > 0)
      {
        int x = this.badgeX - 4;
        if (this.layoutMode == 2) {
          x -= 8;
        }
        // An unflagged badge is drawn steadily in the focus colour; a flagged badge is drawn in
        // the on colour only while blinkOn holds, so tick makes it flash.
        if (!this.badgeHidden)
        {
          graphics.setColor(NumberedLabelItem.COLOR_FOCUS);
          graphics.fillRoundRect(x, this.badgeY - 1, 15, 16, 3, 3);

          graphics.setColor(NumberedLabelItem.COLOR_BORDER);
          graphics.drawRoundRect(x, this.badgeY - 1, 15, 16, 3, 3);

          this.bigFont.drawString(graphics, "" + this.badgeNumber, this.badgeX, this.badgeY, anchor);
        }
        else if (this.blinkOn)
        {
          graphics.setColor(NumberedLabelItem.COLOR_ON);
          graphics.fillRoundRect(x, this.badgeY - 1, 15, 16, 3, 3);

          graphics.setColor(NumberedLabelItem.COLOR_BORDER);
          graphics.drawRoundRect(x, this.badgeY - 1, 15, 16, 3, 3);

          this.bigFont.drawString(graphics, "" + this.badgeNumber, this.badgeX, this.badgeY, anchor);
        }
      }
    }
    else if (this.state == 4)
    {
      this.bigFont.drawString(graphics, this.name, this.textX, this.textY, anchor);

      this.smallFont.drawString(graphics, "Đợi", this.levelX, this.levelY, anchor);
    }
    else if (this.state == 3)
    {
      this.bigFont.drawString(graphics, this.name, this.textX, this.textY, anchor);

      this.smallFont.drawString(graphics, new StringBuffer("Điểm: ").append(this.count).toString(), this.scoreX, this.scoreY, anchor);
    }
  }

  /**
   * The level text always follows the score; only a view with syncEnabled also writes it into
   * GameSession.currentId. An exception is printed and ends the update.
   */
  public final void update(ScoreEntry scoreEntry)
  {
    try {
      setLevelText(scoreEntry.score);
      if (!this.syncEnabled) return;
      GameSession.currentId = scoreEntry.score;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Toggles blinkOn once the sum reaches 500, then restarts from zero and drops any excess: with
   * steps of 200 the toggle comes on the third call.
   */
  public final void tick(int value)
  {
    this.blinkTick += value;
    if (this.blinkTick >= 500)
    {
      this.blinkTick = 0;
      this.blinkOn = (!this.blinkOn);
    }
  }
}
