package app.value;

/**
 * Mutable int box; value starts at zero with either constructor.
 */
public final class ValueHolder {
    public int value;

    public ValueHolder() {
    }

    // The argument is not stored; value keeps its default.
    public ValueHolder(int value) {
    }
}
