/*
 * Stand-in for the installer wizard framework: an expression that is not valid.
 */
package com.installshield.util.rex;

public class RegExprSyntaxException extends Exception {

    /**
     * Makes the exception with what is wrong.
     */
    public RegExprSyntaxException(String message) {
        super(message);
    }
}
