/*
 * Shows the ten help organizations nearest the user, both as map markers and as a list.
 * GoogleApiClient connects in onStart and disconnects in onStop. It delivers the last known
 * location in onConnected and then periodic updates through onLocationChanged. Each location
 * reloads all records, sorts them by spherical distance and rebuilds the adapter. Map and location
 * arrive independently: the list fills whenever a location comes in, markers and the camera follow
 * only once onMapReady has stored googleMap, and onMapReady catches up from lastLocation. Tapping
 * a marker scrolls the list to that record; tapping a list item opens HelpDetailFragment.
 */
package com.braveto.help;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.braveto.BaseFragment;
import com.braveto.BravetoApplication;
import com.braveto.R;
import com.braveto.db.HelpOrganizationDatabase;
import com.braveto.db.dao.HelpOrganizationDao;
import com.braveto.db.model.ThoughtRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class HelpMapFragment extends BaseFragment implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks, OrganizationClickListener, OnMapReadyCallback, LocationListener, GoogleMap.OnMarkerClickListener {

    private final String tag = HelpMapFragment.class.getSimpleName();

    private MapView mapView;
    private GoogleMap googleMap;
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;
    private Location lastLocation;
    private boolean hasLocationPermission;
    private RecyclerView organizationList;
    private List<ThoughtRecord> nearbyOrganizations;
    /**
     * Every record, reloaded on each location. Lookups by getId() below rely on each key equalling
     * its record's id.
     */
    private Hashtable<Integer, ThoughtRecord> organizationsById;
    /**
     * Null when no marker was placed.
     */
    private LatLngBounds markerBounds;
    private OrganizationAdapter adapter;
    /**
     * Markers currently on the map, kept so that the next update can remove them; each marker's
     * tag is its record.
     */
    private  List<Marker> markers;

    private long updateInterval = 10000; // 10 seconds
    private long fastestInterval = 2000; // 2 seconds

    private void updateMarkers() {
        // Null only before the first update.
        if (markers != null) {
            for (Marker m : markers) {
                m.remove();
            }
        }

        markers = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        for (ThoughtRecord organization : nearbyOrganizations) {
            // getIntensityBefore and getIntensityAfter are used as latitude and longitude, here
            // and in the distance calculation.
            Marker marker = googleMap.addMarker(new MarkerOptions()
                    .position(new LatLng(
                            organization.getIntensityBefore(),
                            organization.getIntensityAfter()))
                    .title(organization.getSituation())
                    .snippet(organization.getNote()));

            builder.include(marker.getPosition());
            // The tag lets onMarkerClick find the record's index in nearbyOrganizations.
            marker.setTag(organization);
            markers.add(marker);
        }

        // With no organizations no point was included, so there are no bounds (build() would
        // throw IllegalStateException).
        markerBounds = markers.isEmpty() ? null : builder.build();
    }

    protected void requestLocationUpdates() {
        // Asks for updates about every updateInterval ms, accepts them no faster than
        // fastestInterval ms, and uses high accuracy.
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(updateInterval)
                .setFastestInterval(fastestInterval);

        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
        } catch (SecurityException e) {
            Log.d(tag, "Security Error: " + e.getMessage());
        }
    }

    @Override
    public void onStart() {
        // Connecting leads to onConnected or onConnectionFailed; apiClient already exists because
        // onCreate runs before onStart.
        apiClient.connect();
        super.onStart();
    }

    @Override
    public void onStop() {
        apiClient.disconnect();
        super.onStop();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requests coarse location; the result is stored in hasLocationPermission. A grant that
        // comes after the client connected without it reads the location and requests updates.
        new com.tbruyelle.rxpermissions2.RxPermissions(this.getActivity())
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    hasLocationPermission = granted;
                    if (hasLocationPermission && apiClient != null && apiClient.isConnected()) {
                        // onConnected ignores its Bundle, so passing null is enough to rerun the
                        // location start-up.
                        onConnected(null);
                    }
                });

        // Built only when no client is set yet.
        if (apiClient == null) {
            apiClient = new GoogleApiClient.Builder(getContext())
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.help_mapfragment, container, false);
        mapView = (MapView) view.findViewById(R.id.help_map);
        // MapView needs the lifecycle forwarded by hand: onCreate here, then onResume, onLowMemory
        // and onDestroy in the matching methods below.
        mapView.onCreate(savedInstanceState);

        // Initialize map
        try {
            // A failure is only printed, and getMapAsync still runs.
            MapsInitializer.initialize(this.getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // onMapReady is called once the map can be used.
        mapView.getMapAsync(this);

        organizationList = (RecyclerView) view.findViewById(R.id.helpinthearea_recycleview);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        organizationList.setLayoutManager(llm);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        updateNearestOrganizations(location);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        this.googleMap.setOnMarkerClickListener(this);
        try {
            // Turns on the my-location layer; without a permission the SecurityException is
            // caught.
            this.googleMap.setMyLocationEnabled(true);
        } catch (SecurityException e) {
            Log.e(tag, "");
        }

        // Catches up when a location arrived before the map was ready.
        if (lastLocation != null) {
            updateNearestOrganizations(lastLocation);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Scrolls organizationList to the tapped record; returning false keeps the
        // default marker click behaviour.
        organizationList.smoothScrollToPosition(nearbyOrganizations.indexOf(marker.getTag()));
        return false;
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Either fine or coarse permission is enough. With neither, nothing is read and no updates
        // are requested until the permission subscriber in onCreate calls this method again.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            // May be null; updates are requested either way.
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
            if (lastLocation != null) {
                updateNearestOrganizations(lastLocation);
            } else {
                Log.d(tag, "NO location...");
            }

            requestLocationUpdates();
        } else {
            Log.d(tag, "No permissions!");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(tag, "Connection Failed: " + connectionResult.getErrorCode());
        Log.d(tag, "Connection Failed: " + connectionResult.getErrorMessage());
    }

    private void updateNearestOrganizations(Location location) {
        HelpOrganizationDatabase.init(BravetoApplication.getInstance().getApplicationContext());

        HelpOrganizationDao dao = new HelpOrganizationDao();
        // The whole table is reloaded on each call, and the loop below measures every record.
        organizationsById = dao.getAll();

        LatLng userLatLng = new LatLng(location.getLatitude(), location.getLongitude());

        List<DistanceEntry> distances = new ArrayList<>();
        for (Map.Entry<Integer, ThoughtRecord> entry : organizationsById.entrySet()) {
            // Each entry pairs the record id with the distance in metres between its position and
            // the user's; sorting uses that value.
            distances.add(new DistanceEntry(
                    entry.getValue().getId(),
                    com.google.maps.android.SphericalUtil.computeDistanceBetween(new LatLng(entry.getValue().getIntensityBefore(), entry.getValue().getIntensityAfter()), userLatLng)));
        }

        // Sorts ascending by distance through DistanceEntry.compareTo; because Collections.sort is
        // stable, entries at equal distance keep their map iteration order.
        Collections.sort(distances);

        // With 25 records min is 10 and the ten closest ids are kept; with 4 records min is 4 and
        // all four are kept in distance order.
        int min = Math.min(10, distances.size());
        List<Integer> nearestOrganizationIds = new ArrayList<>(min);
        for (int i = 0; i < min; i++) {
            nearestOrganizationIds.add(distances.get(i).organizationId);
        }

        nearbyOrganizations = new ArrayList<>();
        for (int nearestId : nearestOrganizationIds) {
            // Each id is looked up again in organizationsById, which relies on the map key being
            // the record's getId().
            nearbyOrganizations.add(organizationsById.get(nearestId));
        }

        // A new adapter on each call keeps the list in the same order as nearbyOrganizations,
        // which onMarkerClick indexes into.
        adapter = new OrganizationAdapter(nearbyOrganizations, this);
        organizationList.setAdapter(adapter);

        // The map may not be ready yet; onMapReady draws the markers later.
        if (googleMap == null) {
            return;
        }

        updateMarkers();
        // 150 is the padding in pixels between the bounds and the map edge. Without markers the
        // camera stays where it is.
        if (markerBounds != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(markerBounds, 150));
        }
    }

    @Override
    public void onOrganizationSelected(ThoughtRecord organization) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("HELP_ORGANIZATION", organization);
        Fragment detailFragment = new HelpDetailFragment();
        detailFragment.setArguments(bundle);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, detailFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Pairs a record id with its distance in metres so that ids can be sorted by distance.
     * compareTo looks at distance only, so two records at the same distance compare equal.
     */
    private static class DistanceEntry implements Comparable<DistanceEntry> {
        public final int organizationId;
        public final double distance;

        DistanceEntry(int organizationId, double distance) {
            this.organizationId = organizationId;
            this.distance = distance;
        }

        public int compareTo(DistanceEntry o) {
            // Double.compare orders NaN after every number and -0.0 before 0.0, which the <
            // operator does not.
            return Double.compare(distance, o.distance);
        }
    }
}
