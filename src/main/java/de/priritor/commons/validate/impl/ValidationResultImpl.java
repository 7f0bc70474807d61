/*
 * Mutable tree of validation outcomes: each node holds its own errors and warnings plus children
 * keyed by name in a map and by position in a list, either of which may hold null. The add methods
 * change the node in place and return it so calls chain, while isValid and isContainsWarnings walk
 * the tree recursively and skip null children. removeEmptyChildren prunes in place, whereas reduce
 * and reduceToErrors build a new pruned tree.
 */
package de.priritor.commons.validate.impl;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import de.priritor.commons.validate.api.JsonSerializationFailedException;
import de.priritor.commons.validate.api.ValidationMessage;
import de.priritor.commons.validate.api.ValidationResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ValidationResultImpl implements ValidationResult {

    private final List<ValidationMessage> errors;

    private final List<ValidationMessage> warnings;

    /**
     * A key added twice keeps only the last child; null values are allowed.
     */
    private final Map<String, ValidationResult> childMap;

    /**
     * May contain null slots left as padding by add(int, ValidationResult).
     */
    private final List<ValidationResult> childList;

    private final ObjectWriter jsonWriter;

    /**
     * Create a new validation result with an optional error and an optional warning.
     */
    public ValidationResultImpl(@Nullable ValidationMessage errorMsg, @Nullable ValidationMessage warnMsg) {
        this.errors = new ArrayList<>();
        this.warnings = new ArrayList<>();
        this.childMap = new HashMap<>();
        this.childList = new ArrayList<>();
        this.jsonWriter = new ObjectMapper().writerWithDefaultPrettyPrinter();

        if (errorMsg != null) {
            this.errors.add(errorMsg);
        }
        if (warnMsg != null) {
            this.warnings.add(warnMsg);
        }
    }

    /**
     * Create a new validation result without an error and without a warning.
     */
    public ValidationResultImpl() {
        this(null, null);
    }

    /**
     * Create a copy of given validation result: new lists and map holding the same messages and children.
     */
    public ValidationResultImpl(@Nonnull ValidationResult validationResult) {
        this();
        this.errors.addAll(validationResult.getErrors());
        this.warnings.addAll(validationResult.getWarnings());
        this.childMap.putAll(validationResult.getMap());
        this.childList.addAll(validationResult.getList());
    }

    @Override
    @Nonnull
    public ValidationResult add(int index, ValidationResult child) {
        // Pads with null until index is a valid position, then overwrites it: with size 1, add(3,
        // c) appends nulls at 1, 2 and 3 and sets 3 to c, giving size 4. A negative index skips
        // the loop and set throws IndexOutOfBoundsException.
        while (index >= childList.size()) {
            this.childList.add(null);
        }
        this.childList.set(index, child);
        return this;
    }

    @Override
    @Nonnull
    public ValidationResult add(ValidationResult child) {
        this.childList.add(child);
        return this;
    }

    @Override
    @Nonnull
    public ValidationResult add(String key, ValidationResult child) {
        this.childMap.put(key, child);
        return this;
    }

    @Override
    @Nonnull
    public ValidationResult add(String key, ValidationMessage errorMessage, @Nullable ValidationMessage warnMessage) {
        // Both messages may be null here, giving an empty child that removeEmptyChildren and
        // reduce later drop.
        ValidationResult child = new ValidationResultImpl(errorMessage, warnMessage);
        this.add(key, child);
        return this;
    }

    @Override
    @Nonnull
    public ValidationResult add(int index, ValidationMessage errorMessage, @Nullable ValidationMessage warnMessage) {
        ValidationResult child = new ValidationResultImpl(errorMessage, warnMessage);
        this.add(index, child);
        return this;
    }

    @Override
    public ValidationResult addError(ValidationMessage errorMsg) {
        this.errors.add(errorMsg);
        return this;
    }

    @Override
    public ValidationResult addWarning(ValidationMessage warning) {
        this.warnings.add(warning);
        return this;
    }

    @Override
    @Nonnull
    public List<ValidationMessage> getErrors() {
        return errors;
    }

    @Override
    @Nonnull
    public List<ValidationMessage> getWarnings() {
        return warnings;
    }

    @Override
    @Nonnull
    public Map<String, ValidationResult> getMap() {
        return childMap;
    }

    @Override
    @Nonnull
    public List<ValidationResult> getList() {
        return childList;
    }

    @Override
    public boolean isValid() {
        // Null children count as valid, so padding from add(int, ...) does not make a result
        // invalid.
        return errors.isEmpty()
               && this.childMap.values().stream().allMatch(result -> result == null || result.isValid()) 
               && this.childList.stream().allMatch(result -> result == null || result.isValid());
    }

    @Override
    public boolean isContainsWarnings() {
        // Own warnings are checked first, then keyed children, then positional ones, stopping at
        // the first hit.
        if (!this.warnings.isEmpty()) {
            return true;
        }
        if (this.childMap.values().stream().anyMatch(result -> result != null && result.isContainsWarnings())) {
            return true;
        }
        return this.childList.stream().anyMatch(result -> result != null && result.isContainsWarnings());
    }

    @Override
    public boolean hasChildren() {
        return !this.childMap.isEmpty() || !this.childList.isEmpty();
    }

    @Override
    public ValidationResult removeEmptyChildren() {
        // Each child is pruned first, so a child holding only empty children is removed too.
        this.childMap.values().removeIf(child -> child == null || isEmpty(child.removeEmptyChildren()));
        // Removal shifts later children forward: in [x, null, y] the null goes and y moves from
        // position 2 to 1.
        this.childList.removeIf(child -> child == null || isEmpty(child.removeEmptyChildren()));
        return this;
    }

    @Override
    public ValidationResult reduce() {
        return reduce(ValidationResult::reduce, true);
    }

    @Override
    public ValidationResult reduceToErrors() {
        return reduce(ValidationResult::reduceToErrors, false);
    }

    private ValidationResult reduce(UnaryOperator<ValidationResult> reduceChild, boolean keepWarnings) {
        // The new lists get the same message instances; only the containers are new, so this node
        // stays unchanged.
        ValidationResultImpl reduced = new ValidationResultImpl();
        reduced.errors.addAll(this.errors);
        // reduceToErrors passes false here and itself down to the children, so warnings are
        // dropped at every level.
        if (keepWarnings) {
            reduced.warnings.addAll(this.warnings);
        }
        // Children are reduced by their own method, so a child with an id keeps it; they come back
        // pruned, so only the children that are then empty remain to be dropped.
        this.childMap.forEach((key, child) -> reduced.childMap.put(key, child == null ? null : reduceChild.apply(child)));
        this.childList.forEach(child -> reduced.childList.add(child == null ? null : reduceChild.apply(child)));
        // A child is dropped if null or if it came back with no errors, warnings or children, as
        // happens to a warnings-only child under reduceToErrors.
        reduced.childMap.values().removeIf(ValidationResultImpl::isEmpty);
        reduced.childList.removeIf(ValidationResultImpl::isEmpty);
        return reduced;
    }

    private static boolean isEmpty(@Nullable ValidationResult result) {
        // && binds tighter than ||, so a non-null result is empty only when all three checks hold.
        return result == null || result.getErrors().isEmpty() && result.getWarnings().isEmpty() && !result.hasChildren();
    }

    @Override
    public String asJson() {
        try {
            // Jackson writes the public getters and is-methods, so the output carries errors,
            // warnings, map, list and the valid and containsWarnings flags, with children
            // serialized the same way.
            return jsonWriter.writeValueAsString(this);
        } catch (IOException e) {
            throw new JsonSerializationFailedException(e);
        }
    }
}
