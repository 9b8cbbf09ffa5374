/*
 * Represents an immutable message with a list of nested card entries under field 1 and two
 * required strings, username and turn, under fields 2 and 3, and converts it to and from a tagged
 * binary form. parseFrom collects the decoded fields in a SendCardsMessageBuilder, building a
 * CardSend from each field-1 element with its own reader, and the constructor then insists on both
 * strings. computeSize and writeTo cover the same three fields with no conditions.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class SendCardsMessage extends Message2
{

    private final Vector sendCards;
    private final String username;
    private final String turn;

    /**
     * Throws ProtoException with the username and turn flags when either one is missing, for
     * example "... username:true turn:false"; sendCards is copied with no check. The byte
     * parameter is never read and only separates this signature from the package-private
     * constructor.
     */
    private SendCardsMessage(SendCardsMessageBuilder builder, byte ignored)
    {
        if(builder.hasUsername() && builder.hasTurn())
        {
            sendCards = builder.getSendCards();
            username = builder.getUsername();
            turn = builder.getTurn();
        } else
        {
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  username:")).append(builder.hasUsername()).append(" turn:").append(builder.hasTurn()).toString());
        }
    }

    public final Vector getSendCards()
    {
        return sendCards;
    }

    public final String getUsername()
    {
        return username;
    }

    public final String getTurn()
    {
        return turn;
    }

    /**
     * For a card list, username u and turn t, this yields "unnamed.SendCardsMessage(lstSendCard =
     * [...]   username = u   turn = t   )", using the Vector's own text for the cards.
     */
    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstSendCard = ").append(sendCards).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("username = ").append(username).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("turn = ").append(turn).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    public final int computeSize(){
        int i = 0;
        i += ProtoSizes.computeRepeatedSize(1, 8, sendCards);
        i += ProtoSizes.computeStringSize(2, username);
        i += ProtoSizes.computeStringSize(3, turn);
        return i;
    }

    public final void writeTo(ByteWriter byteWriter) throws UnsupportedEncodingException
    {
        byteWriter.writeRepeated(1, 8, sendCards);
        byteWriter.writeString(2, username);
        byteWriter.writeString(3, turn);
    }

    public static SendCardsMessage parseFrom(byte bytes[])
    {
        ByteReader byteReader = new ByteReader(bytes, schema);
        int i = byteReader.readTag();
        SendCardsMessageBuilder builder = new SendCardsMessageBuilder();
        // Tags other than 1 to 3 are skipped and reading goes on, while a tag of zero or less ends
        // the loop.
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
                    CardBuilder CardBuilder = CardSend.newBuilder();
                    // A fresh reader for each element keeps the card's tags separate from those of
                    // the outer message.
                    ByteReader byteReader1 = new ByteReader(data, schema);
                    // read fields of the nested card until one is not recognised
                    int k = byteReader1.readTag();
                    boolean flag1 = true;
                    while (flag1)
                    {
                        boolean flag2 = CardSend.parseField(byteReader1, CardBuilder, k);
                        if(flag2)
                        {
                            k = byteReader1.readTag();
                        } else
                        {
                            flag1 = false;
                        }
                    }
                    // The card is added with whatever was read before the first rejected tag,
                    // since this loop never calls skipField.
                    builder.addSendCard(new CardSend(CardBuilder));
                }

                break;

            case 2:
                builder.setUsername(byteReader.readString());
                break;

            case 3:
                builder.setTurn(byteReader.readString());
                break;

            default:
                flag = false;
                break;
            }
            if(!flag)
                byteReader.skipField();
        }

        return new SendCardsMessage(builder);
    }

    SendCardsMessage(SendCardsMessageBuilder builder)
    {
        this(builder, (byte) 0);
    }


	private static ExtensionRegistry schema;
    static 
    {
        schema = ExtensionRegistryFactory.create();
    }
}
