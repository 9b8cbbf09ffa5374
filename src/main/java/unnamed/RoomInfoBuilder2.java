/*
 * Gathers the eight fields of a room description through chained setters; each setter stores its
 * value and sets a matching flag, so code in this package can ask whether a field was supplied
 * before reading it. The type has no build method, so the accessors below are the only way to read
 * its state.
 */
package unnamed;

public final class RoomInfoBuilder2
{
    /**
     * Package-private, so only code in this package can start a builder.
     */
    RoomInfoBuilder2()
    {
    }

    public final RoomInfoBuilder2 setId(int i)
    {
        id = i;
        idSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setRoomId(int i)
    {
        roomId = i;
        roomIdSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setName(String s)
    {
        name = s;
        nameSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setDesc(String s)
    {
        desc = s;
        descSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setNumPlayer(int i)
    {
        numPlayer = i;
        numPlayerSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setMaxPlayer(int i)
    {
        maxPlayer = i;
        maxPlayerSet = true;
        return this;
    }

    /**
     * Takes an int rather than a boolean and stores it as passed, with no check that it is 0 or 1;
     * setIsLocked below does the same.
     */
    public final RoomInfoBuilder2 setIsPlaying(int i)
    {
        isPlaying = i;
        playingSet = true;
        return this;
    }

    public final RoomInfoBuilder2 setIsLocked(int i)
    {
        isLocked = i;
        lockedSet = true;
        return this;
    }

    /**
     * Package-private reads: each is...Set reports whether the matching setter ran at least once,
     * and each getter returns the last value stored, or 0 or null when its setter never ran.
     */
    final boolean isIdSet()
    {
        return idSet;
    }

    final int getId()
    {
        return id;
    }

    final boolean isRoomIdSet()
    {
        return roomIdSet;
    }

    final int getRoomId()
    {
        return roomId;
    }

    final boolean isNameSet()
    {
        return nameSet;
    }

    final String getName()
    {
        return name;
    }

    final boolean isDescSet()
    {
        return descSet;
    }

    final String getDesc()
    {
        return desc;
    }

    final boolean isNumPlayerSet()
    {
        return numPlayerSet;
    }

    final int getNumPlayer()
    {
        return numPlayer;
    }

    final boolean isMaxPlayerSet()
    {
        return maxPlayerSet;
    }

    final int getMaxPlayer()
    {
        return maxPlayer;
    }

    final boolean isPlayingSet()
    {
        return playingSet;
    }

    final int getIsPlaying()
    {
        return isPlaying;
    }

    final boolean isLockedSet()
    {
        return lockedSet;
    }

    final int getIsLocked()
    {
        return isLocked;
    }

    /**
     * Each value sits beside its flag; nothing resets a flag to false, so calling a setter again
     * overwrites the value and leaves the flag set.
     */
    private int id;
    private boolean idSet;
    private int roomId;
    private boolean roomIdSet;
    private String name;
    private boolean nameSet;
    private String desc;
    private boolean descSet;
    private int numPlayer;
    private boolean numPlayerSet;
    private int maxPlayer;
    private boolean maxPlayerSet;
    private int isPlaying;
    private boolean playingSet;
    private int isLocked;
    private boolean lockedSet;
}
