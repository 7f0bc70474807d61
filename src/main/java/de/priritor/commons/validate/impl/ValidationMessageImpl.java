/*
 * Immutable holder pairing a required message text with an optional link; the ValidationMessage
 * factory methods create it, and the getters return the stored values.
 */
package de.priritor.commons.validate.impl;

import de.priritor.commons.validate.api.ValidationMessage;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ValidationMessageImpl implements ValidationMessage {

    private final String message;

    /**
     * Null when there is no link, as the single-argument ValidationMessage.create passes.
     */
    private final String link;

    /**
     * Create a validation message with given message and optional link.
     */
    public ValidationMessageImpl(@Nonnull String message, @Nullable String link) {
        this.message = message;
        this.link = link;
    }

    @Override
    @Nonnull
    public String getText() {
        return message;
    }

    @Override
    @Nullable
    public String getLink() {
        return link;
    }
}
