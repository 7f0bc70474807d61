/*
 * Checks that a TopLevelValidator, used as a Validator with a Void parent, passes a null parent
 * through and returns exactly what its one-argument validate returns.
 */
package de.priritor.commons.validate.api;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TopLevelValidatorTest {

    @Test
    void validateWithNullParentDelegatesToValidate() {
        ValidationResult expected = ValidationResult.create().addError("empty name");
        TopLevelValidator<String> validator = name -> expected;

        Validator<String, Void> asValidator = validator;
        assertSame(expected, asValidator.validate("", null));
    }
}
