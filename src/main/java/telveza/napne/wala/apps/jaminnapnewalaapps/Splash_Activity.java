package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;

public class Splash_Activity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The ads SDK is initialized here, before any later screen creates a NativeBannerAd.
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // The Handler is bound to the main looper, so run executes on the UI thread after the 2000
        // ms delay.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Splash_Activity.this, First_Activity.class);
                startActivity(i);
                // close this activity
                finish();
            }
        }, 2000); // time in milliseconds
    }
}
