package in.game.shooters;

import android.content.SharedPreferences;

/**
 * The app's Application: opens the preferences that Utility.putString and getString use.
 */
public class Application extends android.app.Application {

    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
}
