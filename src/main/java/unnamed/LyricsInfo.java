/*
 * Public-field record of an id, a text and its array of option strings, stored exactly as passed.
 */
package unnamed;

public final class LyricsInfo
{

    public LyricsInfo(int id, String text, String[] options)
    {
        this.id = id;
        this.text = text;
        this.options = options;
    }

    public int id;
    public String text;
    public String[] options;
}
