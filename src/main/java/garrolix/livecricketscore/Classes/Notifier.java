/*
 * Writes a message to the Android log at error level under the caller's tag.
 */
package garrolix.livecricketscore.Classes;

import android.util.Log;

public class Notifier {

public static void
    showLog(String tag,String msg)
    {
        Log.e(tag,msg);
    }
}
