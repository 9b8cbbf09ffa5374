/*
 * Gathers the fields of an item through chained setters. Each setter stores its value and raises a
 * matching flag, so an unset field can be told apart from a real 0 or null. build() hands the
 * builder itself to the ItemInfo constructor, which receives both the flags and the values through
 * the package getters.
 */
package unnamed;

public final class ItemBuilder
{
    /**
     * Package-private constructor: only code in this package can start a builder, and every flag
     * starts false.
     */
    ItemBuilder()
    {
    }

    public final ItemBuilder setId(int i)
    {
        id = i;
        idSet = true;
        return this;
    }

    public final ItemBuilder setName(String s)
    {
        name = s;
        hasName = true;
        return this;
    }

    public final ItemBuilder setDesc(String s)
    {
        desc = s;
        hasDesc = true;
        return this;
    }

    public final ItemBuilder setQuantity(int i)
    {
        quantity = i;
        quantitySet = true;
        return this;
    }

    public final ItemBuilder setExpired(int i)
    {
        expired = i;
        hasExpired = true;
        return this;
    }

    public final ItemBuilder setPrice(int i)
    {
        price = i;
        hasPrice = true;
        return this;
    }

    public final ItemBuilder setPosX(int i)
    {
        posX = i;
        hasPosX = true;
        return this;
    }

    public final ItemBuilder setPosY(int i)
    {
        posY = i;
        hasPosY = true;
        return this;
    }

    /**
     * A flag getter returns true only after its setter has run at least once. Calling a setter
     * again overwrites the value, and no method clears a flag.
     */
    final boolean isIdSet()
    {
        return idSet;
    }

    final int getId()
    {
        return id;
    }

    final boolean getHasName()
    {
        return hasName;
    }

    final String getName()
    {
        return name;
    }

    final boolean getHasDesc()
    {
        return hasDesc;
    }

    final String getDesc()
    {
        return desc;
    }

    final boolean isQuantitySet()
    {
        return quantitySet;
    }

    final int getQuantity()
    {
        return quantity;
    }

    final boolean getHasExpired()
    {
        return hasExpired;
    }

    final int getExpired()
    {
        return expired;
    }

    final boolean getHasPrice()
    {
        return hasPrice;
    }

    final int getPrice()
    {
        return price;
    }

    final boolean getHasPosX()
    {
        return hasPosX;
    }

    final int getPosX()
    {
        return posX;
    }

    final boolean getHasPosY()
    {
        return hasPosY;
    }

    final int getPosY()
    {
        return posY;
    }

    /**
     * Can be called more than once; each call gives a new ItemInfo the same builder.
     */
    public final ItemInfo build()
    {
        return new ItemInfo(this);
    }

    /**
     * Value fields keep Java defaults (0 or null) until set, so read each one together with its
     * flag.
     */
    private int id;
    private boolean idSet;
    private String name;
    private boolean hasName;
    private String desc;
    private boolean hasDesc;
    private int quantity;
    private boolean quantitySet;
    private int expired;
    private boolean hasExpired;
    private int price;
    private boolean hasPrice;
    private int posX;
    private boolean hasPosX;
    private int posY;
    private boolean hasPosY;
}
