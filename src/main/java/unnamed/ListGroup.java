/*
 * A titled group whose items Vector starts empty and is filled by callers.
 */
package unnamed;

import java.util.Vector;

public final class ListGroup
{

    public ListGroup(String title)
    {
        this.title = title;
    }

    public String title;
    public Vector items = new Vector();
}
