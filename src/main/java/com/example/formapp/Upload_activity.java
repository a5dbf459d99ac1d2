/*
 * Lets the user pick gallery images or take a camera photo, and shows the result in a grid through
 * ImageGridAdapter. The adapter is given the damage id read from the "id" extra. Request code 1 is
 * the picker and 2 is the camera. Each result builds a new adapter, so the grid shows only the
 * latest batch. photoUri is saved across recreation because the camera result reports back to the
 * URI chosen before launch.
 */
package com.example.formapp;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.tracking.core.ImageGridAdapter;

import com.icar.iasri.DiseaseTracking.R;

import java.io.File;
import java.util.ArrayList;

public class Upload_activity extends AppCompatActivity {
    public Button chooseImageButton;
    public Button takePhotoButton;

    public ImageGridAdapter imageAdapter;
    public String damageId="";
    public GridView imageGrid;
    /**
     * File URI set just before the camera is launched; it is read back when result code 2 arrives
     * and restored in onCreate.
     */
    public Uri photoUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String message="File is not selected. ";
        switch(requestCode) {
            case 1:
                // A single pick arrives as getData and a multi-select as ClipData. If both are
                // null, nothing is shown and no toast appears.
                if(requestCode == 1 && resultCode == RESULT_OK) {
                    if (data != null) {
                        if (data.getData() != null) {
                            Uri mImageUri = data.getData();
                            ArrayList<Uri> images = new ArrayList<Uri>();
                            images.add(mImageUri);

                            imageAdapter = new ImageGridAdapter(getApplicationContext(), images, damageId);
                            imageGrid.setAdapter(imageAdapter);
                        } else if (data.getClipData() != null) {
                            ClipData mClipData = data.getClipData();
                            ArrayList<Uri> images = new ArrayList<Uri>();
                            // Copies each selected item's URI in selection order.
                            for (int i = 0; i < mClipData.getItemCount(); i++) {
                                ClipData.Item item = mClipData.getItemAt(i);
                                Uri uri = item.getUri();
                                images.add(uri);
                            }
                            imageAdapter = new ImageGridAdapter(getApplicationContext(), images, damageId);
                            imageGrid.setAdapter(imageAdapter);
                        }
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
            case 2:
                // With EXTRA_OUTPUT set, the photo is written to photoUri, so the stored URI is
                // used here instead of data.
                if(requestCode == 2 && resultCode == RESULT_OK){
                    ArrayList<Uri> images = new ArrayList<Uri>();
                    images.add(photoUri);
                    imageAdapter = new ImageGridAdapter(getApplicationContext(), images, damageId);
                    imageGrid.setAdapter(imageAdapter);
                }

                else {
                    // A cancelled capture also lands here and shows this message.
                    message = "Some Error.";
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_activity);
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        this.setTitle("Add Image");
        chooseImageButton = (Button) findViewById(R.id.image);
        takePhotoButton = (Button) findViewById(R.id.take_photo);
        imageGrid = findViewById(R.id.grid_view);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent intent=getIntent();
        Bundle bundle=intent.getExtras();
        // Requires an "id" extra; getExtras returns null if the activity is started without
        // extras.
        this.damageId=bundle.getString("id");
        System.out.println("damage id:" + damageId);

        chooseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the permission, this click only requests it with code 0. The user then
                // taps again to open the picker.
                if (ContextCompat.checkSelfPermission(Upload_activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Upload_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    Intent intent1 = new Intent();
                    intent1.setType("image/*");
                    intent1.setAction(Intent.ACTION_GET_CONTENT);
                    // Allows multiple selection, which is why the result handler also reads
                    // ClipData.
                    intent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent1, "Select Image"), 1);
                }


            }
        });

        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ContextCompat.checkSelfPermission(Upload_activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Upload_activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    // The file name comes from the current time in milliseconds, in the form
                    // img<millis>.jpg at the external storage root.
                    File file = new File(Environment.getExternalStorageDirectory(),"img" + System.currentTimeMillis() + ".jpg");
                    photoUri = Uri.fromFile(file);
                    System.out.println(" saved at:" + photoUri);
                    Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent2.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                    startActivityForResult(intent2,2);
                }

            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the URI lets onActivityResult find the photo if the activity is recreated while
        // the camera is open.
        outState.putParcelable("photoUri", photoUri);
    }
}
