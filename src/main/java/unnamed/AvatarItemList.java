/*
 * Holds the avatars (field 1) and items (field 2) as two repeated nested-message fields, and
 * converts them to and from a tag-based byte encoding. parseFrom reads tags from a ByteReader. It
 * decodes each nested element into an AvatarInfo or an ItemInfo through that type's builder, then
 * passes the filled AvatarItemListBuilder to the constructor, which takes the two Vectors from it.
 * computeSize and writeTo handle the same two fields with the same field numbers and type code, so
 * the size that is counted matches the bytes that are written.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class AvatarItemList
  extends Message2
{
  AvatarItemList(AvatarItemListBuilder paramAvatarItemListBuilder)
  {
    // Hands off to the private constructor; that constructor ignores the byte argument.
    this(paramAvatarItemListBuilder, (byte)0);
  }
  
  public final Vector getAvatars()
  {
    return this.avatars;
  }
  
  public final Vector getItems()
  {
    return this.items;
  }
  
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstAvatar = ").append(this.avatars).append("   ").toString();
    str = new StringBuffer().append(str).append("lstItem = ").append(this.items).append("   ").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Adds the encoded sizes of both repeated fields. Each call must use the same field number and
   * type code 8 as writeTo, or the reported size will not match what writeTo emits.
   */
  public final int computeSize()
  {
    int i = 0;
    AvatarItemList localAvatarItemList1 = this;
    i += ProtoSizes.computeRepeatedSize(1, 8, localAvatarItemList1.avatars);
    AvatarItemList localAvatarItemList2 = this;
    i += ProtoSizes.computeRepeatedSize(2, 8, localAvatarItemList2.items);
    return i;
  }
  
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.avatars);
    paramByteWriter.writeRepeated(2, 8, this.items);
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Reads tags until readTag returns zero or less, then builds the message from whatever the
   * builder has collected. A field that never appears leaves the builder's Vector as the builder
   * created it.
   */
  public static AvatarItemList parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    AvatarItemListBuilder localAvatarItemListBuilder = new AvatarItemListBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new AvatarItemList(localAvatarItemListBuilder);
      }
      int j = i;
      AvatarItemListBuilder localAvatarItemListBuilder2 = localAvatarItemListBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // The tag is compared directly with the field numbers. k stays 1 only when a case handled
      // the field, which tells the code below whether to skip it.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        // Each element of field 1 comes back as its own byte array. It gets a fresh reader, so its
        // nested fields are read from that element's bytes alone.
        Vector localVector1 = localByteReader4.readRepeated(1);
        for (int m = 0; m < localVector1.size(); m++)
        {
          byte[] arrayOfByte1 = (byte[])localVector1.elementAt(m);
          AvatarInfoBuilder localAvatarInfoBuilder = AvatarInfo.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte1, extensionRegistry);
          boolean bool = true;
          int i3 = 0;
          while (bool)
          {
            int i4 = localByteReader5.readTag();
            // readField receives the tag read just before it, and it returns false to end this
            // element's loop.
            bool = AvatarInfo.readField(localByteReader5, localAvatarInfoBuilder, i4);
            ByteReader localByteReader8 = localByteReader5;
          }
          localAvatarItemListBuilder2.addAvatar(new AvatarInfo(localAvatarInfoBuilder));
        }
        break;
      }
      case 2: 
      {
        Vector localVector2 = localByteReader4.readRepeated(2);
        for (int n = 0; n < localVector2.size(); n++)
        {
          byte[] arrayOfByte2 = (byte[])localVector2.elementAt(n);
          // Items are finished with build(), while avatars above are created through the
          // AvatarInfo constructor.
          ItemBuilder localItemBuilder = ItemInfo.newBuilder();
          ByteReader localByteReader6 = new ByteReader(arrayOfByte2, extensionRegistry);
          boolean bool = true;
          int i5 = 0;
          while (bool)
          {
            int i6 = localByteReader6.readTag();
            bool = ItemInfo.mergeField(localByteReader6, localItemBuilder, i6);
            ByteReader localByteReader9 = localByteReader6;
          }
          localAvatarItemListBuilder2.addItem(localItemBuilder.build());
        }
        break;
      }
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader7 = localByteReader2;
      // Reading the next tag, after any skip, is what moves the outer loop forward.
      i = localByteReader2.readTag();
      localAvatarItemListBuilder = localAvatarItemListBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector avatars;
  private final Vector items;
  
  private AvatarItemList(AvatarItemListBuilder paramAvatarItemListBuilder, byte paramByte)
  {
    // There is no required-field check, so input containing neither field still yields a message.
    this.avatars = AvatarItemListBuilder.getAvatars(paramAvatarItemListBuilder);
    this.items = AvatarItemListBuilder.getItems(paramAvatarItemListBuilder);
  }
}
