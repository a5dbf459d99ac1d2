package app.tracking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.Add_geo_info;

import org.json.JSONObject;

/**
 * Shows the answer's message, or an error text when the request fails, in the screen's dialog.
 */
public class AddGeoInfoCallback implements JSONObjectRequestListener {

    public final Add_geo_info activity;
    public AddGeoInfoCallback(Add_geo_info activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.showResponse(response.optString("message"));
    }

    @Override
    public void onError(ANError error) {
        activity.showResponse("Error in adding geo-info.");
    }
}
