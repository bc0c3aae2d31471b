/*
 * Unchecked exception with a message; callers need not declare it.
 */
package ru.pelrorex.util.exceptions;

public class CategoryNotFoundException extends RuntimeException {

    public CategoryNotFoundException(String message) {
        super(message);
    }
}
