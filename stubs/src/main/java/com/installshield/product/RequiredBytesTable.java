/*
 * Stand-in for the installer wizard framework: the bytes a product needs, by location.
 */
package com.installshield.product;

import java.util.Hashtable;

public class RequiredBytesTable {
    private Hashtable bytes = new Hashtable();

    /**
     * Adds bytes needed at a location.
     */
    public void addBytes(String location, long count) {
        bytes.put(location, new Long(getBytes(location) + count));
    }

    /**
     * Returns the bytes needed at a location.
     */
    public long getBytes(String location) {
        Long count = (Long)bytes.get(location);
        return (count == null) ? 0 : count.longValue();
    }
}
