/*
 * Runs one dispatch on its own thread: run offers the event field to the owning loop's listeners
 * in vector order and stops at the first that returns true, so event must be set before start.
 */
package unnamed;

final class EventThread extends Thread
{
  Message3 event;

  private ServerMessageLoop owner;

  private EventThread(ServerMessageLoop owner, byte marker)
  {
    this.owner = owner;
  }

  public final void run()
  {
    try
    {
      if (this.owner.listeners != null)
      {
        // Stops at the first listener that handles the event.
        for (int i = 0; i < this.owner.listeners.size(); i++)
        {
          ScreenListener listener;
          if ((listener = (ScreenListener)this.owner.listeners.elementAt(i)).handleMessage(this.event))
          {
            break;
          }
        }
      }
    }
    catch (ProtoException error)
    {
      // A ProtoException ends dispatch with no output; any other exception prints a stack trace.
      String str = error.getMessage();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  EventThread(ServerMessageLoop owner) { this(owner, (byte) 0); }

}
