/*
 * Runs a bottom-of-screen text entry bar. The header holds a label, an optional row of three
 * option images and the input-mode name; below sit a one-line text box with a blinking cursor and
 * the soft-key labels. handleKey shares the form field's keypad logic, with direct or multi-tap
 * entry chosen by Resources.keyboardType, and adds submission: it passes the dialog to a Listener,
 * then empties the text. With options on, keys -1 and -2 move focus to and from the option row,
 * where -4 and -8 choose among three options that getSelectedIndex reports. updateCursorBlink must
 * be called regularly to drive the blink and the multi-tap timeout.
 */
package unnamed;

import dalnerel.controller.ClientController;

/**
 * Not final, with buffer, cursor, inputMode and focused protected, so subclasses share the text
 * state that paint and handleKey use.
 */
public class TextInputDialog {
    private int type;
    protected StringBuffer buffer = new StringBuffer();
    protected int cursor = 0;
    private long blinkTime = 0L;
    private boolean cursorVisible = true;
    private boolean insertMode = true;
    private long lastKeyTime = 0L;
    /**
     * Top of the text box, fixed from screenHeight and Resources.inputBarOffset when the dialog is
     * built; paint puts the header above it.
     */
    private int yPos = ClientController.screenHeight - Resources.inputBarOffset;
    
    /**
     * When true, handleKey translates game-key codes to digit and '#' codes before character
     * entry.
     */
    private boolean enabled = true;
    /**
     * Receives each submission; with no listener, the submit keys do nothing.
     */
    private Listener listener;
    private String lastText;
    private int lastKey = Integer.MIN_VALUE;
    private int repeatCount = 0;
    
    private static boolean flag = false;
    
    protected int inputMode = InputMode.LOWERCASE;
    /**
     * Set true by show and reset, false by a submission or key -32; isClosed and its aliases
     * return it as is.
     */
    private boolean closed = false;
    /**
     * Caller-chosen identifier, held for the caller along with data.
     */
    private int tag = -1;
    private Object data = null;
    Font font = ClientController.defaultFont();
    Font labelFont = ClientController.boldFont();
    
    /**
     * Header text; it and buttonText, the soft-key label, can be changed later through setLabel
     * and setButtonText.
     */
    private String label = "Nhập:";
    private String buttonText = "OK";
    /**
     * Turns on the option row in the header and the focus keys -1 and -2; the four-argument
     * constructor sets it.
     */
    public boolean hasOptions = false;
    /**
     * Chosen option, kept in 0..2 by wrapping in handleKey.
     */
    private int selectedIndex = 0;
    /**
     * True while key focus is on the option row; the text cursor is drawn only when this is false.
     */
    protected boolean focused = false;
    
    /**
     * Starts with the given text and the cursor after it, but no listener, so submitting does
     * nothing.
     */
    public TextInputDialog(String text) {
        this.append(text);
        this.type = Resources.keyboardType;
    }

    /**
     * Builds a bar whose submit keys pass the entered text to listener; the text starts empty.
     */
    public TextInputDialog(String label, String buttonText, Listener listener) {
        this.label = label;
        this.listener = listener;
        this.append("");
        this.buttonText = buttonText;
        this.type = Resources.keyboardType;
    }

    public TextInputDialog(String label, String buttonText, Listener listener, boolean withOptions) {
        this.label = label;
        this.listener = listener;
        this.append("");
        this.buttonText = buttonText;
        this.type = Resources.keyboardType;
        this.hasOptions = true;
    }

    public final void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public final void clear() {
        if (this.buffer.length() > 0) {
            this.cursor = 0;
            this.buffer = new StringBuffer();
        }
    }

    public final void append(String text) {
        this.buffer.append(text);
        this.cursor = this.buffer.toString().length();
    }

    public final String getText() {
        return this.buffer.toString();
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    /**
     * Blinks every 500 ms and commits a pending multi-tap 800 ms after the last key; for keyboard
     * type 1 it also forces insertMode back to true on every call.
     */
    public final void updateCursorBlink() {
        long now = System.currentTimeMillis();
        if (this.blinkTime + 500L < now) {
            this.cursorVisible = !this.cursorVisible;
            this.blinkTime = now;
        }
        if (!this.insertMode && this.lastKeyTime + 800L < now) {
            this.insertMode = true;
        }
        if (this.type == 1) {
            this.insertMode = true;
        }
    }

    public final void show() {
        this.reset(true);
    }

    /**
     * With clearText false, the previous text and cursor stay; either way, closed is set to true.
     */
    public final void reset(boolean clearText) {
        if (clearText) {
            this.clear();
        }
        this.closed = true;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }
    
    public void paint(CanvasGraphics g, boolean isActive) {
        int boxWidth = ClientController.screenWidth - 8;
        int y = this.yPos;
        // Example: a label font height of 12 gives a header 20 + 12 + 8 = 40 high starting 17
        // pixels above yPos, so it also surrounds the 20-pixel text box drawn at yPos.
        int headerHeight = 20 + this.labelFont.getHeight() + 6 + 2;
        int headerY = this.yPos - this.labelFont.getHeight() - 2 - 3;
        
        // Header
        g.setColor(1179648);
        g.fillRect(0, headerY, ClientController.screenWidth, headerHeight);
        g.setColor(7929856);
        g.drawRect(0, headerY, ClientController.screenWidth - 1, headerHeight - 1);
        this.labelFont.drawString(g, this.label, 5, headerY + 3);
        if (this.hasOptions) {
            int labelWidth = this.labelFont.stringWidth(this.label);
            // The selection frame steps 20 pixels per option from the label's right edge; with a
            // 40-pixel label and option 1 selected, it is a 19 by 19 square at x 65.
            int selectionX = labelWidth + 20 * this.selectedIndex;
            g.drawImage(Resources.firstOptionImage, labelWidth + 7, headerY + 3, 0);
            // Each option image starts its width plus 4 pixels after the previous one, all shifted
            // 7 pixels right of the label.
            int secondX = labelWidth + (Resources.firstOptionImage.getWidth() + 4);
            g.drawImage(Resources.secondOptionImage, secondX + 7, headerY + 3, 0);
            int thirdX = secondX + (Resources.secondOptionImage.getWidth() + 4);
            g.drawImage(Resources.thirdOptionImage, thirdX + 7, headerY + 3, 0);
            
            // The frame colour shows whether focus is on the option row.
            if (this.focused) {
                g.setColor(16777215);
            } else {
                g.setColor(16773120);
            }
            g.drawRect(selectionX + 5, headerY, 19, 19);
        }
        
        // Mode text
        String mode = "a";
        // The literal codes 2 and 1 match InputMode.UPPERCASE and InputMode.NUMERIC.
        if (this.inputMode == 2) {
            mode = "A";
        } else if (this.inputMode == 1) {
            mode = "0-9";
        }
        this.labelFont.drawString(g, mode, ClientController.screenWidth - 5, headerY + 3, 24);
        
        // text box
        g.setColor(6513507);
        g.drawRect(4, y, boxWidth, 20);
        g.setColor(1118481);
        g.fillRect(5, y + 1, boxWidth - 2, 18);
        
        // The text area leaves 9 pixels of the box for margins; text starts at x 7.
        int textBoxWidth = boxWidth - 9;
        int textX = 7;
        
        String text = this.buffer.toString();
        
        int len = this.cursor;
        if (len > text.length()) {
            len = text.length();
        }
        
        String beforeCursor = text.substring(0, len);
        
        int cursorOffset = this.font.stringWidth(beforeCursor);
        // scroll the text so the cursor stays inside the box
        if (cursorOffset >= textBoxWidth) {
            // Example: a 100-pixel area with the cursor 130 pixels in gives textX 7 - 30 = -23, so
            // the start of the text is clipped away and the cursor lands at x 107.
            textX = 7 + (textBoxWidth - cursorOffset);
        }
        
        y += 2;
        
        // The clip is set only when there is text, so the cursor is clipped to the box then and
        // unclipped on empty text; the full-screen clip is restored afterwards.
        if (text.length() > 0) {
            g.setClip(4, y, boxWidth, 20);
            this.font.drawString(g, text, textX, y);
        }
        
        int cursorX = textX + cursorOffset;
        
        // cursor
        if (!this.focused) {
            g.setColor(16777215);
            this.drawCursor(g, cursorX, y, this.font.getHeight());
        }
        
        g.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
        
        // The soft-key bar gets two fixed labels plus buttonText.
        ClientController.drawSoftKeys(g, "\u0110\u00f3ng", "X\u00f3a", this.buttonText, true);
    }

    public final boolean isClosed() {
        return this.closed;
    }

    /**
     * Draws a vertical line height pixels tall, only in the visible blink phase.
     */
    public final void drawCursor(CanvasGraphics g, int x, int y, int height) {
        if (this.cursorVisible) {
            g.drawLine(x, y, x, y + height - 1);
        }
    }

    /**
     * Removes the character before the cursor and steps back; a no-op at position 0 or on empty
     * text.
     */
    public final void backspace() {
        if (this.buffer.length() > 0 && this.cursor > 0) {
            --this.cursor;
            this.buffer.deleteCharAt(this.cursor);
            this.insertMode = true;
        }
    }
    
    /**
     * Returns true only for key -64; every other path returns false. The outer switch tests the
     * raw key, so -2097152 hits its own case here, although the translation maps it to '*' (42).
     */
    public final boolean handleKey(int key) {
        int mapped;
        if (this.enabled) {
            // translate game-key codes into the digit, '*' and '#' keys
            switch (key) {
                case -1048576: {
                    mapped = 35;
                    break;
                }
                case -8192: {
                    mapped = 52;
                    break;
                }
                case -4096: {
                    mapped = 51;
                    break;
                }
                case -16384: {
                    mapped = 53;
                    break;
                }
                case -1024: {
                    mapped = 49;
                    break;
                }
                case -524288: {
                    mapped = 48;
                    break;
                }
                case -2097152: {
                    mapped = 42;
                    break;
                }
                case -32768: {
                    mapped = 54;
                    break;
                }
                case -2048: {
                    mapped = 50;
                    break;
                }
                case -262144: {
                    mapped = 57;
                    break;
                }
                case -131072: {
                    mapped = 56;
                    break;
                }
                case -65536: {
                    mapped = 55;
                    break;
                }
                default: {
                    mapped = key;
                }
            }
        } else {
            mapped = key;
        }
        switch (key) {
            case -4194304: 
            case -16: 
            case -10: {
                // Submission needs a listener and text that is not blank after trim; text of only
                // spaces stays in the box and nothing is sent. The buffer is cleared only after
                // accept returns, so during the callback it still holds the submitted text.
                if (this.listener != null && !this.buffer.toString().trim().equals("")) {
                    ValueHolder event = new ValueHolder(this);
                    if (this.hasOptions) {
                        this.focused = false;
                    }
                    this.closed = false;
                    this.listener.accept(event);
                    this.clear();
                }
                break;
            }
            case -256: 
            case -128: {
                if (this.cursor > 0) {
                    this.backspace();
                    break;
                }
                break;
            }
            case -64: {
                // backspace guards position 0 itself; this is the only key reported as handled.
                this.backspace();
                return true;
            }
            case -32: {
                // Marks the bar as no longer shown and returns.
                this.closed = false;
                return false;
            }
            case -8: {
                // On the option row, -8 moves the selection forward, wrapping 2 to 0, instead of
                // moving the cursor.
                if (this.focused) {
                    this.selectedIndex++;
                    if (this.selectedIndex > 2) {
                        this.selectedIndex = 0;
                    }
                    break;
                }
                this.lastText = this.buffer.toString();
                if (this.cursor == this.lastText.length()) {
                    if (!this.insertMode) {
                        this.insertMode = true;
                    }
                    return false;
                }
                if (this.cursor < this.lastText.length()) {
                    ++this.cursor;
                }
                break;
            }
            case -4: {
                // On the option row, -4 moves the selection back, wrapping 0 to 2.
                if (this.focused) {
                    this.selectedIndex--;
                    if (this.selectedIndex < 0) {
                        this.selectedIndex = 2;
                    }
                    break;
                }
                if (this.cursor == 0) {
                    return false;
                }
                if (this.cursor > 0) {
                    --this.cursor;
                    break;
                }
                break;
            }
            case -2: {
                // -2 returns focus to the text box and -1 moves it to the option row; both act
                // only when options are shown.
                if (this.hasOptions) {
                    this.focused = false;
                }
                break;
            }
            case -1: {
                if (this.hasOptions) {
                    this.focused = true;
                }
                break;
            }
            case -2097152: {
                // Moves the selection forward with wrap, even while focus is in the text box.
                if (this.hasOptions) {
                    this.selectedIndex++;
                    if (this.selectedIndex > 2) {
                        this.selectedIndex = 0;
                    }
                }
                break;
            }
            default: {
                // Character entry from here on matches the form field: type 1 inserts one
                // character per key, type 2 runs multi-tap on digit codes and cycles the input
                // mode on '#'.
                if (mapped <= 0) break;
                switch (this.type) {
                    case 1: {
                        if (mapped == -128) {
                            this.backspace();
                            this.insertMode = true;
                            break;
                        }
                        if (mapped == -3) {
                            if (this.cursor > 0) {
                                --this.cursor;
                                this.insertMode = true;
                            }
                            break;
                        }
                        if (mapped == -4) {
                            if (this.cursor < this.buffer.length()) {
                                if (this.insertMode) {
                                    ++this.cursor;
                                }
                                this.insertMode = true;
                            }
                            break;
                        }
                        if (mapped != this.lastKey) {
                            this.lastKey = mapped;
                        }
                        char c = KeyMapper.toChar(mapped);
                        String current = this.buffer.toString();
                        if (!current.endsWith(" ") && c != ' ') {
                            current.equals("");
                        }
                        if (this.insertMode) {
                            this.buffer.insert(this.cursor, c);
                            ++this.cursor;
                        } else if (this.cursor > 0) {
                            this.buffer.setCharAt(this.cursor - 1, c);
                        }
                        this.lastKeyTime = System.currentTimeMillis();
                        this.insertMode = true;
                        break;
                    }
                    case 2: {
                        if (mapped == -8) {
                            this.backspace();
                            this.insertMode = true;
                            break;
                        }
                        if (mapped >= 48 && mapped <= 57) {
                            // multi-tap: repeated presses of the same key cycle through its characters
                            if (this.insertMode || mapped != this.lastKey) {
                                this.insertMode = true;
                                this.lastKey = mapped;
                                this.repeatCount = 0;
                            } else {
                                ++this.repeatCount;
                            }
                            char[] chars = KeyMapper.toChars(mapped, this.inputMode, false);
                            if (chars != null) {
                                if (this.repeatCount >= chars.length) {
                                    this.repeatCount -= chars.length;
                                }
                                if (this.insertMode) {
                                    this.buffer.insert(this.cursor, chars[this.repeatCount]);
                                    ++this.cursor;
                                } else if (this.cursor > 0) {
                                    this.buffer.setCharAt(this.cursor - 1, chars[this.repeatCount]);
                                }
                                this.lastKeyTime = System.currentTimeMillis();
                                // A key with one character commits at once; one with more keeps
                                // the sequence open for overwriting.
                                if (chars.length > 1) {
                                    this.insertMode = false;
                                    break;
                                }
                                this.insertMode = true;
                            }
                            break;
                        }
                        if (mapped != 42) {
                            if (mapped == -3) {
                                if (this.cursor > 0) {
                                    --this.cursor;
                                    this.insertMode = true;
                                }
                                break;
                            }
                            if (mapped == -4) {
                                if (this.cursor < this.buffer.length()) {
                                    if (this.insertMode) {
                                        ++this.cursor;
                                    }
                                    this.insertMode = true;
                                }
                                break;
                            }
                            // '#' (35) advances the mode lower to upper to numeric to lower; '*'
                            // (42) is ignored.
                            if (mapped == 35) {
                                if (this.inputMode == InputMode.LOWERCASE) {
                                    this.inputMode = InputMode.UPPERCASE;
                                    break;
                                }
                                if (this.inputMode == InputMode.UPPERCASE) {
                                    this.inputMode = InputMode.NUMERIC;
                                    break;
                                }
                                if (this.inputMode == InputMode.NUMERIC) {
                                    this.inputMode = InputMode.LOWERCASE;
                                }
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
        }
        return false;
    }

    /**
     * Tag and data are plain storage for the caller; nothing else here reads them.
     */
    public final int getTag() {
        return this.tag;
    }
    
    public final void setTag(int tag) {
        this.tag = tag;
    }

    public final Object getData() {
        return this.data;
    }

    public final void setData(Object data) {
        this.data = data;
    }

    /**
     * Đổi chuỗi nút nhấn
     * @param buttonText Chuỗi mới của nút nhấn
     */
    public final void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Each one-line method from here on forwards its argument unchanged to setButtonText,
     * setLabel, isClosed, show, reset, setTag, clear or handleKey.
     */
    public final void setSubmitLabel(String buttonText) { setButtonText(buttonText); }
    public final void setSendLabel(String buttonText) { setButtonText(buttonText); }
    public final void setSoftKeyLabel(String buttonText) { setButtonText(buttonText); }
    public final void setButtonLabel(String buttonText) { setButtonText(buttonText); }
    public final void setAction(String buttonText) { setButtonText(buttonText); }
    public final void setTitle(String label) { setLabel(label); }
    public final void setPrompt(String label) { setLabel(label); }
    public final void setHint(String label) { setLabel(label); }
    /**
     * These three return the closed flag unchanged, which show and reset set to true.
     */
    public final boolean isShowing() { return isClosed(); }
    public final boolean isOpen() { return isClosed(); }
    public final boolean isVisible() { return isClosed(); }
    public final void open() { show(); }
    public final void open(boolean clearText) { reset(clearText); }
    /**
     * Sets the tag first, then shows the bar with its text cleared.
     */
    public final void show(int tag) { setTag(tag); show(); }
    public final void setCommandId(int tag) { setTag(tag); }
    public final void setReturnCode(int tag) { setTag(tag); }
    public final void clearText() { clear(); }
    /**
     * Replaces the text and leaves the cursor at its end; clear skips an empty buffer, but append
     * sets the cursor anyway.
     */
    public final void setText(String text) { clear(); append(text); }
    public final boolean keyPressed(int key) { return handleKey(key); }
    public final boolean appendKey(int key) { return handleKey(key); }
}
