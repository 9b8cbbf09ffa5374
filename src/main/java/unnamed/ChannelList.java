/*
 * Keeps three lists of ListEntry objects and can move the disabled entries to the end of each
 * list, or drop one entry by key from the main or active list.
 */
package unnamed;

import java.util.Vector;

public final class ChannelList
{

    public ChannelList()
    {
        items = new Vector();
        pendingItems = new Vector();
        activeItems = new Vector();
    }

    public final void reorderItems()
    {
        activeItems = moveDisabledToEnd(activeItems);
        items = moveDisabledToEnd(items);
        pendingItems = moveDisabledToEnd(pendingItems);
    }

    /**
     * Modifies the given vector in place and returns it. Scanning from the end lets
     * removeElementAt run without shifting entries not yet visited. Disabled entries are collected
     * in reverse, so [A on, B off, C on, D off] becomes [A, C, D, B].
     */
    private static Vector moveDisabledToEnd(Vector vector)
    {
        Vector vector1 = new Vector();
        for(int i = vector.size() - 1; i >= 0; i--)
        {
            ListEntry listentry = (ListEntry)vector.elementAt(i);
            if(!listentry.isEnabled())
            {
                vector1.addElement(listentry);
                vector.removeElementAt(i);
            }
        }

        for(int j = 0; j < vector1.size(); j++)
        {
            ListEntry listentry1 = (ListEntry)vector1.elementAt(j);
            vector.addElement(listentry1);
        }

        return vector;
    }

    public final void removeItem(String s)
    {
        // Only the first entry whose key matches is removed; with no match the list is left as it
        // was.
        for(int i = 0; i < items.size(); i++)
        {
            ListEntry listentry = (ListEntry)items.elementAt(i);
            if(listentry.getKey().equals(s))
            {
                items.removeElement(listentry);
                return;
            }
        }

    }

    public final void removeActiveItem(String s)
    {
        for(int i = 0; i < activeItems.size(); i++)
        {
            ListEntry listentry = (ListEntry)activeItems.elementAt(i);
            if(listentry.getKey().equals(s))
            {
                activeItems.removeElement(listentry);
                return;
            }
        }

    }

    public Vector items;
    public Vector pendingItems;
    public Vector activeItems;
}
