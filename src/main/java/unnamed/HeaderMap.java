package unnamed;

import java.util.Iterator;

/** Named header values plus an optional content body. */
public interface HeaderMap {
    String getValue(String name);

    byte[] getContent();

    Iterator<String> iterateNames();

    void put(String name, String value);

    boolean contains(String name);
}
