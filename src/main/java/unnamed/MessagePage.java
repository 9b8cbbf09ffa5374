/*
 * Holds a page of chat messages (repeated field 1) and four int32 fields: total, messageConfig,
 * page and totalPage (fields 2 to 5). Each int field is required. parseFrom collects the fields
 * into a MessagePageBuilder, decoding each message element with ChatMessage.parseField. The
 * private constructor rejects the result with a ProtoException unless all four ints were set.
 * Because construction guarantees those values, computeSize and writeTo include them
 * unconditionally, so size and output always cover the same five fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class MessagePage
  extends Message2
{
  MessagePage(MessagePageBuilder paramMessagePageBuilder)
  {
    // Passes to the private constructor, which performs the required-field check. This check means
    // every instance has all four int fields.
    this(paramMessagePageBuilder, (byte)0);
  }
  
  public final Vector getMessages()
  {
    return this.messages;
  }
  
  public final int getTotalPage()
  {
    return this.totalPage;
  }
  
  /**
   * Prints every field without checking presence. The required-field check ensures each int held a
   * parsed or set value.
   */
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstMessage = ").append(this.messages).append("   ").toString();
    str = new StringBuffer().append(str).append("total = ").append(this.total).append("   ").toString();
    str = new StringBuffer().append(str).append("messageConfig = ").append(this.messageConfig).append("   ").toString();
    str = new StringBuffer().append(str).append("page = ").append(this.page).append("   ").toString();
    str = new StringBuffer().append(str).append("totalPage = ").append(this.totalPage).append("   ").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Counts the four ints unconditionally and the repeated messages last. Since this is a sum, the
   * order differs from writeTo without changing the result.
   */
  public final int computeSize()
  {
    int i = 0;
    i += ProtoSizes.computeInt32Size(2, this.total);
    i += ProtoSizes.computeInt32Size(3, this.messageConfig);
    i += ProtoSizes.computeInt32Size(4, this.page);
    i += ProtoSizes.computeInt32Size(5, this.totalPage);
    MessagePage localMessagePage = this;
    i += ProtoSizes.computeRepeatedSize(1, 8, localMessagePage.messages);
    return i;
  }
  
  /**
   * Writes field 1 first and then fields 2 to 5 in number order. Each field must have a matching
   * term in computeSize.
   */
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.messages);
    paramByteWriter.writeInt32(2, this.total);
    paramByteWriter.writeInt32(3, this.messageConfig);
    paramByteWriter.writeInt32(4, this.page);
    paramByteWriter.writeInt32(5, this.totalPage);
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Loops on readTag until it yields zero or less. If any required int never appeared, building
   * the MessagePage at that point throws instead of returning.
   */
  public static MessagePage parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    MessagePageBuilder localMessagePageBuilder = new MessagePageBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new MessagePage(localMessagePageBuilder);
      }
      int j = i;
      MessagePageBuilder localMessagePageBuilder2 = localMessagePageBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // k records whether a case consumed the field. An unmatched tag clears it, so the reader
      // skips that field's data.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        // Each element is decoded on its own reader and added in wire order. With several field-1
        // occurrences, each one's elements are added in turn.
        Vector localVector = localByteReader4.readRepeated(1);
        for (int m = 0; m < localVector.size(); m++)
        {
          byte[] arrayOfByte = (byte[])localVector.elementAt(m);
          ChatMessageBuilder localChatMessageBuilder = ChatMessage.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte, extensionRegistry);
          boolean bool = true;
          int n = 0;
          while (bool)
          {
            int i1 = localByteReader5.readTag();
            // parseField gets the tag just read and returns false when this element is finished.
            bool = ChatMessage.parseField(localByteReader5, localChatMessageBuilder, i1);
            ByteReader localByteReader6 = localByteReader5;
          }
          localMessagePageBuilder2.addMessage(new ChatMessage(localChatMessageBuilder));
        }
        break;
      }
      case 2: 
        // Fields 2 to 5 are each one int32 read and stored through the builder's setter. The
        // setter marks the field as set for the constructor's check.
        localMessagePageBuilder2.setTotal(localByteReader4.readInt32());
        break;
      case 3: 
        localMessagePageBuilder2.setMessageConfig(localByteReader4.readInt32());
        break;
      case 4: 
        localMessagePageBuilder2.setPage(localByteReader4.readInt32());
        break;
      case 5: 
        localMessagePageBuilder2.setTotalPage(localByteReader4.readInt32());
        break;
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader7 = localByteReader2;
      // This is the only place the loop advances to the next field.
      i = localByteReader2.readTag();
      localMessagePageBuilder = localMessagePageBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector messages;
  private final int total;
  private final int messageConfig;
  private final int page;
  private final int totalPage;
  
  private MessagePage(MessagePageBuilder paramMessagePageBuilder, byte paramByte)
  {
    // All four set-flags must be true. The messages Vector is not part of the check, so an empty
    // page is accepted.
    if ((MessagePageBuilder.isTotalSet(paramMessagePageBuilder)) && (MessagePageBuilder.isMessageConfigSet(paramMessagePageBuilder)) && (MessagePageBuilder.isPageSet(paramMessagePageBuilder)) && (MessagePageBuilder.isTotalPageSet(paramMessagePageBuilder)))
    {
      this.messages = MessagePageBuilder.getMessages(paramMessagePageBuilder);
      this.total = MessagePageBuilder.getTotal(paramMessagePageBuilder);
      this.messageConfig = MessagePageBuilder.getMessageConfig(paramMessagePageBuilder);
      this.page = MessagePageBuilder.getPage(paramMessagePageBuilder);
      this.totalPage = MessagePageBuilder.getTotalPage(paramMessagePageBuilder);
    }
    else
    {
      // Reports each flag so the missing field shows directly. For example, input without field 4
      // yields "... total:true messageConfig:true page:false totalPage:true".
      throw new ProtoException(new StringBuffer().append("Not all required fields were included (false = not included in message),  total:").append(MessagePageBuilder.isTotalSet(paramMessagePageBuilder)).append(" messageConfig:").append(MessagePageBuilder.isMessageConfigSet(paramMessagePageBuilder)).append(" page:").append(MessagePageBuilder.isPageSet(paramMessagePageBuilder)).append(" totalPage:").append(MessagePageBuilder.isTotalPageSet(paramMessagePageBuilder)).toString());
    }
  }
}
