/*
 * Message carrying two lists, with player entries under field 1 and ItemInfo entries under field
 * 2, and no required fields. getSerializedSize and writeTo handle both lists in the same order.
 * parseFrom reads a whole byte array and decodes each nested entry with a fresh builder and reader
 * that use the class's extension registry. It then builds the result through the package-private
 * constructor.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class UserItemList extends Message2
{
    private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();
    private final Vector lstUser;
    private final Vector lstItem;
    
    UserItemList(UserItemListBuilder builder)
    { 
    	this(builder, (byte) 0); 
    }
    
    private UserItemList(UserItemListBuilder builder, byte b0)
    {
    	// No field is checked, so input with neither list still yields an instance holding
    	// whatever the builder returns for the two vectors.
    	lstUser = builder.getLstUser();
    	lstItem = builder.getLstItem();
    }
    	    
	/**
	 * Returns the stored Vector itself, so edits made through it change what writeTo and
	 * getSerializedSize see.
	 */
	public final Vector getLstUser()
	{
		return lstUser;
	}

	public final Vector getLstItem()
	{
		return lstItem;
	}

    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstUser = ").append(lstUser).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstItem = ").append(lstItem).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int getSerializedSize()
    {
        int i = 0;
        i += ProtoSizes.computeRepeatedSize(1, 8, lstUser);
        i += ProtoSizes.computeRepeatedSize(2, 8, lstItem);
        return i;
    }


    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        bytewriter.writeRepeated(1, 8, lstUser);
        bytewriter.writeRepeated(2, 8, lstItem);
    }

    public static UserItemList parseFrom(byte abyte0[])
    {
        ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
        UserItemListBuilder builder = new UserItemListBuilder();
        // The loop ends once readTag returns zero or less. Tags other than 1 and 2 are skipped so
        // that later lists are still read.
        for(int i = bytereader.readTag(); i > 0; i = bytereader.readTag())
        {
            boolean flag = true;
            switch(i)
            {
            case 1:
                Vector vector = bytereader.readRepeatedBytes(1);
                for(int l = 0; l < vector.size(); l++)
                {
                    byte abyte2[] = (byte[])vector.elementAt(l);
                    RequestBuilder unionbuilder3 = PlayerMessage.newBuilder();
                    ByteReader bytereader4 = new ByteReader(abyte2, extensionRegistry);
                    for(boolean flag1 = true; flag1;)
                        flag1 = unnamed.PlayerMessage.parseField(bytereader4, unionbuilder3, bytereader4.readTag());

                    builder.addLstUser(unionbuilder3.build());
                }

                break;

            case 2:
                Vector vector1 = bytereader.readRepeatedBytes(2);
                for(int i1 = 0; i1 < vector1.size(); i1++)
                {
                    byte abyte3[] = (byte[])vector1.elementAt(i1);
                    ItemBuilder itembuilder = ItemInfo.newBuilder();
                    ByteReader bytereader5 = new ByteReader(abyte3, extensionRegistry);
                    // Each item entry is read until ItemInfo.mergeField returns false, which
                    // happens at the first tag outside 1 to 8.
                    for(boolean flag2 = true; flag2;)
                        flag2 = ItemInfo.mergeField(bytereader5, itembuilder, bytereader5.readTag());

                    builder.addLstItem(itembuilder.build());
                }

                break;

            default:
                flag = false;
                break;
            }
            if(!flag)
                bytereader.skipField();
        }

        return new UserItemList(builder);
    }

}
