/*
 * Failure categories the API callbacks assign to thrown errors.
 */
package com.galbefen.movcy.data.newnet;

public enum ExceptionReason {
    PARSE_ERROR,
    BAD_NETWORK,
    CONNECT_ERROR,
    CONNECT_TIMEOUT,
    UNKNOWN_ERROR
}
