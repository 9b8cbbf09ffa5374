/*
 * Immutable item record with two required integers, id and quantity, and six optional fields, each
 * paired with a presence flag taken from the builder. The flags decide what toString prints, what
 * getSerializedSize counts and what writeTo emits, so all three must test the same flags. Decoding
 * goes the other way: mergeField copies one tagged value into an ItemBuilder per call, and the
 * builder is then built, as UserItemList does for its item entries.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ItemInfo extends Message2
{	
    // Touches the shared extension registry when the class loads.
    static
    {
        ExtensionRegistryFactory.create();
    }

    public static ItemBuilder newBuilder() { return new ItemBuilder();}
    private final int id;
    private final String name;
    /**
     * Presence flags copied from the builder. When a flag is false, the paired value is still
     * stored but is never printed, counted or written.
     */
    private final boolean hasName;
    private final String desc;
    private final boolean hasDesc;
    private final int quantity;
    private final int expired;
    private final boolean hasExpired;
    private final int price;
    private final boolean hasPrice;
    private final int posX;
    private final boolean hasPosX;
    private final int posY;
    private final boolean hasPosY;
    
    ItemInfo(ItemBuilder builder)
    { 
    	this(builder, (byte) 0); 
    }
    
    private ItemInfo(ItemBuilder builder, byte b0)
    {
    	// id and quantity must both be set. Otherwise ProtoException reports both flags, for
    	// example " id:true quantity:false" when only id was given. Optional fields pass through
    	// unchecked.
    	if (!builder.isIdSet() || !builder.isQuantitySet())
    		throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message), ")).append(" id:").append(builder.isIdSet()).append(" quantity:").append(builder.isQuantitySet()).toString());
    	id = builder.getId();
    	name = builder.getName();
    	hasName = builder.getHasName();
    	desc = builder.getDesc();
    	hasDesc = builder.getHasDesc();
    	quantity = builder.getQuantity();
    	expired = builder.getExpired();
    	hasExpired = builder.getHasExpired();
    	price = builder.getPrice();
    	hasPrice = builder.getHasPrice();
    	posX = builder.getPosX();
    	hasPosX = builder.getHasPosX();
    	posY = builder.getPosY();
    	hasPosY = builder.getHasPosY();
    }
    	    
	public final int getId()
	{
		return id;
	}

	public final String getName4()
	{
		return name;
	}

	public final String getDesc()
	{
		return desc;
	}

	public final int getQuantity()
	{
		return quantity;
	}

	public final int getExpired()
	{
		return expired;
	}

	public final int getPrice()
	{
		return price;
	}

	public final int getPosX()
	{
		return posX;
	}

	public final int getPosY()
	{
		return posY;
	}
    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        // Required fields always print. For id 5, quantity 2 and no optional flags set, the result
        // is "unnamed.ItemInfo(id = 5   quantity = 2   )".
        s = (new StringBuffer(String.valueOf(s))).append("id = ").append(id).append("   ").toString();
        if (hasName)
            s = (new StringBuffer(String.valueOf(s))).append("name = ").append(name).append("   ").toString();
        if (hasDesc)
            s = (new StringBuffer(String.valueOf(s))).append("desc = ").append(desc).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("quantity = ").append(quantity).append("   ").toString();
        if (hasExpired)
            s = (new StringBuffer(String.valueOf(s))).append("expired = ").append(expired).append("   ").toString();
        if (hasPrice)
            s = (new StringBuffer(String.valueOf(s))).append("price = ").append(price).append("   ").toString();
        if (hasPosX)
            s = (new StringBuffer(String.valueOf(s))).append("posX = ").append(posX).append("   ").toString();
        if (hasPosY)
            s = (new StringBuffer(String.valueOf(s))).append("posY = ").append(posY).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }
    public final int getSerializedSize()
    {
        int i = 0;
        // Adds one entry per emitted field. Fields 1 and 4 always count; fields 2, 3 and 5 to 8
        // count only when their flag is set, matching writeTo.
        i += ProtoSizes.computeInt32Size(1, id);
        if (hasName)
            i += ProtoSizes.computeStringSize(2, name);
        if (hasDesc)
            i += ProtoSizes.computeStringSize(3, desc);
        i += ProtoSizes.computeInt32Size(4, quantity);
        if (hasExpired)
            i += ProtoSizes.computeInt32Size(5, expired);
        if (hasPrice)
            i += ProtoSizes.computeInt32Size(6, price);
        if (hasPosX)
            i += ProtoSizes.computeInt32Size(7, posX);
        if (hasPosY)
            i += ProtoSizes.computeInt32Size(8, posY);
        return i;
    }


    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        // Fields go out in ascending order from 1 to 8, behind the same flag guards as
        // getSerializedSize; the two methods must be changed together.
        bytewriter.writeInt32(1, id);
        if (hasName)
            bytewriter.writeString(2, name);
        if (hasDesc)
            bytewriter.writeString(3, desc);
        bytewriter.writeInt32(4, quantity);
        if (hasExpired)
            bytewriter.writeInt32(5, expired);
        if (hasPrice)
            bytewriter.writeInt32(6, price);
        if (hasPosX)
            bytewriter.writeInt32(7, posX);
        if (hasPosY)
            bytewriter.writeInt32(8, posY);
    }
    /**
     * Field numbers here mirror writeTo: 1 id, 2 name, 3 desc, 4 quantity, 5 expired, 6 price, 7
     * posX, 8 posY. If the same number appears again, the setter is simply called again.
     */
    static boolean mergeField(ByteReader bytereader, ItemBuilder builder, int i)
    {
        boolean flag = true;
        switch(i)
        {
        case 1:
            builder.setId(bytereader.readInt32());
            break;

        case 2:
            builder.setName(bytereader.readString());
            break;

        case 3:
            builder.setDesc(bytereader.readString());
            break;

        case 4:
            builder.setQuantity(bytereader.readInt32());
            break;

        case 5:
            builder.setExpired(bytereader.readInt32());
            break;

        case 6:
            builder.setPrice(bytereader.readInt32());
            break;

        case 7:
            builder.setPosX(bytereader.readInt32());
            break;

        case 8:
            builder.setPosY(bytereader.readInt32());
            break;

        default:
            // Returning false tells the caller the tag was not taken. The item loop in
            // UserItemList stops reading that entry at the first such tag instead of skipping it.
            flag = false;
            break;
        }
        return flag;
    }
}
