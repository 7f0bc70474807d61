package de.priritor.commons.validate.api;

import de.priritor.commons.validate.impl.ValidationResultImpl;

import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds the result of a verification. It could hold errors, warnings or sub-results which hold errors and warnings.
 * 
 * @see Validator
 */
public interface ValidationResult {

    /**
     * Create an instance of {@code ValidationResult} which has no error, no warning and no sub-result.
     */
    static ValidationResult create() {
        // Each call returns a new, empty result that the add methods then fill; it counts as valid
        // and without warnings.
        return new ValidationResultImpl();
    }

    /**
     * Create an instance of {@code ValidationResult} which has no sub-result.
     * 
     * Parameter may be null because implementation allows that. 
     * It allows to create message chains in one line like {@code return ValidationResult.create().addError(errorMsg);}
     */
    static ValidationResult create(@Nullable ValidationMessage errorMsg, @Nullable ValidationMessage warnMsg) {
        // Null arguments are skipped, so create(null, null) gives the same empty result as
        // create().
        return new ValidationResultImpl(errorMsg, warnMsg);
    }

    /**
     * Create a copy of given {@code ValidationResult} holding the same messages and sub-results.
     * 
     * Adding to the copy later does not change the given result, nor the other way round.
     */
    static ValidationResult create(@Nonnull ValidationResult validationResult) {
        return new ValidationResultImpl(validationResult);
    }

    /**
     * Add a sub-result. This method has an obvious meaning for object hierarchies
     */
    ValidationResult add(ValidationResult child);

    /**
     * Add a sub-result at specific position. This method has an obvious meaning for list hierarchies
     */
    ValidationResult add(int index, ValidationResult child);

    /**
     * Add a sub-result referenced with a key.
     */
    ValidationResult add(String key, ValidationResult child);

    /**
     * Add a sub-result referenced with a key with error and/or warning messages.
     */
    ValidationResult add(String key, @Nullable ValidationMessage errorMessage, @Nullable ValidationMessage warnMessage);

    /**
     * Add a sub-result referenced with a position with error and/or warning messages.
     */
    ValidationResult add(int index, @Nullable ValidationMessage errorMessage, @Nullable ValidationMessage warnMessage);

    /**
     * Add a sub-result referenced with a key with error and/or warning messages.
     * 
     * For this method {@code addError} and {@code addWarning} has better readability 
     */
    default ValidationResult add(@Nonnull String key, @Nullable String errorMessage, @Nullable String warnMessage) {
        // A null string becomes a null message, so the child holds only what was given; with
        // ValidationResultImpl, two nulls yield an empty, valid child.
        ValidationMessage errorValidationMessage = errorMessage == null ? null : ValidationMessage.create(errorMessage);
        ValidationMessage warnValidationMessage = warnMessage == null ? null : ValidationMessage.create(warnMessage);
        return add(key, errorValidationMessage, warnValidationMessage);
    }

    /**
     * Add sub-result as key and error message.
     */
    default ValidationResult add(String key, @Nonnull String errorMessage) {
        // The child holds only an error, never a warning.
        return add(key, ValidationMessage.create(errorMessage), null);
    }

    /**
     * Add a sub-result referenced with a position with error and/or warning messages.
     * 
     * @throws IllegalArgumentException if both message arguments are null
     */
    default ValidationResult add(int index, @Nullable String errorMessage, @Nullable String warnMessage) {
        // Unlike the key variant, a position must carry at least one message; the check runs
        // before any child is created.
        if (errorMessage == null && warnMessage == null) {
            throw new IllegalArgumentException("Either erroMessage or warnMessage must not be null");
        }
        ValidationMessage warnValidationMessage = warnMessage == null ? null : ValidationMessage.create(warnMessage);
        ValidationMessage errorValidationMessage = errorMessage == null ? null : ValidationMessage.create(errorMessage);
        return add(index, errorValidationMessage, warnValidationMessage);
    }

    /**
     * Add sub-result as position and error message.
     */
    default ValidationResult add(int index, String errorMessage) {
        // Same as the key variant: the child holds only an error.
        return add(index, ValidationMessage.create(errorMessage), null);
    }

    /**
     * Add an error message to this validation result.
     */
    ValidationResult addError(ValidationMessage errorMsg);

    /**
     * Add an error message to this validation result.
     */
    default ValidationResult addError(String errorMessage) {
        // The implementation returns this result, so calls can be chained.
        return addError(ValidationMessage.create(errorMessage));
    }

    /**
     * Add a warning message to this validation result.
     */
    ValidationResult addWarning(ValidationMessage warningMessage);

    /**
     * Add a warning message to this validation result.
     */
    default ValidationResult addWarning(String warningMessage) {
        // Chains like addError; a warning alone does not make the result invalid.
        return addWarning(ValidationMessage.create(warningMessage));
    }

    /**
     * Get list of error messages.
     */
    @Nonnull
    List<ValidationMessage> getErrors();

    /**
     * Get list of warning messages.
     */
    @Nonnull
    List<ValidationMessage> getWarnings();

    /**
     * Get named child instances of {@code ValidationResult} which are referenced by a key.
     */
    @Nonnull
    Map<String, ValidationResult> getMap();

    /**
     * Get list of child instances of {@code ValidationResult} which are referenced by a position/index.
     */
    @Nonnull
    List<ValidationResult> getList();

    /**
     * @return <code>true</code> if {@code getErrors().isEmpty()} and all instances in {@code getMap().values()} and {@code getList()}  
     * are (recursively) valid or null. Otherwise return false.
     */
    boolean isValid();

    /**
     * @return <code>true</code> if {@code getWarnings().isEmpty() == false} or at least one instance in {@code getMap().values()} 
     * or {@code getList()} has (recursively) warning(s). Otherwise return false.
     */
    boolean isContainsWarnings();

    /**
     * @return <code>true</code> if {@code getMap()} or {@code getList()} is not empty. Otherwise return false.
     */
    boolean hasChildren();

    /**
     * Remove (recursively) all sub-results which are null or have no error, no warning and no sub-result.
     * Later positions in {@code getList()} move up.
     * 
     * @return this instance
     */
    ValidationResult removeEmptyChildren();

    /**
     * Create a new result holding the errors and warnings of this one and its sub-results, each reduced by its own
     * {@code reduce()}, without the sub-results which are then empty. Neither this instance nor its sub-results change.
     */
    ValidationResult reduce();

    /**
     * Same as {@link #reduce()}, but without any warning, so sub-results holding only warnings are left out.
     */
    ValidationResult reduceToErrors();

    /**
     * @return String containing a json representation of this object.
     */
    String asJson();
}
