package de.priritor.commons.validate.api;

/**
 * Object that supports verification by itself.
 * 
 * @see Validator
 */
public interface Validatable {

    /**
     * The object checks its own state; no parent is available.
     */
    ValidationResult validate();

}
