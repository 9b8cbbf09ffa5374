/*
 * Holds a player's row of Card3 tiles at a table seat, places the tiles by seat layout, draws them
 * according to a state number, and lets the local player move the cursor or reorder tiles with
 * keys. Tiles arrive through the PlayerInfo4 constructor, setItems, setItemsWithImage or
 * showDelta. Each of these then calls relayout or layoutItems, which write x and y into every tile
 * from layoutType. handleKey changes the selected field or the order of the items Vector, and
 * getItemIds reads that order back last tile first. tick and setHeld share tickAccum, blinkCount
 * and blinkOn to time a blink.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import net.norvovo.GameSession;
import dalnerel.controller.ClientController;

public final class ItemCarousel extends BaseItem {
   private MauBinhScreen host;
   public boolean active = false;
   private boolean held = false;
   private boolean blinkOn = false;
   /**
    * The tile under the cursor. handleKey acts only while it is non-null, and it must be an
    * element of items for indexOf to give a real index.
    */
   public Card3 selected = null;
   public Vector items;
   /**
    * Milliseconds gathered since the last blink toggle; tick sets it back to zero at each toggle.
    */
   private int tickAccum = 0;
   /**
    * Number of toggles since setHeld last went from false to true. Blinking stops after 6 toggles
    * of just over 500 ms each, about three seconds.
    */
   private int blinkCount = 0;

   public ItemCarousel(PlayerInfo4 playerInfo, MauBinhScreen host) {
      // PlayerInfo4 fields fill the private constructor's parameters by position, so inGame
      // becomes active and balance and seat land in the x and y slots.
      this(playerInfo.userName, playerInfo.action, playerInfo.balance, playerInfo.seat, playerInfo.isHost, playerInfo.ready, playerInfo.inGame, host);
      Vector allItems = playerInfo.items;
      Vector options = playerInfo.options;

      for(int i = 0; i < options.size(); ++i) {
         // Each option is an index into Card3.tileNames, and the name found there becomes a new
         // tile.
         int tileIndex = ((Integer)options.elementAt(i)).intValue();
         this.items.addElement(createItem(Card3.tileNames[tileIndex]));
      }

      this.relayout();
      // State 1 makes draw show only the base view (frame, name and value), not the tiles.
      this.state = 1;
   }

   private ItemCarousel(String label, Action action, int x, int y, boolean withFrame, boolean withLabel, boolean active, MauBinhScreen host) {
      super(label, action, x, y, withFrame, withLabel, "");
      // Each tile is 18 px further along a horizontal row or 21 px further down a vertical column;
      // the layout methods multiply these by the tile index.
      this.itemWidth = 18;
      this.itemHeight = 21;
      this.host = host;
      this.active = active;
      this.state = 1;
      this.items = new Vector();
   }

   protected final void drawBase(CanvasGraphics g) {
      this.frame.draw(g, this.titleX, this.titleY);
      BaseItem.largeFont.drawString(g, this.label, this.labelX, this.labelY, this.color);
      BaseItem.smallFont.drawString(g, this.subLabel, this.valueX, this.valueY, this.color);
      // In state 1 a highlighted seat shows the ready icon; in any other state it shows the
      // overlay icon.
      if (this.state == 1) {
         if (this.highlighted) {
            g.drawImage(Resources.readyIcon, this.hintX, this.hintY, 17);
         } else if (this.highlighted) {
            g.drawImage(Resources.overlayIcon, this.hintX, this.hintY, 17);
         }
      } else if (this.highlighted) {
         g.drawImage(Resources.overlayIcon, this.hintX, this.hintY, 17);
      }

      // the status text anchor depends on the seat position
      if (this.layoutType == 6) {
         BaseItem.largeFont.drawString(g, this.footer, this.footerX, this.footerY, 17);
         return;
      }
      if (this.layoutType == 3) {
         BaseItem.largeFont.drawString(g, this.footer, this.footerX, this.footerY, 10);
         return;
      }
      if (this.layoutType == 0) {
         BaseItem.largeFont.drawString(g, this.footer, this.footerX, this.footerY, 17);
         return;
      }
      if (this.layoutType == 9) {
         BaseItem.largeFont.drawString(g, this.footer, this.footerX, this.footerY, 6);
      }
   }

   protected final void computeLayout() {
      super.computeLayout();
      switch(this.layoutType) {
      case 0: {
         int width = ClientController.screenWidth;
         BaseItem.largeFont.getHeight();
         return;
      }
      case 3: {
         int width = ClientController.screenWidth;
         int tileWidth = Card3.tileWidth;
         int height = ClientController.screenHeight;
         int barHeight = Resources.bottomBarHeight;
         return;
      }
      case 6: {
         int width = ClientController.screenWidth;
         int height = ClientController.screenHeight;
         BaseItem.largeFont.getHeight();
         int barHeight = Resources.bottomBarHeight;
         return;
      }
      case 9: {
         int tileWidth = Card3.tileWidth;
         int height = ClientController.screenHeight;
         int barHeight = Resources.bottomBarHeight;
         break;
      }
      default:
         break;
      }

   }

   public final void swapItems(int from, int to) {
      // Each removal is followed by an insert at the same index, so the length and all other
      // positions stay fixed. For [a,b,c,d] with 1 and 3 the steps give [a,c,d], [a,d,c,d],
      // [a,d,c] and then [a,d,c,b]. Both indices must be in range.
      Card3 first = (Card3)this.items.elementAt(from);
      Card3 second = (Card3)this.items.elementAt(to);
      this.items.removeElementAt(from);
      this.items.insertElementAt(second, from);
      this.items.removeElementAt(to);
      this.items.insertElementAt(first, to);
      this.relayout();
   }

   public final void handleKey(int key) {
      // Nothing happens without a selection or in state 4. A selected tile whose own state is 0 is
      // moved within items, while in any other state only the cursor moves.
      if (this.selected != null && this.state != 4) {
         int index;
         if (key == -4) {
            if (this.selected.state == 0) {
               // move the selected item one place to the left
               ItemCarousel self = this;
               // The tile moves only when it is not already first; it is removed and put back one
               // index lower.
               if (this.selected.state != 3 && (index = this.items.indexOf(self.selected)) > 0) {
                  this.items.removeElement(self.selected);
                  this.items.insertElementAt(self.selected, index - 1);
                  this.relayout();
               }

               return;
            }

            // The cursor steps left and wraps from index 0 to the last tile. It stays put if the
            // target tile has state 3, so left steps never land on such a tile.
            index = this.items.indexOf(this.selected);
            --index;
            if (index < 0) {
               index = this.items.size() - 1;
            }

            if (((Card3)this.items.elementAt(index)).state != 3) {
               this.selected = (Card3)this.items.elementAt(index);
            }

            return;
         }

         if (key == -8) {
            Card3 following;
            Card3 neighbour;
            if (this.selected.state == 0) {
               // move the selected item one place to the right
               ItemCarousel self = this;
               // The tile moves right only when it is not last and the next tile's state is not 3.
               // The short-circuit skips reading elementAt(index + 1) when the tile is last.
               if (this.selected.state != 3 && ((index = this.items.indexOf(self.selected)) >= this.items.size() - 1 || (neighbour = (Card3)this.items.elementAt(index + 1)).state != 3) && index < this.items.size() - 1) {
                  this.items.removeElement(self.selected);
                  this.items.insertElementAt(self.selected, index + 1);
                  this.relayout();
               }

               return;
            }

            // A right step is blocked when the next tile has state 3. From the last tile the
            // cursor wraps to index 0 without that check.
            index = this.items.indexOf(this.selected);
            if (index < this.items.size() - 1) {
               following = (Card3)this.items.elementAt(index + 1);
               if (following.state == 3) {
                  return;
               }
            }

            ++index;
            if (index > this.items.size() - 1) {
               index = 0;
            }

            this.selected = (Card3)this.items.elementAt(index);
            return;
         }

         // up and down move between the rows of 3, 5 and 5 items
         int target;
         int upTarget;
         if (key == -1) {
            // Rows hold indexes 0–2, 3–7 and 8–12. Going up from the middle row gives index - 4
            // clamped to 0..2 (3 gives 0, 5 gives 1, 7 gives 2). From the bottom row it gives
            // index - 5 (8 gives 3). From the top row it wraps to index + 9 (0 gives 9).
            if ((index = this.items.indexOf(this.selected)) > 2) {
               if (index <= 7) {
                  if ((upTarget = index - 4) < 0) {
                     upTarget = 0;
                  }

                  if (upTarget > 2) {
                     upTarget = 2;
                  }

                  this.selected = (Card3)this.items.elementAt(upTarget);
               } else {
                  this.selected = (Card3)this.items.elementAt(index - 5);
               }

               return;
            }

            target = index + 9;
         } else {
            if (key != -2) {
               return;
            }

            // Going down, the top row adds 4 (2 gives 6) and the middle row adds 5 (7 gives 12).
            // The bottom row wraps to index - 9 clamped to 0..2 (8 gives 0, 12 gives 2).
            if ((index = this.items.indexOf(this.selected)) <= 2) {
               this.selected = (Card3)this.items.elementAt(index + 4);
               return;
            }

            if (index <= 7) {
               this.selected = (Card3)this.items.elementAt(index + 5);
               return;
            }

            if ((target = index - 9) < 0) {
               target = 0;
            }

            if (target > 2) {
               target = 2;
            }
         }

         // The row arithmetic expects the full 3-5-5 set of 13 tiles, and target has to be a valid
         // index into items.
         this.selected = (Card3)this.items.elementAt(target);
      }
   }

   public final Card3 getSelected() {
      // An empty row reports no selection even if selected still holds a tile.
      return this.items.size() == 0 ? null : this.selected;
   }

   /**
    * Works like relayout, except that layouts 0, 3 and 9 clamp their left or top edge at 0 and
    * layout 6 puts all tiles in one row. It is used by showDelta and setItemsWithImage.
    */
   private void layoutItems() {
      switch(this.layoutType) {
      case 0:
         if (this.items.size() > 0) {
            // The width is one full tile plus one 18 px step for each further tile. For 13 tiles
            // that is 216 px plus Card3.tileWidth.
            int totalWidth = (this.items.size() - 1) * this.itemWidth + Card3.tileWidth;
            int left;
            if ((left = (ClientController.screenWidth - totalWidth) / 2) < 0) {
               left = 0;
            }

            // Each tile's bottom edge ends at y 59.
            int top = 33 - Card3.tileHeight + 26;

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = left + i * this.itemWidth;
               card.y = top;
            }

            return;
         }
         break;
      case 3:
         if (this.items.size() > 0) {
            int totalHeight = (this.items.size() - 1) * this.itemHeight + Card3.tileHeight;
            // The column's right edge sits 14 px from the screen's right edge, and it is centred
            // in the space above the bottom bar.
            int left = ClientController.screenWidth - Card3.tileWidth - 14;
            int top;
            if ((top = (ClientController.screenHeight - Resources.bottomBarHeight - totalHeight) / 2) < 0) {
               top = 0;
            }

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = left;
               card.y = top + i * this.itemHeight;
            }

            return;
         }
         break;
      case 6:
         if (this.items.size() > 0) {
            int totalWidth = (this.items.size() - 1) * this.itemWidth + Card3.tileWidth;
            int left = (ClientController.screenWidth - totalWidth) / 2;
            // The tile tops land 59 px above the bottom bar.
            int top = ClientController.screenHeight - Resources.bottomBarHeight - 33;

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = left + i * this.itemWidth;
               card.y = top - 26;
            }

            return;
         }
         break;
      case 9:
         if (this.items.size() > 0) {
            int totalHeight = (this.items.size() - 1) * this.itemHeight + Card3.tileHeight;
            int top;
            if ((top = (ClientController.screenHeight - Resources.bottomBarHeight - totalHeight) / 2) < 0) {
               top = 0;
            }

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = 14;
               card.y = top + i * this.itemHeight;
            }
         }
         break;
      default:
         break;
      }

   }

   public final void showDelta(CardUpdate update, Image image) {
      try {
         // Only a seat that is not remote appends the revealed tile codes. Every seat then enters
         // state 5 and shows its new money.
         if (!this.remote) {
            Vector cards = update.handCodes;

            for(int i = 0; i < cards.size(); ++i) {
               int value = ((Integer)cards.elementAt(i)).intValue();
               this.items.addElement(new Card3(value));
            }

            this.layoutItems();
         }

         this.state = 5;
         this.setSubValue(update.money);
         if (this.remote) {
            GameSession.instance.currentId = update.money;
         }

         int status = update.rank;
         // A zero or positive change gets a "+" prefix, and a negative one already carries its
         // "-". So 500 gives "+500" and -200 gives "-200".
         String text = new StringBuffer(String.valueOf(update.moneyChange >= 0 ? "+" : "")).append(update.moneyChange).toString();
         TextLabel2 label = new TextLabel2(this.originX, this.originY + 20, this.originX, this.originY - 40 + 20, 3500, ClientController.scoreFont, text);
         ((TableScreen2)this.host).addEffect(label);
         // The image is optional; null skips the sprite but keeps the text label.
         if (image == null) {
            return;
         }

         ImageSprite2 sprite = new ImageSprite2(this.originX, this.originY, this.originX, this.originY - 40, 3500, image);
         ((TableScreen2)this.host).addEffect(sprite);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * While fewer than 6 toggles are done, blinkOn flips each time more than 500 ms have gathered.
    * After that it is forced on and stays on.
    */
   public final void tick(int elapsed) {
      this.tickAccum += elapsed;
      if (this.blinkCount >= 6) {
         if (!this.blinkOn) {
            this.blinkOn = true;
         }
      } else if (this.tickAccum > 500) {
         ++this.blinkCount;
         this.tickAccum = 0;
         this.blinkOn = !this.blinkOn;
      }
   }

   public final void setHeld(boolean value) {
      // The count resets only when held goes from false to true, so repeated setHeld(true) calls
      // do not restart the blink.
      if (value && this.held != value) {
         this.blinkCount = 0;
      }

      this.held = value;
   }

   public final void setItems(String[] names) {
      // Names are appended to any existing tiles, and the first one becomes selected. A null array
      // changes nothing.
      if (names != null) {
         for(int i = 0; i < names.length; ++i) {
            if (i == 0) {
               this.selected = createItem(names[i]);
               this.items.addElement(this.selected);
            } else {
               this.items.addElement(createItem(names[i]));
            }
         }

         this.relayout();
      }
   }

   public final void setItemsWithImage(String[] names, Image image) {
      if (names != null) {
         for(int i = 0; i < names.length; ++i) {
            if (i == 0) {
               this.selected = createItem(names[i]);
               this.items.addElement(this.selected);
            } else {
               this.items.addElement(createItem(names[i]));
            }
         }

         // State 4 makes draw show the tiles themselves and makes handleKey ignore keys.
         this.state = 4;

         try {
            ImageSprite2 sprite = new ImageSprite2(this.originX, this.originY, this.originX, this.originY - 40, 3500, image);
            ((TableScreen2)this.host).addEffect(sprite);
         } catch (Exception e) {
            e.printStackTrace();
         }

         this.layoutItems();
      }
   }

   public final void clear() {
      // Unlike clearItems, this also drops the selection and the active flag.
      this.selected = null;
      this.active = false;
      this.items.removeAllElements();
   }

   public final void clearItems() {
      this.items.removeAllElements();
   }

   private static Card3 createItem(String name) {
      return new Card3(name);
   }

   /**
    * Unlike layoutItems, no edge is clamped, so a row wider than the screen gets a negative left.
    * Layout 6 uses the three-row arrangement.
    */
   public final void relayout() {
      switch(this.layoutType) {
      case 0:
         if (this.items.size() > 0) {
            int totalWidth = (this.items.size() - 1) * this.itemWidth + Card3.tileWidth;
            int left = (ClientController.screenWidth - totalWidth) / 2;
            int top = 33 - Card3.tileHeight + 26;

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = left + i * this.itemWidth;
               card.y = top;
            }

            return;
         }
         break;
      case 3:
         if (this.items.size() > 0) {
            int totalHeight = (this.items.size() - 1) * this.itemHeight + Card3.tileHeight;
            int left = ClientController.screenWidth - Card3.tileWidth - 14;
            int top = (ClientController.screenHeight - Resources.bottomBarHeight - totalHeight) / 2;

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = left;
               card.y = top + i * this.itemHeight;
            }

            return;
         }
         break;
      case 6: {
         // three rows: 3 items on top, then 5 and 5 below
         int wideRowWidth = 5 * this.itemWidth + Card3.tileWidth;
         int narrowRowWidth = 3 * this.itemWidth + Card3.tileWidth;
         int wideLeft = (ClientController.screenWidth - wideRowWidth) / 2;
         int narrowLeft = (ClientController.screenWidth - narrowRowWidth) / 2;
         int bottom = ClientController.screenHeight - Resources.bottomBarHeight - 33;
         int count = 0;

         for(int i = 0; i < this.items.size(); ++i) {
            Card3 card;
            (card = (Card3)this.items.elementAt(i)).y = bottom;
            // Tiles 0–2 sit at narrowLeft plus i steps, 66 px up. Tiles 3–7 sit at wideLeft plus
            // (i - 3) steps, 33 px up, and tiles 8 and beyond sit at wideLeft plus (i - 8) steps
            // on the bottom line.
            if (++count <= 3) {
               card.x = narrowLeft + i * this.itemWidth;
               card.y -= 66;
            } else if (count <= 8) {
               card.x = wideLeft - (3 - i) * this.itemWidth;
               card.y -= 33;
            } else {
               card.x = wideLeft - (8 - i) * this.itemWidth;
            }
         }

         return;
      }
      case 9:
         if (this.items.size() > 0) {
            int totalHeight = (this.items.size() - 1) * this.itemHeight + Card3.tileHeight;
            int top = (ClientController.screenHeight - Resources.bottomBarHeight - totalHeight) / 2;

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).x = 14;
               card.y = top + i * this.itemHeight;
            }
         }
         break;
      default:
         break;
      }

   }

   public final void draw(CanvasGraphics g) {
      // States 1 and 5 draw only the base view. State 2 draws the tiles only for layout 6 when not
      // highlighted, and state 4 always draws them with the selected tile flagged. Other states
      // draw nothing.
      if (this.state == 1) {
         this.drawBase(g);
         return;
      }

      if (this.state == 2) {
         if (this.layoutType == 6) {
            if (this.highlighted) {
               this.drawBase(g);
               return;
            }

            for(int i = 0; i < this.items.size(); ++i) {
               Card3 card;
               (card = (Card3)this.items.elementAt(i)).draw(g, card == this.selected);
            }

            return;
         }

         this.drawBase(g);
         return;
      }

      if (this.state == 4) {
         for(int i = 0; i < this.items.size(); ++i) {
            Card3 card;
            (card = (Card3)this.items.elementAt(i)).draw(g, card == this.selected);
         }

         return;
      }

      if (this.state == 5) {
         this.drawBase(g);
      }
   }

   public final Vector getItemIds() {
      Vector ids = new Vector();

      // Ids are collected from the last tile back to the first, so [a,b,c] yields the ids of c, b
      // and a.
      for(int i = this.items.size() - 1; i >= 0; --i) {
         Card3 card = (Card3)this.items.elementAt(i);
         ids.addElement(new Integer(Card3.toId(card.name)));
      }

      return ids;
   }
}
