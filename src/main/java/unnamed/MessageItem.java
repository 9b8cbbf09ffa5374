/*
 * Shows a label/value pair, or plain text, wrapped to the row width. The constructors build "label
 * : value", or "--value" when the label is empty, wrap it to width - 20, and keep the first
 * wrapped line in firstLine with the label part cut off. The other lines go into lines.
 * paintBackground draws the highlight, the bold label, firstLine next to it and the remaining
 * lines below, while updateHeight sizes the row from the number of remaining lines.
 */
package unnamed;

import java.util.Vector;

import dalnerel.controller.ClientController;

public final class MessageItem extends BaseWidget {

    public DealInfo message;
    public int indent = 10;
    private Font font;
    public String label;
    private String firstLine;
    private Vector lines;    
    public Font textFont;
    public Font nameFont;
    private boolean separated = false;    
    private boolean indentText = false;
    public boolean selectable = true;    
    
    public MessageItem(DealInfo dealInfo, int margin, int width) {
        font = ClientController.getFont();
        textFont = ClientController.getFont();
        nameFont = ClientController.getBoldFont();        
        label = "";
        message = dealInfo;
        this.width = width;
        // An empty label gives the "--" form instead of "label : value".
        if (!message.label.equals("")) {
            label = String.valueOf(message.label) + " : " + message.value;                
        } else {
            label = "--" + message.value;
        }                
        lines = textFont.wrapText(label, width - 20);
        // wrapText must return at least one line; on an empty Vector, elementAt(0) throws
        // ArrayIndexOutOfBoundsException.
        firstLine = lines.elementAt(0).toString();
        // Cuts label length + 2 characters. Example: "Gold : 50" loses 6 and leaves " 50"; for
        // "--50" it removes the "--". Math.min stops the cut from passing the end of a short line.
        firstLine = firstLine.substring(Math.min(message.label.length() + 2, firstLine.length()), firstLine.length());
        lines.removeElementAt(0);
    }

    /**
     * init is always called with indent 0 and separated true, whatever margin and separated are
     * given.
     */
    public MessageItem(String label, String val, int margin, int width, boolean separated) {        
        font = ClientController.getFont();
        textFont = ClientController.getFont();
        nameFont = ClientController.getBoldFont();                
        this.label = "";
        init(new DealInfo(label, val), 0, width, true);
    }

    public MessageItem(DealInfo message, int margin, int width, boolean separated) {
        font = ClientController.getFont();
        textFont = ClientController.getFont();
        nameFont = ClientController.getBoldFont();                         
        label = "";
        init(message, 0, width, true);
    }

    private void init(DealInfo message, int indent, int width, boolean separated) {
        this.message = message;
        this.width = width;
        this.separated = separated;
        if (!message.label.equals("")) {
            label = String.valueOf(message.label) + " : " + message.value;                
        } else {
            label = "--" + message.value;
        }                
        lines = textFont.wrapText(label, width - 20);
        firstLine = lines.elementAt(0).toString();
        firstLine = firstLine.substring(Math.min(message.label.length() + 2, firstLine.length()), firstLine.length());
        lines.removeElementAt(0);
    }

    /**
     * Plain-text row: nothing is cut from the first line, and indentText moves it 5 px to the
     * right.
     */
    public MessageItem(String label, int margin, int width) {        
        font = ClientController.getFont();
        textFont = ClientController.getFont();
        nameFont = ClientController.getBoldFont();                
        this.width = width;        
        this.label = label;
        message = new DealInfo("", label);        
        lines = textFont.wrapText(this.label, width - 20);        
        firstLine = lines.elementAt(0).toString();                        
        lines.removeElementAt(0);
        separated = true;
        indentText = true;
    }
    
    //set text
    public final void setText(String text) {
        // Always rebuilds with " : ", even for an empty label; "" and "abc" give " : abc", and the
        // 2-character cut leaves " abc".
        this.message.value = text;                                
        label = String.valueOf(message.label) + " : " + message.value;                
        lines = textFont.wrapText(label, width - 20);
        firstLine = lines.elementAt(0).toString();
        firstLine = firstLine.substring(Math.min(message.label.length() + 2, firstLine.length()), firstLine.length());
        lines.removeElementAt(0);    
        // Unlike the constructors, setText recomputes the height itself.
        updateHeight();
    }
    
    public final void updateHeight() {
        // Example: a 14 px font with two lines after the first gives 14 * 3 + 4 = 46.
        height = (font.getHeight() * (lines.size() + 1)) + 4;        
    }

    public final void computeHeight() {
        updateHeight();
    }
    
    public final void paint(CanvasGraphics g, boolean selected) {                   
         int x = indent;
         int y = (this.y + Resources.listMargins.top);
         // Draws only the lines after the first, from the top margin.
         textFont.drawLines(g, lines, x, y, textFont.getHeight());
         g.setColor(0x5a3816); //a line separates each entry
         g.drawLine(2, this.y + height, width - 4, this.y + height);
    }
    
    public final void paintBackground(CanvasGraphics g, boolean selected, int bgColor) {
        int x = indent;
        int y = this.y + Resources.listMargins.top;        
        // Highlighted only when selected and selectable.
        if (selected && selectable) {
            g.setColor(0x990000);
            g.fillRect(0, this.y, this.width, height);
            g.setColor(0x330001);
            g.fillRect(1, this.y + 1, this.width - 2, this.height - 2);                    
        }
        int trackedWidth = 0;
        if (!message.label.equals("")) {
            nameFont.drawString(g, String.valueOf(message.label) + " :", x + 3, y);
	    // The first line starts right after the label's measured width.
	    trackedWidth = nameFont.stringWidth(String.valueOf(message.label) + " :");
        }                        
        if (indentText) {
            textFont.drawString(g, firstLine, x + 3 + trackedWidth + 5, y);            
        } else {
            textFont.drawString(g, firstLine, x + 3 + trackedWidth, y);            
        }                                        
        if (lines.size() > 0) {            
            // Continuation lines start one font height plus 2 px below the first line.
            textFont.drawLinesClipped(bgColor, g, lines, x + 3, y + textFont.getHeight() + 2,textFont.getHeight());
        }                
        if (separated) {
            g.setColor(0x5a3816); //a line separates each entry
            g.drawLine(2, this.y + height, width - 4, this.y + height);
        }        
    }
}
