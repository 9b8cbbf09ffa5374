/*
 * Plain value holder: a kind code plus three integers, all set by the constructor and public for
 * direct change.
 */
package unnamed;

public final class StatBlock
{

    public StatBlock(int kind, int first, int second, int third)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public int kind;
    public int first;
    public int second;
    public int third;
}
