/*
 * Holds the three optional fields of a ServiceMessage through chained setters, each storing a
 * value and flagging it as present, so an unset field can be told from 0 or null. build passes the
 * builder itself to the ServiceMessage constructor, and the package-private has/get pairs expose
 * each field with its flag.
 */
package unnamed;

public final class ServiceMessageBuilder
{
    ServiceMessageBuilder()
    {
    }

    public final ServiceMessageBuilder setServiceNumber(int i)
    {
        serviceNumber = i;
        hasServiceNumber = true;
        return this;
    }

    public final ServiceMessageBuilder setServiceCode(String s)
    {
        serviceCode = s;
        hasServiceCode = true;
        return this;
    }

    public final ServiceMessageBuilder setTag(String s)
    {
        tag = s;
        hasTag = true;
        return this;
    }

    final boolean hasServiceNumber()
    {
        return hasServiceNumber;
    }

    final int getServiceNumber()
    {
        return serviceNumber;
    }

    final boolean hasServiceCode()
    {
        return hasServiceCode;
    }

    final String getServiceCode()
    {
        return serviceCode;
    }

    final boolean hasTag()
    {
        return hasTag;
    }

    final String getTag()
    {
        return tag;
    }

    /**
     * Each call constructs a new ServiceMessage from the builder's current state.
     */
    public final ServiceMessage build()
    {
        return new ServiceMessage(this);
    }

    private int serviceNumber;
    private boolean hasServiceNumber;
    private String serviceCode;
    private boolean hasServiceCode;
    private String tag;
    private boolean hasTag;
}
