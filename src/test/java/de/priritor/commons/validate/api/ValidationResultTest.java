/*
 * Exercises ValidationResult as a tree: messages added in chains, children stored by key or by
 * position with null gaps, validity and warning flags computed over all levels, and pruning of
 * branches without messages. The pruning comes as a copy (reduce, reduceToErrors) or in place
 * (removeEmptyChildren).
 */
package de.priritor.commons.validate.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class ValidationResultTest {

    /**
     * Throws IndexOutOfBoundsException when the result has fewer errors than errorIndex + 1.
     */
    private static String text(ValidationResult result, int errorIndex) {
        return result.getErrors().get(errorIndex).getText();
    }

    @Test
    void buildsMessagesChainedAndSkipsNulls() {
        assertTrue(ValidationResult.create().isValid());
        assertTrue(ValidationResult.create(null, null).getErrors().isEmpty());

        // The null message is skipped, so the errors are e1, e2, e3 in insertion order and the
        // warnings are w1, w2.
        ValidationResult result = ValidationResult.create(ValidationMessage.create("e1"), null)
                .addError("e2")
                .addWarning(ValidationMessage.create("w1"))
                .addWarning("w2")
                .addError(ValidationMessage.create("e3"));

        assertEquals(3, result.getErrors().size());
        assertEquals("e3", text(result, 2));
        assertEquals("w2", result.getWarnings().get(1).getText());
        assertFalse(result.isValid());
    }

    @Test
    void addsChildrenByKey() {
        ValidationResult child = ValidationResult.create();
        // Adding a key with both messages null still stores a child, which is empty and valid; a
        // child passed in directly is stored as the same instance.
        ValidationResult result = ValidationResult.create()
                .add("object", child)
                .add("empty", (String) null, (String) null)
                .add("both", "bad", "odd")
                .add("error", "wrong");

        assertSame(child, result.getMap().get("object"));
        ValidationResult empty = result.getMap().get("empty");
        assertTrue(empty.isValid() && empty.getErrors().isEmpty() && empty.getWarnings().isEmpty());
        assertEquals("odd", result.getMap().get("both").getWarnings().get(0).getText());
        assertEquals("wrong", text(result.getMap().get("error"), 0));
        assertTrue(result.getMap().get("error").getWarnings().isEmpty());
    }

    @Test
    void addsChildrenByPosition() {
        ValidationResult first = ValidationResult.create();
        // Adding at index 3 to a list of size 1 pads indices 1 and 2 with null, giving size 4.
        ValidationResult result = ValidationResult.create().add(first).add(3, "wrong");

        assertEquals(4, result.getList().size());
        assertSame(first, result.getList().get(0));
        assertNull(result.getList().get(1));
        assertNull(result.getList().get(2));
        assertEquals("wrong", text(result.getList().get(3), 0));

        ValidationResult replacement = ValidationResult.create();
        // add(1, ...) fills the null gap, and add(3, null, "odd") replaces the child at 3 instead
        // of merging, so its earlier error is gone. The trailing add(first) appends at index 4.
        result.add(1, replacement).add(3, null, "odd").add(first);
        assertSame(replacement, result.getList().get(1));
        assertTrue(result.getList().get(3).getErrors().isEmpty());
        assertEquals(5, result.getList().size());

        // Index 7 with both messages null is rejected, and the list keeps size 5, so the failed
        // call leaves no padding behind.
        assertThrows(IllegalArgumentException.class, () -> result.add(7, (String) null, (String) null));
        assertEquals(5, result.getList().size());
    }

    @Test
    void validityAndWarningsCoverTheWholeTreeAndNullGaps() {
        ValidationResult leaf = ValidationResult.create();
        // add(2, leaf) on an empty list puts nulls at 0 and 1, so the checks must pass over null
        // entries on their way down to the leaf.
        ValidationResult tree = ValidationResult.create()
                .add("middle", ValidationResult.create().add(2, leaf));
        assertTrue(tree.isValid());
        assertFalse(tree.isContainsWarnings());

        leaf.addWarning("deep warning");
        assertTrue(tree.isValid());
        // A warning three levels down sets the warning flag for the whole tree but keeps it valid.
        assertTrue(tree.isContainsWarnings());

        leaf.add("deeper", "deep error");
        assertFalse(tree.isValid());
    }

    /**
     * Root with an empty keyed child, a null gap, an empty positioned child, a warning-only child and an error two
     * levels down.
     */
    private static ValidationResult prunableTree() {
        // The list ends as [null, empty result, warning-only result]: add(1, ...) on an empty list
        // pads index 0, then add(...) appends at index 2.
        return ValidationResult.create()
                .add("empty", ValidationResult.create().add("emptier", ValidationResult.create()))
                .add("warned", (String) null, "check")
                .add("outer", ValidationResult.create().add("inner", "broken").add(ValidationResult.create()))
                .add(1, ValidationResult.create())
                .add(ValidationResult.create().addWarning("listed"));
    }

    @Test
    void reduceKeepsOnlyBranchesWithMessagesAndLeavesOriginal() {
        ValidationResult tree = prunableTree();
        ValidationResult reduced = tree.reduce();

        // "empty" goes because its only descendant is empty. Inside "outer" the empty positioned
        // child goes. The list shrinks to its one warned entry, so positions are not kept.
        assertEquals(Arrays.asList("outer", "warned"), sortedKeys(reduced));
        ValidationResult outer = reduced.getMap().get("outer");
        assertEquals("broken", text(outer.getMap().get("inner"), 0));
        assertTrue(outer.getList().isEmpty());
        assertEquals(1, reduced.getList().size());
        assertEquals("listed", reduced.getList().get(0).getWarnings().get(0).getText());

        // reduce builds a new tree, so the original still has all three keys, all three list
        // entries and its empty nested child.
        assertEquals(3, tree.getMap().size());
        assertEquals(3, tree.getList().size());
        assertEquals(1, tree.getMap().get("outer").getList().size());
        assertTrue(tree.getMap().get("empty").hasChildren());

        // reduceToErrors also drops branches that hold only warnings, leaving just the error under
        // outer/inner.
        ValidationResult errorsOnly = tree.reduceToErrors();
        assertEquals(Collections.singletonList("outer"), sortedKeys(errorsOnly));
        assertTrue(errorsOnly.getList().isEmpty());
        assertFalse(errorsOnly.isContainsWarnings());
        assertFalse(errorsOnly.isValid());
    }

    @Test
    void removeEmptyChildrenPrunesInPlace() {
        ValidationResult tree = prunableTree();
        // Returns the same instance and gives the same shape that reduce gave above.
        assertSame(tree, tree.removeEmptyChildren());

        assertEquals(Arrays.asList("outer", "warned"), sortedKeys(tree));
        assertTrue(tree.getMap().get("outer").getList().isEmpty());
        assertEquals(1, tree.getList().size());
        assertEquals("listed", tree.getList().get(0).getWarnings().get(0).getText());
    }

    /**
     * Sorting makes the comparison independent of the map's iteration order.
     */
    private static List<String> sortedKeys(ValidationResult result) {
        return result.getMap().keySet().stream().sorted().collect(Collectors.toList());
    }
}
