/*
 * Gathers an ordered list of PlayerInfo objects and optional table-wide values. Each setter stores
 * its value, raises a has-flag and returns this for chaining. The values are read back only
 * through static package-private accessors that take the builder as an argument, each named
 * getHasX for a flag or getX for a value.
 */
package unnamed;

import java.util.Vector;

public final class PlayerListBuilder
{
  /**
   * players starts as an empty Vector, so getPlayers never returns null.
   */
  PlayerListBuilder()
  {
    players = new Vector();
  }

  /**
   * Appends in call order, with no null or duplicate check, so the same PlayerInfo can appear
   * twice.
   */
  public final PlayerListBuilder addPlayer(PlayerInfo playerinfo)
  {
    players.addElement(playerinfo);
    return this;
  }

  public final PlayerListBuilder setBlind(int i)
  {
    blind = i;
    hasBlind = true;
    return this;
  }

  public final PlayerListBuilder setSpeedType(int i)
  {
    speedType = i;
    hasSpeedType = true;
    return this;
  }

  public final PlayerListBuilder setOlpCurrentQuestionNumber(int i)
  {
    olpCurrentQuestionNumber = i;
    hasOlpCurrentQuestionNumber = true;
    return this;
  }

  public final PlayerListBuilder setOlpTotalQuestion(int i)
  {
    olpTotalQuestion = i;
    hasOlpTotalQuestion = true;
    return this;
  }

  /**
   * The flag is raised even when the argument is null, so it means the setter was called, not that
   * a question is present.
   */
  public final PlayerListBuilder setOlpCurrentQuestion(QuestionInfo questioninfo)
  {
    olpCurrentQuestion = questioninfo;
    hasOlpCurrentQuestion = true;
    return this;
  }

  public final PlayerListBuilder setMaxTo(int i)
  {
    maxTo = i;
    hasMaxTo = true;
    return this;
  }

  public final PlayerListBuilder setChickenKoin(int i)
  {
    chickenKoin = i;
    hasChickenKoin = true;
    return this;
  }

  /**
   * Returns the builder's own Vector, not a copy.
   */
  static Vector getPlayers(PlayerListBuilder builder)
  {
    return builder.players;
  }

  /**
   * Flags default to false, and their values default to 0, or null for olpCurrentQuestion, until
   * the matching setter runs.
   */
  static boolean getHasBlind(PlayerListBuilder builder)
  {
    return builder.hasBlind;
  }

  static int getBlind(PlayerListBuilder builder)
  {
    return builder.blind;
  }

  static boolean getHasSpeedType(PlayerListBuilder builder)
  {
    return builder.hasSpeedType;
  }

  static int getSpeedType(PlayerListBuilder builder)
  {
    return builder.speedType;
  }

  static boolean getHasOlpCurrentQuestionNumber(PlayerListBuilder builder)
  {
    return builder.hasOlpCurrentQuestionNumber;
  }

  static int getOlpCurrentQuestionNumber(PlayerListBuilder builder)
  {
    return builder.olpCurrentQuestionNumber;
  }

  static boolean getHasOlpTotalQuestion(PlayerListBuilder builder)
  {
    return builder.hasOlpTotalQuestion;
  }

  static int getOlpTotalQuestion(PlayerListBuilder builder)
  {
    return builder.olpTotalQuestion;
  }

  static boolean getHasOlpCurrentQuestion(PlayerListBuilder builder)
  {
    return builder.hasOlpCurrentQuestion;
  }

  static QuestionInfo getOlpCurrentQuestion(PlayerListBuilder builder)
  {
    return builder.olpCurrentQuestion;
  }

  static boolean getHasMaxTo(PlayerListBuilder builder)
  {
    return builder.hasMaxTo;
  }

  static int getMaxTo(PlayerListBuilder builder)
  {
    return builder.maxTo;
  }

  static boolean getHasChickenKoin(PlayerListBuilder builder)
  {
    return builder.hasChickenKoin;
  }

  static int getChickenKoin(PlayerListBuilder builder)
  {
    return builder.chickenKoin;
  }

  /**
   * Each optional value is paired with a flag that records whether it was set.
   */
  private Vector players;
  private int blind;
  private boolean hasBlind;
  private int speedType;
  private boolean hasSpeedType;
  private int olpCurrentQuestionNumber;
  private boolean hasOlpCurrentQuestionNumber;
  private int olpTotalQuestion;
  private boolean hasOlpTotalQuestion;
  private QuestionInfo olpCurrentQuestion;
  private boolean hasOlpCurrentQuestion;
  private int maxTo;
  private boolean hasMaxTo;
  private int chickenKoin;
  private boolean hasChickenKoin;
}
