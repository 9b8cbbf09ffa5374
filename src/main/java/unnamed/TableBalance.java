/*
 * Holds a repeated list of tables (field 1) as RoomInfo2 entries, plus a required int32 balance
 * (field 2). parseFrom decodes the fields into a TableBalanceBuilder, parsing each table element
 * with RoomInfo2.mergeField. The private constructor throws a ProtoException if balance was never
 * set. Because of that guarantee, computeSize and writeTo include balance unconditionally
 * alongside the tables.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class TableBalance
  extends Message2
{
  TableBalance(TableBalanceBuilder paramTableBalanceBuilder)
  {
    // Passes to the private constructor, where the balance check runs.
    this(paramTableBalanceBuilder, (byte)0);
  }
  
  public final Vector getTables()
  {
    return this.tables;
  }
  
  public final int getBalance()
  {
    return this.balance;
  }
  
  public final String toString()
  {
    String str = "";
    str = new StringBuffer().append(str).append(getClass().getName()).append("(").toString();
    str = new StringBuffer().append(str).append("lstTable = ").append(this.tables).append("   ").toString();
    str = new StringBuffer().append(str).append("balance = ").append(this.balance).append("   ").toString();
    str = new StringBuffer().append(str).append(")").toString();
    return str;
  }
  
  /**
   * Counts balance unconditionally, since construction guarantees it was set. The tables term must
   * match writeTo's field number and type code.
   */
  public final int computeSize()
  {
    int i = 0;
    i += ProtoSizes.computeInt32Size(2, this.balance);
    TableBalance localTableBalance = this;
    i += ProtoSizes.computeRepeatedSize(1, 8, localTableBalance.tables);
    return i;
  }
  
  /**
   * Writes the tables first and then balance, in field-number order.
   */
  public final void writeTo(ByteWriter paramByteWriter)
    throws UnsupportedEncodingException
  {
    paramByteWriter.writeRepeated(1, 8, this.tables);
    paramByteWriter.writeInt32(2, this.balance);
    ByteWriter localByteWriter = paramByteWriter;
  }
  
  /**
   * Loops until readTag yields zero or less. If field 2 never appeared, building the result throws
   * instead of returning.
   */
  public static TableBalance parseFrom(byte[] paramArrayOfByte)
  {
    ByteReader localByteReader1 = new ByteReader(paramArrayOfByte, extensionRegistry);
    ByteReader localByteReader2 = localByteReader1;
    ByteReader localByteReader3 = localByteReader1;
    int i = localByteReader1.readTag();
    TableBalanceBuilder localTableBalanceBuilder = new TableBalanceBuilder();
    for (;;)
    {
      if (i <= 0) {
        return new TableBalance(localTableBalanceBuilder);
      }
      int j = i;
      TableBalanceBuilder localTableBalanceBuilder2 = localTableBalanceBuilder;
      ByteReader localByteReader4 = localByteReader2;
      int k = 1;
      // k is cleared only by the default case, so only tags other than 1 and 2 are skipped.
      switch (j)
      {
      default: 
        k = 0;
        break;
      case 1: 
      {
        // Each table's bytes are parsed on a fresh reader, wrapped by the RoomInfo2 constructor,
        // and added in wire order.
        Vector localVector = localByteReader4.readRepeated(1);
        for (int m = 0; m < localVector.size(); m++)
        {
          byte[] arrayOfByte = (byte[])localVector.elementAt(m);
          RoomInfoBuilder2 localRoomInfo2Builder = RoomInfo2.newBuilder();
          ByteReader localByteReader5 = new ByteReader(arrayOfByte, extensionRegistry);
          boolean bool = true;
          int n = 0;
          while (bool)
          {
            int i1 = localByteReader5.readTag();
            // mergeField receives the tag just read and returns false when the element is done.
            bool = RoomInfo2.mergeField(localByteReader5, localRoomInfo2Builder, i1);
            ByteReader localByteReader6 = localByteReader5;
          }
          localTableBalanceBuilder2.addTable(new RoomInfo2(localRoomInfo2Builder));
        }
        break;
      }
      case 2: 
        // The setter records balance as set, which the constructor's check depends on.
        localTableBalanceBuilder2.setBalance(localByteReader4.readInt32());
        break;
      }
      // fields with unknown tags are skipped
      if (k == 0) {
        localByteReader2.skipField();
      }
      ByteReader localByteReader7 = localByteReader2;
      // The loop advances only through this read.
      i = localByteReader2.readTag();
      localTableBalanceBuilder = localTableBalanceBuilder2;
    }
  }
  
  private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
  private final Vector tables;
  private final int balance;
  
  private TableBalance(TableBalanceBuilder paramTableBalanceBuilder, byte paramByte)
  {
    // Only balance is required. An empty or absent tables list still passes.
    if (TableBalanceBuilder.isBalanceSet(paramTableBalanceBuilder))
    {
      this.tables = TableBalanceBuilder.getTables(paramTableBalanceBuilder);
      this.balance = TableBalanceBuilder.getBalance(paramTableBalanceBuilder);
    }
    else
    {
      // For input lacking field 2, the message ends with "balance:false".
      throw new ProtoException(new StringBuffer().append("Not all required fields were included (false = not included in message),  balance:").append(TableBalanceBuilder.isBalanceSet(paramTableBalanceBuilder)).toString());
    }
  }
}
