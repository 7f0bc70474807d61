/*
 * Validates an order as a tree of results. ORDER_VALIDATOR puts a customer error under the key
 * "customer". It then runs ITEM_VALIDATOR on each quantity, with the order as parent, and nests
 * those item results under "items". main prints the outcome as flags, as JSON, as JSON with an id
 * and in the simplified form.
 */
import com.fasterxml.jackson.databind.ObjectMapper;

import de.priritor.commons.validate.api.TopLevelValidator;
import de.priritor.commons.validate.api.Validatable;
import de.priritor.commons.validate.api.ValidationResult;
import de.priritor.commons.validate.api.ValidationResultWithId;
import de.priritor.commons.validate.api.Validator;
import de.priritor.commons.validate.impl.SimplifiedValidationResult;

import java.util.Arrays;
import java.util.List;

/**
 * An order with items, validated as a caller of the library would: a top-level validator for the
 * order, a validator for each item with the order as parent.
 */
public class Example {

    static class Order implements Validatable {
        final String customer;
        final int maxQuantity;
        final List<Integer> quantities;

        Order(String customer, int maxQuantity, Integer... quantities) {
            this.customer = customer;
            this.maxQuantity = maxQuantity;
            // Arrays.asList keeps the varargs order, so the item results appended under "items"
            // line up with these positions; with no quantities that child stays empty.
            this.quantities = Arrays.asList(quantities);
        }

        @Override
        public ValidationResult validate() {
            return ORDER_VALIDATOR.validate(this);
        }
    }

    /**
     * Each quantity gets at most one message: zero or less is an error, above the order's cap only
     * a warning. With a cap of 10, the quantities 3, 0 and 12 give nothing, an error and a
     * warning.
     */
    static final Validator<Integer, Order> ITEM_VALIDATOR = (quantity, order) -> {
        ValidationResult result = ValidationResult.create();
        if (quantity <= 0) {
            result.addError("quantity must be positive");
        } else if (quantity > order.maxQuantity) {
            result.addWarning("more than " + order.maxQuantity + " will ship late");
        }
        return result;
    };

    static final TopLevelValidator<Order> ORDER_VALIDATOR = order -> {
        ValidationResult result = ValidationResult.create();
        // customer must not be null, since isEmpty is called on it directly.
        if (order.customer.isEmpty()) {
            result.add("customer", "customer is required");
        }
        ValidationResult items = ValidationResult.create();
        order.quantities.forEach(quantity -> items.add(ITEM_VALIDATOR.validate(quantity, order)));
        // The "items" child is added even when it holds no messages.
        return result.add("items", items);
    };

    public static void main(String[] args) throws Exception {
        // The empty customer, quantity 0 and quantity 12 give two errors and one warning, so this
        // prints valid false and warnings true.
        ValidationResult result = new Order("", 10, 3, 0, 12).validate();
        System.out.println("valid: " + result.isValid() + ", warnings: " + result.isContainsWarnings());
        System.out.println(result.asJson());
        System.out.println(ValidationResultWithId.create(result, "order-42").asJson());
        // writeValueAsString throws a checked Jackson exception, which is why main declares throws
        // Exception.
        System.out.println(new ObjectMapper().writeValueAsString(new SimplifiedValidationResult(result)));
    }
}
