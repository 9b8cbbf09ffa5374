/*
 * A label and value string pair, both held in public mutable fields.
 */
package unnamed;

public final class DealInfo
{

    public DealInfo(String label, String value)
    {
        this.label = label;
        this.value = value;
    }

    public String label;
    public String value;
}
