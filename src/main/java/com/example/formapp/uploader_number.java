/*
 * Lists uploaded-image numbers. onCreate sets up a RecyclerView whose UploaderAdapter shares the
 * uploadedNumbers list, then posts a request with no body and hands this activity to
 * UploaderListener for the JSON response. The list, adapter and empty view are public fields, so
 * the listener can reach them.
 */
package com.example.formapp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.icar.iasri.DiseaseTracking.R;

import com.androidnetworking.common.ANRequest;
import app.tracking.UploaderAdapter;
import app.tracking.UploaderItem;
import app.tracking.UploaderListener;

import java.util.ArrayList;
import java.util.List;

public class uploader_number extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView emptyView;
    public List<UploaderItem> uploadedNumbers;
    public UploaderAdapter uploaderAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploader_number);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle("List");
        recyclerView = (RecyclerView)findViewById(R.id.list);
        emptyView = (TextView)findViewById(R.id.text_view);
        // The empty view starts hidden, and nothing in onCreate shows it.
        emptyView.setVisibility(View.GONE);

        uploadedNumbers = new ArrayList<>();
        // The adapter holds this same list object, so the field must keep pointing at this list.
        uploaderAdapter = new UploaderAdapter(this,uploadedNumbers);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploaderAdapter);

        ANRequest.PostRequestBuilder uploadNumberBuilder =
                new ANRequest.PostRequestBuilder<>("https://server.example/API/Api/fawrecorder/uploaded_image_number");
        ANRequest uploadNumberRequest =
                new ANRequest<>(uploadNumberBuilder);
        // getAsJSONObject sends the request asynchronously, and the list is still empty when
        // onCreate returns.
        uploadNumberRequest.getAsJSONObject(new UploaderListener(this));


    }
}
