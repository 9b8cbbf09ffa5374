/*
 * Collects chat messages in order, plus four numeric page values through chained setters, each
 * pairing its value with a set flag. The reads are static package methods that take the builder as
 * an argument, so other code in the package can tell an unset value (0) from a set one.
 */
package unnamed;

import java.util.Vector;

public final class MessagePageBuilder
{
  /**
   * The message Vector starts empty and every flag starts false.
   */
  MessagePageBuilder()
  {
    messages = new Vector();
  }

  /**
   * Messages are appended in call order, with duplicates and nulls kept as given.
   */
  public final MessagePageBuilder addMessage(ChatMessage chatmessage)
  {
    messages.addElement(chatmessage);
    return this;
  }

  public final MessagePageBuilder setTotal(int i)
  {
    total = i;
    totalSet = true;
    return this;
  }

  public final MessagePageBuilder setMessageConfig(int i)
  {
    messageConfig = i;
    messageConfigSet = true;
    return this;
  }

  /**
   * Setting a value again replaces it; no method clears its flag.
   */
  public final MessagePageBuilder setPage(int i)
  {
    page = i;
    pageSet = true;
    return this;
  }

  public final MessagePageBuilder setTotalPage(int i)
  {
    totalPage = i;
    totalPageSet = true;
    return this;
  }

  /**
   * Returns the builder's own Vector, so any change made through it alters the builder.
   */
  static Vector getMessages(MessagePageBuilder builder)
  {
    return builder.messages;
  }

  static boolean isTotalSet(MessagePageBuilder builder)
  {
    return builder.totalSet;
  }

  static int getTotal(MessagePageBuilder builder)
  {
    return builder.total;
  }

  static boolean isMessageConfigSet(MessagePageBuilder builder)
  {
    return builder.messageConfigSet;
  }

  static int getMessageConfig(MessagePageBuilder builder)
  {
    return builder.messageConfig;
  }

  static boolean isPageSet(MessagePageBuilder builder)
  {
    return builder.pageSet;
  }

  static int getPage(MessagePageBuilder builder)
  {
    return builder.page;
  }

  static boolean isTotalPageSet(MessagePageBuilder builder)
  {
    return builder.totalPageSet;
  }

  static int getTotalPage(MessagePageBuilder builder)
  {
    return builder.totalPage;
  }

  private Vector messages;
  private int total;
  private boolean totalSet;
  private int messageConfig;
  private boolean messageConfigSet;
  private int page;
  private boolean pageSet;
  private int totalPage;
  private boolean totalPageSet;
}
