/*
 * Pairs a string id with a wrapped validation result. The add, query and removal methods pass
 * straight through to the wrapped object, while the id is kept beside it. asJson pretty-prints
 * this wrapper with its own Jackson writer, equals and hashCode combine the id with the wrapped
 * result, and reduce and reduceToErrors wrap the reduced inner result with the same id.
 */
package de.priritor.commons.validate.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import de.priritor.commons.validate.api.JsonSerializationFailedException;
import de.priritor.commons.validate.api.ValidationMessage;
import de.priritor.commons.validate.api.ValidationResult;
import de.priritor.commons.validate.api.ValidationResultWithId;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ValidationResultWithIdImpl implements ValidationResultWithId {

  private final String id;
  private final ValidationResult validationResult;
  /**
   * Each instance builds its own ObjectMapper, and the writer indents its output.
   */
  private final ObjectWriter jsonWriter = new ObjectMapper().writerWithDefaultPrettyPrinter();

  /**
   * Gets a result from the no-argument factory and hands it to the two-argument constructor.
   */
  public ValidationResultWithIdImpl(@Nonnull final String id) {
    this(ValidationResult.create(), id);
  }

  public ValidationResultWithIdImpl(@Nonnull final ValidationResult validationResult, @Nonnull final String id) {
    this.id = id;
    this.validationResult = validationResult;
  }

  /**
   * The id is read separately because the stored result is a plain ValidationResult with no id.
   * The stored object is whatever ValidationResult.create returns for the argument, not the
   * argument itself.
   */
  public ValidationResultWithIdImpl(@Nonnull final ValidationResultWithId validationResultWithId) {
    id = validationResultWithId.getId();
    validationResult = ValidationResult.create(validationResultWithId);
  }

  @Override
  @Nonnull
  public String getId() {
    return id;
  }

  @Override
  public ValidationResult add(final ValidationResult child) {
    // Each add returns the wrapped result's return value rather than this wrapper, so chained
    // calls act on the inner object directly.
    return validationResult.add(child);
  }

  @Override
  public ValidationResult add(final int index, final ValidationResult child) {
    return validationResult.add(index, child);
  }

  @Override
  public ValidationResult add(final String key, final ValidationResult child) {
    return validationResult.add(key, child);
  }

  @Override
  public ValidationResult add(final String key, @Nullable final ValidationMessage errorMessage,
    @Nullable final ValidationMessage warnMessage) {
    return validationResult.add(key, errorMessage, warnMessage);
  }

  @Override
  public ValidationResult add(final int index, @Nullable final ValidationMessage errorMessage,
    @Nullable final ValidationMessage warnMessage) {
    return validationResult.add(index, errorMessage, warnMessage);
  }

  @Override
  public ValidationResult addError(final ValidationMessage errorMessage) {
    return validationResult.addError(errorMessage);
  }

  @Override
  public ValidationResult addWarning(final ValidationMessage warningMessage) {
    return validationResult.addWarning(warningMessage);
  }

  @Override
  @Nonnull
  public List<ValidationMessage> getErrors() {
    return validationResult.getErrors();
  }

  @Override
  @Nonnull
  public List<ValidationMessage> getWarnings() {
    return validationResult.getWarnings();
  }

  @Override
  @Nonnull
  public Map<String, ValidationResult> getMap() {
    return validationResult.getMap();
  }

  @Override
  @Nonnull
  public List<ValidationResult> getList() {
    return validationResult.getList();
  }

  @Override
  public boolean isValid() {
    return validationResult.isValid();
  }

  @Override
  public ValidationResult removeEmptyChildren() {
    return validationResult.removeEmptyChildren();
  }

  @Override
  public boolean hasChildren() {
    return validationResult.hasChildren();
  }

  @Override
  public boolean isContainsWarnings() {
    return validationResult.isContainsWarnings();
  }

  @Override
  public String asJson() {
    try {
      // Jackson reads properties from this class's getters, so the id appears next to the
      // delegated data. Its IOException is rethrown as JsonSerializationFailedException, which
      // needs no throws clause here.
      return jsonWriter.writeValueAsString(this);
    } catch (IOException e) {
      throw new JsonSerializationFailedException(e);
    }
  }

  @Override
  public boolean equals(final Object other) {
    if (this == other) return true;
    if (other == null) return false;
    // Any ValidationResultWithId can compare equal, not only this class.
    if (!(other instanceof ValidationResultWithId)) return false;
    final ValidationResultWithId that = (ValidationResultWithId) other;
    // The ids must match, and then the wrapped result is compared against the whole other object,
    // so the outcome depends on how the wrapped result's equals treats that wrapper.
    return getId().equals(that.getId()) && validationResult.equals(that);
  }

  @Override
  public ValidationResultWithId reduce() {
    // Returns a new wrapper around the reduced result with the same id, so the return type still
    // carries the id.
    return new ValidationResultWithIdImpl(validationResult.reduce(), id);
  }

  @Override
  public ValidationResultWithId reduceToErrors() {
    return new ValidationResultWithIdImpl(validationResult.reduceToErrors(), id);
  }

  @Override
  public int hashCode() {
    // Hashes the same two parts that equals checks, the id and the wrapped result.
    return Objects.hash(id, validationResult);
  }
}
