/*
 * Represents an immutable service message with a required integer serviceNumber under field 1, a
 * required string serviceCode under field 2 and an optional string tag under field 3, encoded in a
 * tagged binary form. parseField fills a ServiceMessageBuilder one tag at a time, and construction
 * checks the two required fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class ServiceMessage extends Message2
{


    public static ServiceMessageBuilder newBuilder()
    {
        return new ServiceMessageBuilder();
    }

    /**
     * Throws ProtoException unless both serviceNumber and serviceCode are set. tag is copied along
     * with its flag, so an absent tag can be told apart from any stored value. The byte parameter
     * is never read.
     */
    private ServiceMessage(ServiceMessageBuilder builder, byte ignored)
    {
        if(builder.hasServiceNumber() && builder.hasServiceCode())
        {
            serviceNumber = builder.getServiceNumber();
            serviceCode = builder.getServiceCode();
            tag = builder.getTag();
            hasTag = builder.hasTag();
        } else
        {
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  serviceNumber:")).append(builder.hasServiceNumber()).append(" serviceCode:").append(builder.hasServiceCode()).toString());
        }
    }

    public final int getServiceNumber()
    {
        return serviceNumber;
    }

    public final String getServiceCode()
    {
        return serviceCode;
    }

    public final String getTag()
    {
        return tag;
    }

    /**
     * With serviceNumber 5, serviceCode c and no tag, this gives
     * "unnamed.ServiceMessage(serviceNumber = 5   serviceCode = c   )".
     */
    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("serviceNumber = ").append(serviceNumber).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("serviceCode = ").append(serviceCode).append("   ").toString();
        if(hasTag)
            s = (new StringBuffer(String.valueOf(s))).append("tag = ").append(tag).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int computeSize(){
        int i = 0;
        i += ProtoSizes.computeInt32Size(1, serviceNumber);
        i += ProtoSizes.computeStringSize(2, serviceCode);
        // tag is counted only when it was set, which matches the condition in writeTo.
        if(hasTag){
            i += ProtoSizes.computeStringSize(3, tag);
        }
        return i;
    }

    public final void writeTo(ByteWriter byteWriter) throws UnsupportedEncodingException
    {
        byteWriter.writeInt32(1, serviceNumber);	
        byteWriter.writeString(2, serviceCode);
        if(hasTag)
        {
            byteWriter.writeString(3, tag);
        }
    }

    /**
     * Reads the value for tags 1 to 3 into the builder and returns true. Any other tag returns
     * false without touching the reader, so the caller decides whether to skip it.
     */
    static boolean parseField(ByteReader byteReader, ServiceMessageBuilder builder, int i){
        boolean flag = true;
        switch(i)
        {
        case 1:
            builder.setServiceNumber(byteReader.readInt32());
            break;

        case 2:
            builder.setServiceCode(byteReader.readString());
            break;

        case 3:
            builder.setTag(byteReader.readString());
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    ServiceMessage(ServiceMessageBuilder builder)
    {
        this(builder, (byte) 0);
    }

	private final int serviceNumber;
    private final String serviceCode;
    private final String tag;
    private final boolean hasTag;
	static 
    {
        ExtensionRegistryFactory.create();
    }

}
