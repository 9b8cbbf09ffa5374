/*
 * Holds a parsed balance message: an int balance plus a vector of items. parseFrom reads tagged
 * fields from a byte array into a BalanceBuilder and decodes each tag-1 entry as a nested item.
 * The constructor then copies the builder's values and rejects input that has no balance.
 * getSerializedSize and writeTo emit the same two fields, items under field 1 and balance under
 * field 2.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class BalanceItems extends Message2
{

    /**
     * Balance is required and items are not: a builder without a balance throws ProtoException
     * whose message ends with balance:false.
     */
    BalanceItems(BalanceBuilder balancebuilder)
    {
        if(BalanceBuilder.hasBalance(balancebuilder))
        {
            items = BalanceBuilder.getItems(balancebuilder);
            balance = BalanceBuilder.getBalance(balancebuilder);
            return;
        } else
        {
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  balance:")).append(BalanceBuilder.hasBalance(balancebuilder)).toString());
        }
    }

	public final Vector getItems()
    {
        return items;
    }

    public final int getBalance()
    {
        return balance;
    }

    public final String toString()
    {
        String s = "";
        // Produces, for example, unnamed.BalanceItems(lstItem = [...]   balance = 5   ), with
        // three spaces after each value.
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstItem").append(" = ").append(items).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("balance").append(" = ").append(balance).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int getSerializedSize()
    {
        int i = 0;
        // Uses the same field numbers and arguments as writeTo, so the two must be changed
        // together when a field changes.
        i += ProtoSizes.computeInt32Size(2, balance);
        i += ProtoSizes.computeRepeatedSize(1, 8, items);
        return i;
    }

    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        bytewriter.writeRepeated(1, 8, items);
        bytewriter.writeInt32(2, balance);
    }

    public static BalanceItems parseFrom(byte abyte0[])
    {
        ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
        BalanceBuilder balancebuilder = new BalanceBuilder();
        // Reads tags until readTag returns zero or less; tag 1 holds the item list and tag 2 the
        // balance, and any other tag is skipped so unknown fields do not stop the parse.
        for(int i = bytereader.readTag(); i > 0; i = bytereader.readTag())
        {
            boolean flag = true;
            switch(i)
            {
            case 1: // '\001'
                // Each raw entry is parsed with its own reader, calling mergeField until it
                // returns false, and only then is the built item appended.
                Vector vector = bytereader.readRepeatedBytes(1);
                for(int j = 0; j < vector.size(); j++)
                {
                    byte abyte1[] = (byte[])vector.elementAt(j);
                    ItemBuilder itembuilder = ItemInfo.newBuilder();
                    ByteReader bytereader1 = new ByteReader(abyte1, extensionRegistry);
                    for(boolean flag1 = true; flag1;)
                        flag1 = ItemInfo.mergeField(bytereader1, itembuilder, bytereader1.readTag());

                    balancebuilder.addItem(itembuilder.build());
                }

                break;

            case 2: // '\002'
                balancebuilder.setBalance(bytereader.readInt32());
                break;

            default:
                flag = false;
                break;
            }
            if(!flag)
                bytereader.skipField();
        }

        return new BalanceItems(balancebuilder);
    }

    /**
     * One registry, created when the class loads, is shared by every reader that parseFrom
     * creates.
     */
    private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
    private final Vector items;
    private final int balance;

}
