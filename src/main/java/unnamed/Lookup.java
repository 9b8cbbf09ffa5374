/*
 * Stores a rectangle, a byte grid and a list of key-to-point entries. getPoint searches the list
 * in insertion order and returns the first point whose key matches.
 */
package unnamed;

import java.util.Vector;

public final class Lookup
{

    public Lookup(int x, int y, int width2, int height2, byte grid2[][])
    {
        entries = new Vector();
        this.x = x;
        this.y = y;
        width = width2;
        height = height2;
        grid = grid2;
    }

    public final void addEntry(int codeIndex, Point source)
    {
        // Duplicate keys are allowed, and getPoint finds only the earliest one.
        entries.addElement(new LookupEntry(this, codeIndex, source));
    }

    public final Point getPoint(int codeIndex)
    {
        for (int i = 0; i < entries.size(); i++)
        {
            LookupEntry entry;
            if ((entry = (LookupEntry)entries.elementAt(i)).key == codeIndex)
                return entry.value;
        }

        // A missing key gives a new point at the origin rather than null, so callers cannot tell a
        // miss from an entry at (0, 0).
        return new Point(0, 0);
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public byte grid[][];
    private Vector entries;
}
