package de.priritor.commons.validate.api;

/**
 * Validator that validates something without any parent object. Use this typically for top level object in an object graph. 
 * For every other object of the object graph use {@link Validator}
 *
 * @param <T> type to be verified
 */
public interface TopLevelValidator<T> extends Validator<T, Void> {

    /**
     * Perform validation
     * @param toBeValidated to be verified instance
     * @return validation result
     */
    ValidationResult validate(T toBeValidated);

    /**
     * Lets a top-level validator stand wherever a Validator with a Void parent is expected; the
     * parent argument is always ignored.
     */
    @Override
    default ValidationResult validate(T toBeValidated, Void parent) {
        return validate(toBeValidated);
    }
}
