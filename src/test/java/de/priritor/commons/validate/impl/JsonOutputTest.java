/*
 * Checks the JSON forms of a result. asJson gives full output, with message arrays, keyed and
 * positioned children, and the tree-wide valid and containsWarnings flags. A message that fails
 * while being serialized is wrapped in JsonSerializationFailedException.
 * SimplifiedValidationResult drops empty parts when written by Jackson.
 */
package de.priritor.commons.validate.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.priritor.commons.validate.api.JsonSerializationFailedException;
import de.priritor.commons.validate.api.ValidationMessage;
import de.priritor.commons.validate.api.ValidationResult;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class JsonOutputTest {

    /**
     * One mapper parses asJson output and also writes the simplified form.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Test
    void asJsonHoldsMessagesChildrenAndFlags() throws IOException {
        ValidationResult result = ValidationResult.create()
                .addError(ValidationMessage.create("bad", "https://example.org/bad"))
                .addWarning("odd")
                .add("key", "keyed error")
                .add(ValidationResult.create().addWarning("listed"));

        // Errors and warnings come out as arrays of objects with text and link, keyed children
        // under "map" and positioned children under "list".
        JsonNode json = mapper.readTree(result.asJson());

        assertEquals("bad", json.at("/errors/0/text").asText());
        assertEquals("https://example.org/bad", json.at("/errors/0/link").asText());
        assertEquals("odd", json.at("/warnings/0/text").asText());
        assertEquals("keyed error", json.at("/map/key/errors/0/text").asText());
        assertEquals("listed", json.at("/list/0/warnings/0/text").asText());
        assertFalse(json.get("valid").asBoolean());
        assertTrue(json.get("containsWarnings").asBoolean());
    }

    @Test
    void asJsonWrapsSerializationFailure() {
        // getText throws, so serializing this message fails.
        ValidationMessage broken = new ValidationMessage() {
            @Override
            public String getText() {
                throw new IllegalStateException("no text");
            }

            @Override
            public String getLink() {
                return null;
            }
        };
        ValidationResult result = ValidationResult.create().addError(broken);

        // The failure reaches the caller as JsonSerializationFailedException, whose cause is an
        // IOException.
        JsonSerializationFailedException thrown = assertThrows(JsonSerializationFailedException.class, result::asJson);
        assertInstanceOf(IOException.class, thrown.getCause());
    }

    @Test
    void simplifiedJsonLeavesEmptyPartsOut() throws IOException {
        // add(2, ...) on an empty list pads indices 0 and 1 with null.
        ValidationResult result = ValidationResult.create()
                .addError("bad")
                .add("key", null, "keyed warning")
                .add(2, "third item broken");

        JsonNode json = mapper.readTree(mapper.writeValueAsString(new SimplifiedValidationResult(result)));

        assertEquals("bad", json.at("/errors/0/text").asText());
        assertEquals("keyed warning", json.at("/map/key/warnings/0/text").asText());
        // The simplified list keeps its length of 3, with the gaps written as JSON nulls.
        assertEquals(3, json.get("list").size());
        assertTrue(json.at("/list/0").isNull() && json.at("/list/1").isNull());
        assertEquals("third item broken", json.at("/list/2/errors/0/text").asText());
        // The root has no warnings, so the key is left out rather than written as an empty array.
        assertFalse(json.has("warnings"));
        assertFalse(json.at("/map/key").has("errors") || json.at("/map/key").has("map"));
    }
}
