// Stand-in for ActivityResult under its obfuscated name; every result the activities deliver is one.
package androidx.activity.result;

import android.content.Intent;

public class a_2 extends ActivityResult {
    public a_2(int resultCode, Intent data) {
        super(resultCode, data);
    }
}
