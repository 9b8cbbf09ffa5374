/*
 * Collects the fields of a request message and builds a PlayerMessage from them. Each field has a
 * value and a matching flag that starts false. Each setter stores the value, sets the flag and
 * returns the builder so calls can be chained. The static package-level accessors expose both
 * values and flags, which lets package code tell a field set to 0 or null from one never set.
 * build hands this builder to the PlayerMessage constructor.
 */
package unnamed;

import java.util.Vector;

public final class RequestBuilder
{

    /**
     * Starts every flag false and items as an empty vector; the byte argument is not read, and the
     * no-argument constructor passes 0.
     */
    private RequestBuilder(byte byte0)
    {
        kindSet = false;
        titleSet = false;
        handlerSet = false;
        levelSet = false;
        countSet = false;
        limitSet = false;
        offsetSet = false;
        sizeSet = false;
        nameSet = false;
        widthSet = false;
        labelSet = false;
        urlSet = false;
        heightSet = false;
        posXSet = false;
        posYSet = false;
        colourSet = false;
        alphaSet = false;
        depthSet = false;
        prioritySet = false;
        timeoutSet = false;
        items = new Vector();
        itemsSet = false;
        versionSet = false;
        tokenSet = false;
        signatureSet = false;
    }

    /**
     * These accessors are static and each takes the builder to read; being package-private, they
     * let only code in this package see the values and flags.
     */
    static boolean isKindSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.kindSet;
    }

    static boolean isTitleSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.titleSet;
    }

    static boolean isHandlerSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.handlerSet;
    }

    /**
     * Flag accessors answer whether a setter ran, not whether the value is non-zero: after
     * setCount(0), isCountSet is true and getCount is 0, while before it getCount is also 0 but
     * isCountSet is false.
     */
    static boolean isCountSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.countSet;
    }

    static int getKind(RequestBuilder requestbuilder)
    {
        return requestbuilder.kind;
    }

    static String getTitle(RequestBuilder requestbuilder)
    {
        return requestbuilder.title;
    }

    /**
     * Returns the stored reference as it is, null until setHandler runs.
     */
    static AnswerInfo getHandler(RequestBuilder requestbuilder)
    {
        return requestbuilder.handler;
    }

    /**
     * Values left unset read as Java defaults: 0 for ints, and null for strings and the handler.
     */
    static int getLevel(RequestBuilder requestbuilder)
    {
        return requestbuilder.level;
    }

    /**
     * Only levelSet can tell an explicit level of 0 from a level that was never set, since
     * getLevel returns 0 for both.
     */
    static boolean isLevelSet(RequestBuilder requestbuilder) {
        return requestbuilder.levelSet;
    }

    static int getCount(RequestBuilder requestbuilder)
    {
        return requestbuilder.count;
    }

    static int getLimit(RequestBuilder requestbuilder)
    {
        return requestbuilder.limit;
    }

    static boolean isLimitSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.limitSet;
    }

    static int getOffset(RequestBuilder requestbuilder)
    {
        return requestbuilder.offset;
    }

    static boolean isOffsetSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.offsetSet;
    }

    static int getSize(RequestBuilder requestbuilder)
    {
        return requestbuilder.size;
    }

    static boolean isSizeSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.sizeSet;
    }

    /**
     * Strings are returned as stored, null when never set.
     */
    static String getName(RequestBuilder requestbuilder)
    {
        return requestbuilder.name;
    }

    static boolean isNameSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.nameSet;
    }

    static int getWidth(RequestBuilder requestbuilder)
    {
        return requestbuilder.width;
    }

    static boolean isWidthSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.widthSet;
    }

    static String getLabel(RequestBuilder requestbuilder)
    {
        return requestbuilder.label;
    }

    static boolean isLabelSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.labelSet;
    }

    static String getUrl(RequestBuilder requestbuilder)
    {
        return requestbuilder.url;
    }

    static boolean isUrlSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.urlSet;
    }

    static int getHeight(RequestBuilder requestbuilder)
    {
        return requestbuilder.height;
    }

    static boolean isHeightSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.heightSet;
    }

    static int getPosX(RequestBuilder requestbuilder)
    {
        return requestbuilder.posX;
    }

    static boolean isPosXSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.posXSet;
    }

    static int getPosY(RequestBuilder requestbuilder)
    {
        return requestbuilder.posY;
    }

    static boolean isPosYSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.posYSet;
    }

    static int getColour(RequestBuilder requestbuilder)
    {
        return requestbuilder.colour;
    }

    static boolean isColourSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.colourSet;
    }

    static int getAlpha(RequestBuilder requestbuilder)
    {
        return requestbuilder.alpha;
    }

    static boolean isAlphaSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.alphaSet;
    }

    static int getDepth(RequestBuilder requestbuilder)
    {
        return requestbuilder.depth;
    }

    static boolean isDepthSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.depthSet;
    }

    static int getPriority(RequestBuilder requestbuilder)
    {
        return requestbuilder.priority;
    }

    static boolean isPrioritySet(RequestBuilder requestbuilder)
    {
        return requestbuilder.prioritySet;
    }

    static int getTimeout(RequestBuilder requestbuilder)
    {
        return requestbuilder.timeout;
    }

    static boolean isTimeoutSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.timeoutSet;
    }

    /**
     * Returns the builder's own vector, so items added later also appear in it; it is never null,
     * only empty until addItem runs.
     */
    static Vector getItems(RequestBuilder requestbuilder)
    {
        return requestbuilder.items;
    }

    static int getVersion(RequestBuilder requestbuilder)
    {
        return requestbuilder.version;
    }

    static boolean isVersionSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.versionSet;
    }

    static String getToken(RequestBuilder requestbuilder)
    {
        return requestbuilder.token;
    }

    static boolean isTokenSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.tokenSet;
    }

    static String getSignature(RequestBuilder requestbuilder)
    {
        return requestbuilder.signature;
    }

    static boolean isSignatureSet(RequestBuilder requestbuilder)
    {
        return requestbuilder.signatureSet;
    }

    /**
     * Each value field is followed by its flag; a new field needs both, plus a setter that raises
     * the flag and accessors for each.
     */
    private int kind;
    private boolean kindSet;
    private String title;
    private boolean titleSet;
    private AnswerInfo handler;
    private boolean handlerSet;
    private int level;
    private boolean levelSet;
    private int count;
    private boolean countSet;
    private int limit;
    private boolean limitSet;
    private int offset;
    private boolean offsetSet;
    private int size;
    private boolean sizeSet;
    private String name;
    private boolean nameSet;
    private int width;
    private boolean widthSet;
    private String label;
    private boolean labelSet;
    private String url;
    private boolean urlSet;
    private int height;
    private boolean heightSet;
    private int posX;
    private boolean posXSet;
    private int posY;
    private boolean posYSet;
    private int colour;
    private boolean colourSet;
    private int alpha;
    private boolean alphaSet;
    private int depth;
    private boolean depthSet;
    private int priority;
    private boolean prioritySet;
    private int timeout;
    private boolean timeoutSet;
    /**
     * items is created in the constructor and only grows; itemsSet turns true on the first
     * addItem.
     */
    private Vector items;
    private boolean itemsSet;
    private int version;
    private boolean versionSet;
    private String token;
    private boolean tokenSet;
    private String signature;
    private boolean signatureSet;

    /**
     * Calling a setter again overwrites the value, and the flag stays true.
     */
    public final RequestBuilder setKind(int i)
    {
        kind = i;
        kindSet = true;
        return this;
    }

    /**
     * A null string still counts as set: setTitle(null) makes isTitleSet true while getTitle
     * returns null.
     */
    public final RequestBuilder setTitle(String s)
    {
        title = s;
        titleSet = true;
        return this;
    }

    /**
     * Like the other setters, this stores the reference as given, so later changes to that object
     * are seen through getHandler.
     */
    public final RequestBuilder setHandler(AnswerInfo answerinfo)
    {
        handler = answerinfo;
        handlerSet = true;
        return this;
    }

    public final RequestBuilder setLevel(int i)
    {
        level = i;
        levelSet = true;
        return this;
    }

    public final RequestBuilder setCount(int i)
    {
        count = i;
        countSet = true;
        return this;
    }

    /**
     * limit, offset and size are plain ints with no range check, so negative values are stored as
     * given.
     */
    public final RequestBuilder setLimit(int i)
    {
        limit = i;
        limitSet = true;
        return this;
    }

    public final RequestBuilder setOffset(int i)
    {
        offset = i;
        offsetSet = true;
        return this;
    }

    public final RequestBuilder setSize(int i)
    {
        size = i;
        sizeSet = true;
        return this;
    }

    public final RequestBuilder setName(String s)
    {
        name = s;
        nameSet = true;
        return this;
    }

    public final RequestBuilder setWidth(int i)
    {
        width = i;
        widthSet = true;
        return this;
    }

    public final RequestBuilder setLabel(String s)
    {
        label = s;
        labelSet = true;
        return this;
    }

    public final RequestBuilder setUrl(String s)
    {
        url = s;
        urlSet = true;
        return this;
    }

    public final RequestBuilder setHeight(int i)
    {
        height = i;
        heightSet = true;
        return this;
    }

    /**
     * posX, posY, width, height, colour, alpha and depth are also stored without clamping;
     * setAlpha(300) keeps 300.
     */
    public final RequestBuilder setPosX(int i)
    {
        posX = i;
        posXSet = true;
        return this;
    }

    public final RequestBuilder setPosY(int i)
    {
        posY = i;
        posYSet = true;
        return this;
    }

    public final RequestBuilder setColour(int i)
    {
        colour = i;
        colourSet = true;
        return this;
    }

    public final RequestBuilder setAlpha(int i)
    {
        alpha = i;
        alphaSet = true;
        return this;
    }

    public final RequestBuilder setDepth(int i)
    {
        depth = i;
        depthSet = true;
        return this;
    }

    /**
     * setPriority and setTimeout store any int, including 0 and negatives, and raise their flags.
     */
    public final RequestBuilder setPriority(int i)
    {
        priority = i;
        prioritySet = true;
        return this;
    }

    public final RequestBuilder setTimeout(int i)
    {
        timeout = i;
        timeoutSet = true;
        return this;
    }

    /**
     * Appends rather than replaces, so adding the same message twice leaves two entries; the flag
     * is raised only once, on the first call.
     */
    public final RequestBuilder addItem(ExpMessage expmessage)
    {
        if(!itemsSet)
            itemsSet = true;
        items.addElement(expmessage);
        return this;
    }

    /**
     * Version, token and signature follow the same set-and-flag pattern and are read through
     * getVersion, getToken and getSignature with their flag accessors.
     */
    public final RequestBuilder setVersion(int i)
    {
        version = i;
        versionSet = true;
        return this;
    }

    public final RequestBuilder setToken(String s)
    {
        token = s;
        tokenSet = true;
        return this;
    }

    public final RequestBuilder setSignature(String s)
    {
        signature = s;
        signatureSet = true;
        return this;
    }

    /**
     * Hands the builder itself to the PlayerMessage constructor; each call constructs a new
     * PlayerMessage from this builder.
     */
    public final PlayerMessage build()
    {
        return new PlayerMessage(this);
    }

    /**
     * Package-private, so code outside the package cannot create a builder through this
     * constructor.
     */
    RequestBuilder()
    {
        this((byte) 0);
    }
}
