/*
 * Gathers one player's result fields before package code reads them back. The setters store a
 * value, raise a has-flag and return this. addCardId appends boxed Integers in call order and
 * keeps duplicates. A get without its flag yields 0 or null.
 */
package unnamed;

import java.util.Vector;

public final class PlayerResultBuilder {
	/**
	 * cardIds starts empty, so getCardIds never returns null.
	 */
	PlayerResultBuilder() {
		cardIds = new Vector();
	}

	public final PlayerResultBuilder setUsername(String s) {
		username = s;
		hasUsername = true;
		return this;
	}

	public final PlayerResultBuilder setBalance(int i) {
		balance = i;
		hasBalance = true;
		return this;
	}

	public final PlayerResultBuilder setMoney(int i) {
		money = i;
		hasMoney = true;
		return this;
	}

	public final PlayerResultBuilder setPoint(int i) {
		point = i;
		hasPoint = true;
		return this;
	}

	public final PlayerResultBuilder addCardId(int i) {
		cardIds.addElement(new Integer(i));
		return this;
	}

	public final PlayerResultBuilder setPosition(int i) {
		position = i;
		hasPosition = true;
		return this;
	}

	/**
	 * tlThoi and bigWinner are plain ints, stored as passed.
	 */
	public final PlayerResultBuilder setTlThoi(int i) {
		tlThoi = i;
		hasTlThoi = true;
		return this;
	}

	public final PlayerResultBuilder setBigWinner(int i) {
		bigWinner = i;
		hasBigWinner = true;
		return this;
	}

	final boolean hasUsername() {
		return hasUsername;
	}

	final String getUsername() {
		return username;
	}

	final boolean hasBalance() {
		return hasBalance;
	}

	final int getBalance() {
		return balance;
	}

	final boolean hasMoney() {
		return hasMoney;
	}

	final int getMoney() {
		return money;
	}

	final boolean hasPoint() {
		return hasPoint;
	}

	final int getPoint() {
		return point;
	}

	/**
	 * Returns the builder's own Vector, not a copy.
	 */
	final Vector getCardIds() {
		return cardIds;
	}

	final boolean hasPosition() {
		return hasPosition;
	}

	final int getPosition() {
		return position;
	}

	final boolean hasTlThoi() {
		return hasTlThoi;
	}

	final int getTlThoi() {
		return tlThoi;
	}

	final boolean hasBigWinner() {
		return hasBigWinner;
	}

	final int getBigWinner() {
		return bigWinner;
	}

	/**
	 * Each scalar is paired with a flag that records whether it was set.
	 */
	private String username;
	private boolean hasUsername;
	private int balance;
	private boolean hasBalance;
	private int money;
	private boolean hasMoney;
	private int point;
	private boolean hasPoint;
	private Vector cardIds;
	private int position;
	private boolean hasPosition;
	private int tlThoi;
	private boolean hasTlThoi;
	private int bigWinner;
	private boolean hasBigWinner;
}
