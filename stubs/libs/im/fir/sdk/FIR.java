// Stand-in for the FIR crash-report SDK: nothing is reported; init does nothing.
package im.fir.sdk;

import android.content.Context;

public class FIR {

    public static void init(Context context) {
    }
}
