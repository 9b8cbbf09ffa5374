/*
 * Represents an immutable message holding a list of nested game entries under field 1 and a
 * required integer type under field 2, and converts it to and from a tagged binary form. parseFrom
 * reads top-level tags from a byte array, decodes each field-1 element with its own reader into a
 * GameUserList, and gathers everything in a GamesMessageBuilder; the constructor then checks that
 * type was set. computeSize and writeTo cover the same two fields, so a size taken in advance
 * matches the bytes later written.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GamesMessage extends Message2
{

    private final Vector games;
    private final int type;

    /**
     * Throws ProtoException when the builder has no type, and reports the type flag in the message
     * text; games gets no such check. The byte parameter only gives this constructor a signature
     * distinct from the package-private one and is never read.
     */
    private GamesMessage(GamesMessageBuilder builder, byte ignored)
    {
        if(builder.hasType())
        {
            games = builder.getGames();
            type = builder.getType();
        } else
        {
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  type:")).append(builder.hasType()).toString());
        }
    }

    public final Vector getGroups()
    {
        return games;
    }

    public final int getType()
    {
        return type;
    }

    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstGame = ").append(games).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("type = ").append(type).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int computeSize(){
        int i = 0;
        i += ProtoSizes.computeInt32Size(2, type);
        i += ProtoSizes.computeRepeatedSize(1, 8, games);
        return i;
    }

    public final void writeTo(ByteWriter byteWriter) throws UnsupportedEncodingException
    {
        byteWriter.writeRepeated(1, 8, games);
        byteWriter.writeInt32(2, type);
    }

    public static GamesMessage parseFrom(byte bytes[])
    {
        ByteReader byteReader = new ByteReader(bytes, schema);
        int i = byteReader.readTag();
        GamesMessageBuilder builder = new GamesMessageBuilder();
        // A tag of zero or less ends the loop. Tags other than 1 and 2 clear flag, so that field
        // is skipped and reading goes on with the next tag.
        for(; i > 0; i = byteReader.readTag())
        {
            boolean flag = true;
            switch(i)
            {
            case 1:
                Vector vector = byteReader.readRepeatedBytes(1);
                for(int j = 0; j < vector.size(); j++)
                {
                    byte data[] = (byte[])vector.elementAt(j);
                    GameBuilder GameBuilder = GameUserList.newBuilder();
                    // Each element gets a fresh reader over its own bytes, so its tags are
                    // numbered within that game entry and not within the outer message.
                    ByteReader byteReader1 = new ByteReader(data, schema);
                    // read fields of the nested game until one is not recognised
                    int k = byteReader1.readTag();
                    boolean flag1 = true;
                    while (flag1)
                    {
                        boolean flag2 = GameUserList.mergeField(byteReader1, GameBuilder, k);
                        if(flag2)
                        {
                            k = byteReader1.readTag();
                        } else
                        {
                            flag1 = false;
                        }
                    }
                    // Unlike the outer loop, this loop never calls skipField, and the entry is
                    // added with whatever fields were merged before the first rejected tag.
                    builder.addGame(new GameUserList(GameBuilder));
                }

                break;

            case 2:
                builder.setType(byteReader.readInt32());
                break;

            default:
                flag = false;
                break;
            }
            if(!flag)
                byteReader.skipField();
        }

        return new GamesMessage(builder);
    }

    GamesMessage(GamesMessageBuilder builder)
    {
        this(builder, (byte) 0);
    }

    private static ExtensionRegistry schema;
    static 
    {
        schema = ExtensionRegistryFactory.create();
    }
}
