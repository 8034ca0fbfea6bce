package unnamed

/** Marker of read-only collections; it declares no members. */
interface CollectionMarker

/** A function returning [R]; the arity is given by its sub-interfaces. */
interface Invokable<out R>

/** A property that can be read. */
interface Getter

/** A property that can be written. */
interface Setter

/** An accessor of a property holding values of type [V]. */
interface ValueHolder<V>
