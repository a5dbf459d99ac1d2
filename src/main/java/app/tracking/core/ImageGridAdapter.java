/*
 * Each cell of the image grid binds its URI to its own upload button. A click reads that image
 * fully into memory, encodes it as base64, and posts it as JSON with the selected user and
 * geo-info ids from SelectedData and this adapter's damage id. The toast shows the server's
 * message or an error text. SelectedData must therefore hold the right ids before a button is
 * clicked.
 */
package app.tracking.core;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import app.tracking.SelectedData;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.bumptech.glide.Glide;
import com.icar.iasri.DiseaseTracking.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grid of picked images, each with an upload button that sends that image in base64 to Add_image
 * for the damage record. The context is the application's, so answers are shown as toasts.
 */
public class ImageGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Uri> images;
    /**
     * Sent as damage_info_id with every upload from this grid.
     */
    public String damageId;

    public ImageGridAdapter(Context context, ArrayList<Uri> images, String damageId) {
        this.context = context;
        this.images = images;
        this.damageId = damageId;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never reused. Passing the parent
        // with false takes its layout params without attaching the view.
        View item = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        ImageView imageView = item.findViewById(R.id.image);
        Button uploadButton = item.findViewById(R.id.upload);
        // Captured per cell, so each button uploads its own image even after later cells are
        // bound.
        final Uri uri = images.get(position);
        Glide.with(context).load(uri).into(imageView);
        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uploadImage(uri);
            }
        });
        return item;
    }

    /**
     * The whole image is buffered before encoding, 8192 bytes per read, so memory use grows with
     * the file size. The try-with-resources block closes the stream on both success and failure.
     */
    public void uploadImage(Uri uri) {
        JSONObject obj = new JSONObject();
        try (InputStream iStream = context.getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = iStream.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            obj.put("user_id", SelectedData.selectedUserId);
            obj.put("geo_info_id", SelectedData.selectedGeoInfoId);
            obj.put("damage_info_id", damageId);
            // NO_WRAP keeps the base64 text on one line, with no newline characters inside the
            // JSON string.
            obj.put("image_string", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            Toast.makeText(context, "Error in converting ", Toast.LENGTH_LONG).show();
            return;
        }
        ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>("https://backend.example/API/Api/fawrecorder/Add_image");
        builder.addJSONObjectBody(obj);
        // The request runs asynchronously. Only the toasts below report the outcome, and the grid
        // itself does not change.
        new ANRequest<>(builder).getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                Toast.makeText(context, response.optString("message"), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(ANError error) {
                Toast.makeText(context, "Error in uploading image.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
