/*
 * Contract for getting either a single UUID or an array holding a given count of them.
 */
package com.bea.sync.common.uuid;

import java.util.UUID;

public interface UUIDGenerator {

    UUID generate();

    UUID[] generate(int number);
}
