/*
 * Names four array-type resource identifiers, with contiguous values from 2130903040 to
 * 2130903043.
 */
package com.zallerix.branch;

public final class R$array {
    public static final int default_city_code = 2130903040;
    public static final int default_city_name = 2130903041;
    public static final int degreeList =  2130903042;
    public static final int week = 2130903043;

    private R$array() {
    }
}
