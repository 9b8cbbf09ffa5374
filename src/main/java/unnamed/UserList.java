/*
 * Holds a single repeated field of users (field 1) and converts it to and from a tag-based byte
 * encoding. parseFrom reads tags into a UserListBuilder, decoding each element with
 * PlayerMessage.parseField and finishing it with the element builder's build(). The private
 * constructor takes the Vector from the builder. computeSize and writeTo both handle field 1 with
 * type code 8, so the size and the output agree.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UserList
  extends Message2
{
  UserList(UserListBuilder paramUserListBuilder)
  {
    // Passes to the private constructor, which ignores its byte argument.
    this(paramUserListBuilder, (byte)0);
  }
  
  public final Vector getUsers()
  {
    return this.users;
  }
  
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstUser = ").append(this.users).append("   ").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Counts only the repeated users field, using the same field number and type code as writeTo.
   */
  public final int computeSize()
  {
    int i = 0;
    UserList localUserList = this;
    i += ProtoSizes.computeRepeatedSize(1, 8, localUserList.users);
    return i;
  }
  
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.users);
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Loops until readTag yields zero or less. Without field 1, the result holds whatever Vector the
   * builder started with.
   */
  public static UserList parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    UserListBuilder localUserListBuilder = new UserListBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new UserList(localUserListBuilder);
      }
      int j = i;
      UserListBuilder localUserListBuilder2 = localUserListBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // Only tag 1 is handled. Any other tag clears k, so its data is skipped.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        Vector localVector = localByteReader4.readRepeated(1);
        for (int m = 0; m < localVector.size(); m++)
        {
          byte[] arrayOfByte = (byte[])localVector.elementAt(m);
          // A PlayerMessage builder fills each element, and each finished element is added in wire
          // order.
          RequestBuilder localPlayerMessageBuilder = PlayerMessage.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte, extensionRegistry);
          boolean bool = true;
          int n = 0;
          while (bool)
          {
            int i1 = localByteReader5.readTag();
            // parseField receives the tag just read and returns false when the element ends.
            bool = PlayerMessage.parseField(localByteReader5, localPlayerMessageBuilder, i1);
            ByteReader localByteReader6 = localByteReader5;
          }
          localUserListBuilder2.addUser(localPlayerMessageBuilder.build());
        }
        break;
      }
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader7 = localByteReader2;
      // This read moves the outer loop to the next field.
      i = localByteReader2.readTag();
      localUserListBuilder = localUserListBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector users;
  
  private UserList(UserListBuilder paramUserListBuilder, byte paramByte)
  {
    // There is no required-field check; the users Vector is taken from the builder as is.
    this.users = UserListBuilder.getUsers(paramUserListBuilder);
  }
}
