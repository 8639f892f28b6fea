/*
 * Stand-in for the installer wizard framework: a question to the user with its options.
 */
package com.installshield.util;

public class UserInputRequest {
    private String title;
    private String message;
    private String[] options;
    private String defaultOption;

    /**
     * Makes the question; the default is the answer a closed dialog gives.
     */
    public UserInputRequest(String title, String message, String[] options, String defaultOption) {
        this.title = title;
        this.message = message;
        this.options = options;
        this.defaultOption = defaultOption;
    }

    /**
     * Returns the title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Returns the question.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns the options, one button each.
     */
    public String[] getOptions() {
        return options;
    }

    /**
     * Returns the default answer.
     */
    public String getDefaultOption() {
        return defaultOption;
    }
}
