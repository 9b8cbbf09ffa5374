/*
 * Moving sprite that draws a text string with an optional icon placed right after it, at the
 * position the base class reports through onMove. The three paint methods differ only in offset:
 * none, shifted right by dx, or shifted back by dx and dy.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class IconTextItem 
extends AnimatedSprite2
{
    
    private Image icon;
    
    private int x;
    
    private int y;
    
    private int textWidth;
    
    private Font font;
    
    private String text;
    

   
    public IconTextItem(int startX, int startY, int endX, int endY, int time, Font font, 
        String text, Image icon)
    {
        super(startX, startY, endX, endY, 2000);
        this.x = startX;
        this.y = startY;
        this.icon = icon;
            
        this.text = text;
        this.font = font;
        // Measured once here; text is never reassigned afterwards, so the icon's x offset stays in
        // step with the text.
        this.textWidth = font.stringWidth(text);
    }
    

    protected final void onArrive()
    {

    }

    public final void paint(CanvasGraphics g)
    {
              
        if (icon != null) {
            g.drawImage(icon, 
                    (x + textWidth),  y, 
                    3);                    
        }
        
        if (font != null) 
           font.drawString(g, text, x, y, 3);
        
    }
    
    
    public final void paintHint(CanvasGraphics g, int dx)
    {
        
        
        if (icon != null) {
            g.drawImage(icon, 
                    (x + textWidth  + dx),  y, 
                    3);                    
        }
        
        if (font != null) 
           font.drawString(g, text, x + dx, y, 3);
        
    }
    
    
    public final void paintAt(CanvasGraphics g, int dx, int dy)
    {
        
        
        if (icon != null) {
            g.drawImage(icon, 
                    (x + textWidth - dx),  y - dy, 
                    3);                    
        }
        
        if (font != null) 
           font.drawString(g, text, x - dx, y - dy, 3);
        
    }
      
    /**
     * Stores the new position that all three paint methods draw at.
     */
    protected final void onMove(int x, int y) {
        this.x = x;
        this.y = y;
    }


}
