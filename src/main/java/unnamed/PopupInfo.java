/*
 * A plain holder of an int kind, a message and a link string, all set by the constructor.
 */
package unnamed;

public final class PopupInfo
{

    public PopupInfo(int kind, String message, String link)
    {
        this.kind = kind;
        this.message = message;
        this.link = link;
    }

    public int kind;
    public String message;
    public String link;
}
