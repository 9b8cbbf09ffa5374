/*
 * Public mutable record for one score line: a name, point, score and money amounts, and a detail
 * flag.
 */
package unnamed;

public final class ScoreEntry
{

    public ScoreEntry(String name, int point, boolean detail, int score, int money)
    {
        this.name = name;
        this.point = point;
        this.detail = detail;
        this.score = score;
        this.money = money;
    }

    public String name;
    public int point;
    public boolean detail;
    public int score;
    public int money;
}
