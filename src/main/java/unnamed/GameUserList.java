/*
 * Holds a required game name and a vector of player entries as an immutable message, and converts
 * it to and from its wire form. Construction goes through a builder that must have the name set.
 * getSerializedSize and writeTo must cover field 1 and then field 2 in the same way. mergeField
 * runs the other way, feeding one decoded tag at a time into a builder.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GameUserList extends Message2
{	
    private static ExtensionRegistry extensionRegistry = ExtensionRegistryFactory.create();

    public static GameBuilder newBuilder() { return new GameBuilder();}
    private final String gameName;
    private final Vector lstUser;
    
    GameUserList(GameBuilder builder)
    { 
    	this(builder, (byte) 0); 
    }
    
    private GameUserList(GameBuilder builder, byte b0)
    {
    	// Only gameName is required; an unset name throws ProtoException whose text ends with "
    	// gameName:false". lstUser is taken from the builder without a check.
    	if (!builder.isGameNameSet())
    		throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message), ")).append(" gameName:").append(builder.isGameNameSet()).toString());
    	gameName = builder.getGameName();
    	lstUser = builder.getLstUser();
    }
    	    
    public final String getName()
    {
        return gameName;
    }

    public final Vector getPlayers()
    {
        return lstUser;
    }

    public final String toString()
    {
        // With name "A" and an empty vector, this yields "unnamed.GameUserList(gameName = A
        // lstUser = []   )".
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("gameName = ").append(gameName).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstUser = ").append(lstUser).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int getSerializedSize()
    {
        int i = 0;
        i += ProtoSizes.computeStringSize(1, gameName);
        i += ProtoSizes.computeRepeatedSize(2, 8, lstUser);
        return i;
    }

    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        bytewriter.writeString(1, gameName);
        bytewriter.writeRepeated(2, 8, lstUser);
    }

    /**
     * Returns true when tag i was put into builder, and false for any other tag, so the caller
     * knows the tag was not handled.
     */
    static boolean mergeField(ByteReader bytereader, GameBuilder builder, int i)
    {
        boolean flag = true;
        switch(i)
        {
        case 1:
            builder.setGameName(bytereader.readString());
            break;

        case 2:
            // Each byte array read for field 2 is one encoded player entry. It is decoded by a
            // fresh builder and reader, and parseField is called until it returns false.
            Vector vector = bytereader.readRepeatedBytes(2);
            for(int j = 0; j < vector.size(); j++)
            {
                byte abyte0[] = (byte[])vector.elementAt(j);
                unnamed.RequestBuilder unionbuilder = PlayerMessage.newBuilder();
                ByteReader bytereader1 = new ByteReader(abyte0, extensionRegistry);
                for(boolean flag1 = true; flag1;)
                    flag1 = unnamed.PlayerMessage.parseField(bytereader1, unionbuilder, bytereader1.readTag());

                builder.addLstUser(unionbuilder.build());
            }

            break;

        default:
            flag = false;
            break;
        }
        return flag;
    }
}
