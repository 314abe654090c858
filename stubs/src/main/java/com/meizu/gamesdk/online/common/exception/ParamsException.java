/* Stand-in for the Meizu game SDK's exception for a missing parameter. */
package com.meizu.gamesdk.online.common.exception;

public class ParamsException extends Exception {
    public ParamsException(String message) {
        super(message);
    }
}
