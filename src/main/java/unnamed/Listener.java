/*
 * Callback that receives one ValueHolder through its single accept method.
 */
package unnamed;

public interface Listener {

    void accept(ValueHolder valueHolder);
}
