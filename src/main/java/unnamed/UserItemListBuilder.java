/*
 * Gathers PlayerMessage and ItemInfo entries into two Vectors in insertion order. Unlike the
 * static getters of the other builders here, its getters are instance methods, and they return the
 * Vectors themselves, not copies.
 */
package unnamed;

import java.util.Vector;

public final class UserItemListBuilder
{
    UserItemListBuilder()
    {
        lstUser = new Vector();
        lstItem = new Vector();
    }

    public final UserItemListBuilder addLstUser(PlayerMessage playermessage)
    {
        lstUser.addElement(playermessage);
        return this;
    }

    public final UserItemListBuilder addLstItem(ItemInfo iteminfo)
    {
        lstItem.addElement(iteminfo);
        return this;
    }

    final Vector getLstUser()
    {
        return lstUser;
    }

    final Vector getLstItem()
    {
        return lstItem;
    }

    private Vector lstUser;
    private Vector lstItem;
}
