/*
 * Public record of a result: the no-argument constructor leaves every field at its default, and
 * the other sets success, data and message but not type or url.
 */
package unnamed;

public final class UpdateInfo
{

    public UpdateInfo()
    {
    }

    public UpdateInfo(boolean success, String data, String message)
    {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public int type;
    public String message;
    public String url;
    public boolean success;
    public String data;
}
