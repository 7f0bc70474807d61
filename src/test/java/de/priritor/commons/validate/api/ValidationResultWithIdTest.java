/*
 * Checks ValidationResultWithId: an id carried next to a result, in a fresh result or one wrapping
 * an existing result; a deep copy; and an id that survives JSON output and reduce, down to the
 * children.
 */
package de.priritor.commons.validate.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import org.junit.jupiter.api.Test;

class ValidationResultWithIdTest {

    @Test
    void createWithIdStartsEmpty() {
        // Created with an id only, the result has no messages or children.
        ValidationResultWithId result = ValidationResultWithId.create("order-1");
        assertEquals("order-1", result.getId());
        assertTrue(result.isValid());
        assertFalse(result.hasChildren());
    }

    @Test
    void createFromResultSharesIt() {
        ValidationResult plain = ValidationResult.create();
        // The wrapper shares state with the plain result: an error added through the wrapper shows
        // in plain, and a warning added to plain shows through the wrapper.
        ValidationResultWithId withId = ValidationResultWithId.create(plain, "order-1");

        withId.addError("bad");
        plain.addWarning("odd");

        assertEquals(1, plain.getErrors().size());
        assertTrue(withId.isContainsWarnings());
    }

    @Test
    void copyIsIndependentOfOriginal() {
        ValidationResultWithId original = ValidationResultWithId.create("order-1");
        original.addError("bad").add("item", "broken");

        // The copy is deep, children included: later changes on either side, at the top or under a
        // new key, stay out of the other.
        ValidationResultWithId copy = ValidationResultWithId.create(original);
        copy.addWarning("odd");
        original.add("other", "later");

        assertEquals("order-1", copy.getId());
        assertEquals("bad", copy.getErrors().get(0).getText());
        assertEquals("broken", copy.getMap().get("item").getErrors().get(0).getText());
        assertTrue(original.getWarnings().isEmpty());
        assertFalse(copy.getMap().containsKey("other"));
    }

    @Test
    void asJsonHoldsId() throws IOException {
        ValidationResultWithId result = ValidationResultWithId.create("order-1");
        result.addError("bad");

        // asJson puts the id in an "id" field beside the usual "errors" array.
        JsonNode json = new ObjectMapper().readTree(result.asJson());
        assertEquals("order-1", json.get("id").asText());
        assertEquals("bad", json.at("/errors/0/text").asText());
    }

    @Test
    void reduceKeepsIdOfResultAndChildren() {
        ValidationResultWithId result = ValidationResultWithId.create("order-1");
        // "item" holds an error under its own id; "empty" holds nothing and so is pruned.
        result.add("item", ValidationResultWithId.create(ValidationResult.create().addError("bad"), "item-7"));
        result.add("empty", ValidationResultWithId.create("item-8"));

        // reduce keeps the wrapper type and id both for the root and for the surviving child.
        ValidationResultWithId reduced = assertInstanceOf(ValidationResultWithId.class, result.reduce());

        assertEquals("order-1", reduced.getId());
        assertEquals(1, reduced.getMap().size());
        ValidationResultWithId item = assertInstanceOf(ValidationResultWithId.class, reduced.getMap().get("item"));
        assertEquals("item-7", item.getId());
    }
}
