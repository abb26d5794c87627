// Stand-in for Apollo Kotlin's JsonReader (obfuscated names: Y = selectName, A = peek, C = skipValue),
// walking a value already parsed by org.json. Peek codes are Apollo's Token ordinals + 1 (10 = NULL).
package e2;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class d_2 {
    public static final int BEGIN_ARRAY = 1;
    public static final int END_ARRAY = 2;
    public static final int BEGIN_OBJECT = 3;
    public static final int END_OBJECT = 4;
    public static final int NAME = 5;
    public static final int STRING = 6;
    public static final int NUMBER = 7;
    public static final int BOOLEAN = 9;
    public static final int NULL = 10;
    public static final int END_DOCUMENT = 11;

    // open containers: an object's key iterator, or an array with the index of its next item
    private final ArrayDeque<Object[]> stack = new ArrayDeque<>();
    // the value after a name just read (or the root value before anything was read)
    private Object next;
    private boolean hasNextValue;

    public d_2(Object root) {
        next = root;
        hasNextValue = true;
    }

    private static int tokenOf(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return NULL;
        } else if (value instanceof JSONObject) {
            return BEGIN_OBJECT;
        } else if (value instanceof JSONArray) {
            return BEGIN_ARRAY;
        } else if (value instanceof Number) {
            // Every number peeks as NUMBER, so 8 (Apollo's LONG, which Apollo's reader gives for
            // whole numbers that fit a long) never comes back from this stub.
            return NUMBER;
        } else if (value instanceof Boolean) {
            return BOOLEAN;
        }
        return STRING;
    }

    public int A() {
        if (hasNextValue) {
            return tokenOf(next);
        }
        Object[] top = stack.peek();
        if (top == null) {
            return END_DOCUMENT;
        }
        if (top[0] instanceof JSONObject) {
            return ((Iterator<?>) top[1]).hasNext() ? NAME : END_OBJECT;
        }
        JSONArray array = (JSONArray) top[0];
        int index = (Integer) top[1];
        return index < array.length() ? tokenOf(array.opt(index)) : END_ARRAY;
    }

    private Object take() {
        if (hasNextValue) {
            hasNextValue = false;
            Object value = next;
            next = null;
            return value;
        }
        Object[] top = stack.peek();
        if (top != null && top[0] instanceof JSONArray) {
            int index = (Integer) top[1];
            if (index < ((JSONArray) top[0]).length()) {
                top[1] = index + 1;
                return ((JSONArray) top[0]).opt(index);
            }
        }
        // Mismatches throw IllegalStateException in this stub, where Apollo's reader throws its
        // JsonDataException.
        throw new IllegalStateException("Expected a value but was token " + A());
    }

    private Object[] top(Class<?> kind) {
        Object[] top = stack.peek();
        if (hasNextValue || top == null || !kind.isInstance(top[0])) {
            throw new IllegalStateException("Not inside a JSON " + kind.getSimpleName());
        }
        return top;
    }

    public void beginObject() {
        Object value = take();
        if (!(value instanceof JSONObject)) {
            throw new IllegalStateException("Expected an object but was " + value);
        }
        stack.push(new Object[]{value, ((JSONObject) value).keys()});
    }

    public void endObject() {
        if (((Iterator<?>) top(JSONObject.class)[1]).hasNext()) {
            throw new IllegalStateException("Expected the end of an object");
        }
        stack.pop();
    }

    public void beginArray() {
        Object value = take();
        if (!(value instanceof JSONArray)) {
            throw new IllegalStateException("Expected an array but was " + value);
        }
        stack.push(new Object[]{value, 0});
    }

    public void endArray() {
        Object[] top = top(JSONArray.class);
        if ((Integer) top[1] < ((JSONArray) top[0]).length()) {
            throw new IllegalStateException("Expected the end of an array");
        }
        stack.pop();
    }

    public boolean hasNext() {
        int token = A();
        return token != END_OBJECT && token != END_ARRAY && token != END_DOCUMENT;
    }

    public String nextName() {
        Object[] top = top(JSONObject.class);
        String name = (String) ((Iterator<?>) top[1]).next();
        next = ((JSONObject) top[0]).opt(name);
        hasNextValue = true;
        return name;
    }

    /**
     * Index in names of the next field of the current object; fields not in names are skipped. -1
     * once the object has no more fields.
     */
    public int Y(List<String> names) {
        while (hasNext()) {
            int index = names.indexOf(nextName());
            if (index != -1) {
                return index;
            }
            C();
        }
        return -1;
    }

    public void C() {
        take();
    }

    public String nextString() {
        Object value = take();
        // Booleans come back as "true" or "false" here, where Apollo's reader throws on a boolean
        // asked for as a string.
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        throw new IllegalStateException("Expected a string but was " + value);
    }

    public double nextDouble() {
        Object value = take();
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            return Double.parseDouble((String) value);
        }
        throw new IllegalStateException("Expected a number but was " + value);
    }

    public int nextInt() {
        Object value = take();
        if (value instanceof Number) {
            double number = ((Number) value).doubleValue();
            if (number != (int) number) {
                throw new IllegalStateException("Expected an int but was " + value);
            }
            return (int) number;
        } else if (value instanceof String) {
            return Integer.parseInt((String) value);
        }
        throw new IllegalStateException("Expected an int but was " + value);
    }
}
