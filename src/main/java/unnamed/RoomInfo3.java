/*
 * Public mutable record describing a room: id, name, game code, current and maximum counts, group
 * name and two bet amounts, each stored unchecked, so count may exceed max.
 */
package unnamed;

public final class RoomInfo3
{

    public RoomInfo3(int id, String name, String gameCode, int count, int max, String groupName, int betUnit, int betLimit)
    {
        this.id = id;
        this.name = name;
        this.gameCode = gameCode;
        this.count = count;
        this.max = max;
        this.groupName = groupName;
        this.betUnit = betUnit;
        this.betLimit = betLimit;
    }

    public int id;
    public String name;
    public String gameCode;
    public int count;
    public int max;
    public String groupName;
    public int betUnit;
    public int betLimit;
}
