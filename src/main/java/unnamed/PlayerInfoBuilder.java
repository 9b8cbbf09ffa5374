/*
 * Gathers one player's fields before they are read back by package code. Each set method stores
 * its value, raises a matching has-flag and returns this, so calls can chain. Each add method
 * appends a boxed Integer to one of five Vectors and has no flag; an empty Vector means nothing
 * was added. The package-private has and get pairs let a reader tell a field set to zero from one
 * never set.
 */
package unnamed;

import java.util.Vector;

public final class PlayerInfoBuilder {
	/**
	 * Creating all five Vectors here means the adders and getters never meet null.
	 */
	PlayerInfoBuilder() {
		avatarIds = new Vector();
		bacayShowCards = new Vector();
		phomPlayCards = new Vector();
		phomStealCards = new Vector();
		phomShowCards = new Vector();
	}

	/**
	 * A repeated setter call overwrites the earlier value, while add methods keep every call,
	 * including duplicates.
	 */
	public final PlayerInfoBuilder setPlayerId(int i) {
		playerId = i;
		hasPlayerId = true;
		return this;
	}

	public final PlayerInfoBuilder setUsername(String s) {
		username = s;
		hasUsername = true;
		return this;
	}

	public final PlayerInfoBuilder setGender(int i) {
		gender = i;
		hasGender = true;
		return this;
	}

	public final PlayerInfoBuilder addAvatarId(int i) {
		// Vector holds only objects, so ints are boxed; readers get Integer elements back and need
		// intValue().
		avatarIds.addElement(new Integer(i));
		return this;
	}

	public final PlayerInfoBuilder setSeatPosition(int i) {
		seatPosition = i;
		hasSeatPosition = true;
		return this;
	}

	public final PlayerInfoBuilder setBalance(int i) {
		balance = i;
		hasBalance = true;
		return this;
	}

	/**
	 * isHost, isReady, isPlaying and isUpBo are stored as the ints passed in; nothing here limits
	 * them to 0 or 1.
	 */
	public final PlayerInfoBuilder setIsHost(int i) {
		isHost = i;
		hasIsHost = true;
		return this;
	}

	public final PlayerInfoBuilder setIsReady(int i) {
		isReady = i;
		hasIsReady = true;
		return this;
	}

	public final PlayerInfoBuilder setIsPlaying(int i) {
		isPlaying = i;
		hasIsPlaying = true;
		return this;
	}

	public final PlayerInfoBuilder setBlind(int i) {
		blind = i;
		hasBlind = true;
		return this;
	}

	public final PlayerInfoBuilder addBacayShowCard(int i) {
		bacayShowCards.addElement(new Integer(i));
		return this;
	}

	public final PlayerInfoBuilder setCardsLeft(int i) {
		cardsLeft = i;
		hasCardsLeft = true;
		return this;
	}

	public final PlayerInfoBuilder addPhomPlayCard(int i) {
		phomPlayCards.addElement(new Integer(i));
		return this;
	}

	public final PlayerInfoBuilder addPhomStealCard(int i) {
		phomStealCards.addElement(new Integer(i));
		return this;
	}

	public final PlayerInfoBuilder addPhomShowCard(int i) {
		phomShowCards.addElement(new Integer(i));
		return this;
	}

	public final PlayerInfoBuilder setOlpCurrentAnswer(int i) {
		olpCurrentAnswer = i;
		hasOlpCurrentAnswer = true;
		return this;
	}

	public final PlayerInfoBuilder setOlpPoint(int i) {
		olpPoint = i;
		hasOlpPoint = true;
		return this;
	}

	public final PlayerInfoBuilder setQuitter(int i) {
		quitter = i;
		hasQuitter = true;
		return this;
	}

	/**
	 * The flag for this value is hasUpBo, read through hasUpBo() rather than a hasIsUpBo name.
	 */
	public final PlayerInfoBuilder setIsUpBo(int i) {
		isUpBo = i;
		hasUpBo = true;
		return this;
	}

	/**
	 * A get for a field whose flag is false returns the Java default: 0 for ints and null for
	 * username.
	 */
	final boolean hasPlayerId() {
		return hasPlayerId;
	}

	final int getPlayerId() {
		return playerId;
	}

	final boolean hasUsername() {
		return hasUsername;
	}

	final String getUsername() {
		return username;
	}

	final boolean hasGender() {
		return hasGender;
	}

	final int getGender() {
		return gender;
	}

	/**
	 * Returns the builder's own Vector, so changes the caller makes to it are seen by the builder.
	 */
	final Vector getAvatarIds() {
		return avatarIds;
	}

	final boolean hasSeatPosition() {
		return hasSeatPosition;
	}

	final int getSeatPosition() {
		return seatPosition;
	}

	final boolean hasBalance() {
		return hasBalance;
	}

	final int getBalance() {
		return balance;
	}

	final boolean hasIsHost() {
		return hasIsHost;
	}

	final int getIsHost() {
		return isHost;
	}

	final boolean hasIsReady() {
		return hasIsReady;
	}

	final int getIsReady() {
		return isReady;
	}

	final boolean hasIsPlaying() {
		return hasIsPlaying;
	}

	final int getIsPlaying() {
		return isPlaying;
	}

	final boolean hasBlind() {
		return hasBlind;
	}

	final int getBlind() {
		return blind;
	}

	final Vector getBacayShowCards() {
		return bacayShowCards;
	}

	final boolean hasCardsLeft() {
		return hasCardsLeft;
	}

	final int getCardsLeft() {
		return cardsLeft;
	}

	final Vector getPhomPlayCards() {
		return phomPlayCards;
	}

	final Vector getPhomStealCards() {
		return phomStealCards;
	}

	final Vector getPhomShowCards() {
		return phomShowCards;
	}

	final boolean hasOlpCurrentAnswer() {
		return hasOlpCurrentAnswer;
	}

	final int getOlpCurrentAnswer() {
		return olpCurrentAnswer;
	}

	final boolean hasOlpPoint() {
		return hasOlpPoint;
	}

	final int getOlpPoint() {
		return olpPoint;
	}

	final boolean hasQuitter() {
		return hasQuitter;
	}

	final int getQuitter() {
		return quitter;
	}

	final boolean hasUpBo() {
		return hasUpBo;
	}

	final int getIsUpBo() {
		return isUpBo;
	}

	/**
	 * Fields come in value and flag pairs, and only the flag shows whether a value was set.
	 */
	private int playerId;
	private boolean hasPlayerId;
	private String username;
	private boolean hasUsername;
	private int gender;
	private boolean hasGender;
	private Vector avatarIds;
	private int seatPosition;
	private boolean hasSeatPosition;
	private int balance;
	private boolean hasBalance;
	private int isHost;
	private boolean hasIsHost;
	private int isReady;
	private boolean hasIsReady;
	private int isPlaying;
	private boolean hasIsPlaying;
	private int blind;
	private boolean hasBlind;
	private Vector bacayShowCards;
	private int cardsLeft;
	private boolean hasCardsLeft;
	private Vector phomPlayCards;
	private Vector phomStealCards;
	private Vector phomShowCards;
	private int olpCurrentAnswer;
	private boolean hasOlpCurrentAnswer;
	private int olpPoint;
	private boolean hasOlpPoint;
	private int quitter;
	private boolean hasQuitter;
	private int isUpBo;
	private boolean hasUpBo;
}
