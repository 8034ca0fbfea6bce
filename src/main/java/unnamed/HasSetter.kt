/*
 * Combines Getter and Setter with a setter callback that is both a ValueHolder and a function
 * taking V.
 */
package unnamed

public interface HasSetter : Getter, Setter {

    public val setter: SetterCallback<*>

    public interface SetterCallback<V> : ValueHolder<V>, (V) -> Unit
}
