/*
 * A mutable holder whose setter names differ from the fields they write: setName fills getText,
 * setValue fills getLevel, setOrder fills getWins, setColor fills getLosses and setBold fills
 * getNextLevel. Code that uses it must pair setters and getters by field, not by name.
 */
package unnamed;

public final class DetailEntry
{

    public DetailEntry()
    {
    }

    public final void setName(String text)
    {
        this.text = text;
    }

    public final void setValue(String level)
    {
        this.level = level;
    }

    public final void setOrder(int wins)
    {
        this.wins = wins;
    }

    public final void setColor(int losses)
    {
        this.losses = losses;
    }

    public final void setBold(boolean nextLevel)
    {
        this.nextLevel = nextLevel;
    }

    public final String getText()
    {
        return text;
    }

    public final String getLevel()
    {
        return level;
    }

    public final int getWins()
    {
        return wins;
    }

    public final int getLosses()
    {
        return losses;
    }

    public final boolean getNextLevel()
    {
        return nextLevel;
    }

    private String text;
    private String level;
    private int wins;
    private int losses;
    private boolean nextLevel;
}
