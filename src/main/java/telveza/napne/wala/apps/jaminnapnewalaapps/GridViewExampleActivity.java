/*
 * Shows a grid of place types, each of which opens a map search, with one native banner ad above
 * the grid. onCreate starts the ad load, then builds three lists in the same order: search strings
 * in queries, labels in queryNames and drawable ids in iconIds, 29 entries each. The adapter gets
 * the labels and icons. A tapped grid position indexes queries to build a geo search intent for
 * the Google Maps app. The ad SDK reports back through the NativeAdListener methods: onAdLoaded
 * fills and shows the ad views, onError hides the ad area, and onDestroy releases the ad.
 */
package telveza.napne.wala.apps.jaminnapnewalaapps;

import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdPlacements;
import unnamed.IconGridAdapter;

public class GridViewExampleActivity extends AppCompatActivity implements NativeAdListener {
    /**
     * Outer ad area, hidden entirely when loading fails.
     */
    private RelativeLayout adContainer;
    @Nullable
    private NativeBannerAd bannerAd;
    /**
     * Inflated ad unit layout; it is not inside adLayout until the first ad loads.
     */
    private LinearLayout adUnitView;
    /**
     * Holds the AdOptionsView, and is emptied before each new one is added.
     */
    private FrameLayout adChoicesContainer;
    AppLocationService locationService;
    private NativeAdLayout adLayout;
    /**
     * Set the first time adUnitView is added to adLayout, so later loads reuse it instead of
     * adding it again, which would fail because the view already has a parent.
     */
    private boolean adShown;
    IconGridAdapter adapter;
    GridView gridView;
    /**
     * Search strings, kept in the same order as queryNames and iconIds; the click handler reads
     * this array by grid position.
     */
    private static String[] queries;
    private ArrayList<String> queryNames;
    private ArrayList<Integer> iconIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        getSupportActionBar().setTitle("Nearby Places");
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adContainer = findViewById(R.id.rel_native_banner_ad);
        adLayout = findViewById(R.id.native_banner_ad_container);
        // With attachToRoot false the unit takes adLayout's layout params but is attached only in
        // onAdLoaded, so nothing shows before an ad arrives.
        adUnitView = (LinearLayout) getLayoutInflater().inflate(
                R.layout.native_banner_ad_unit,
                adLayout,
                false
        );
        adChoicesContainer = adUnitView.findViewById(R.id.ad_choices_container);
        bannerAd = new NativeBannerAd(this, AdPlacements.placementId);
        // The listener is set before loadAd so every load callback reaches this activity.
        bannerAd.setAdListener(this);
        bannerAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);


        //Initialize the App Location Service
        locationService = new AppLocationService(this);

        //Get the location via GPS Service
        Location nwLocation = locationService
                .getLocation(LocationManager.GPS_PROVIDER);

        if (nwLocation != null) {
            Double latitude = nwLocation.getLatitude();
            Double longitude = nwLocation.getLongitude();
        }

        // Order matters: entry i here must be the same place type as label i in queryNames and
        // icon i in iconIds, because the grid shows labels and icons but a tap reads this array at
        // the same index. Example: position 4 shows the temple label and icon and searches with
        // the querytemple string.
        queries = new String[]{
                getResources().getString(R.string.querya),getResources().getString(R.string.queryb),
                getResources().getString(R.string.queryc), getResources().getString(R.string.queryd),
                getResources().getString(R.string.querytemple), getResources().getString(R.string.querye),
                getResources().getString(R.string.queryf), getResources().getString(R.string.queryg),
                getResources().getString(R.string.queryh),getResources().getString(R.string.queryi),
                getResources().getString(R.string.queryj), getResources().getString(R.string.queryk),
                getResources().getString(R.string.queryl), getResources().getString(R.string.querym),
                getResources().getString(R.string.queryn), getResources().getString(R.string.queryo),
                getResources().getString(R.string.queryp), getResources().getString(R.string.queryq),
                getResources().getString(R.string.queryr),getResources().getString(R.string.querys),
                getResources().getString(R.string.queryt), getResources().getString(R.string.queryu),
                getResources().getString(R.string.queryv), getResources().getString(R.string.queryw),
                getResources().getString(R.string.queryx),getResources().getString(R.string.queryy),
                getResources().getString(R.string.queryz),getResources().getString(R.string.querylast),
                getResources().getString(R.string.querypiz)};

        // Same strings as queries in the same order, used as the visible cell labels.
        queryNames = new ArrayList<>();
        queryNames.add(getResources().getString(R.string.querya));
        queryNames.add(getResources().getString(R.string.queryb));
        queryNames.add(getResources().getString(R.string.queryc));
        queryNames.add(getResources().getString(R.string.queryd));
        queryNames.add(getResources().getString(R.string.querytemple));
        queryNames.add(getResources().getString(R.string.querye));
        queryNames.add(getResources().getString(R.string.queryf));
        queryNames.add(getResources().getString(R.string.queryg));
        queryNames.add(getResources().getString(R.string.queryh));
        queryNames.add(getResources().getString(R.string.queryi));
        queryNames.add(getResources().getString(R.string.queryj));
        queryNames.add(getResources().getString(R.string.queryk));
        queryNames.add(getResources().getString(R.string.queryl));
        queryNames.add(getResources().getString(R.string.querym));
        queryNames.add(getResources().getString(R.string.queryn));
        queryNames.add(getResources().getString(R.string.queryo));
        queryNames.add(getResources().getString(R.string.queryp));
        queryNames.add(getResources().getString(R.string.queryq));
        queryNames.add(getResources().getString(R.string.queryr));
        queryNames.add(getResources().getString(R.string.querys));
        queryNames.add(getResources().getString(R.string.queryt));
        queryNames.add(getResources().getString(R.string.queryu));
        queryNames.add(getResources().getString(R.string.queryv));
        queryNames.add(getResources().getString(R.string.queryw));
        queryNames.add(getResources().getString(R.string.queryx));
        queryNames.add(getResources().getString(R.string.queryy));
        queryNames.add(getResources().getString(R.string.queryz));
        queryNames.add(getResources().getString(R.string.querylast));
        queryNames.add(getResources().getString(R.string.querypiz));


        // One drawable per grid cell, matching the labels above; a new place type must go into all
        // three lists at the same position.
        iconIds = new ArrayList<>();
        iconIds.add(R.drawable.hospital);
        iconIds.add(R.drawable.mall);
        iconIds.add(R.drawable.mosque);
        iconIds.add(R.drawable.hotel);
        iconIds.add(R.drawable.temple);
        iconIds.add(R.drawable.airport);
        iconIds.add(R.drawable.atm);
        iconIds.add(R.drawable.bank);
        iconIds.add(R.drawable.fire);
        iconIds.add(R.drawable.park);
        iconIds.add(R.drawable.police);
        iconIds.add(R.drawable.post);
        iconIds.add(R.drawable.school);
        iconIds.add(R.drawable.subway);
        iconIds.add(R.drawable.pharmacy);
        iconIds.add(R.drawable.university);
        iconIds.add(R.drawable.zoo);
        iconIds.add(R.drawable.bakery);
        iconIds.add(R.drawable.bus_stop);
        iconIds.add(R.drawable.cafe);
        iconIds.add(R.drawable.church);
        iconIds.add(R.drawable.cloth);
        iconIds.add(R.drawable.gas_station);
        iconIds.add(R.drawable.diamond);
        iconIds.add(R.drawable.pet);
        iconIds.add(R.drawable.salon);
        iconIds.add(R.drawable.service);
        iconIds.add(R.drawable.shoe);
        iconIds.add(R.drawable.pizza);


        // The adapter builds the cells from the label list and the icon list.
        adapter = new IconGridAdapter(this, queryNames, iconIds);

        gridView = findViewById(R.id.gridView1);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // position is the cell index, 0 to 28, which matches the lists built above.
                    String query = queries[position];
                    // The 0,0 coordinates with a q parameter ask the map app to search for the
                    // place type text rather than open a fixed point.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + query));
                    // Setting the package sends the intent only to the Google Maps app and not to
                    // any other map handler.
                    intent.setPackage("com.google.android.apps.maps");
                    startActivity(intent);



            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the options menu show, although no items are added to it.
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onDestroy() {
        // unregisterView releases the views bound by registerViewForInteraction, and destroy releases
        // the ad itself. Nulling the field makes any later onAdLoaded return early.
        if (bannerAd != null) {
            bannerAd.unregisterView();
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // On any load error the whole ad area is taken out of the layout, so the grid gets the
        // space.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks that arrive after onDestroy has nulled the field, and callbacks for
        // any ad other than the current one.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }

        if (!adShown) {
            adShown = true;
            adLayout.addView(adUnitView);
        }

        // Clears an earlier view binding before registerViewForInteraction binds the views again
        // below.
        bannerAd.unregisterView();

        // The options view is tied to this ad and to adLayout, and is laid out horizontally.
        AdOptionsView adOptionsView = new AdOptionsView(this, bannerAd, adLayout, AdOptionsView.Orientation.HORIZONTAL, 20);

        // Removing the old children keeps exactly one options view each time onAdLoaded runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adUnitView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // The title view shows the advertiser name.
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());

        // Only the call-to-action button is put in the clickable list.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);

        // Binds the ad to adLayout with nativeAdIconView as its icon view; unregisterView releases
        // this binding in onDestroy and before the next rebinding.
        bannerAd.registerViewForInteraction(
                adLayout, nativeAdIconView, clickableViews);

        sponsoredLabel.setText(R.string.sponsored);
        // Returning false leaves every touch unconsumed, so the touched view still handles it as
        // usual.
        bannerAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        switch (view.getId()) {

                        }
                    }
                }

                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Home is the action bar Up button enabled in onCreate; it closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }


    }
}
