/*
 * Keeps an editable line of text with a cursor inside a form widget, turns keypad presses into
 * characters, and draws the field with a title, a mode indicator and a blinking cursor. handleKey
 * maps game-key codes to digit and '#' codes, then moves or deletes at the cursor.
 * Resources.keyboardType, read at construction, selects one of two entry styles: one character per
 * key, or multi-tap, where repeated presses of a digit replace the pending character.
 * updateCursorBlink, driven from tick, toggles the cursor and uses the time of the last key to
 * close a multi-tap sequence or re-mask a password character. paint reads the same buffer, cursor
 * and mode state, and masks the text with stars when mode is 1.
 */
package unnamed;

import dalnerel.controller.ClientController;

public final class TextEntryField
extends BaseWidget {
    /**
     * Drawn just left of the box, level with its top.
     */
    private String title;
    private Font font = ClientController.defaultFont();
    /**
     * A value of 1 makes paint show stars instead of the text; only the three-argument constructor
     * sets it, so the two-argument one always gives plain text.
     */
    private int mode = 0;
    /**
     * Box width in pixels; 0 means paint uses Resources.fieldWidth instead.
     */
    public int width = 0;
    /**
     * Shifts the box left from the screen centre: paint puts its left edge at screenWidth / 2 -
     * offset - 10.
     */
    public int offset = 0;
    /**
     * When true, handleKey translates game-key codes and a focused paint draws the input-mode
     * indicator box.
     */
    private boolean showMode = true;
    /**
     * Keyboard kind copied from Resources.keyboardType: 1 inserts the single character
     * KeyMapper.toChar gives, 2 runs multi-tap on digit codes, and any other value drops character
     * keys.
     */
    private int type;
    private StringBuffer buffer = new StringBuffer();
    /**
     * Digit code of the current multi-tap sequence; it starts at MIN_VALUE so the very first press
     * can never count as a repeat.
     */
    private int lastKey = Integer.MIN_VALUE;
    /**
     * Index into the current key's character list, pulled back by the list length when it runs
     * past the end.
     */
    private int repeatCount = 0;
    /**
     * Time of the last character entry; updateCursorBlink measures its 800 ms timeouts from here.
     */
    private long lastKeyTime = 0L;
    /**
     * Insertion point, from 0 to the buffer length: characters go in at this index and backspace
     * removes the one before it.
     */
    private int cursor = 0;
    private boolean cursorVisible = true;
    private long blinkTime = 0L;
    /**
     * True when the next character is inserted. False while a multi-tap character is pending, so
     * the next press of the same key overwrites the character before the cursor instead of adding
     * one.
     */
    private boolean insertMode = true;
    /**
     * Used only with keyboard type 1 in password mode: false right after a key, so paint shows the
     * newest character unmasked until 800 ms pass.
     */
    private boolean revealed = true;
    private String lastText;
    private boolean changed = false;
    /**
     * Character set passed to KeyMapper.toChars; '#' cycles it lower, upper, numeric, then back to
     * lower.
     */
    public int inputMode = InputMode.LOWERCASE;
    private static boolean flag;

    static {
        new Margin(1, 5, 1, 5);
        flag = false;
    }

    public final void tick() {
        updateCursorBlink();
    }

    /**
     * Compares against the wall clock rather than counting frames, so timing holds at any frame
     * rate. Example: a multi-tap key at t=1000 leaves insertMode false until the first call after
     * t=1800, which commits the character so the next press of that key starts a new one.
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
        if (this.type == 1 && !this.revealed && this.lastKeyTime + 800L < now) {
            this.revealed = true;
        }
    }

    /**
     * Text goes in through append2, so the cursor starts after the last character.
     */
    public TextEntryField(String title, String text, int mode) {
        this.mode = mode;
        this.append2(text);
        this.title = title;
        this.type = Resources.keyboardType;
    }

    public TextEntryField(String title, String text) {
        this.type = Resources.keyboardType;
        this.append2(text);
        this.title = title;
    }

    public final void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    /**
     * Draws the box, the title and, when focused, the mode letter. The text is then drawn clipped
     * to the box and scrolled so the cursor stays visible, and the cursor last when focused and in
     * its visible blink phase. The clip is reset to the full screen at the end so later drawing is
     * not cut.
     */
    public final void paint(CanvasGraphics canvasGraphics, boolean focused) {
        int left = ClientController.screenWidth / 2 - this.offset;
        left -= 10;
        int boxWidth = this.width;
        // Example: width 0 with a fieldWidth of 120 gives a 120-pixel box and 111 pixels for text.
        if (this.width == 0) {
            boxWidth = Resources.fieldWidth;
        }
        int top = this.y;
        canvasGraphics.setColor(16777215);
        ClientController.fillBox(canvasGraphics, left, top, boxWidth, 20);
        canvasGraphics.setColor(6513507);
        ClientController.drawBox(canvasGraphics, left, top, boxWidth, 20);
        ClientController.defaultFont().drawString(canvasGraphics, this.title, left - 5, top + 2, 24);
        int textAreaWidth = boxWidth - 9;
        if (this.showMode && focused) {
            // Character codes for the letter shown: 'a' for lowercase, 'A' for uppercase, '1' for
            // numeric.
            int modeChar = 97;
            if (this.inputMode == InputMode.UPPERCASE) {
                modeChar = 65;
            } else if (this.inputMode == InputMode.NUMERIC) {
                modeChar = 49;
            }
            int charWidth = ClientController.defaultFont().charWidth('A');
            // The indicator takes charWidth + 6 pixels from the right of the text area; with
            // charWidth 8, a 111-pixel area shrinks to 97.
            textAreaWidth -= charWidth + 6;
            canvasGraphics.setColor(6513507);
            ClientController.drawBox(canvasGraphics, left + 0 - charWidth - 6 + boxWidth, top + 2, charWidth + 4, 16);
            ClientController.textFont().drawChar(canvasGraphics, (char)modeChar, left + 0 - charWidth - 3 + charWidth / 2 + boxWidth, top + 2, 17);
            canvasGraphics.setClip(4, this.y + 2, left - 10, 16);
        }
        int textX = left + 3;
        String text = this.buffer.toString();
        // Clamping the cursor to the text length keeps substring from throwing if cursor exceeds
        // the buffer.
        int end = this.cursor;
        if (end > text.length()) {
            end = text.length();
        }
        String beforeCursor = text.substring(0, end);
        String masked = "";
        int cursorOffset;
        if (this.mode == 1) {
            // Type 2 treats a pending multi-tap (insertMode false) as unsettled, type 1 uses
            // revealed; while unsettled, the text's last character is shown in clear.
            boolean settled = this.insertMode;
            if (this.type == 1) {
                settled = this.revealed;
            }
            // Example: text "abc" with the cursor at 3 and unsettled draws "**c", with the cursor
            // after the width of "**c"; once settled it draws "***".
            if (!settled && text.length() > 0) {
                // password mode: the last typed character stays visible for a moment
                for (int i = 0; i < beforeCursor.length() - 1; ++i) {
                    masked = new StringBuffer(String.valueOf(masked)).append("*").toString();
                }
                String maskedBeforeCursor = new StringBuffer(String.valueOf(masked)).append(text.charAt(text.length() - 1)).toString();
                cursorOffset = ClientController.textFont().stringWidth(maskedBeforeCursor);
                String maskedAll = "";
                for (int i = 0; i < text.length() - 1; ++i) {
                    maskedAll = new StringBuffer(String.valueOf(maskedAll)).append("*").toString();
                }
                masked = new StringBuffer(String.valueOf(maskedAll)).append(text.charAt(text.length() - 1)).toString();
            } else {
                for (int i = 0; i < beforeCursor.length(); ++i) {
                    masked = new StringBuffer(String.valueOf(masked)).append("*").toString();
                }
                cursorOffset = ClientController.textFont().stringWidth(masked);
                masked = "";
                for (int i = 0; i < text.length(); ++i) {
                    masked = new StringBuffer(String.valueOf(masked)).append("*").toString();
                }
            }
        } else {
            cursorOffset = ClientController.textFont().stringWidth(beforeCursor);
        }
        // scroll the text so the cursor stays inside the box
        if (cursorOffset >= textAreaWidth) {
            // Example: a 97-pixel area with cursorOffset 130 moves textX left by 33, so the cursor
            // lands at left + 3 + 97, the right end of the area.
            textX += textAreaWidth - cursorOffset;
        }
        // Text and cursor sit 2 pixels below the box top.
        top += 2;
        // Clipping to the box cuts off any scrolled text that now starts left of it.
        canvasGraphics.setClip(left, top, boxWidth, 20);
        if (text.length() > 0) {
            if (this.mode == 1) {
                ClientController.textFont().drawString(canvasGraphics, masked, textX, top);
            } else {
                ClientController.textFont().drawString(canvasGraphics, text, textX, top);
            }
        }
        int cursorX = textX + cursorOffset;
        if (focused) {
            canvasGraphics.setColor(0);
            int lineHeight = ClientController.textFont().getHeight();
            if (this.cursorVisible) {
                // The cursor line spans one font height from the text's top.
                canvasGraphics.drawLine(cursorX, top, cursorX, top + lineHeight - 1);
            }
        }
        canvasGraphics.setClip(0, 0, ClientController.screenWidth, ClientController.screenHeight);
    }

    public final void computeHeight() {
        // Example: font height 12 with insets top 2 and bottom 3 gives 4 + 12 + 4 + 3 = 23.
        this.height = 4 + 1 * this.font.getHeight() + (Resources.insets.top << 1) + Resources.insets.bottom;
    }

    /**
     * Adds at the end of the buffer and moves the cursor after the new text, wherever it was
     * before.
     */
    public final void append2(String text) {
        this.buffer.append(text);
        this.cursor = this.buffer.toString().length();
    }

    public final String getText() {
        return this.buffer.toString();
    }

    /**
     * Replaces the buffer with a new one and puts the cursor at its end.
     */
    public final void setText(String text) {
        this.buffer = new StringBuffer(text);
        this.cursor = this.buffer.toString().length();
    }

    /**
     * Does nothing on an empty buffer, so the cursor keeps its old value then; paint's clamp
     * covers that case.
     */
    public final void clear() {
        if (this.buffer.length() > 0) {
            this.cursor = 0;
            this.buffer = new StringBuffer();
        }
    }

    @Override
    public final void paintBackground(CanvasGraphics canvasGraphics, boolean focused, int index) {
        // The widget's background hook draws the whole field through paint.
        this.paint(canvasGraphics, focused);
    }

    /**
     * Deletes the character before the cursor and steps the cursor back; a no-op at position 0 or
     * on empty text. It also closes any pending multi-tap so the next press inserts.
     */
    public final void backspace() {
        if (this.buffer.length() > 0 && this.cursor > 0) {
            --this.cursor;
            this.buffer.deleteCharAt(this.cursor);
            this.insertMode = true;
        }
    }

    /**
     * Every path returns false. The outer switch tests the raw key, so translation affects only
     * the default branch: for example -8192 is not an outer case and arrives there as code 52, the
     * '4' key.
     */
    public final boolean handleKey(int key) {
        int mapped;
        if (this.showMode) {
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
            // These keys are taken with no effect.
            case -4194304: 
            case -16: 
            case -10: {
                break;
            }
            // Both codes delete the character before the cursor.
            case -256: 
            case -128: {
                if (this.cursor > 0) {
                    this.backspace();
                    break;
                }
                break;
            }
            // Moves the cursor one right; at the end of the text it instead commits any pending
            // multi-tap character and returns.
            case -8: {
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
            // Ignored; returns at once.
            case -32: {
                return false;
            }
            // Moves the cursor one left; returns early at position 0.
            case -4: {
                if (this.cursor == 0) {
                    return false;
                }
                if (this.cursor > 0) {
                    --this.cursor;
                    break;
                }
                break;
            }
            default: {
                // Non-positive codes left after translation are not characters and are dropped.
                if (mapped <= 0) break;
                switch (this.type) {
                    case 1: {
                        // Shows the newest character unmasked until updateCursorBlink's 800 ms
                        // timeout restores it.
                        this.revealed = false;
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
                        // Type 1 inserts this character at the cursor and advances it, then stamps
                        // the key time that the reveal timeout runs from.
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
                            // The list holds this digit's characters in the current input mode;
                            // null leaves the key with no effect.
                            char[] chars = KeyMapper.toChars(mapped, this.inputMode, false);
                            if (chars != null) {
                                if (this.repeatCount >= chars.length) {
                                    this.repeatCount -= chars.length;
                                }
                                // The first press inserts; later presses in the same sequence
                                // overwrite the character just before the cursor.
                                if (this.insertMode) {
                                    this.buffer.insert(this.cursor, chars[this.repeatCount]);
                                    ++this.cursor;
                                } else if (this.cursor > 0) {
                                    this.buffer.setCharAt(this.cursor - 1, chars[this.repeatCount]);
                                }
                                this.lastKeyTime = System.currentTimeMillis();
                                // A key with several characters keeps the sequence open until a
                                // different key, a cursor move or the 800 ms timeout; a
                                // single-character key commits at once.
                                if (chars.length > 1) {
                                    this.insertMode = false;
                                    break;
                                }
                                this.insertMode = true;
                            }
                            break;
                        }
                        // '*' (42) does nothing in multi-tap.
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
                            // '#' (35) cycles the input mode lower, upper, numeric, then back to
                            // lower.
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
}
