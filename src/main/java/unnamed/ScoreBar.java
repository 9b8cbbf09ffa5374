/*
 * Draws one room row: an icon, the room name and a 35 px occupancy bar. The fill width and colour
 * of the bar are fixed once in the constructor from count and max. draw places the row at the
 * given y plus rowOffset and adds a framed background when its flag is true.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import dalnerel.controller.ClientController;

public final class ScoreBar
{
  private String name;
  private int rowOffset;
  private Image barIcon;
  private Font font;
  public RoomInfo3 data;
  private int barX;
  private int barY;
  private int barHeight;
  private int fillWidth;
  private final int rowWidth;
  private int fillColor;

  public ScoreBar(RoomInfo3 roomInfo)
  {
    this.barIcon = Resources.barIcon; this.font = ClientController.getFont();

    this.fillWidth = 1;

    this.data = roomInfo;

    this.name = roomInfo.name;

    int i = roomInfo.id;

    String str1 = new StringBuffer().append(roomInfo.count).toString();
    int j;
    // Occupancy in percent; any non-empty room shows at least 20%.
    if ((j = roomInfo.count * 100 / roomInfo.max) > 0 && j < 20)
      j = 20;
    // roomInfo.max must be nonzero. The fill is the percentage scaled to 35 px: 50% gives 17 px, 1
    // of 10 (10%) is raised to 20% and gives 7 px, and an empty room gets no fill.
    this.fillWidth = (j * 35 / 100);
    if (j < 10)
      this.fillColor = 1310499;
    else if (j < 20)
      this.fillColor = 1169438;
    else if (j < 30)
      this.fillColor = 14221093;
    else if (j < 50)
      this.fillColor = 16759878;
    else if (j < 70)
      this.fillColor = 16363568;
    else if (j < 80)
      this.fillColor = 16347184;
    else {
      this.fillColor = 13501958;
    }

    // rowWidth is the row's height. With a font height of 15 and padding 4 it is 21; the bar is
    // then 4 px tall and sits 6 px down, which is half of the spare 17, less 2.
    this.rowWidth = (this.font.getHeight() + Resources.rowPadding + 2);
    this.barX = (ClientController.screenWidth - 35 - 5);

    this.barHeight = (this.font.getHeight() / 3 - 1);
    this.barY = ((this.rowWidth - this.barHeight) / 2 - 2);

    int k = this.barX; }

  public final void draw(CanvasGraphics graphics, int value, boolean state)
  {
    if (state)
    {
      graphics.setColor(7340032);
      graphics.drawRect(Resources.barX - 2, value + this.rowOffset - 2, ClientController.screenWidth - Resources.barWidth - 1, 19);

      graphics.setColor(3342337);
      graphics.fillRect(Resources.barX - 1, value + this.rowOffset - 1, ClientController.screenWidth - Resources.barWidth - 2, 18);
    }

    graphics.drawImage(this.barIcon, Resources.barX, value + this.rowOffset, 0);

    this.font.drawString(graphics, this.name, Resources.barX + Resources.barIcon.getWidth() + 5, value + this.rowOffset, 20);

    graphics.setColor(12829635);
    graphics.fillRect(this.barX, value + this.rowOffset + this.barY, 35, this.barHeight);

    if (this.fillWidth > 0)
    {
      graphics.setColor(this.fillColor);
      graphics.fillRect(this.barX, value + this.rowOffset + this.barY, this.fillWidth, this.barHeight);
    }
  }

  public final int getRowWidth()
  {
    return this.rowWidth;
  }

  public final void setRowOffset(int offset)
  {
    this.rowOffset = offset;
  }
}
