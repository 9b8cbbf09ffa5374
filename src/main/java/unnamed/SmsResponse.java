/*
 * Response message holding three nested ServiceMessage values, a required boolean and an optional
 * text. Nested values are framed as length-delimited fields. getSerializedSize adds each nested
 * size through computeLengthDelimitedSize, and writeTo writes that same size before the nested
 * bytes, so the two must stay in step. parseFrom decodes a whole byte array, reads nested entries
 * with ServiceMessage.parseField, and builds the result through the package-private constructor,
 * which checks the four required fields.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SmsResponse extends Message2
{    
    /**
     * Created at class load and passed to every ByteReader that parseFrom opens, both for the
     * outer array and for each nested entry.
     */
    private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();

    private final ServiceMessage smsDK;
    private final ServiceMessage smsRecoverPwd;
    private final ServiceMessage smsTang;
    /**
     * Holds the field 4 value, which is one of the four required fields. The presence flag for the
     * optional text is hasMessage.
     */
    private final boolean hasError;
    private final String message;
    private final boolean hasMessage;
    
    SmsResponse(SmsResponseBuilder builder)
    { 
    	this(builder, (byte) 0); 
    }
    
    private SmsResponse(SmsResponseBuilder builder, byte b0)
    {
    	// All three nested messages and hasError must be set. message is optional and is not
    	// checked here.
    	if (!builder.isSmsDKSet() || !builder.isSmsRecoverPwdSet() || !builder.isSmsTangSet() || !builder.isHasErrorSet())
    		throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message), ")).append(" smsDK:").append(builder.isSmsDKSet()).append(" smsRecoverPwd:").append(builder.isSmsRecoverPwdSet()).append(" smsTang:").append(builder.isSmsTangSet()).append(" hasError:").append(builder.isHasErrorSet()).toString());
    	smsDK = builder.getSmsDK();
    	smsRecoverPwd = builder.getSmsRecoverPwd();
    	smsTang = builder.getSmsTang();
    	hasError = builder.getHasError();
    	message = builder.getMessage();
    	hasMessage = builder.getHasMessage();
    }
    	    
	public final ServiceMessage getSmsDK()
	{
		return smsDK;
	}

	public final ServiceMessage getSmsRecoverPwd()
	{
		return smsRecoverPwd;
	}

	public final ServiceMessage getSmsTang()
	{
		return smsTang;
	}

	public final boolean getHasError()
	{
		return hasError;
	}

	public final String getMessage()
	{
		return message;
	}

    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("smsDK = ").append(smsDK).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("smsRecoverPwd = ").append(smsRecoverPwd).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("smsTang = ").append(smsTang).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("hasError = ").append(hasError).append("   ").toString();
        if (hasMessage)
            s = (new StringBuffer(String.valueOf(s))).append("message = ").append(message).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int getSerializedSize()
    {
        int i = 0;
        // Each nested message is asked for its size here and again in writeTo. The two results
        // must agree, because the length written there has to equal the bytes that follow it.
        i += ProtoSizes.computeLengthDelimitedSize(1, smsDK.getSerializedSize());
        i += ProtoSizes.computeLengthDelimitedSize(2, smsRecoverPwd.getSerializedSize());
        i += ProtoSizes.computeLengthDelimitedSize(3, smsTang.getSerializedSize());
        i += ProtoSizes.computeBoolSize(4, hasError);
        if (hasMessage)
            i += ProtoSizes.computeStringSize(5, message);
        return i;
    }

    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        // Writes the length first, then the nested bytes under the same field number. Swapping
        // these steps or writing a different length would misframe every field after it.
        bytewriter.writeLength(1, smsDK.getSerializedSize());
        smsDK.writeTo(bytewriter);
        bytewriter.writeLength(2, smsRecoverPwd.getSerializedSize());
        smsRecoverPwd.writeTo(bytewriter);
        bytewriter.writeLength(3, smsTang.getSerializedSize());
        smsTang.writeTo(bytewriter);
        bytewriter.writeBool(4, hasError);
        if (hasMessage)
            bytewriter.writeString(5, message);
    }

    /**
     * Reads tags until readTag returns zero or less. Unknown tags are skipped with skipField
     * rather than ending the parse, unlike the nested loops below.
     */
    public static SmsResponse parseFrom(byte abyte0[])
    {
        ByteReader bytereader = new ByteReader(abyte0, extensionRegistry);
        SmsResponseBuilder builder = new SmsResponseBuilder();
        for(int i = bytereader.readTag(); i > 0; i = bytereader.readTag())
        {
            boolean flag = true;
            switch(i)
            {
            case 1:
                // readRepeatedBytes(1) returns the raw entries for field 1 as byte arrays. Each
                // entry is decoded with its own builder and reader until parseField returns false.
                Vector vector = bytereader.readRepeatedBytes(1);
                for(int k = 0; k < vector.size(); k++)
                {
                    byte abyte2[] = (byte[])vector.elementAt(k);
                    ServiceMessageBuilder baseintegralbuilder = ServiceMessage.newBuilder();
                    ByteReader bytereader4 = new ByteReader(abyte2, extensionRegistry);
                    for(boolean flag1 = true; flag1;)
                        flag1 = ServiceMessage.parseField(bytereader4, baseintegralbuilder, bytereader4.readTag());

                    // Each decoded entry goes to addSmsDK, so several entries under field 1 mean
                    // several calls. Cases 2 and 3 follow the same pattern for their services.
                    builder.addSmsDK(baseintegralbuilder.build());
                }

                break;

            case 2:
                Vector vector1 = bytereader.readRepeatedBytes(2);
                for(int l = 0; l < vector1.size(); l++)
                {
                    byte abyte3[] = (byte[])vector1.elementAt(l);
                    ServiceMessageBuilder baseintegralbuilder1 = ServiceMessage.newBuilder();
                    ByteReader bytereader5 = new ByteReader(abyte3, extensionRegistry);
                    for(boolean flag2 = true; flag2;)
                        flag2 = ServiceMessage.parseField(bytereader5, baseintegralbuilder1, bytereader5.readTag());

                    builder.addSmsRecoverPwd(baseintegralbuilder1.build());
                }

                break;

            case 3:
                Vector vector2 = bytereader.readRepeatedBytes(3);
                for(int i1 = 0; i1 < vector2.size(); i1++)
                {
                    byte abyte4[] = (byte[])vector2.elementAt(i1);
                    ServiceMessageBuilder baseintegralbuilder2 = ServiceMessage.newBuilder();
                    ByteReader bytereader6 = new ByteReader(abyte4, extensionRegistry);
                    for(boolean flag3 = true; flag3;)
                        flag3 = ServiceMessage.parseField(bytereader6, baseintegralbuilder2, bytereader6.readTag());

                    builder.addSmsTang(baseintegralbuilder2.build());
                }

                break;

            case 4:
                builder.setHasError(bytereader.readBool());
                break;

            case 5:
                builder.setMessage(bytereader.readString());
                break;

            default:
                flag = false;
                break;
            }
            // flag stays true for the handled tags 1 to 5. Any other tag is skipped so that later
            // known fields are still read.
            if(!flag)
                bytereader.skipField();
        }

        // The constructor runs the required-field check. If the builder reports any of fields 1 to
        // 4 as unset, this throws ProtoException instead of returning a partial result.
        return new SmsResponse(builder);
    }

}
