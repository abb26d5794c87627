// Stand-in for ActivityResultContracts.StartActivityForResult: a(context, intent) is createIntent and
// b(resultCode, data) is parseResult.
package b;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.a_2;

public class c {
    public Intent a(Context context, Intent input) {
        return input;
    }

    public a_2 b(int resultCode, Intent data) {
        return new a_2(resultCode, data);
    }
}
