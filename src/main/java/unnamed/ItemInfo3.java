/*
 * Holds keyword, number and bonus strings. The two-argument constructor delegates with an empty
 * bonus, so bonus is null only when null is passed explicitly.
 */
package unnamed;

public final class ItemInfo3
{

    public ItemInfo3(String keyword, String number)
    {
        this(keyword, number, "");
    }

    public ItemInfo3(String keyword, String number, String bonus)
    {
        this.keyword = keyword;
        this.number = number;
        this.bonus = bonus;
    }

    public String keyword;
    public String number;
    public String bonus;
}
