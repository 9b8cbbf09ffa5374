/*
 * Single callback taking a Message3 and returning a boolean to its caller.
 */
package unnamed;

public interface ScreenListener {

    boolean handleMessage(Message3 message);
}
