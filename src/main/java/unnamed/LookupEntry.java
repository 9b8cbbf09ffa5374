/*
 * Pairs an integer key with a Point for Lookup; the owner argument is not kept.
 */
package unnamed;

public final class LookupEntry
{

    public LookupEntry(Lookup owner, int codeIndex, Point source)
    {
        key = codeIndex;
        value = source;
    }

    public int key;
    public Point value;
}
