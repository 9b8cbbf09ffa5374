/*
 * Holds a single repeated field of rooms (field 1) and converts it to and from a tag-based byte
 * encoding. parseFrom reads tags into a RoomListBuilder, decoding each element with
 * RoomInfo.readField and wrapping it with the RoomInfo constructor. The private constructor takes
 * the Vector from the builder. computeSize and writeTo both handle field 1 with type code 8, so
 * the counted size matches the emitted bytes.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class RoomList
  extends Message2
{
  RoomList(RoomListBuilder paramRoomListBuilder)
  {
    // Passes to the private constructor, which ignores its byte argument.
    this(paramRoomListBuilder, (byte)0);
  }
  
  public final Vector getRooms()
  {
    return this.rooms;
  }
  
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstRoom = ").append(this.rooms).append("   ").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Counts only the repeated rooms field. It must use the same field number and type code as
   * writeTo.
   */
  public final int computeSize()
  {
    int i = 0;
    RoomList localRoomList = this;
    i += ProtoSizes.computeRepeatedSize(1, 8, localRoomList.rooms);
    return i;
  }
  
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.rooms);
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Loops until readTag yields zero or less. Input that never contains field 1 produces a list
   * with whatever Vector the builder started with.
   */
  public static RoomList parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    RoomListBuilder localRoomListBuilder = new RoomListBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new RoomList(localRoomListBuilder);
      }
      int j = i;
      RoomListBuilder localRoomListBuilder2 = localRoomListBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // Field 1 is the only recognized tag. Any other tag clears k, so the reader skips that
      // field.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        // Each element's bytes are parsed on their own reader, and the rooms are added in wire
        // order.
        Vector localVector = localByteReader4.readRepeated(1);
        for (int m = 0; m < localVector.size(); m++)
        {
          byte[] arrayOfByte = (byte[])localVector.elementAt(m);
          RoomInfoBuilder localRoomInfoBuilder = RoomInfo.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte, extensionRegistry);
          boolean bool = true;
          int n = 0;
          while (bool)
          {
            int i1 = localByteReader5.readTag();
            // readField gets the tag just read and returns false when the element is complete.
            bool = RoomInfo.readField(localByteReader5, localRoomInfoBuilder, i1);
            ByteReader localByteReader6 = localByteReader5;
          }
          localRoomListBuilder2.addRoom(new RoomInfo(localRoomInfoBuilder));
        }
        break;
      }
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader7 = localByteReader2;
      // This read advances the loop and decides whether it continues.
      i = localByteReader2.readTag();
      localRoomListBuilder = localRoomListBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector rooms;
  
  private RoomList(RoomListBuilder paramRoomListBuilder, byte paramByte)
  {
    // There is no required-field check, so any input that parses produces a RoomList.
    this.rooms = RoomListBuilder.getRooms(paramRoomListBuilder);
  }
}
