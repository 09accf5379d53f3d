/*
 * Small helpers in the style of java.util.Objects for equals, hashCode and toString.
 */
package common.lifecycle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class ObjectUtils {
    private ObjectUtils() {}

    static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    static int hash(Object... values) {
        // Hashes the varargs array element by element, so order matters and a null element counts
        // as 0.
        return Arrays.hashCode(values);
    }

    static ToStringHelper toStringHelper(Object instance) {
        return new ToStringHelper(instance);
    }

    /**
     * Builds "Name{a=1, b=2}".
     */
    static final class ToStringHelper {
        private final Object instance;
        private final List<String> fields = new ArrayList<>();

        ToStringHelper(Object instance) {
            this.instance = instance;
        }

        ToStringHelper add(String name, Object value) {
            // String concatenation prints a null value as null, and fields print in the order they
            // were added.
            this.fields.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            // getSimpleName is empty for an anonymous class, so such an instance prints as just
            // {...}.
            return this.instance.getClass().getSimpleName() + "{" + String.join(", ", this.fields) + "}";
        }
    }
}
