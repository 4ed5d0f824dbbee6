/*
 * Tests the map screen, opened through the help screen's map button, which lists the ten
 * organisations nearest the device's GPS position and marks them on a GoogleMap. Positions come
 * from locate, which feeds a fix to the LocationManager shadow, and each new fix re-sorts the
 * list. The tests poll for the adapter, because the list only fills once a fix has arrived with
 * the coarse-location permission granted. They also cover an emptied directory and a missing
 * permission.
 */
package com.braveto.help;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.braveto.AppDriver;
import com.braveto.MainActivity;
import com.braveto.R;
import com.braveto.db.HelpOrganizationDatabase;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpMapFragmentTest {

    /** Puts the device at the given place, as its GPS reports it. */
    private static void locate(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The fix is stamped with the current time, so it counts as a recent position.
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
    }

    /** Opens the map screen from the drawer's help screen. */
    private static MainActivity openMap() throws Exception {
        MainActivity main = AppDriver.start();
        AppDriver.open(main, R.id.helpinthearea);
        main.findViewById(R.id.help_openmap).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpMapFragment);
        return main;
    }

    private static GoogleMap map(MainActivity main) {
        // getMapAsync hands over the map in a callback that runs while idling, so a one-element
        // array carries it out of the lambda; the result is null if the callback never ran.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) main.findViewById(R.id.help_map)).getMapAsync(m -> map[0] = m);
        AppDriver.idle();
        return map[0];
    }

    @Test
    public void listsTheTenNearestByDistanceWithMarkersAndOpensTheDetails() throws Exception {
        // Granted before the fix and before the screen opens, because without it nothing is
        // listed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(51.3397, 12.3731); // Leipzig
        MainActivity main = openMap();
        RecyclerView list = main.findViewById(R.id.helpinthearea_recycleview);
        // The adapter is only set once a fix has been handled, so waitFor polls until it is.
        AppDriver.waitFor(() -> list.getAdapter() != null);

        OrganizationAdapter adapter = (OrganizationAdapter) list.getAdapter();
        assertEquals(10, adapter.getItemCount());
        assertEquals("Placeholder Leipzig help centre (08)", adapter.organizations.get(0).getSituation());
        float[] last = {0};
        for (int i = 0; i < 10; i++) {
            float[] distance = new float[1];
            // The organisation's getIntensityBefore and getIntensityAfter values are passed as the
            // latitude and longitude; each distance must be at least the previous one, so the list
            // runs from nearest to farthest.
            Location.distanceBetween(51.3397, 12.3731, adapter.organizations.get(i).getIntensityBefore(),
                    adapter.organizations.get(i).getIntensityAfter(), distance);
            assertTrue(distance[0] >= last[0]);
            last = distance;
        }
        // Bremen, München and Köln are the farthest from Leipzig.
        assertTrue(last[0] < 310000);

        List<Marker> markers = map(main).getMarkers();
        assertEquals(10, markers.size());
        // A marker carries its organisation as tag, and the first marker belongs to the first list
        // row.
        assertEquals(adapter.organizations.get(0), markers.get(0).getTag());
        // The southwest corner takes the smallest latitude and the smallest longitude of the
        // marked organisations, which here come from two different places.
        LatLng southwest = map(main).getCameraBounds().southwest;
        assertEquals(49.452, southwest.latitude, 1e-9); // Nürnberg
        assertEquals(8.682, southwest.longitude, 1e-9); // Frankfurt

        // A new fix reorders the list: from Munich, Munich comes first.
        locate(48.1372, 11.5756);
        AppDriver.idle();
        // Read again, because the reload after the new fix may install a different adapter.
        adapter = (OrganizationAdapter) list.getAdapter();
        assertEquals("Placeholder München help centre (12)", adapter.organizations.get(0).getSituation());

        // The first row is now the nearest organisation to the new fix, and tapping it opens that
        // organisation's details.
        list.getChildAt(0).performClick();
        AppDriver.idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HelpDetailFragment);
        assertEquals("placeholder12@example.org",
                ((TextView) main.findViewById(R.id.help_detail_text_mail)).getText().toString());
    }

    @Test
    public void anEmptyDirectoryListsAndMarksNothing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        locate(51.3397, 12.3731);
        MainActivity main = openMap();
        RecyclerView list = main.findViewById(R.id.helpinthearea_recycleview);
        AppDriver.waitFor(() -> list.getAdapter() != null);

        // Removing every row of helporganizations leaves the next fix's reload with no data, so it
        // yields zero rows and zero markers.
        HelpOrganizationDatabase.getInstance().getDatabase().delete("helporganizations", null, null);
        locate(48.1372, 11.5756);
        AppDriver.idle();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, map(main).getMarkers().size());
    }

    @Test
    public void withoutLocationPermissionNothingIsListed() throws Exception {
        locate(51.3397, 12.3731);
        MainActivity main = openMap();
        AppDriver.idle();
        // The device has a position, but without the permission no adapter is ever set and no
        // marker is placed.
        assertNull(((RecyclerView) main.findViewById(R.id.helpinthearea_recycleview)).getAdapter());
        assertEquals(0, map(main).getMarkers().size());
    }
}
