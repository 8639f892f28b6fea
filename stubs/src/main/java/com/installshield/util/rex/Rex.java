/*
 * Stand-in for the installer wizard framework: regular expressions in which text in double
 * quotes is literal; the matching is java.util.regex's.
 */
package com.installshield.util.rex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class Rex {

    /**
     * True when the whole text matches the expression.
     */
    public static boolean matches(String text, String expression) throws RegExprSyntaxException {
        StringBuffer regex = new StringBuffer();
        int i = 0;
        while (i < expression.length()) {
            char c = expression.charAt(i);
            if (c == '"') {
                int end = expression.indexOf('"', i + 1);
                if (end < 0) {
                    throw new RegExprSyntaxException("Unterminated quote in " + expression);
                }
                regex.append(Pattern.quote(expression.substring(i + 1, end)));
                i = end + 1;
            } else {
                regex.append(c);
                i++;
            }
        }
        try {
            return Pattern.matches(regex.toString(), text);
        } catch (PatternSyntaxException e) {
            throw new RegExprSyntaxException(e.getMessage());
        }
    }
}
