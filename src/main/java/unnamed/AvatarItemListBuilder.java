/*
 * Collects AvatarInfo and ItemInfo entries in two separate Vectors in arrival order. The adders
 * return the builder for chaining, and the static getters hand out the live Vectors rather than
 * copies.
 */
package unnamed;

import java.util.Vector;

public final class AvatarItemListBuilder
{
  AvatarItemListBuilder()
  {
    avatars = new Vector();
    items = new Vector();
  }

  public final AvatarItemListBuilder addAvatar(AvatarInfo avatarinfo)
  {
    avatars.addElement(avatarinfo);
    return this;
  }

  public final AvatarItemListBuilder addItem(ItemInfo iteminfo)
  {
    items.addElement(iteminfo);
    return this;
  }

  static Vector getAvatars(AvatarItemListBuilder builder)
  {
    return builder.avatars;
  }

  static Vector getItems(AvatarItemListBuilder builder)
  {
    return builder.items;
  }

  private Vector avatars;
  private Vector items;
}
