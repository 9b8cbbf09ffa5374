/*
 * Collects an SMS response: three ServiceMessage slots, an error flag and a message string, each
 * stored by a chained setter that also flags it as present. There is no build method; package code
 * reads the results through the paired flag and getter methods.
 */
package unnamed;

public final class SmsResponseBuilder
{
    SmsResponseBuilder()
    {
    }

    /**
     * Each of these three methods keeps a single ServiceMessage: a second call replaces the first
     * and leaves the flag true.
     */
    public final SmsResponseBuilder addSmsDK(ServiceMessage servicemessage)
    {
        smsDK = servicemessage;
        smsDKSet = true;
        return this;
    }

    public final SmsResponseBuilder addSmsRecoverPwd(ServiceMessage servicemessage)
    {
        smsRecoverPwd = servicemessage;
        smsRecoverPwdSet = true;
        return this;
    }

    public final SmsResponseBuilder addSmsTang(ServiceMessage servicemessage)
    {
        smsTang = servicemessage;
        smsTangSet = true;
        return this;
    }

    /**
     * hasErrorSet separates an explicit false from a value never set, since hasError alone
     * defaults to false.
     */
    public final SmsResponseBuilder setHasError(boolean flag)
    {
        hasError = flag;
        hasErrorSet = true;
        return this;
    }

    public final SmsResponseBuilder setMessage(String s)
    {
        message = s;
        hasMessage = true;
        return this;
    }

    final boolean isSmsDKSet()
    {
        return smsDKSet;
    }

    final ServiceMessage getSmsDK()
    {
        return smsDK;
    }

    final boolean isSmsRecoverPwdSet()
    {
        return smsRecoverPwdSet;
    }

    final ServiceMessage getSmsRecoverPwd()
    {
        return smsRecoverPwd;
    }

    final boolean isSmsTangSet()
    {
        return smsTangSet;
    }

    final ServiceMessage getSmsTang()
    {
        return smsTang;
    }

    final boolean isHasErrorSet()
    {
        return hasErrorSet;
    }

    final boolean getHasError()
    {
        return hasError;
    }

    /**
     * Reports whether setMessage ran, not whether the message text is non-null or non-empty.
     */
    final boolean getHasMessage()
    {
        return hasMessage;
    }

    final String getMessage()
    {
        return message;
    }

    private ServiceMessage smsDK;
    private boolean smsDKSet;
    private ServiceMessage smsRecoverPwd;
    private boolean smsRecoverPwdSet;
    private ServiceMessage smsTang;
    private boolean smsTangSet;
    private boolean hasError;
    private boolean hasErrorSet;
    private String message;
    private boolean hasMessage;
}
