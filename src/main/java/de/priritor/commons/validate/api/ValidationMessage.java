package de.priritor.commons.validate.api;

import de.priritor.commons.validate.impl.ValidationMessageImpl;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Validation message holding a warning or error message.
 */
public interface ValidationMessage {

    /**
     * Human readable message saying what is invalid
     */
    @Nonnull
    String getText();

    /**
     * Optional url to a place with detailed information about this error message
     */
    @Nullable
    String getLink();

    /**
     * Create a validation message with given text and link.
     */
    static ValidationMessage create(@Nonnull String text, @Nullable String link) {
        // Always returns a new ValidationMessageImpl, which stores text and link as given without
        // checking them.
        return new ValidationMessageImpl(text, link);
    }

    /**
     * Create a validation message with given text and without a link.
     */
    static ValidationMessage create(@Nonnull String text) {
        // The link stays null, so getLink() returns null.
        return new ValidationMessageImpl(text, null);
    }
}
