/*
 * Holds name/value headers plus a raw body. Names are matched without regard to case, so
 * "Content-Type" and "content-type" address one entry.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public class HeaderBag implements HeaderMap {
    /**
     * Because of this comparator, a later put with different casing replaces the value but keeps
     * the casing of the first key.
     */
    public TreeMap<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public byte[] content;

    public HeaderBag() {
    }

    @Override
    public String getValue(String key) {
        String value = this.headers.get(key);
        // A missing header, or one stored with a null value, reads as an empty string.
        return value == null ? "" : value;
    }

    @Override
    public byte[] getContent() {
        return this.content;
    }

    @Override
    public Iterator<String> iterateNames() {
        // Callers can walk the names but cannot remove entries through this iterator.
        return Collections.unmodifiableSet(this.headers.keySet()).iterator();
    }

    @Override
    public void put(String name, String value) {
        this.headers.put(name, value);
    }

    @Override
    public boolean contains(String name) {
        return this.headers.containsKey(name);
    }
}
