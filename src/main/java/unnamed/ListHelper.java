/*
 * convert returns a new Vector with the same elements in the same order; the elements themselves
 * are shared, not copied.
 */
package unnamed;

import java.util.Vector;

public final class ListHelper
{

    public static Vector convert(Vector values)
    {
        Vector ret = new Vector();
        for (int i = 0; i < values.size(); i++)
            ret.addElement(values.elementAt(i));

        return ret;
    }
}
