/*
 * Accumulates RoomInfo objects in insertion order, keeping duplicates and nulls; getRooms returns
 * the builder's own Vector, so later additions show through it.
 */
package unnamed;

import java.util.Vector;

public final class RoomListBuilder
{
  RoomListBuilder()
  {
    rooms = new Vector();
  }

  public final RoomListBuilder addRoom(RoomInfo roominfo)
  {
    rooms.addElement(roominfo);
    return this;
  }

  static Vector getRooms(RoomListBuilder builder)
  {
    return builder.rooms;
  }

  private Vector rooms;
}
