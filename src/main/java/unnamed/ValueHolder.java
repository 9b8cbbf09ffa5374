/*
 * Holds one Object fixed at construction, null included, and read back through getValue.
 */
package unnamed;

public final class ValueHolder {

    private Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public final Object getValue() {
        return value;
    }
}
