package unnamed;

/** Marker type over the kind of element it holds; it declares no members. */
public interface Container<T> {
}
