/*
 * Wraps UUID.randomUUID, giving a fresh 36-character random UUID string.
 */
package com.dev.mobile.econews.utils;

import java.util.UUID;

public class GenerateUniqueID {

    /**
     * A new random id on each call.
     */
    public static String UniqueId() {
        return UUID.randomUUID().toString();
    }
}
