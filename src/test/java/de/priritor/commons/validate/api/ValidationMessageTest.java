/*
 * Checks that ValidationMessage.create keeps the text and the optional link.
 */
package de.priritor.commons.validate.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class ValidationMessageTest {

    @Test
    void createKeepsTextAndOptionalLink() {
        ValidationMessage linked = ValidationMessage.create("name missing", "https://example.org/name");
        assertEquals("name missing", linked.getText());
        assertEquals("https://example.org/name", linked.getLink());

        ValidationMessage plain = ValidationMessage.create("too long");
        assertEquals("too long", plain.getText());
        // The one-argument form leaves the link null rather than empty.
        assertNull(plain.getLink());
    }
}
