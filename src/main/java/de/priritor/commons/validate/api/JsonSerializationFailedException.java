package de.priritor.commons.validate.api;

/**
 * Unchecked, so callers of asJson need not handle Jackson's checked IOException.
 */
public class JsonSerializationFailedException extends RuntimeException {

    /**
     * Create an exception with given cause.
     * 
     * @param cause cause why serialization to json failed.
     */
    public JsonSerializationFailedException(Throwable cause) {
        super("Serialization to JSON failed", cause);
    }

}
