/*
 * Moves a text card along AnimatedSprite2's path, copying each step into the card's position, and
 * on arrival wraps itself in a ValueHolder for the handler.
 */
package unnamed;

public final class TextAction extends AnimatedSprite2 {
    public int code = 0;
    public Card3 label;
    public String tag;

    private Listener handler;

    public TextAction(int code, int x, int y, int startX, int startY, int length,
                      String text, String tag, Listener handler) {
        // The animation length is fixed at 700, whatever length is passed in.
        super(x, y, startX, startY, 700);

        this.code = code;
        this.tag = tag;
        this.label = new Card3(text);
        label.x = x;
        label.y = y;
        this.handler = handler;
    }

    public final void paint(CanvasGraphics g) {
        if (label != null) {
            label.draw(g, false);
        }
    }

    protected final void onArrive() {
        ValueHolder holder = new ValueHolder(this);
        // The handler must be non-null by the time the animation arrives.
        handler.accept(holder);
    }

    protected final void onMove(int x, int y) {
        label.x = x;
        label.y = y;
    }
}
