/*
 * Collects five optional strings: two version values, two messages and wap. Each is paired with a
 * flag that its setter raises, so a value set to null still counts as set. The setters return this
 * so calls can chain. The static has/get pairs are package-private, take the builder as an
 * argument, and expose each flag and value to same-package code. No method here builds a result.
 */
package unnamed;

public final class VersionBuilder
{
    /**
     * Package-private, so only code in this package can create a builder.
     */
    VersionBuilder()
    {
    }

    public final VersionBuilder setVersionRcmUpdate(String s)
    {
        versionRcmUpdate = s;
        hasVersionRcmUpdate = true;
        return this;
    }

    public final VersionBuilder setVersionForceUpdate(String s)
    {
        versionForceUpdate = s;
        hasVersionForceUpdate = true;
        return this;
    }

    public final VersionBuilder setMsgRcmUpdate(String s)
    {
        msgRcmUpdate = s;
        hasMsgRcmUpdate = true;
        return this;
    }

    public final VersionBuilder setMsgForceUpdate(String s)
    {
        msgForceUpdate = s;
        hasMsgForceUpdate = true;
        return this;
    }

    public final VersionBuilder setWap(String s)
    {
        wap = s;
        hasWap = true;
        return this;
    }

    /**
     * The flag is read apart from the value so a caller can tell a never-set field from one set to
     * null.
     */
    static boolean hasVersionRcmUpdate(VersionBuilder builder)
    {
        return builder.hasVersionRcmUpdate;
    }

    static String getVersionRcmUpdate(VersionBuilder builder)
    {
        return builder.versionRcmUpdate;
    }

    static boolean hasVersionForceUpdate(VersionBuilder builder)
    {
        return builder.hasVersionForceUpdate;
    }

    static String getVersionForceUpdate(VersionBuilder builder)
    {
        return builder.versionForceUpdate;
    }

    static boolean hasMsgRcmUpdate(VersionBuilder builder)
    {
        return builder.hasMsgRcmUpdate;
    }

    static String getMsgRcmUpdate(VersionBuilder builder)
    {
        return builder.msgRcmUpdate;
    }

    static boolean hasMsgForceUpdate(VersionBuilder builder)
    {
        return builder.hasMsgForceUpdate;
    }

    static String getMsgForceUpdate(VersionBuilder builder)
    {
        return builder.msgForceUpdate;
    }

    static boolean hasWap(VersionBuilder builder)
    {
        return builder.hasWap;
    }

    static String getWap(VersionBuilder builder)
    {
        return builder.wap;
    }

    /**
     * Every flag starts false and no method clears it; a second call to a setter keeps the flag
     * true and replaces the value.
     */
    private String versionRcmUpdate;
    private boolean hasVersionRcmUpdate;
    private String versionForceUpdate;
    private boolean hasVersionForceUpdate;
    private String msgRcmUpdate;
    private boolean hasMsgRcmUpdate;
    private String msgForceUpdate;
    private boolean hasMsgForceUpdate;
    private String wap;
    private boolean hasWap;
}
