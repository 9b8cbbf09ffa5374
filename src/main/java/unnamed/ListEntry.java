/*
 * Describes one list entry with text, a key, several numeric values and an enabled flag, plus
 * public style, action and child-entry fields.
 */
package unnamed;

import java.util.Vector;

public final class ListEntry
{

    /**
     * New entries start disabled with an empty child list; style and action stay null until
     * assigned.
     */
    public ListEntry()
    {
        enabled = false;
        children = new Vector();
    }

	public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String s)
    {
        title = s;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String s)
    {
        description = s;
    }

    /**
     * ChannelList.removeItem and removeActiveItem find entries by comparing this key with equals.
     */
    public final String getKey()
    {
        return key;
    }

    public final void setKey(String s)
    {
        key = s;
    }

    public final int getOrder()
    {
        return order;
    }

    public final void setOrder(int i)
    {
        order = i;
    }

    /**
     * ChannelList.reorderItems uses this flag to push disabled entries to the end of its lists.
     */
    public final boolean isEnabled()
    {
        return enabled;
    }

    public final void setEnabled(boolean flag)
    {
        enabled = flag;
    }

    public final int getRank()
    {
        return rank;
    }

    public final void setRank(int i)
    {
        rank = i;
    }

    public final int getLevel()
    {
        return level;
    }

    public final void setLevel(int i)
    {
        level = i;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int i)
    {
        count = i;
    }

    private String title;
    private String description;
    private String key;
    private int order;
    private boolean enabled;
    private int rank;
    private int level;
    private int count;
    public GameInfo style;
    public Action action;
    public Vector children;

}
