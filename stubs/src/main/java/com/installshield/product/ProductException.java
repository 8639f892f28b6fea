/*
 * Stand-in for the installer wizard framework: a product install or uninstall that failed.
 */
package com.installshield.product;

public class ProductException extends Exception {
    private int errorCode;

    /**
     * Makes the exception with its code and message.
     */
    public ProductException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Returns the code.
     */
    public int getErrorCode() {
        return errorCode;
    }
}
