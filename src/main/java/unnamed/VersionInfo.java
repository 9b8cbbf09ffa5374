/*
 * Holds a message of five required strings. parseField maps tags 1 to 5 onto a VersionBuilder and
 * reports whether it knew the tag. The constructor copies the builder's strings and refuses any
 * that are missing. getSerializedSize and writeTo emit the five strings as fields 1 to 5, in that
 * order.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class VersionInfo extends Message2
{

    /**
     * Creates an extension registry when the class loads and discards the result; unlike in
     * BalanceItems, no field keeps it.
     */
    static
    {
        ExtensionRegistryFactory.create();
    }

    /**
     * Returns a fresh empty builder, to be filled through parseField or its setters before it is
     * passed to the constructor.
     */
    public static VersionBuilder newBuilder()
    {
        return new VersionBuilder();
    }

    VersionInfo(VersionBuilder versionbuilder)
    {
        // All five fields must be present; if any is missing, the ProtoException message lists
        // every flag, for example versionRcmUpdate:true versionForceUpdate:false msgRcmUpdate:true
        // msgForceUpdate:true wap:true, so the absent one can be spotted.
        if(VersionBuilder.hasVersionRcmUpdate(versionbuilder) && VersionBuilder.hasVersionForceUpdate(versionbuilder) && VersionBuilder.hasMsgRcmUpdate(versionbuilder) && VersionBuilder.hasMsgForceUpdate(versionbuilder) && VersionBuilder.hasWap(versionbuilder))
        {
            versionRcmUpdate = VersionBuilder.getVersionRcmUpdate(versionbuilder);
            versionForceUpdate = VersionBuilder.getVersionForceUpdate(versionbuilder);
            msgRcmUpdate = VersionBuilder.getMsgRcmUpdate(versionbuilder);
            msgForceUpdate = VersionBuilder.getMsgForceUpdate(versionbuilder);
            wap = VersionBuilder.getWap(versionbuilder);
            return;
        } else
        {
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  versionRcmUpdate:")).append(VersionBuilder.hasVersionRcmUpdate(versionbuilder)).append(" versionForceUpdate:").append(VersionBuilder.hasVersionForceUpdate(versionbuilder)).append(" msgRcmUpdate:").append(VersionBuilder.hasMsgRcmUpdate(versionbuilder)).append(" msgForceUpdate:").append(VersionBuilder.hasMsgForceUpdate(versionbuilder)).append(" wap:").append(VersionBuilder.hasWap(versionbuilder)).toString());
        }
    }

    public final String getVersionRcmUpdate()
    {
        return versionRcmUpdate;
    }

    public final String getVersionForceUpdate()
    {
        return versionForceUpdate;
    }

    public final String getMsgRcmUpdate()
    {
        return msgRcmUpdate;
    }

    public final String getMsgForceUpdate()
    {
        return msgForceUpdate;
    }

    public final String getWap()
    {
        return wap;
    }

    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        // Each line appends one name = value pair followed by three spaces, and a null string
        // prints as null.
        s = (new StringBuffer(String.valueOf(s))).append("versionRcmUpdate").append(" = ").append(versionRcmUpdate).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("versionForceUpdate").append(" = ").append(versionForceUpdate).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("msgRcmUpdate").append(" = ").append(msgRcmUpdate).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("msgForceUpdate").append(" = ").append(msgForceUpdate).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("wap").append(" = ").append(wap).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int getSerializedSize()
    {
        int i = 0;
        // Field numbers here must stay equal to those in writeTo and parseField, or the computed
        // size and the parsed fields would no longer match what is written.
        i += ProtoSizes.computeStringSize(1, versionRcmUpdate);
        i += ProtoSizes.computeStringSize(2, versionForceUpdate);
        i += ProtoSizes.computeStringSize(3, msgRcmUpdate);
        i += ProtoSizes.computeStringSize(4, msgForceUpdate);
        i += ProtoSizes.computeStringSize(5, wap);
        return i;
    }

    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        // Writes the fields in order 1 to 5; parseField accepts them in any order because each tag
        // is handled on its own.
        bytewriter.writeString(1, versionRcmUpdate);
        bytewriter.writeString(2, versionForceUpdate);
        bytewriter.writeString(3, msgRcmUpdate);
        bytewriter.writeString(4, msgForceUpdate);
        bytewriter.writeString(5, wap);
    }

    /**
     * A false result means the tag was not consumed: a tag of 0, or any value outside 1 to 5,
     * returns false without reading, which leaves the caller to skip the field or end its loop.
     */
    static boolean parseField(ByteReader bytereader, VersionBuilder versionbuilder, int i)
    {
        boolean flag = true;
        switch(i)
        {
        case 1: // '\001'
            versionbuilder.setVersionRcmUpdate(bytereader.readString());
            break;

        case 2: // '\002'
            versionbuilder.setVersionForceUpdate(bytereader.readString());
            break;

        case 3: // '\003'
            versionbuilder.setMsgRcmUpdate(bytereader.readString());
            break;

        case 4: // '\004'
            versionbuilder.setMsgForceUpdate(bytereader.readString());
            break;

        case 5: // '\005'
            versionbuilder.setWap(bytereader.readString());
            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Set only in the constructor and final, so a built VersionInfo cannot change afterwards.
     */
    private final String versionRcmUpdate;
    private final String versionForceUpdate;
    private final String msgRcmUpdate;
    private final String msgForceUpdate;
    private final String wap;

}
