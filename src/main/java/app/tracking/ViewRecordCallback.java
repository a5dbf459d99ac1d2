/*
 * Turns the geo-info list response into rows for View_record, then redraws the list. A request
 * failure and a response that cannot be parsed both end in the same error toast. The lists it
 * fills belong to the activity, so this callback must run on the thread that owns the adapter.
 */
package app.tracking;

import android.view.View;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.View_record;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refills View_record's nine parallel lists from the response's "geo_info_list" array, in the
 * order GeoInfoAdapter reads them, then toggles the empty view and refreshes the adapter.
 */
public class ViewRecordCallback implements JSONObjectRequestListener {

    public final View_record activity;
    public ViewRecordCallback(View_record activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Every list is emptied before parsing, so a repeated request replaces the rows instead of
        // appending to them.
        activity.geoInfoIds.clear();
        activity.fieldNames.clear();
        activity.latitudes.clear();
        activity.longitudes.clear();
        activity.dateTimes.clear();
        activity.trapCounts.clear();
        activity.villages.clear();
        activity.subDistricts.clear();
        activity.districts.clear();
        try {
            // A missing or non-array "geo_info_list" throws here, before any row is added, and
            // control goes to the catch below.
            JSONArray jsonArray = response.getJSONArray("geo_info_list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each key is read with getString, so a record without one of the nine keys throws
                // and ends the loop at that record.
                JSONObject record = jsonArray.getJSONObject(i);
                activity.geoInfoIds.add(record.getString("geo_info_id"));
                activity.fieldNames.add(record.getString("field_name"));
                activity.latitudes.add(record.getString("latitude"));
                activity.longitudes.add(record.getString("longitude"));
                activity.dateTimes.add(record.getString("date_time"));
                activity.trapCounts.add(record.getString("no_traps_installed"));
                activity.villages.add(record.getString("village"));
                activity.subDistricts.add(record.getString("sub_district"));
                activity.districts.add(record.getString("district"));
            }
            // The empty view shows only when no record was parsed. An empty array therefore shows
            // it, and one record hides it.
            activity.emptyView.setVisibility(activity.geoInfoIds.isEmpty() ? View.VISIBLE : View.GONE);
            activity.geoInfoAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            // The adapter is still notified so it stops drawing the rows cleared above. The empty
            // view keeps its earlier state.
            activity.geoInfoAdapter.notifyDataSetChanged();
            onError(null);
        }
    }

    @Override
    public void onError(ANError error) {
        // The leading space is part of the text, and GeoInfoTest waits for this exact string.
        Toast.makeText(activity, " Error in getting geo-info list.", Toast.LENGTH_LONG).show();
    }
}
