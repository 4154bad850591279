/*
 * Runs the meeting search screen, where the user finds locations either by typing a place or by
 * using the device's last known GPS position. A typed place is sent as a geocode command.
 * TaskHandler receives the reply and opens WWGeoChoicesDialog, and the coordinates chosen there
 * come back through onActivityResult, which posts a map command. The GPS path posts the map
 * command directly. When the map reply arrives, TaskHandler reads totalFound, falls back to
 * bundled asset data if no map data came back, enables the Map/Locations menu and opens
 * MappingView. The search state (GeoLocation, coordinates, currentPage, totalFound) is shared by
 * these steps and passed to MappingView and WWLocations as extras.
 */
package com.belvarex.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.coredroid.ui.EnterKeyListener;
import com.coredroid.util.EnvUtil;
import com.coredroid.util.IOUtil;
import com.coredroid.util.LogIt;
import com.coredroid.util.UIUtil;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.belvarex.mobile.Globals;
import com.belvarex.mobile.WWApplication;
import com.belvarex.mobile.dialog.WWGeoChoicesDialog;
import com.belvarex.mobile.dialog.WWProgressDialog;
import com.belvarex.mobile.model.WWTaskHandler;
import com.belvarex.mobile.net.WWCommand;
import com.belvarex.mobile.net.WWCommandResult;
import com.belvarex.mobile.net.WWWebServices;
import com.belvarex.mobile.nlbe.R;
import com.belvarex.mobile.util.StringUtil;
import com.belvarex.mobile.util.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

/**
 * Registered as the connection-failure listener of locationClient in onCreate, so Play services
 * errors arrive in onConnectionFailed.
 */
public class WWMeetingFinder extends WWActivity implements GooglePlayServicesClient.OnConnectionFailedListener {

    /**
     * Page of the current search result; reset to 1 by each new map search and overwritten by the
     * page a sub-activity returns under request code 2003.
     */
    int currentPage = 1;
    /**
     * Count parsed from the totalFound element of the map data; stays 0 when the element is
     * missing or empty.
     */
    int totalFound;
    /**
     * Set true only in TaskHandler, once a search finds at least one location; onCreateOptionsMenu
     * uses it to show or hide the Map and Locations items.
     */
    boolean mapdataValid;

    /**
     * Coordinates and place name of the current search, filled either from GPS (GeoLocation "GPS")
     * or from the geocode choice; GeoLocation is also matched against asset file names.
     */
    String GeoLatitude;
    String GeoLongitude;
    String GeoLocation;

    /**
     * Ids returned by postCommand; TaskHandler compares each message's "command" value with these
     * two to decide which reply it is handling.
     */
    int GetGeoCode;
    int GetLocations;
    /**
     * Copy of the map data last read by TaskHandler.
     */
    String locationdata;

    /**
     * Progress dialog for the map request; its context is also used to build every alert dialog on
     * this screen.
     */
    WWProgressDialog		lastDialog;
    GoogleApiClient locationClient;
    
    EditText zipText;

    /**
     * Reached from both the Enter key and the search button; it only posts the geocode request,
     * and the reply is handled in TaskHandler under the id stored in GetGeoCode.
     */
    private void doClick() {

        if (!EnvUtil.hasConnectivity(WWMeetingFinder.this)) {
            Globals.internetUnavailableDialog(this).show();
        } else {
            final String zip = zipText.getText().toString();
            if (StringUtil.isEmpty(zip)) {
                // An empty text field never reaches the server; an OK-only alert is shown instead.
                AlertDialog.Builder dialog = new AlertDialog.Builder(WWMeetingFinder.this.lastDialog.getContext());
                dialog.setTitle(getString(R.string.meeting_finder_location_entered));
                dialog.setMessage(getString(R.string.meeting_finder_no_data_was_entered_for_location));
                dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            } else {
                WWCommandResult wrkCommandResult = new WWCommandResult();
                wrkCommandResult.setDone(false);
                WWCommand wrkCommand = new WWCommand(WWWebServices.COMMAND_GEOCODE, wrkCommandResult);
                WWWebServices.GeoCodeEntry gparams = WWApplication.getInstanceWS().new GeoCodeEntry();
                // The text is URL-encoded before it goes into the request, so "North Town" is sent
                // as "North+Town"; the encoded value is also what is tracked.
                gparams.Location = URLEncoder.encode(zip);
                wrkCommand.setParams(gparams);
                // create handler and assign to wrkCommand
                wrkCommand.setHandler(taskHandler);
                // Keep the id so TaskHandler can recognise this geocode reply among other
                // messages.
                GetGeoCode = WWWebServices.postCommand(wrkCommand);

                // track search
                WWApplication.getOmniture().trackMFSearch(gparams.Location);
                WWApplication.getOmniture().trackMFSearchComplete();
            }
        }
    }
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate( Bundle savedInstanceState) {
        // taskHandler and lastDialog are created before the listeners are attached because doClick
        // and every alert rely on them.
        super.onCreate(savedInstanceState);

        // set the layout
        setContentView(R.layout.meetingfinder);

        // Built here but connected only in onStart and disconnected in onStop, so getLastLocation
        // is used only between those calls.
        locationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addOnConnectionFailedListener(this).build();

        // create handler
        taskHandler = new TaskHandler();

        // progress dialog shown while map data is being fetched
        lastDialog = new WWProgressDialog(this); 

        mapdataValid = false;

        zipText = findViewById(R.id.ziptext);
        // Enter hides the keyboard and starts the same search as the button; returning true
        // consumes the key so it is not handled again.
        zipText.setOnKeyListener(new EnterKeyListener() {
            @Override protected boolean onEnterKey(View v) {
                UIUtil.hideKeyboard(v);
                doClick();
                return true;
            }
        });

        setClickListener(R.id.search_button, new View.OnClickListener() {
            @Override public void onClick(View v) {
                doClick();
            }
        });
    }

    /**
     * Items are hidden or shown by position, so the menu resource must keep Map at index 0 and
     * Locations at index 1. This runs again after TaskHandler calls invalidateOptionsMenu, which
     * is how the items appear once data is valid.
     */
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate(R.menu.menumeetingfinder, menu);


        //check that map data is valid
        if( !mapdataValid ) {
            //disable menu items that require mapping url (Map and Locations)
            menu.getItem(0).setVisible(false); //Map
            menu.getItem(1).setVisible(false); //Locations
        } else {
            menu.getItem(0).setVisible(true); //Map
            menu.getItem(1).setVisible(true); //Locations
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Map and Locations both go through startSubActivity with the current search state; the
        // GPS item starts a new search from the device position.
        switch (item.getItemId()) {
            case R.id.menu_map:
                startSubActivity(MappingView.class);
                return true;
            case R.id.menu_locations:
                startSubActivity(WWLocations.class);
                return true;
            case R.id.menu_gps:
                getForCurrentLocation();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing when Play services are not connected. Otherwise it skips geocoding and uses the
     * last known position as the search point, or shows an alert when the fused provider has no
     * position yet.
     */
    private void getForCurrentLocation() {
        if (Utils.arePlayServicesConnected(this)) {
            Location loc = LocationServices.FusedLocationApi.getLastLocation(locationClient);
            if (loc == null) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(lastDialog.getContext());
                dialog.setTitle(getString(R.string.meeting_finder_gps_location));
                dialog.setMessage(getString(R.string.meeting_finder_gps_location_is_unavailable));
                dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                dialog.show();
            } else {
                if (EnvUtil.hasConnectivity(this)) {
                    // OK Internet access is cool.
                    // build out the command and shot the server.
                    this.GeoLocation = "GPS";
                    this.GeoLatitude = String.valueOf( loc.getLatitude() );
                    this.GeoLongitude = String.valueOf( loc.getLongitude() );
                    WWCommandResult wrkCommandResult = new WWCommandResult();
                    wrkCommandResult.setDone(false);
                    // Same command id and parameters as the geocode-choice path in
                    // onActivityResult; only the source of the coordinates differs.
                    WWCommand wrkCommand = new WWCommand(49, wrkCommandResult);
                    WWWebServices.MapEntry params = WWApplication.getInstanceWS().new MapEntry();
                    // A new search starts at page 1; MappingView and WWLocations report their page
                    // back while it lasts.
                    currentPage = 1;
                    // The page is sent as text, so page 1 becomes "1".
                    params.pagenumber = "" + currentPage;
                    params.latitude = this.GeoLatitude;
                    params.longitude = this.GeoLongitude;
                    params.Referrer = "MFRootController";
                    wrkCommand.setParams(params);
                    // create handler and assign to wrkCommand
                    wrkCommand.setHandler(taskHandler);
                    // Keep the id so TaskHandler treats the reply as map data.
                    GetLocations = WWWebServices.postCommand(wrkCommand);
    
                    // show the progress dialog
                    lastDialog.setMessage(getString(R.string.meeting_finder_getting_map_data));
                    // The progress dialog stays up until TaskHandler cancels it when a reply
                    // arrives.
                    lastDialog.show();
    
                    // track search
                    WWApplication.getOmniture().trackMFSearchComplete();
                } else {
                    // put up an alert box
                    AlertDialog.Builder dialog = new AlertDialog.Builder(lastDialog.getContext());
                    dialog.setTitle(getString(R.string.meeting_finder_network_unavailable));
                    dialog.setMessage(getString(R.string.meeting_finder_cannot_reach_internet));
                    dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    /**
     * Passes the whole search state as extras and uses request code 2003, so the page the
     * sub-activity ends on is read back in onActivityResult.
     */
    private void startSubActivity( Class<? extends Activity> clazz ) {
        Intent intent = new Intent( this, clazz );
        intent.putExtra("currentPage" , this.currentPage );
        intent.putExtra("GeoLocation" , this.GeoLocation );
        intent.putExtra("GeoLongitude" , this.GeoLongitude );
        intent.putExtra("GeoLatitude" , this.GeoLatitude );
        intent.putExtra("totalFound" , this.totalFound );
        startActivityForResult(intent, 2003);
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);

        // 3002 is the code used when TaskHandler opens WWGeoChoicesDialog; its result carries the
        // chosen place and coordinates under keys prefixed with the package name.
        if (reqCode == 3002) {
            // came back from Choices
            if (resCode == Activity.RESULT_OK && data != null) {

                // A choice only leads to a map search when the device is online; otherwise the
                // chosen values are dropped and an alert is shown.
                if (EnvUtil.hasConnectivity(this)) {
                    // OK Internet access is cool.
                    this.GeoLocation = data.getStringExtra(getPackageName() + ".GeoChoicesLocation");
                    this.GeoLatitude = data.getStringExtra(getPackageName() + ".GeoChoicesLat");
                    this.GeoLongitude = data.getStringExtra(getPackageName() + ".GeoChoicesLong");
                    WWCommandResult wrkCommandResult = new WWCommandResult();
                    wrkCommandResult.setDone(false);
                    WWCommand wrkCommand = new WWCommand(49, wrkCommandResult);
                    WWWebServices.MapEntry params = WWApplication.getInstanceWS().new MapEntry();
                    // A chosen place is a new search, so paging restarts at 1.
                    currentPage = 1;
                    params.pagenumber = "" + currentPage;
                    params.latitude = this.GeoLatitude;
                    params.longitude = this.GeoLongitude;
                    params.Referrer = "MFRootController";
                    wrkCommand.setParams(params);
                    // create handler and assign to wrkCommand
                    wrkCommand.setHandler(taskHandler);
                    GetLocations = WWWebServices.postCommand(wrkCommand);

                    // show the progress dialog
                    lastDialog.setMessage(getString(R.string.meeting_finder_getting_map_data));
                    lastDialog.show();
                } else {
                    // put up an alert box
                    AlertDialog.Builder dialog = new AlertDialog.Builder(lastDialog.getContext());
                    dialog.setTitle(getString(R.string.meeting_finder_network_unavailable));
                    dialog.setMessage(getString(R.string.meeting_finder_cannot_reach_internet));
                    dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (reqCode == 2003) {
            // coming back from one of the sub-activities (MappingView or WWLocations)
            if (data != null) {

                // The current page is the default, so a result without the extra leaves it
                // unchanged. If MappingView returns 3, the next sub-activity opens on page 3.
                int page = data.getIntExtra(getPackageName() + ".currentPage", currentPage);
                if (page != currentPage) {
                    currentPage = page;
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with disconnect in onStop so the client is connected only while the activity is
        // visible.
        locationClient.connect();
    }

    @Override
    protected void onStop() {
        locationClient.disconnect();
        super.onStop();
    }

    /**
     * Uses 9000 as the request code both when Play services start their own resolution activity
     * and when they show their error dialog.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Google Play services can resolve some errors it detects.
        // If the error has a resolution, try sending an Intent to
        // start a Google Play services activity that can resolve
        // error.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult( this, 9000 );
            } catch (IntentSender.SendIntentException e) {
                // Log the error
                LogIt.e(this, e);
            }
        } else {
          // one of Google's errors.  (In this case, one that we can't resolve.)
          GooglePlayServicesUtil.getErrorDialog(connectionResult.getErrorCode(), this, 9000).show();
        }
    }
    
    /*---------*
    * Handler Class.
    * Handlers
    *---------*/

    public class TaskHandler extends WWTaskHandler {

        public TaskHandler() {
            super();
        }

        /**
         * A dismissed handler only closes the progress dialog. Otherwise the message's command id
         * selects the geocode branch, the map branch or neither; the progress dialog is then
         * cancelled, and the message is passed on to the base handler.
         */
        @Override
        public void handleMessage( Message msg) {

            if( isDismissed() ) {

                //cancel any dialog if we are dismissed
                if ((lastDialog != null) && (lastDialog.isShowing())) {
                    lastDialog.dismiss();
                }

            } else { //continue onwards to process in detail

                Bundle msgData = msg.getData();
                int tasknum = msgData.getInt("command");

                if (tasknum == GetGeoCode) {
                    // let the user pick from the geocode results
                    if (WWWebServices.getGeocodeData() != null) {
                        startActivityForResult(new Intent(WWMeetingFinder.this, WWGeoChoicesDialog.class), 3002);
                    } else if (!isFinishing()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(lastDialog.getContext());
                        dialog.setTitle(getString(R.string.meeting_finder_correct_location));
                        dialog.setMessage(getString(R.string.meeting_finder_no_data_was_found_for_location));
                        dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

                if (tasknum == GetLocations) {

                    // no map data received: fall back to bundled asset data matching the location
                    if (StringUtil.isEmpty(WWWebServices.getMapData())) {

                        InputStream data = null;
                        try {
                            String   path = "meeting_finder";
                            String[] localData = WWMeetingFinder.this.getAssets().list(path);
                            for (String assetName : localData) {
                                // The place is lowercased and commas are removed, so "North Town,
                                // AB" becomes "north town ab".
                                String compare = WWMeetingFinder.this.GeoLocation
                                        .toLowerCase()
                                        .replace(",", "");
                                // Underscores become spaces and the extension is cut at the last
                                // dot of the original name; the replacements keep the length, so
                                // the index still lines up. For example, "North_Town.xml" becomes
                                // "north town", which matches the text above.
                                String filename = assetName
                                        .toLowerCase()
                                        .replace('_', ' ')
                                        .substring(0, assetName.lastIndexOf('.') );
                                // Each match replaces the map data and closes the previous stream
                                // first, so the last matching asset in list order wins.
                                if (compare.contains(filename)) {
                                    if (data != null) {
                                        data.close();
                                    }
                                    data = getAssets().open(path + File.separator + assetName);
                                    WWWebServices.setMapData(IOUtil.readAsString(data));
                                }
                            }
                        } catch (IOException e) {

                        } finally {
                            // Closes the stream of the last matching asset, whether the loop
                            // completed or an IOException ended it.
                            if (data != null) {
                                try {
                                    data.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }

                    locationdata = WWWebServices.getMapData();
                    totalFound = 0;
                    // The count is read as the text of the totalFound element; null data or an
                    // empty element leave it at 0.
                    if( locationdata != null ) {
                        String result = Utils.getXMLElementValue(locationdata, "totalFound");
                        if (result != null && result.length() > 0) {
                            totalFound = Integer.parseInt(result);
                        }
                    }

                    // Only a positive count opens the map; zero, including when no asset matched,
                    // shows the "no data found" alert instead.
                    if( totalFound > 0 ) {
                        // open the map with the found locations
                        if (Utils.arePlayServicesConnected(WWMeetingFinder.this)) {
                            mapdataValid = true;
                            // Rebuilds the menu through onCreateOptionsMenu so Map and Locations
                            // become visible.
                            invalidateOptionsMenu();
                            Intent intent = new Intent(WWMeetingFinder.this, MappingView.class);
                            intent.putExtra("currentPage", currentPage );
                            intent.putExtra("GeoLocation", GeoLocation );
                            intent.putExtra("GeoLongitude", GeoLongitude );
                            intent.putExtra("GeoLatitude", GeoLatitude );
                            intent.putExtra("totalFound", totalFound );
                            // Same extras and request code as startSubActivity, so the page
                            // MappingView ends on is written back into currentPage.
                            startActivityForResult(intent, 2003);
                        }
                    } else if ( !isFinishing() ) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder( lastDialog.getContext() );
                        dialog.setTitle(getString(R.string.meeting_finder_correct_location));
                        dialog.setMessage(getString(R.string.meeting_finder_no_data_was_found_for_location));
                        dialog.setNegativeButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick( DialogInterface dialogInterface, int which ) {
                                dialogInterface.dismiss();
                            }
                        });
                        dialog.show();
                    }
                }

                //done with our calls. Get rid of the progress dialog
                lastDialog.cancel();

                // Runs only for messages that were not ignored because the handler was dismissed,
                // after the local processing above.
                super.handleMessage(msg);
            }

        }

    }
    
    /**
     * Dismissing a dialog that is still showing avoids leaking its window when the activity is
     * destroyed mid-request.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((lastDialog != null) && (lastDialog.isShowing())) {
            lastDialog.dismiss();
        }
    }
}
