/*
 * Accumulates RoomInfo fields one setter at a time, recording beside each value a flag that it was
 * set, and hands both to the RoomInfo constructor through package-private getters. Setters return
 * this so calls can be chained, and a later call for the same field replaces the earlier value.
 */
package unnamed;

public final class RoomInfoBuilder {
	/**
	 * Every flag starts false, so a builder passed straight to RoomInfo fails its required-field
	 * check.
	 */
	RoomInfoBuilder() {
		hasRoomId = false;

		hasName = false;

		hasType = false;

		hasOnline = false;

		hasMaxBlind = false;

		hasMinBlind = false;

		hasLimit = false;

		hasGameType = false;
	}

	public final RoomInfoBuilder setRoomId(int i) {
		roomId = i;
		hasRoomId = true;
		return this;
	}

	/**
	 * Presence comes from the flag, not the value: setName(null) still counts as set for
	 * RoomInfo's check.
	 */
	public final RoomInfoBuilder setName(String s) {
		name = s;
		hasName = true;
		return this;
	}

	public final RoomInfoBuilder setType(String s) {
		type = s;
		hasType = true;
		return this;
	}

	public final RoomInfoBuilder setOnline(int i) {
		online = i;
		hasOnline = true;
		return this;
	}

	public final RoomInfoBuilder setMaxBlind(int i) {
		maxBlind = i;
		hasMaxBlind = true;
		return this;
	}

	public final RoomInfoBuilder setMinBlind(int i) {
		minBlind = i;
		hasMinBlind = true;
		return this;
	}

	public final RoomInfoBuilder setLimit(int i) {
		limit = i;
		hasLimit = true;
		return this;
	}

	public final RoomInfoBuilder setGameType(String s) {
		gameType = s;
		hasGameType = true;
		return this;
	}

	final boolean hasRoomId() {
		return hasRoomId;
	}

	final boolean hasName() {
		return hasName;
	}

	final boolean hasType() {
		return hasType;
	}

	final boolean hasOnline() {
		return hasOnline;
	}

	final boolean hasMaxBlind() {
		return hasMaxBlind;
	}

	final boolean hasMinBlind() {
		return hasMinBlind;
	}

	final boolean hasLimit() {
		return hasLimit;
	}

	/**
	 * Getters for unset fields return Java defaults, 0 for ints and null for strings.
	 */
	final int getRoomId() {
		return roomId;
	}

	final String getName() {
		return name;
	}

	final String getType() {
		return type;
	}

	final int getOnline() {
		return online;
	}

	final int getMaxBlind() {
		return maxBlind;
	}

	final int getMinBlind() {
		return minBlind;
	}

	final int getLimit() {
		return limit;
	}

	final String getGameType() {
		return gameType;
	}

	final boolean hasGameType() {
		return hasGameType;
	}

	private int roomId;
	private boolean hasRoomId;
	private String name;
	private boolean hasName;
	private String type;
	private boolean hasType;
	private int online;
	private boolean hasOnline;
	private int maxBlind;
	private boolean hasMaxBlind;
	private int minBlind;
	private boolean hasMinBlind;
	private int limit;
	private boolean hasLimit;
	private String gameType;
	private boolean hasGameType;
}
