/*
 * Stand-in for the installer wizard framework: a service that could not do what it was
 * asked; code 305 means the operation is not supported here.
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    /** The operation is not supported. */
    public static final int NOT_SUPPORTED = 305;
    /** The operation failed. */
    public static final int FAILED = 1;

    private int errorCode;

    /**
     * Makes the exception with its code and message.
     */
    public ServiceException(int errorCode, String message) {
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
