/*
 * Public record of one table: its ids, name, description, a status code, playing and locked flags
 * and maxPlayers, all set by the constructor.
 */
package unnamed;

public final class TableData
{

    public TableData(int id, int roomId, String name, String desc, int status, boolean playing, boolean locked, int maxPlayers)
    {
        this.id = id;
        this.roomId = roomId;
        this.name = name;
        this.desc = desc;
        this.status = status;
        this.playing = playing;
        this.locked = locked;
        this.maxPlayers = maxPlayers;
    }

    public int id;
    public int roomId;
    public String name;
    public String desc;
    public int status;
    public boolean playing;
    public boolean locked;
    public int maxPlayers;
}
