/*
 * Copies a validation result tree into a plain structure of errors, warnings, keyed children and
 * indexed children, whose getters carry Jackson inclusion rules. The constructor does all the
 * work, and the getters hand out the very collections it filled, so changes made through them
 * change this object.
 */
package de.priritor.commons.validate.impl;

import com.fasterxml.jackson.annotation.JsonInclude;

import de.priritor.commons.validate.api.ValidationMessage;
import de.priritor.commons.validate.api.ValidationResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class SimplifiedValidationResult {

  private final List<ValidationMessage> errors = new ArrayList<>();
  private final List<ValidationMessage> warnings = new ArrayList<>();
  private final Map<String, SimplifiedValidationResult> childMap = new HashMap<>();
  private final List<SimplifiedValidationResult> childList = new ArrayList<>();

  public SimplifiedValidationResult(@Nonnull final ValidationResult validationResult) {
    // Message references go into this object's own lists, so later additions to the source result
    // do not show up here, while the message objects themselves are shared.
    errors.addAll(validationResult.getErrors());
    warnings.addAll(validationResult.getWarnings());
    // Children are converted recursively, so the whole tree is walked now. HashMap does not keep
    // key order. A null child stays null, so list positions still match.
    validationResult.getMap().forEach((k, v) -> childMap.put(k, v == null ? null : new SimplifiedValidationResult(v)));
    validationResult.getList().forEach(v -> childList.add(v == null ? null : new SimplifiedValidationResult(v)));
  }

  /**
   * NON_EMPTY makes Jackson leave this property out when it is empty, so a result with no errors
   * serializes with no errors field at all.
   */
  @Nonnull
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<ValidationMessage> getErrors() {
    return errors;
  }

  @Nonnull
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<ValidationMessage> getWarnings() {
    return warnings;
  }

  @Nonnull
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public Map<String, SimplifiedValidationResult> getMap() {
    return childMap;
  }

  @Nonnull
  @JsonInclude(JsonInclude.Include.NON_EMPTY)
  public List<SimplifiedValidationResult> getList() {
    return childList;
  }
}
