package de.priritor.commons.validate.api;

/**
 * Validator that validates an object which has a parent object.
 * To decide whether the object T could be valid the parent object P might be necessary.
 * 
 * For objects without parents or if the verification doesn't need parents see {@link TopLevelValidator}.
 *
 * @param <T> type to be verified
 * @param <P> type of parent object
 * 
 */
public interface Validator<T, P> {

    /**
     * Perform validation
     * @param toBeValidated instance which would be verified
     * @param parent parent object
     * @return validation result
     */
    ValidationResult validate(T toBeValidated, P parent);
}
