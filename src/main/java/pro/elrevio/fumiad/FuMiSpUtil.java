/*
 * Saves and reads one JSON string in the private "fumi" preferences file.
 */
package pro.elrevio.fumiad;

import android.content.Context;
import android.content.SharedPreferences;

public class FuMiSpUtil {
    private static final String SP_NAME = "fumi";
    private static final String KEY_JSON = "KEY_JSON";

    public static void setJson(Context context,String json){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply() updates memory at once and writes to disk in the background, so a following
        // getJson sees the new value.
        sp.edit().putString(KEY_JSON,json).apply();
    }
    public static String getJson(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        return sp.getString(KEY_JSON,"");
    }

}
