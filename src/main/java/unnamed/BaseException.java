package unnamed;

import java.io.Serializable;

/** Serializable base of the local date-time values; it declares no members. */
public abstract class BaseException implements Serializable {
}
