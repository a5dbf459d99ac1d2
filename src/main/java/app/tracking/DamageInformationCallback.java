package app.tracking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.Damage_information;

import org.json.JSONObject;

/**
 * Shows the answer's message, or an error text when the request fails, in the screen's dialog.
 */
public class DamageInformationCallback implements JSONObjectRequestListener {

    public final Damage_information activity;
    public DamageInformationCallback(Damage_information activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressDialog.dismiss();
        activity.showResponse(response.optString("message"));
    }

    @Override
    public void onError(ANError error) {
        activity.progressDialog.dismiss();
        activity.showResponse("Error in sending data.");
    }
}
