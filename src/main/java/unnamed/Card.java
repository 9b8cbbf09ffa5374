/*
 * Holds one catalogue entry whose seven values are fixed by the constructor and only read back
 * through getters, since the class has no setters. getKind and getCategory return the same
 * category string.
 */
package unnamed;

public final class Card
{

    public Card(int id, String name, String category, int itemId, int price, int refId, int gender)
    {
        this.id = id;
        this.name = name;
        this.category = category;
        this.itemId = itemId;
        this.price = price;
        this.refId = refId;
        this.gender = gender;
    }

    public final int getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    public final String getCategory()
    {
        return category;
    }

    /**
     * Reads the same category field as getCategory, so the two getters are interchangeable.
     */
    public final String getKind()
    {
        return category;
    }

    public final int getItemId()
    {
        return itemId;
    }

    public final int getPrice()
    {
        return price;
    }

    public final int getRefId()
    {
        return refId;
    }

    public final int getGender()
    {
        return gender;
    }

    private int id;
    private String name;
    private String category;
    private int itemId;
    private int price;
    private int refId;
    private int gender;
}
