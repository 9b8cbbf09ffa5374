/*
 * Represents an immutable player record with twenty-four numbered fields and converts it to and
 * from a tagged binary form. parseFrom feeds each top-level tag to parseField, which stores the
 * value in a RequestBuilder and decodes nested avatar and exp entries with their own readers; the
 * builder's build result is returned. The constructor requires four fields and copies the rest
 * together with presence flags, and those flags decide which optional fields toString, computeSize
 * and writeTo include. computeSize and writeTo walk the fields in the same order and under the
 * same conditions, so a size taken first matches the bytes written.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class PlayerMessage extends Message2
{

    /**
     * Returns an empty builder of the kind parseField fills one tag at a time.
     */
    public static RequestBuilder newBuilder()
    {
        return new RequestBuilder();
    }

    /**
     * Throws ProtoException unless kind, title, handler and count are all set on the builder.
     * Those four become playerId, username, avatar and gender, which together with exp are the
     * only fields with no presence flag. The byte parameter only separates this constructor's
     * signature from the package-private one and is never read.
     */
    private PlayerMessage(RequestBuilder builder, byte ignored)
    {
        if(RequestBuilder.isKindSet(builder) && RequestBuilder.isTitleSet(builder) && RequestBuilder.isHandlerSet(builder) && RequestBuilder.isCountSet(builder))
        {
            // The builder's accessor names differ from the fields they fill, one for one: kind
            // gives playerId, level gives balance, count gives gender, posX gives god, posY gives
            // posX, colour gives posY, alpha gives headRight, and so on through signature for
            // guildIcon. parseField stores wire field n in the setter whose getter feeds the field
            // that writeTo sends under n. For example, a value read under tag 16 goes to setColour
            // and comes back out of writeTo as posY under tag 16.
            playerId = RequestBuilder.getKind(builder);
            username = RequestBuilder.getTitle(builder);
            avatar = RequestBuilder.getHandler(builder);
            balance = RequestBuilder.getLevel(builder);
            // Each optional value is copied together with its set flag, because the value alone
            // cannot show whether it was received.
            hasBalance = RequestBuilder.isLevelSet(builder);
            gender = RequestBuilder.getCount(builder);
            status = RequestBuilder.getLimit(builder);
            hasStatus = RequestBuilder.isLimitSet(builder);
            online = RequestBuilder.getOffset(builder);
            hasOnline = RequestBuilder.isOffsetSet(builder);
            roomId = RequestBuilder.getSize(builder);
            hasRoomId = RequestBuilder.isSizeSet(builder);
            roomName = RequestBuilder.getName(builder);
            hasRoomName = RequestBuilder.isNameSet(builder);
            tableId = RequestBuilder.getWidth(builder);
            hasTableId = RequestBuilder.isWidthSet(builder);
            tableName = RequestBuilder.getLabel(builder);
            hasTableName = RequestBuilder.isLabelSet(builder);
            gameName = RequestBuilder.getUrl(builder);
            hasGameName = RequestBuilder.isUrlSet(builder);
            zombie = RequestBuilder.getHeight(builder);
            hasZombie = RequestBuilder.isHeightSet(builder);
            god = RequestBuilder.getPosX(builder);
            hasGod = RequestBuilder.isPosXSet(builder);
            posX = RequestBuilder.getPosY(builder);
            hasPosX = RequestBuilder.isPosYSet(builder);
            posY = RequestBuilder.getColour(builder);
            hasPosY = RequestBuilder.isColourSet(builder);
            headRight = RequestBuilder.getAlpha(builder);
            hasHeadRight = RequestBuilder.isAlphaSet(builder);
            winMatch = RequestBuilder.getDepth(builder);
            hasWinMatch = RequestBuilder.isDepthSet(builder);
            looseMatch = RequestBuilder.getPriority(builder);
            hasLooseMatch = RequestBuilder.isPrioritySet(builder);
            level = RequestBuilder.getTimeout(builder);
            hasLevel = RequestBuilder.isTimeoutSet(builder);
            // exp has no flag. It is copied, printed, sized and written whatever the builder
            // holds.
            exp = RequestBuilder.getItems(builder);
            quitter = RequestBuilder.getVersion(builder);
            hasQuitter = RequestBuilder.isVersionSet(builder);
            guildName = RequestBuilder.getToken(builder);
            hasGuildName = RequestBuilder.isTokenSet(builder);
            guildIcon = RequestBuilder.getSignature(builder);
            hasGuildIcon = RequestBuilder.isSignatureSet(builder);
        } else
        {
            // The message lists each required flag under its wire name, for example "... id:true
            // username:true lstAvatarId:false gender:true" when no avatar arrived.
            throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message),  id:")).append(RequestBuilder.isKindSet(builder)).append(" username:").append(RequestBuilder.isTitleSet(builder)).append(" lstAvatarId:").append(RequestBuilder.isHandlerSet(builder)).append(" gender:").append(RequestBuilder.isCountSet(builder)).toString());
        }
    }

    public final int getPlayerId()
    {
        return playerId;
    }

    public final String getUsername()
    {
        return username;
    }

    public final AnswerInfo getAvatar()
    {
        return avatar;
    }

    public final int getBalance()
    {
        return balance;
    }

    public final int getGender()
    {
        return gender;
    }

    public final int getStatus()
    {
        return status;
    }

    public final int getOnline()
    {
        return online;
    }

    public final int getRoomId()
    {
        return roomId;
    }

    public final String getRoomName()
    {
        return roomName;
    }

    public final int getTableId()
    {
        return tableId;
    }

    public final String getTableName()
    {
        return tableName;
    }

    public final String getGameName()
    {
        return gameName;
    }

    public final int getZombie()
    {
        return zombie;
    }

    public final int getGod()
    {
        return god;
    }

    public final int getPosX()
    {
        return posX;
    }

    public final int getPosY()
    {
        return posY;
    }

    public final int getWinMatch()
    {
        return winMatch;
    }

    public final int getLooseMatch()
    {
        return looseMatch;
    }

    public final int getLevel()
    {
        return level;
    }

    /**
     * Returns the stored Vector itself, so changes made through it show up in later calls to
     * toString, computeSize and writeTo.
     */
    public final Vector getExp()
    {
        return exp;
    }

    public final String getGuildName()
    {
        return guildName;
    }

    public final String getGuildIcon()
    {
        return guildIcon;
    }

    /**
     * Builds a one-line dump in which the required fields and exp always appear and optional
     * fields appear only when their flag is set, each written as "label = value" followed by three
     * spaces. With no optional flags set it reads like "unnamed.PlayerMessage(id = 7   username =
     * p1   lstAvatarId = ...   gender = 1   exp = []   )", where the avatar part is the avatar's
     * own toString.
     */
    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        s = (new StringBuffer(String.valueOf(s))).append("id = ").append(playerId).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("username = ").append(username).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("lstAvatarId = ").append(avatar).append("   ").toString();
        if(hasBalance)
            s = (new StringBuffer(String.valueOf(s))).append("balance = ").append(balance).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("gender = ").append(gender).append("   ").toString();
        if(hasStatus)
            s = (new StringBuffer(String.valueOf(s))).append("status = ").append(status).append("   ").toString();
        if(hasOnline)
            s = (new StringBuffer(String.valueOf(s))).append("online = ").append(online).append("   ").toString();
        if(hasRoomId)
            s = (new StringBuffer(String.valueOf(s))).append("roomId = ").append(roomId).append("   ").toString();
        if(hasRoomName)
            s = (new StringBuffer(String.valueOf(s))).append("roomName = ").append(roomName).append("   ").toString();
        if(hasTableId)
            s = (new StringBuffer(String.valueOf(s))).append("tableId = ").append(tableId).append("   ").toString();
        if(hasTableName)
            s = (new StringBuffer(String.valueOf(s))).append("tableName = ").append(tableName).append("   ").toString();
        if(hasGameName)
            s = (new StringBuffer(String.valueOf(s))).append("gameName = ").append(gameName).append("   ").toString();
        if(hasZombie)
            s = (new StringBuffer(String.valueOf(s))).append("zombie = ").append(zombie).append("   ").toString();
        if(hasGod)
            s = (new StringBuffer(String.valueOf(s))).append("god = ").append(god).append("   ").toString();
        if(hasPosX)
            s = (new StringBuffer(String.valueOf(s))).append("posX = ").append(posX).append("   ").toString();
        if(hasPosY)
            s = (new StringBuffer(String.valueOf(s))).append("posY = ").append(posY).append("   ").toString();
        if(hasHeadRight)
            s = (new StringBuffer(String.valueOf(s))).append("headRight = ").append(headRight).append("   ").toString();
        if(hasWinMatch)
            s = (new StringBuffer(String.valueOf(s))).append("winMatch = ").append(winMatch).append("   ").toString();
        if(hasLooseMatch)
            s = (new StringBuffer(String.valueOf(s))).append("looseMatch = ").append(looseMatch).append("   ").toString();
        if(hasLevel)
            s = (new StringBuffer(String.valueOf(s))).append("level = ").append(level).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("exp = ").append(exp).append("   ").toString();
        if(hasQuitter)
            s = (new StringBuffer(String.valueOf(s))).append("quiter = ").append(quitter).append("   ").toString();
        if(hasGuildName)
            s = (new StringBuffer(String.valueOf(s))).append("guildName = ").append(guildName).append("   ").toString();
        if(hasGuildIcon)
            s = (new StringBuffer(String.valueOf(s))).append("guildIcon = ").append(guildIcon).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }

    /**
     * Adds up the encoded size of each field in the same order and under the same flags as
     * writeTo. A field counted here but not written there, or the reverse, would make any length
     * prefix built from this result wrong.
     */
    public final int computeSize(){
        int i = 0;
        i += ProtoSizes.computeInt32Size(1, playerId);
        i += ProtoSizes.computeStringSize(2, username);
        // The avatar counts as a length-delimited entry whose length is the avatar's own computed
        // size, which matches the header writeTo emits before the avatar's bytes.
        i += ProtoSizes.computeLengthDelimitedSize(3, avatar.computeSize());
        if(hasBalance){
            i += ProtoSizes.computeInt32Size(4, balance);
        }
        // gender is the required field 5, so it is counted with no flag check, between the
        // optional balance and status.
        i += ProtoSizes.computeInt32Size(5, gender);
        if(hasStatus){
            i += ProtoSizes.computeInt32Size(6, status);
        }
        if(hasOnline){
            i += ProtoSizes.computeInt32Size(7, online);
        }
        if(hasRoomId){
            i += ProtoSizes.computeInt32Size(8, roomId);
        }
        if(hasRoomName){
            i += ProtoSizes.computeStringSize(9, roomName);
        }
        if(hasTableId){
            i += ProtoSizes.computeInt32Size(10, tableId);
        }
        if(hasTableName){
            i += ProtoSizes.computeStringSize(11, tableName);
        }
        if(hasGameName){
            i += ProtoSizes.computeStringSize(12, gameName);
        }
        if(hasZombie){
            i += ProtoSizes.computeInt32Size(13, zombie);
        }
        if(hasGod){
            i += ProtoSizes.computeInt32Size(14, god);
        }
        if(hasPosX){
            i += ProtoSizes.computeInt32Size(15, posX);
        }
        if(hasPosY){
            i += ProtoSizes.computeInt32Size(16, posY);
        }
        if(hasHeadRight){
            i += ProtoSizes.computeInt32Size(17, headRight);
        }
        if(hasWinMatch){
            i += ProtoSizes.computeInt32Size(18, winMatch);
        }
        if(hasLooseMatch){
            i += ProtoSizes.computeInt32Size(19, looseMatch);
        }
        if(hasLevel){
            i += ProtoSizes.computeInt32Size(20, level);
        }
        i += ProtoSizes.computeRepeatedSize(21, 8, exp);
        if(hasQuitter){
            i += ProtoSizes.computeInt32Size(22, quitter);
        }
        if(hasGuildName){
            i += ProtoSizes.computeStringSize(23, guildName);
        }
        if(hasGuildIcon){
            i += ProtoSizes.computeStringSize(24, guildIcon);
        }
        return i;
    }

    public final void writeTo(ByteWriter byteWriter) throws UnsupportedEncodingException
    {
        byteWriter.writeInt32(1, playerId);
        byteWriter.writeString(2, username);
        // The field-3 header carries the avatar's computed size and must come immediately before
        // avatar.writeTo, because that length tells a reader how many of the following bytes
        // belong to the avatar.
        byteWriter.writeLengthDelimited(3, avatar.computeSize());
        avatar.writeTo(byteWriter);
        if(hasBalance)
        {
            byteWriter.writeInt32(4, balance);
        }
        byteWriter.writeInt32(5, gender);
        if(hasStatus)
        {
            byteWriter.writeInt32(6, status);
        }
        if(hasOnline)
        {
            byteWriter.writeInt32(7, online);
        }
        if(hasRoomId)
        {
            byteWriter.writeInt32(8, roomId);
        }
        if(hasRoomName)
        {
            byteWriter.writeString(9, roomName);
        }
        if(hasTableId)
        {
            byteWriter.writeInt32(10, tableId);
        }
        if(hasTableName)
        {
            byteWriter.writeString(11, tableName);
        }
        if(hasGameName)
        {
            byteWriter.writeString(12, gameName);
        }
        if(hasZombie)
        {
            byteWriter.writeInt32(13, zombie);
        }
        if(hasGod)
        {
            byteWriter.writeInt32(14, god);
        }
        if(hasPosX)
        {
            byteWriter.writeInt32(15, posX);
        }
        if(hasPosY)
        {
            byteWriter.writeInt32(16, posY);
        }
        if(hasHeadRight)
        {
            byteWriter.writeInt32(17, headRight);
        }
        if(hasWinMatch)
        {
            byteWriter.writeInt32(18, winMatch);
        }
        if(hasLooseMatch)
        {
            byteWriter.writeInt32(19, looseMatch);
        }
        if(hasLevel)
        {
            byteWriter.writeInt32(20, level);
        }
        // Field 21 is written from exp on every call, without a presence flag.
        byteWriter.writeRepeated(21, 8, exp);
        if(hasQuitter)
        {
            byteWriter.writeInt32(22, quitter);
        }
        if(hasGuildName)
        {
            byteWriter.writeString(23, guildName);
        }
        if(hasGuildIcon)
        {
            byteWriter.writeString(24, guildIcon);
        }
    }

    /**
     * Unknown top-level tags are skipped so the rest of the message can still be read, and a tag
     * of zero or less ends the loop. The result comes from the builder's build method rather than
     * from a constructor call here.
     */
    public static PlayerMessage parseFrom(byte bytes[])
    {
        ByteReader byteReader = new ByteReader(bytes, schema);
        int i = byteReader.readTag();
        RequestBuilder builder = new RequestBuilder();
        for(; i > 0; i = byteReader.readTag())
        {
            if(!parseField(byteReader, builder, i))
                byteReader.skipField();
        }

        return builder.build();
    }

    /**
     * Stores the value for tag i in the builder and returns true. For a tag it does not know, it
     * returns false without reading anything and leaves the caller to skip that field.
     */
    static boolean parseField(ByteReader byteReader, RequestBuilder RequestBuilder, int i){
        boolean flag = true;
        switch(i) 
        {
        case 1:
            RequestBuilder.setKind(byteReader.readInt32());
            break;

        case 2:
            RequestBuilder.setTitle(byteReader.readString());
            break;

        case 3:
            // Every element of field 3 is decoded in turn and each one calls setHandler, so when
            // several avatars arrive only the last one is kept.
            Vector vector = byteReader.readRepeatedBytes(3);
            for(int j = 0; j < vector.size(); j++)
            {
                byte data[] = (byte[])vector.elementAt(j);
                AnswerInfoBuilder AnswerInfoBuilder = AnswerInfo.newBuilder();
                ByteReader byteReader1 = new ByteReader(data, schema);
                // read fields of the nested avatar until one is not recognised
                int k = byteReader1.readTag();
                boolean flag1 = true;
                while (flag1)
                {
                    // There is no skipField here, so the avatar is built from the fields merged
                    // before that point and anything after it is not read.
                    boolean flag2 = AnswerInfo.parseField(byteReader1, AnswerInfoBuilder, k);
                    if(flag2)
                    {
                        k = byteReader1.readTag();
                    } else
                    {
                        flag1 = false;
                    }
                }
                RequestBuilder.setHandler(AnswerInfoBuilder.build());
            }

            break;

        case 4:
            // Tag 4 goes to setLevel, which the constructor copies into balance, not level; level
            // comes from tag 20 through setTimeout.
            RequestBuilder.setLevel(byteReader.readInt32());
            break;

        case 5:
            RequestBuilder.setCount(byteReader.readInt32());
            break;

        case 6:
            RequestBuilder.setLimit(byteReader.readInt32());
            break;

        case 7:
            RequestBuilder.setOffset(byteReader.readInt32());
            break;

        case 8:
            RequestBuilder.setSize(byteReader.readInt32());
            break;

        case 9:
            RequestBuilder.setName(byteReader.readString());
            break;

        case 10:
            RequestBuilder.setWidth(byteReader.readInt32());
            break;

        case 11:
            RequestBuilder.setLabel(byteReader.readString());
            break;

        case 12:
            RequestBuilder.setUrl(byteReader.readString());
            break;

        case 13:
            RequestBuilder.setHeight(byteReader.readInt32());
            break;

        case 14:
            RequestBuilder.setPosX(byteReader.readInt32());
            break;

        case 15:
            RequestBuilder.setPosY(byteReader.readInt32());
            break;

        case 16:
            RequestBuilder.setColour(byteReader.readInt32());
            break;

        case 17:
            RequestBuilder.setAlpha(byteReader.readInt32());
            break;

        case 18:
            RequestBuilder.setDepth(byteReader.readInt32());
            break;

        case 19:
            RequestBuilder.setPriority(byteReader.readInt32());
            break;

        case 20:
            RequestBuilder.setTimeout(byteReader.readInt32());
            break;

        case 21:
            // Each element of field 21 is read with its own reader and turned into an ExpMessage.
            // Unlike tag 3, elements are passed to addItem rather than a setter, so every element
            // gets its own call.
            Vector vector1 = byteReader.readRepeatedBytes(21);
            for(int l = 0; l < vector1.size(); l++)
            {
                byte data1[] = (byte[])vector1.elementAt(l);
                ExpBuilder ExpBuilder = ExpMessage.newBuilder();
                ByteReader byteReader2 = new ByteReader(data1, schema);
                int i1 = byteReader2.readTag();
                boolean flag3 = true;
                // Decoding of one exp entry stops at the first tag that mergeField rejects,
                // without skipping it, and the entry is still added with what was read so far.
                while (flag3)
                {
                    boolean flag4 = ExpMessage.mergeField(byteReader2, ExpBuilder, i1);
                    if(flag4)
                    {
                        i1 = byteReader2.readTag();
                    } else
                    {
                        flag3 = false;
                    }
                }
                RequestBuilder.addItem(new ExpMessage(ExpBuilder));
            }

            break;

        case 22:
            RequestBuilder.setVersion(byteReader.readInt32());
            break;

        case 23:
            RequestBuilder.setToken(byteReader.readString());
            break;

        case 24:
            RequestBuilder.setSignature(byteReader.readString());
            break;

        default:
            // Returning false here is what makes parseFrom call skipField for an unknown tag.
            flag = false;
            break;
        }
        return flag;
    }

    /**
     * Package-private entry point that routes through the validating private constructor.
     */
    PlayerMessage(RequestBuilder builder)
    {
        this(builder, (byte) 0);
    }

    /**
     * Values with no has-flag below are either required or, in the case of exp, carried
     * unconditionally; each remaining value is meaningful only when its matching has-flag is true.
     */
    private final int playerId;
    private final String username;
	private final AnswerInfo avatar;
	private final int balance;
    private final int gender;
    private final int status;
    private final int online;
    private final int roomId;
    private final String roomName;
    private final int tableId;
    private final String tableName;
    private final String gameName;
    private final int zombie;
    private final int god;
    private final int posX;
    private final int posY;
    private final int headRight;
    private final int winMatch;
    private final int looseMatch;
    private final int level;
    private final Vector exp;
	private final int quitter;
	private final String guildName;
	private final String guildIcon;
    /**
     * Presence flags copied from the builder, which toString, computeSize and writeTo read to
     * decide whether the matching optional field is included.
     */
    private final boolean hasBalance;
    private final boolean hasStatus;
    private final boolean hasOnline;
    private final boolean hasRoomId;
    private final boolean hasRoomName;
    private final boolean hasTableId;
    private final boolean hasTableName;
    private final boolean hasGameName;
    private final boolean hasZombie;
    private final boolean hasGod;
    private final boolean hasPosX;
    private final boolean hasPosY;
    private final boolean hasHeadRight;
	private final boolean hasWinMatch;
	private final boolean hasLooseMatch;
	private final boolean hasLevel;
	private final boolean hasQuitter;
	private final boolean hasGuildName;
	private final boolean hasGuildIcon;

	/**
	 * Created once in the static initializer and shared by every ByteReader this class makes,
	 * including the readers for nested avatar and exp entries.
	 */
	private static ExtensionRegistry schema;
	static 
    {
        schema = ExtensionRegistryFactory.create();
    }

}
