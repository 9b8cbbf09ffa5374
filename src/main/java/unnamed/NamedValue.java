/*
 * Pairs a name with any object value in two public fields.
 */
package unnamed;

public class NamedValue
{

    public NamedValue(String s, Object obj)
    {
        name = s;
        value = obj;
    }

    public String name;
    public Object value;
}
