/*
 * Gathers a game code, display name and numeric table settings into one object. The constructor
 * sets all of them, and they stay public and mutable afterwards.
 */
package unnamed;

public final class GameInfo
{

    public GameInfo(String code, String name, int chip, int playerId, int roomId, int tableId, int maxPlayers, int minBet)
    {
        this.code = code;
        this.name = name;
        this.chip = chip;
        this.playerId = playerId;
        this.roomId = roomId;
        this.tableId = tableId;
        this.maxPlayers = maxPlayers;
        this.minBet = minBet;
    }

    public String code;
    public String name;
    public int chip;
    public int playerId;
    public int roomId;
    public int tableId;
    public int maxPlayers;
    public int minBet;
}
