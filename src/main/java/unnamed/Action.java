/*
 * Holds a group id and the Vector of items in that group.
 */
package unnamed;

import java.util.Vector;

public final class Action
{

    public Action(int groupId, Vector items)
    {
        this.groupId = groupId;
        this.items = items;
    }

    public int groupId;
    public Vector items;
}
