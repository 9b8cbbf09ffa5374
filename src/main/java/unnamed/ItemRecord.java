/*
 * Item entry whose six values are fixed at construction and read back through getters.
 */
package unnamed;

public final class ItemRecord
{

    public ItemRecord(int id, String name, int iconId, int price, String description, int quantity)
    {
        this.id = id;
        this.name = name;
        this.iconId = iconId;
        this.price = price;
        this.description = description;
        this.quantity = quantity;
    }

    public final String getName()
    {
        return name;
    }

    public final int getIconId()
    {
        return iconId;
    }

    public final int getPrice()
    {
        return price;
    }

    public final String getDescription()
    {
        return description;
    }

    public final int getQuantity()
    {
        return quantity;
    }

    /**
     * id is stored, but no getter here exposes it, so only this class can read it.
     */
    private int id;
    private String name;
    private int iconId;
    private int price;
    private String description;
    private int quantity;
}
