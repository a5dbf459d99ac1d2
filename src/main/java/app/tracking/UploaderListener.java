/*
 * Handles the server's uploader-list reply for the uploader_number screen. It rebuilds the
 * activity's uploadedNumbers from the "list" array, toggles the empty view and refreshes the
 * adapter. A JSON parse error and a failed request both end in the same toast.
 */
package app.tracking;

import android.view.View;
import android.widget.Toast;

import com.example.formapp.uploader_number;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

public class UploaderListener implements JSONObjectRequestListener {

    public final uploader_number activity;
    public UploaderListener(uploader_number activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {

        System.out.println(" response :" + response);
        // The list is cleared before parsing, so a JSONException leaves only the items read before
        // the error; the catch then refreshes the list and shows the error.
        activity.uploadedNumbers.clear();

        try {
            // getJSONArray throws if "list" is absent or not an array, which lands in the catch
            // with the list already empty.
            JSONArray jsonArray = response.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);

                UploaderItem item1 = new UploaderItem();

                // getString throws when the key is missing, and org.json coerces a numeric value,
                // such as 12, into the text "12".
                item1.name = jsonobject.getString("name");
                item1.number = jsonobject.getString("number");

                jsonobject.getString("user_id");
                jsonobject.getString("user_name");
                activity.uploadedNumbers.add(item1);

            }

            // Only the success path updates emptyView; after a JSON error it keeps whatever
            // visibility it had.
            if (activity.uploadedNumbers.size() == 0) {
                activity.emptyView.setVisibility(View.VISIBLE);
            } else {
                activity.emptyView.setVisibility(View.GONE);
            }

            // A single refresh after the loop, so the RecyclerView redraws once for the whole
            // list.
            activity.uploaderAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            activity.uploaderAdapter.notifyDataSetChanged();
            // onError never reads its argument, so passing null just reuses its toast.
            onError(null);
        }
    }


    @Override
    public void onError(ANError error) {
        Toast.makeText(activity, " Error in getting uploader list.", Toast.LENGTH_LONG).show();
    }
}
