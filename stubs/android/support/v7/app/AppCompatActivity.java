// Stand-in for the Android support library's AppCompatActivity (not served here): a platform
// Activity whose support action bar and fragment manager are the platform's own.
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {
  public ActionBar getSupportActionBar() {
    return getActionBar();
  }

  public FragmentManager getSupportFragmentManager() {
    return getFragmentManager();
  }
}
