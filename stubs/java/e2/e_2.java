// Stand-in for Apollo Kotlin's JsonWriter (obfuscated names: q0 = name, k0 = nullValue,
// g/k = begin/end object), writing compact JSON text into a buffer; toString() gives the text.
package e2;

import java.util.ArrayDeque;

import org.json.JSONObject;

public class e_2 implements com.apollographql.apollo3.api.json.JsonWriter {
    private final StringBuilder out = new StringBuilder();
    // one entry per open object or array: true while nothing has been written into it
    private final ArrayDeque<Boolean> empty = new ArrayDeque<>();
    private boolean afterName;

    private void separate() {
        if (afterName) {
            afterName = false;
        } else if (!empty.isEmpty()) {
            if (!empty.pop()) {
                out.append(',');
            }
            empty.push(false);
        }
    }

    private e_2 open(char c) {
        separate();
        out.append(c);
        empty.push(true);
        return this;
    }

    private e_2 close(char c) {
        // Nothing checks that the bracket matches what was opened, so k() can close an array, and
        // a close with nothing open throws NoSuchElementException; Apollo's writer rejects such
        // nesting errors itself.
        empty.pop();
        out.append(c);
        return this;
    }

    public e_2 q0(String name) {
        separate();
        out.append(JSONObject.quote(name)).append(':');
        afterName = true;
        return this;
    }

    @Override
    public e_2 name(String name) {
        return q0(name);
    }

    public e_2 k0() {
        separate();
        out.append("null");
        return this;
    }

    public e_2 g() {
        return open('{');
    }

    public e_2 k() {
        return close('}');
    }

    public e_2 beginArray() {
        return open('[');
    }

    public e_2 endArray() {
        return close(']');
    }

    @Override
    public e_2 value(String value) {
        if (value == null) {
            return k0();
        }
        separate();
        out.append(JSONObject.quote(value));
        return this;
    }

    public e_2 value(Number value) {
        if (value == null) {
            return k0();
        }
        separate();
        out.append(value);
        return this;
    }

    @Override
    public String toString() {
        return out.toString();
    }
}
