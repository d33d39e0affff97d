/*
 * Robolectric tests of the company location screen, opened from the detail screen's view button by
 * openLocation. The simulated device location from MapSteps and the company point give the
 * distance shown. The search-around and go-there buttons open a web map page whose uri carries the
 * company name and coordinates. With the map app's package installed, go-there starts that app
 * instead.
 */
package com.hn.client.logistics.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.pm.PackageInfo;

import androidx.test.platform.app.InstrumentationRegistry;

import com.hn.client.AppHarness;
import com.hn.client.consignor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationMapFragmentTest {

    private static Activity openLocation(String tag) {
        MapSteps.openDetail(tag).findViewById(R.id.btn_view).performClick();
        Activity location = AppHarness.openNext();
        // settle lets the location screen finish its pending work before it is read.
        AppHarness.settle();
        return location;
    }

    @Test
    public void locationShowsThePlaceItsDistanceAndTheMapPages() {
        String tag = MapSteps.tag();
        Activity location = openLocation(tag);
        assertEquals(tag + "甲", MapSteps.text(location, R.id.main_title));
        assertEquals("武汉市-江汉区", MapSteps.text(location, R.id.tv_name));
        assertEquals(tag + "甲路1号", MapSteps.text(location, R.id.tv_address));
        // The distance runs from the simulated location at 30.623, 114.262, set by
        // searchTwoCompanies, to the company at 30.62, 114.26.
        assertEquals("384", MapSteps.text(location, R.id.tv_distance));
        location.findViewById(R.id.btn_search_around).performClick();
        assertEquals("http://m.amap.com/searchmore/index/user_loc=" + tag + "甲,30.62,114.26",
                AppHarness.fragment(AppHarness.openNext()).getArguments().getString("uri"));
        location.findViewById(R.id.btn_go_there).performClick();
        // The route runs from the device's location to the company point, which is labelled with
        // the company name.
        assertEquals("http://m.amap.com/?from=114.262,30.623()&to=114.26,30.62(" + tag + "甲)",
                AppHarness.fragment(AppHarness.openNext()).getArguments().getString("uri"));
    }

    @Test
    public void locatingWorksAfterThePauseOfTheScreen() {
        Activity location = openLocation(MapSteps.tag());
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Location updates must keep working after a pause and resume, so the new location set
        // afterwards still changes the distance.
        instrumentation.callActivityOnPause(location);
        instrumentation.callActivityOnResume(location);
        AppHarness.settle();
        MapSteps.fix(30.626, 114.262);
        location.findViewById(R.id.btn_position).performClick();
        AppHarness.settle();
        // Moving the location to 30.626 lengthens the distance from 384 to 694.
        assertEquals("694", MapSteps.text(location, R.id.tv_distance));
    }

    @Test
    public void goThereStartsTheInstalledMapApp() {
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.versionName = "7.5.0";
        // installPackage makes the shadow package manager report the map app as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        Activity location = openLocation(MapSteps.tag());
        location.findViewById(R.id.btn_go_there).performClick();
        String uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
        // The app's route uri carries the device location as the source and the company point as
        // the destination.
        assertTrue(uri, uri.startsWith("androidamap://route?") && uri.contains("&slat=30.623&slon=114.262&")
                && uri.contains("&dlat=30.62&dlon=114.26&"));
    }
}
