/*
 * Produces random UUIDs through UUID.randomUUID, either one at a time or as an array of a
 * requested size.
 */
package com.bea.sync.common.uuid;

import java.util.UUID;

public class RandomUUIDGenerator implements UUIDGenerator {

    /**
     * {@inheritDoc}
     */
    public UUID generate() {
        return UUID.randomUUID();
    }

    /**
     * {@inheritDoc}
     */
    public UUID[] generate(int number) {
        // A count of zero gives an empty array, and a negative count throws
        // NegativeArraySizeException.
        UUID[] uuids = new UUID[number];
        for (int i = 0; i < number; i++) {
            uuids[i] = generate();
        }
        return uuids;
    }
}
