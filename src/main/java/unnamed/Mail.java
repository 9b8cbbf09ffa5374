/*
 * Mail entry with public fields; status 1 marks it read, and any other value leaves it unread.
 */
package unnamed;

public final class Mail
{

    public Mail(int id, String sender, String body, String date, int status)
    {
        this.id = id;
        this.sender = sender;
        this.body = body;
        this.date = date;
        this.read = status == 1;
    }

    public int id;
    public String sender;
    public String body;
    public String date;
    public boolean read;
}
