package com.valmetor.decoration.dec.ui.map;

import static com.valmetor.decoration.dec.ui.ContentTests.idle;
import static com.valmetor.decoration.dec.ui.ContentTests.openedNext;
import static com.valmetor.decoration.dec.ui.ContentTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.ServiceSettings;
import com.valmetor.decoration.R;
import com.valmetor.decoration.dec.ui.MainActivity;
import com.valmetor.decoration.util.LocationLogger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.MapUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeMapTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StandInServer.start();
        // the last location fix: next to the first seed site in Beijing
        LocationLogger.logLng("116.4706");
        LocationLogger.logLat("39.9961");
        LocationLogger.logCity("北京");
        LocationLogger.logCityCode("101");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE);
    }

    /** Home tab card -> the full map with the sites near the location as markers and pages. */
    @Test
    public void homeCardOpensTheMapWithTheNearbySites() {
        HomeMapFragment map = openMapFromHome();
        TextView count = map.getView().findViewById(R.id.tvConstruction);
        assertEquals("2个", count.getText().toString());
        AMap aMap = ((MapView) map.getView().findViewById(R.id.map)).getMap();
        assertEquals(2, aMap.getMapScreenMarkers().size());
        assertEquals("望京花园 | 水电阶段", aMap.getMapScreenMarkers().get(0).getSnippet());
        // a marker's tap brings its site's page
        for (com.amap.api.maps.model.Marker marker : aMap.getMapScreenMarkers()) {
            if ("1".equals(marker.getTitle())) map.markerClickListener.onMarkerClick(marker);
        }
        idle();
        assertEquals(1, ((ViewPager) map.getView().findViewById(R.id.viewpager)).getCurrentItem() % 2);
    }

    /** A site of the city's list opens its details: the site, the three tabs and the daily log. */
    @Test
    public void aSiteOfTheListOpensItsDetails() {
        HomeMapFragment map = openMapFromHome();
        map.getView().findViewById(R.id.lvMore).performClick();
        RecyclerView list = map.getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        ConstructionDetailsActivity details = openedNext(ConstructionDetailsActivity.class);
        TextView title = details.findViewById(R.id.tvHouseTitle);
        waitFor(() -> "望京花园".contentEquals(title.getText()));
        assertEquals("赵强", ((TextView) details.findViewById(R.id.tvName3)).getText().toString());
        ViewPager tabs = details.findViewById(R.id.viewPager);
        assertEquals(3, tabs.getAdapter().getCount());
        waitFor(() -> {
            RecyclerView log = tabs.getChildCount() > 0 ? tabs.getChildAt(0).findViewById(R.id.recyclerView) : null;
            return log != null && log.getAdapter() != null && log.getAdapter().getItemCount() == 2;
        });
    }

    /** A pan beyond 3 km reloads the sites around the new centre only inside a service city. */
    @Test
    public void panningReloadsOnlyInsideTheCity() {
        ServiceSettings.updatePrivacyAgree(app, false); // the consent is the splash's: no geocoder, so a pan is decided at once
        HomeMapFragment map = openMapFromHome();
        AMap aMap = ((MapView) map.getView().findViewById(R.id.map)).getMap();
        LatLng shuangjing = new LatLng(39.8939, 116.4615);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(shuangjing));
        // not known to be in the city: back to the focus site
        assertEquals(39.9961, aMap.getCameraPosition().target.latitude, 1e-6);
        map.cityInArea = true;
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(shuangjing));
        TextView count = map.getView().findViewById(R.id.tvConstruction);
        waitFor(() -> "双井小区 | 泥瓦阶段".equals(aMap.getMapScreenMarkers().get(0).getSnippet()));
        assertEquals("1个", count.getText().toString());
    }

    /** A load that found no sites leaves no focus site: a later pan keeps the map where it is. */
    @Test
    public void panningAfterAnEmptyLoadKeepsTheMap() {
        // a fix far from every seed site: the 5 km load returns none
        LocationLogger.logLng("121.4737");
        LocationLogger.logLat("31.2304");
        HomeMapActivity activity = Robolectric.buildActivity(HomeMapActivity.class).setup().visible().get();
        HomeMapFragment map = (HomeMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        TextView count = map.getView().findViewById(R.id.tvConstruction);
        waitFor(() -> "0个".contentEquals(count.getText()));
        AMap aMap = ((MapView) map.getView().findViewById(R.id.map)).getMap();
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(31.2304, 121.4737), 14));
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(31.2400, 121.4900)));
        assertEquals(31.2400, aMap.getCameraPosition().target.latitude, 1e-6);
    }

    /** The map's distance (spherical law of cosines) agrees with MapUtils': 0.01° of latitude. */
    @Test
    public void distanceOfAHundredthDegreeIsAbout1112Metres() {
        LatLng a = new LatLng(39.99, 116.47);
        LatLng b = new LatLng(40.00, 116.47);
        assertEquals(1112, new HomeMapFragment().distanceBetween(a, b), 1);
        assertEquals(MapUtils.calculateDistance(a, b), new HomeMapFragment().distanceBetween(a, b), 1e-6);
    }

    private HomeMapFragment openMapFromHome() {
        Postcard home = ARouter.getInstance().build("/home/home");
        LogisticsCenter.completion(home);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, home.getDestination())).setup().visible().get();
        HomeMapView card = main.findViewById(R.id.home_map);
        TextView number = card.findViewById(R.id.tvConstructionNumber);
        waitFor(() -> "2个".contentEquals(number.getText()));
        card.findViewById(R.id.ivFloatingLayer).performClick();
        idle();
        HomeMapActivity activity = openedNext(HomeMapActivity.class);
        HomeMapFragment map = (HomeMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        waitFor(() -> ((MapView) map.getView().findViewById(R.id.map)).getMap().getMapScreenMarkers().size() > 0);
        return map;
    }
}
