package app.tracking;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.example.formapp.Add_image;

import org.json.JSONObject;

/**
 * Shows the answer's message, or an error text when the request fails, in the screen's dialog.
 */
public class AddImageCallback implements JSONObjectRequestListener {

    public final Add_image activity;
    public AddImageCallback(Add_image activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.progressDialog.dismiss();
        activity.showResponseDialog(response.optString("message"));
    }

    @Override
    public void onError(ANError error) {
        activity.progressDialog.dismiss();
        activity.showResponseDialog("Error in uploading image.");
    }
}
