/*
 * Holds a queue of pending values and takes them off in fixed batches of five. It also draws a row
 * of slots, each holding an arrow image chosen by value. loadBatch moves batchSize elements from
 * pending into a fresh batch. When too few remain, it marks the owning ScrollScene finished
 * instead. isFinished reports a batch done either by flag or once elapsed comes near width.
 * drawResults lays a vector out as one row, with the first last entries in highlighted slots and
 * the rest in plain slots.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

public final class ChipTally {

  private Vector pending;
  
  public boolean visible = true;
  private int y;
  public int delay;
  private ScrollScene owner;
  
  public ChipTally(Vector v, int last, ScrollScene f)
  {
     pending = v;
     width = 150;
     // Centres a 150-pixel strip. With a 240-pixel screen, x = 120 - 75 = 45, gap = 150*2/15 = 20
     // and right = 45 + 150 - 20 - 6 = 169.
     x = ClientController.screenWidth / 2 - width / 2;
     // Sits 2 pixels above the bottom margin, leaving room for one slot image.
     y = ClientController.screenHeight - Resources.slotImage.getHeight() - 2 - Resources.bottomMargin;
     hideY = y - 10;
     gap = width * 2 / 15;
     right = x + width - gap - 6; 
     pad = 6;
     batchSize = 5;
     owner = f;
     // A MathUtil fixed-point quotient of width by 2300.
     delay = MathUtil.div(MathUtil.toFixed(width), 
                    MathUtil.toFixed(2300));
  }
  
  public final void loadBatch()
  {
     try
     {
        // Progress is reset before the size check, so even the finishing call leaves an empty
        // batch with step 0.
        done = false;
        step = 0;
        batch = new Vector();
        // For example, 4 pending values with batchSize 5 set owner.finished and take nothing.
        // rounds is not incremented, and the leftovers stay in pending.
        if (pending.size() < batchSize)
        {
           owner.finished = true;
           return;
        }
        rounds++;
        for (int i = 0; i < batchSize; i++)
        {
           // Taking element 0 and then removing it keeps the batch in the same order as pending.
           batch.addElement(pending.elementAt(0));
           pending.removeElementAt(0);
        }
     }
     catch (Exception _ex)
     {
        // Failures are only printed, so a batch filled part-way is left as it stands.
        _ex.printStackTrace();
     }
  }
  
  public final boolean isFinished()
  {
     // With the default width of 150, the batch ends once elapsed passes 140.
     if ((elapsed > width - 10) || done)
        return true;
     else
        return false;
  }
  
  public final void drawResults(CanvasGraphics g, int last, Vector v)
  {
     int frameWidth = Resources.arrowImage.getWidth();
     int frameHeight = Resources.arrowImage.getHeight();
     int startX = ClientController.screenWidth / 2 + Resources.activeSlotImage.getWidth() * 3 / 2;
     // Slot i shows element size-1-i and sits further left as i grows, so the vector reads left to
     // right. With 5 entries and last 2, elements 0 and 1 take highlighted slots at i = 4 and 3,
     // and elements 2 to 4 take plain slots at j = 2, 1 and 0.
     for (int i = v.size() - 1; i >= v.size() - last; i--)
     {
        // Each arrow is drawn 3 pixels right of and 3 pixels below its slot's corner.
        g.drawImage(Resources.activeSlotImage, startX - 3 - Resources.activeSlotImage.getWidth() * i, y, 0);
        int k;
        // Each element's text must parse as an int. Value 0 draws the arrow as is, and 1, 2 and 3
        // draw it through drawRegion with transform codes 7, 1 and 4. Any other value leaves the
        // slot empty.
        if ((k = Integer.parseInt(v.elementAt(v.size() - 1 - i).toString())) == 0)
           g.drawImage(Resources.arrowImage, startX - Resources.activeSlotImage.getWidth() * i, y + 3, 0);
        else
        if (k == 1)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 7, startX - Resources.activeSlotImage.getWidth() * i, y + 3, 0);
        else
        if (k == 2)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 1, startX - Resources.activeSlotImage.getWidth() * i, y + 3, 0);
        else
        if (k == 3)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 4, startX - Resources.activeSlotImage.getWidth() * i, y + 3, 0);
     }

     for (int j = v.size() - last - 1; j >= 0; j--)
     {
        g.drawImage(Resources.slotImage, startX - 3 - Resources.slotImage.getWidth() * j, y, 0);
        int l;
        if ((l = Integer.parseInt(v.elementAt(v.size() - 1 - j).toString())) == 0)
           g.drawImage(Resources.arrowImage, startX - Resources.activeSlotImage.getWidth() * j, y + 3, 0);
        else
        if (l == 1)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 7, startX - Resources.activeSlotImage.getWidth() * j, y + 3, 0);
        else
        if (l == 2)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 1, startX - Resources.activeSlotImage.getWidth() * j, y + 3, 0);
        else
        if (l == 3)
           g.drawRegion(Resources.arrowImage, 0, 0, frameWidth, frameHeight, 4, startX - Resources.activeSlotImage.getWidth() * j, y + 3, 0);
     }

  }
  
  public int width;
  public int hideY;
  public int gap;
  public int right;
  public int pad;
  
  public Vector batch;
  public int batchSize;
  public int step;
  public int elapsed;
  /**
   * Counts the batches loadBatch has actually filled.
   */
  public int rounds;
  public int total;
  public boolean done;
  public int x;
 
}
