/*
 * Accepts only a non-null String with at least one character; a non-String argument throws
 * ClassCastException.
 */
package lv.dravobex.pieturas;

import java.util.function.Predicate;

public final class NonEmptyStringPredicate implements Predicate {
    @Override
    public final boolean test(Object search) {
        String text = (String) search;
        return text != null && (!text.isEmpty());
    }
}
