package app.tracking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.Traps_list;

import org.json.JSONObject;

/**
 * Shows the answer's message, or an error text when the request fails, in the screen's dialog.
 */
public class TrapListCallback implements JSONObjectRequestListener {

    public final Traps_list activity;
    public TrapListCallback(Traps_list activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.showDialog(response.optString("message"));
    }

    @Override
    public void onError(ANError error) {
        activity.showDialog("Error in adding traps.");
    }
}
