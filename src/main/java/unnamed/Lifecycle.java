/*
 * Base type with a one-way done flag that subclasses set through markDone, and an empty per-frame
 * update hook.
 */
package unnamed;

public abstract class Lifecycle {
  private boolean done = false;

  public final void markDone() {
    this.done = true;
  }

  public final boolean isDone() {
    return done;
  }

  public void update(int ms) {}
}
