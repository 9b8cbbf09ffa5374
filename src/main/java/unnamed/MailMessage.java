/*
 * Holds one message's id, type, title, body and sender sprite, filled once by the constructor and
 * read through public fields.
 */
package unnamed;

public final class MailMessage
{
    public int id;
    public int type;
    public String title;
    public String body;
    public Sprite sender;

    public MailMessage(int id, int type, int status, String title, Sprite sender, String body)
    {
        this.id = id;
        this.type = type;
        this.title = title;
        this.sender = sender;
        this.body = body;
    }
}
