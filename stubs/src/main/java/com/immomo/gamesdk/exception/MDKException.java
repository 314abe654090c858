/* Stand-in for the Momo game SDK's exception. */
package com.immomo.gamesdk.exception;

public class MDKException extends Exception {
    public MDKException(String message) {
        super(message);
    }
}
