/*
 * Adds a string identifier to a validation result, with static factories that build the
 * implementing object from just an id, from an existing result plus an id, or by copying an
 * identified result.
 */
package de.priritor.commons.validate.api;

import de.priritor.commons.validate.impl.ValidationResultWithIdImpl;

import javax.annotation.Nonnull;

public interface ValidationResultWithId extends ValidationResult {

  static ValidationResultWithId create(@Nonnull final String id) {
    return new ValidationResultWithIdImpl(id);
  }

  static ValidationResultWithId create(@Nonnull final ValidationResult validationResult, @Nonnull final String id) {
    return new ValidationResultWithIdImpl(validationResult, id);
  }

  static ValidationResultWithId create(@Nonnull final ValidationResultWithId validationResult) {
    return new ValidationResultWithIdImpl(validationResult);
  }

  @Nonnull
  String getId();

}
