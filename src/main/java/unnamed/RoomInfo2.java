/*
 * Immutable room record in which all eight fields are required: six integers and two strings.
 * Because nothing is optional, toString, getSerializedSize and writeTo handle every field
 * unconditionally, and the constructor is where missing data is caught. mergeField is the decoding
 * counterpart, placing one tagged value into a RoomInfoBuilder2 per call. The package-private
 * constructor turns a filled builder into an instance.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public final class RoomInfo2 extends Message2
{	
    // Touches the shared extension registry when the class loads.
    static
    {
        ExtensionRegistryFactory.create();
    }

    public static RoomInfoBuilder2 newBuilder() { return new RoomInfoBuilder2();}
    private final int id;
    private final int roomId;
    private final String name;
    private final String desc;
    private final int numPlayer;
    private final int maxPlayer;
    /**
     * isPlaying and isLocked are held as int, not boolean, and are written as int32 fields 7 and
     * 8.
     */
    private final int isPlaying;
    private final int isLocked;
    
    RoomInfo2(RoomInfoBuilder2 builder)
    { 
    	this(builder, (byte) 0); 
    }
    
    private RoomInfo2(RoomInfoBuilder2 builder, byte b0)
    {
    	// The builder is rejected if any of the eight set-flags is false. The exception text lists
    	// all eight flags, for example ending in " isLocked:false" when field 8 was never
    	// supplied.
    	if (!builder.isIdSet() || !builder.isRoomIdSet() || !builder.isNameSet() || !builder.isDescSet() || !builder.isNumPlayerSet() || !builder.isMaxPlayerSet() || !builder.isPlayingSet() || !builder.isLockedSet())
    		throw new ProtoException((new StringBuffer("Not all required fields were included (false = not included in message), ")).append(" id:").append(builder.isIdSet()).append(" roomId:").append(builder.isRoomIdSet()).append(" name:").append(builder.isNameSet()).append(" desc:").append(builder.isDescSet()).append(" numPlayer:").append(builder.isNumPlayerSet()).append(" maxPlayer:").append(builder.isMaxPlayerSet()).append(" isPlaying:").append(builder.isPlayingSet()).append(" isLocked:").append(builder.isLockedSet()).toString());
    	id = builder.getId();
    	roomId = builder.getRoomId();
    	name = builder.getName();
    	desc = builder.getDesc();
    	numPlayer = builder.getNumPlayer();
    	maxPlayer = builder.getMaxPlayer();
    	isPlaying = builder.getIsPlaying();
    	isLocked = builder.getIsLocked();
    }
    	    
	public final int getId()
	{
		return id;
	}

	public final int getRoomId()
	{
		return roomId;
	}

	public final String getName3()
	{
		return name;
	}

	public final String getDesc()
	{
		return desc;
	}

	public final int getNumPlayer()
	{
		return numPlayer;
	}

	public final int getMaxPlayer()
	{
		return maxPlayer;
	}

	public final int getIsPlaying()
	{
		return isPlaying;
	}

	public final int getIsLocked()
	{
		return isLocked;
	}
    public final String toString()
    {
        String s = "";
        s = (new StringBuffer(String.valueOf(s))).append(getClass().getName()).append("(").toString();
        // Every field prints, including a null string: a null name appears as "name = null",
        // because StringBuffer.append renders null that way.
        s = (new StringBuffer(String.valueOf(s))).append("id = ").append(id).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("roomId = ").append(roomId).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("name = ").append(name).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("desc = ").append(desc).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("numPlayer = ").append(numPlayer).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("maxPlayer = ").append(maxPlayer).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("isPlaying = ").append(isPlaying).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append("isLocked = ").append(isLocked).append("   ").toString();
        s = (new StringBuffer(String.valueOf(s))).append(")").toString();
        return s;
    }
    public final int getSerializedSize()
    {
        int i = 0;
        // Every field contributes, so the total varies only with the encoded lengths of the
        // values, never with which fields are present.
        i += ProtoSizes.computeInt32Size(1, id);
        i += ProtoSizes.computeInt32Size(2, roomId);
        i += ProtoSizes.computeStringSize(3, name);
        i += ProtoSizes.computeStringSize(4, desc);
        i += ProtoSizes.computeInt32Size(5, numPlayer);
        i += ProtoSizes.computeInt32Size(6, maxPlayer);
        i += ProtoSizes.computeInt32Size(7, isPlaying);
        i += ProtoSizes.computeInt32Size(8, isLocked);
        return i;
    }


    public final void writeTo(ByteWriter bytewriter)
        throws UnsupportedEncodingException
    {
        // Writes fields 1 to 8 in order. This list and getSerializedSize must be changed together
        // so that a length computed from the size matches the bytes written.
        bytewriter.writeInt32(1, id);
        bytewriter.writeInt32(2, roomId);
        bytewriter.writeString(3, name);
        bytewriter.writeString(4, desc);
        bytewriter.writeInt32(5, numPlayer);
        bytewriter.writeInt32(6, maxPlayer);
        bytewriter.writeInt32(7, isPlaying);
        bytewriter.writeInt32(8, isLocked);
    }
    /**
     * Field numbers here must match writeTo: 1 id, 2 roomId, 3 name, 4 desc, 5 numPlayer, 6
     * maxPlayer, 7 isPlaying, 8 isLocked.
     */
    static boolean mergeField(ByteReader bytereader, RoomInfoBuilder2 builder, int i)
    {
        boolean flag = true;
        switch(i)
        {
        case 1:
            builder.setId(bytereader.readInt32());
            break;

        case 2:
            builder.setRoomId(bytereader.readInt32());
            break;

        case 3:
            builder.setName(bytereader.readString());
            break;

        case 4:
            builder.setDesc(bytereader.readString());
            break;

        case 5:
            builder.setNumPlayer(bytereader.readInt32());
            break;

        case 6:
            builder.setMaxPlayer(bytereader.readInt32());
            break;

        case 7:
            builder.setIsPlaying(bytereader.readInt32());
            break;

        case 8:
            builder.setIsLocked(bytereader.readInt32());
            break;

        default:
            // An unhandled tag gives false. A caller that loops until false stops at that tag, so
            // fields that come after it are never read into the builder.
            flag = false;
            break;
        }
        return flag;
    }
}
