/*
 * Accumulates PlayerMessage entries in insertion order, and getUsers returns that same Vector to
 * package code.
 */
package unnamed;

import java.util.Vector;

public final class UserListBuilder
{
  UserListBuilder()
  {
    users = new Vector();
  }

  public final UserListBuilder addUser(PlayerMessage playermessage)
  {
    users.addElement(playermessage);
    return this;
  }

  static Vector getUsers(UserListBuilder builder)
  {
    return builder.users;
  }

  private Vector users;
}
