/*
 * Lets the user pick an image from the gallery or take one with the camera, preview it, and post
 * it as Base64 inside a JSON body tied to the damage record id from the launching intent. The
 * button listeners set up in onCreate start the picker (request code 1) or the camera (request
 * code 2). onActivityResult shows the preview, reveals the upload button and records the image
 * location in imageUri. Uploading reads that URI through the content resolver, encodes the bytes
 * and hands the server reply to AddImageCallback. cameraUri survives activity recreation through
 * the saved instance state.
 */
package com.example.formapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import app.tracking.AddImageCallback;
import app.tracking.SelectedData;
import app.text.StringHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Add_image extends AppCompatActivity {
    public Button cameraButton;
    public Button galleryButton;
    public ImageView imageView;
    public ProgressDialog progressDialog;
    public Button uploadButton;
    /**
     * File URI the camera app is told to write to; it is kept in a field and in saved state
     * because the camera result intent is not used to locate the photo.
     */
    public Uri cameraUri;
    /**
     * String form of whichever URI was last picked or captured; an empty value is what the upload
     * button treats as no image chosen.
     */
    public String imageUri="";
    /**
     * Base64 text of the image, filled by uploadFile just before the request body is built.
     */
    public String imageBase64="";
    /**
     * Damage record id taken from the "id" extra; uploads are refused while it is empty.
     */
    public String damageInfoId="";

    /**
     * Handles both launch results. Code 1 (gallery) reads the chosen URI from the returned intent.
     * Code 2 (camera) reuses cameraUri, because the capture app writes to the EXTRA_OUTPUT
     * location instead of returning it. Success in either case shows the preview and the upload
     * button. A cancelled or failed result only shows a toast and leaves the previous imageUri
     * untouched. Other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode) {
            case 1: {
                if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    System.out.println(" address 1:" + uri);
                    this.imageView.setImageURI(uri);
                    imageView.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.VISIBLE);
                    imageUri=uri.toString();
                    Log.d("path :",imageUri);
                } else {
                    Toast.makeText(this, "File is not selected. ", Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 2: {
                if (requestCode == 2 && resultCode == RESULT_OK) {
                    this.imageView.setImageURI(this.cameraUri);
                    imageView.setVisibility(View.VISIBLE);
                    uploadButton.setVisibility(View.VISIBLE);
                    // Storing the file URI string here lets uploadFile open it the same way as a
                    // gallery content URI, through the content resolver.
                    imageUri=cameraUri.toString();
                } else {
                    Toast.makeText(this, "File is not selected.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default:
                return;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_image);
        // Restores the camera target when the activity was recreated while the camera app was in
        // front, so case 2 in onActivityResult still knows where the photo went.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }

        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle("Add Image");

        cameraButton = (Button)this.findViewById(R.id.button);
        galleryButton  = (Button) this.findViewById(R.id.button1);
        imageView = (ImageView) this.findViewById(R.id.image);
         uploadButton = (Button)findViewById(R.id.upload);
        // Hidden until an image has been picked or captured.
        uploadButton.setVisibility(View.GONE);
        // Installs a VM policy built with no detections set, replacing the active policy for the
        // whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        damageInfoId = bundle.getString("id");

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in order, so a missing image is reported before a missing id and
                // only one dialog is shown per tap.
                boolean isValid=true;
                String message;

                if(imageUri.isEmpty())
                {
                    message = "File is not selected";
                    isValid=false;
                    showResponseDialog(message);

                }else if(damageInfoId.isEmpty())
                {
                    message = "Id is not present.";
                    isValid=false;
                    showResponseDialog(message);
                }



                if(isValid) {
                    uploadFile(damageInfoId);
                }


            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                // Without the storage permission this branch only asks for it (request code 0) and
                // starts nothing; the user taps again after granting to open the camera.
                if(ContextCompat.checkSelfPermission( Add_image.this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED)
                {
                    ActivityCompat.requestPermissions(Add_image.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},0);
                }
                else
                {
                    // The target is "img" plus the current milliseconds plus ".jpg" in the root of
                    // external storage, so each tap gets a new file name.
                    File storageDir = new File(
                            Environment.
                                    getExternalStorageDirectory(),
                            StringHelper.
                                    newBuilder("img")
                                    .append(System.currentTimeMillis())
                                    .append(".jpg")
                                    .toString());
                    cameraUri = Uri.fromFile(storageDir);
                    System.out.println(StringHelper.newBuilder(" saved at:").append(cameraUri).toString());

                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // EXTRA_OUTPUT makes the camera app write the full image to that file instead
                    // of returning a thumbnail in the result intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                    startActivityForResult(intent, 2);

                }


            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {

                if(ContextCompat.checkSelfPermission( Add_image.this, "android.permission.WRITE_EXTERNAL_STORAGE")!= PackageManager.PERMISSION_GRANTED)
                {

                    ActivityCompat.requestPermissions(Add_image.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},0);

                }
                else
                {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select image"), 1);

                }

            }
        });
    }




    /**
     * Saves cameraUri so onCreate can restore it. imageUri is not saved here, and damageInfoId is
     * read again from the intent.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    /**
     * Shows a modal message that only the Ok button closes, since it cannot be cancelled by back
     * press or an outside touch.
     */
    public void showResponseDialog(String message){


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Add_image.this);
        alertDialogBuilder.setTitle("Response");
        alertDialogBuilder.setMessage(message).
                setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,int id) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Shows a blocking spinner, reads the whole image into memory, encodes it, and posts it along
     * with the user and geo-info ids from SelectedData. The spinner stays up after the request is
     * sent; this method dismisses it only when reading fails.
     */
    void uploadFile(String damageInfoId)
    {

        progressDialog = new ProgressDialog(Add_image.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Uploading image");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.show();

        // When imageUri is empty the read is skipped and imageBase64 keeps its previous value (""
        // at first); the click handler already blocks that case.
        if(!imageUri.isEmpty()) {


            Uri uri=Uri.parse(imageUri);
            System.out.println("Uri is:"+uri);
            try (InputStream iStream = getContentResolver().openInputStream(uri)) {
                //getting input stream object using content resolver
                System.out.println(" inputstream is :");


                //  filling up a buffer with each byte of image data, to the end of the stream
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Copies in 8 KB chunks until read returns -1; for example, a 20000-byte file
                // takes reads of 8192, 8192 and 3616 bytes.
                byte[] chunk = new byte[8192];
                for (int n; (n = iStream.read(chunk)) != -1; ) {
                    buffer.write(chunk, 0, n);
                }

                //  getting length of the image
                int length = buffer.size();
                System.out.println("  length:" + length);

                //  creating a byte array for storing data of image
                byte[] inputData = buffer.toByteArray();

                System.out.println("  length of data in byte "+inputData.length);

                System.out.println(" data in byte "+length);

                //  converting byte array into its string form
                imageBase64 = Base64.encodeToString(inputData, Base64.DEFAULT);
                System.out.println(" image in string :" + imageBase64);



            } catch (IOException ex)
            {
                ex.printStackTrace();
                Toast.makeText(Add_image.this, "Error in converting ",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
                return;
            }
        }else
            System.out.println(" inside else ");


        JSONObject obj = new JSONObject();
        // If a put fails, the exception is only logged and the request still goes out with
        // whatever keys were already added.
        try {
            // Removes the line breaks added by Base64.DEFAULT so the image travels as one unbroken
            // string value.
            String encodedImage=imageBase64.replaceAll("\n", "");

            obj.put("user_id", SelectedData.selectedUserId);
            obj.put("geo_info_id", SelectedData.selectedGeoInfoId);
            obj.put("damage_info_id", damageInfoId);
            obj.put("image_string", encodedImage);
            System.out.println(" object image  is:" + obj);
            Log.d("error :",obj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }



        ANRequest.PostRequestBuilder requestBuilder = new ANRequest.PostRequestBuilder<>("https://backend.example/API/Api/fawrecorder/Add_image");
        requestBuilder.addJSONObjectBody(obj);

        // The request runs asynchronously; AddImageCallback receives this activity to report the
        // server reply.
        new ANRequest<>(requestBuilder).getAsJSONObject(new AddImageCallback(Add_image.this));

    }

}
