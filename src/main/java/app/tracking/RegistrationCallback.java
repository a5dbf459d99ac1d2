package app.tracking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.Register_activity;

import org.json.JSONObject;

/**
 * Shows the answer's message, or an error text when the request fails, in the screen's dialog.
 */
public class RegistrationCallback implements JSONObjectRequestListener {

    public final Register_activity activity;
    public RegistrationCallback(Register_activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.pd.cancel();
        activity.showDialog(response.optString("message"));
    }

    @Override
    public void onError(ANError error) {
        activity.pd.cancel();
        activity.showDialog("Error in registration.");
    }
}
