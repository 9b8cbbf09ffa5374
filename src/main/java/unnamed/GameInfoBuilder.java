/*
 * Collects the session start-up values for a message class. Single-valued fields are stored with a
 * matching Set flag, while the two list fields, smsNap and lstDisableGame, grow through add
 * methods and carry no flag. Setters and adders return this for chaining. The package-private
 * static accessors let same-package code check flags and read values, and the list getters hand
 * back the builder's own Vectors.
 */
package unnamed;

import java.util.Vector;

public final class GameInfoBuilder {
	/**
	 * Both lists are created here, so the add methods never meet null and the getters return an
	 * empty Vector when nothing was added.
	 */
	GameInfoBuilder() {
		smsNap = new Vector();
		lstDisableGame = new Vector();
	}

	public final GameInfoBuilder setVersion(VersionInfo versioninfo) {
		version = versioninfo;
		versionSet = true;
		return this;
	}

	/**
	 * Appends in call order and keeps duplicates.
	 */
	public final GameInfoBuilder addSmsNap(ServiceMessage servicemessage) {
		smsNap.addElement(servicemessage);
		return this;
	}

	public final GameInfoBuilder setUser(PlayerMessage playermessage) {
		user = playermessage;
		userSet = true;
		return this;
	}

	/**
	 * The paired flag separates an explicit false from a never-set value. The same applies to
	 * every boolean and int field below.
	 */
	public final GameInfoBuilder setHasMessage(boolean flag) {
		hasMessage = flag;
		hasMessageSet = true;
		return this;
	}

	public final GameInfoBuilder setHasRequestFriend(boolean flag) {
		hasRequestFriend = flag;
		hasRequestFriendSet = true;
		return this;
	}

	public final GameInfoBuilder setSeedCode(int i) {
		seedCode = i;
		seedCodeSet = true;
		return this;
	}

	public final GameInfoBuilder setGenSeed(boolean flag) {
		genSeed = flag;
		genSeedSet = true;
		return this;
	}

	public final GameInfoBuilder setEventType(int i) {
		eventType = i;
		eventTypeSet = true;
		return this;
	}

	public final GameInfoBuilder setEventDesc(String s) {
		eventDesc = s;
		eventDescSet = true;
		return this;
	}

	public final GameInfoBuilder setEventUrl(String s) {
		eventUrl = s;
		eventUrlSet = true;
		return this;
	}

	/**
	 * Appends the game code in call order; duplicates are not filtered.
	 */
	public final GameInfoBuilder addDisableGame(String s) {
		lstDisableGame.addElement(s);
		return this;
	}

	/**
	 * Readers should check each Set flag before trusting the matching value, since an unset field
	 * reads as null, 0 or false.
	 */
	static boolean isVersionSet(GameInfoBuilder builder) {
		return builder.versionSet;
	}

	static VersionInfo getVersion(GameInfoBuilder builder) {
		return builder.version;
	}

	/**
	 * Returns the builder's own Vector, so changes made through it alter the builder's list.
	 */
	static Vector getSmsNap(GameInfoBuilder builder) {
		return builder.smsNap;
	}

	static boolean isUserSet(GameInfoBuilder builder) {
		return builder.userSet;
	}

	static PlayerMessage getUser(GameInfoBuilder builder) {
		return builder.user;
	}

	static boolean isHasMessageSet(GameInfoBuilder builder) {
		return builder.hasMessageSet;
	}

	static boolean getHasMessage(GameInfoBuilder builder) {
		return builder.hasMessage;
	}

	static boolean isHasRequestFriendSet(GameInfoBuilder builder) {
		return builder.hasRequestFriendSet;
	}

	static boolean getHasRequestFriend(GameInfoBuilder builder) {
		return builder.hasRequestFriend;
	}

	static boolean isSeedCodeSet(GameInfoBuilder builder) {
		return builder.seedCodeSet;
	}

	static int getSeedCode(GameInfoBuilder builder) {
		return builder.seedCode;
	}

	static boolean isGenSeedSet(GameInfoBuilder builder) {
		return builder.genSeedSet;
	}

	static boolean getGenSeed(GameInfoBuilder builder) {
		return builder.genSeed;
	}

	static boolean isEventTypeSet(GameInfoBuilder builder) {
		return builder.eventTypeSet;
	}

	static int getEventType(GameInfoBuilder builder) {
		return builder.eventType;
	}

	static boolean isEventDescSet(GameInfoBuilder builder) {
		return builder.eventDescSet;
	}

	static String getEventDesc(GameInfoBuilder builder) {
		return builder.eventDesc;
	}

	static boolean isEventUrlSet(GameInfoBuilder builder) {
		return builder.eventUrlSet;
	}

	static String getEventUrl(GameInfoBuilder builder) {
		return builder.eventUrl;
	}

	/**
	 * Like getSmsNap, this returns the builder's own list rather than a copy.
	 */
	static Vector getLstDisableGame(GameInfoBuilder builder) {
		return builder.lstDisableGame;
	}

	/**
	 * Each scalar field is followed by its Set flag. The two Vectors have none, because an empty
	 * list already means nothing was added.
	 */
	private VersionInfo version;
	private boolean versionSet;
	private Vector smsNap;
	private PlayerMessage user;
	private boolean userSet;
	private boolean hasMessage;
	private boolean hasMessageSet;
	private boolean hasRequestFriend;
	private boolean hasRequestFriendSet;
	private int seedCode;
	private boolean seedCodeSet;
	private boolean genSeed;
	private boolean genSeedSet;
	private int eventType;
	private boolean eventTypeSet;
	private String eventDesc;
	private boolean eventDescSet;
	private String eventUrl;
	private boolean eventUrlSet;
	private Vector lstDisableGame;
}
