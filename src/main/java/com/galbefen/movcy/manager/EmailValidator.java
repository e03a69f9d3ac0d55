package com.galbefen.movcy.manager;

import java.util.regex.Pattern;

/**
 * Checks the e-mail address and password typed on the sign-in and sign-up screens.
 */
public class EmailValidator {
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * 8 to 16 characters, not all of them digits.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 8 && password.length() <= 16
                && !password.matches("\\d+");
    }
}
