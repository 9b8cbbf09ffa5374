/*
 * Draws text from one image strip in which each glyph of the character set string sits in its own
 * 8-pixel row, in the same order as that string. The width table is indexed by a character's
 * position in that string. stringWidth adds up the widths of known characters, and drawString uses
 * that total to apply the anchor. For each glyph, drawString clips to the glyph's cell, draws the
 * whole strip shifted up so only that row shows, then restores the caller's clip.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BitmapFont2 extends Font {
   private Image image;
   /**
    * Indexed by position in the character set; for example, index 1 ('1') is 3 pixels wide and
    * index 12 ('%') is 7.
    */
   private static byte[] charWidths = new byte[]{5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 5, 3, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 7, 6, 5, 5, 5, 5, 5, 5, 5, 5, 7, 5, 5, 5, 5};
   /**
    * Each entry is 8 times its index, so glyph i occupies rows 8i to 8i+7 of the strip.
    */
   private static final short[] charOffsets = new short[]{0, 8, 16, 24, 32, 40, 48, 56, 64, 72, 80, 88, 96, 104, 112, 120, 128, 136, 144, 152, 160, 168, 176, 184, 192, 200, 208, 216, 224, 232, 240, 248, 256, 264, 272, 280, 288, 296, 304, 312, 320, 328};

   public BitmapFont2(String asset) {
      Image image = null;

      try {
         // If loading fails, the stack trace is printed and the image stays null.
         image = Image.createImage(asset);
      } catch (IOException e) {
         e.printStackTrace();
      }

      this.image = image;
      int count = "0123456789+-%$:ABCDEFGHIJKLMNOPQRSTUVWXYZ ".length();
   }

   public BitmapFont2(Image image) {
      this.image = image;
      int count = "0123456789+-%$:ABCDEFGHIJKLMNOPQRSTUVWXYZ ".length();
   }

   public final void drawChar(CanvasGraphics g, char character, int x, int y) {
   }

   public final void drawChar(CanvasGraphics g, char character, int x, int y, int anchor) {
   }

   public final int charWidth(char character) {
      return 0;
   }

   public final int getHeight() {
      return 7;
   }

   public final int stringWidth(String str) {
      int result = 0;

      for(int i = 0; i < str.length(); ++i) {
         int charIdx;
         // Characters missing from the set, such as lowercase letters, add nothing; "A1" gives
         // widths[15] + widths[1] = 5 + 3 = 8.
         if ((charIdx = "0123456789+-%$:ABCDEFGHIJKLMNOPQRSTUVWXYZ ".indexOf(str.charAt(i))) != -1) {
            result += charWidths[charIdx];
         }
      }

      return result;
   }

   public final void drawString(CanvasGraphics g, String str, int x, int y) {
      // 20 is TOP | LEFT in MIDP Graphics anchors.
      this.drawString(g, str, x, y, 20);
   }

   public final void drawString(CanvasGraphics g, String str, int x, int y, int anchor) {
      int clipX = g.getClipX();
      int clipY = g.getClipY();
      int clipWidth = g.getClipWidth();
      int clipHeight = g.getClipHeight();
      int clipRight = clipX + clipWidth;
      boolean alignRight = (anchor & 8) > 0;
      boolean xCentered;
      // HCENTER (1) is checked before RIGHT (8), so centering wins when both are set.
      if (xCentered = (anchor & 1) > 0) {
         x -= this.stringWidth(str) / 2;
      } else if (alignRight) {
         x -= this.stringWidth(str);
      }

      // BOTTOM (32) lifts the text by its full height of 7; VCENTER (2) lifts it by 7 / 2 = 3.
      if ((anchor & 32) > 0) {
         y -= this.getHeight();
      } else if ((anchor & 2) > 0) {
         y -= this.getHeight() / 2;
      }

      for(int i = 0; i < str.length(); ++i) {
         int charIdx;
         byte charWidth;
         // Unknown or zero-width characters are skipped, and once x reaches the clip's right edge
         // no further glyphs are drawn.
         if ((charIdx = "0123456789+-%$:ABCDEFGHIJKLMNOPQRSTUVWXYZ ".indexOf(str.charAt(i))) != -1 && (charWidth = charWidths[charIdx]) != 0 && charWidth >= 0 && x < clipRight) {
            // Clip to the glyph cell and draw the strip shifted to this glyph
            g.clipRect(x, y, charWidth, 8);
            // For 'A' at index 15, the offset is 120, so the strip is drawn at y - 120 and its row
            // 120 lands at y.
            int glyphY = y - charOffsets[charIdx];
            g.drawImage(this.image, x, glyphY, 20);
            x += charWidth;
            // clipRect intersects with the current clip, so without this reset the next glyph's
            // cell would be clipped away.
            g.setClip(clipX, clipY, clipWidth, clipHeight);
         }
      }

      g.setClip(clipX, clipY, clipWidth, clipHeight);
   }
}
