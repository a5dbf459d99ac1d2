/*
 * Shows one record's reporter, contact and location values, read from the starting Intent's
 * extras, as label and value pairs. The add image button passes the record id on to Add_image.
 */
package com.example.formapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.icar.iasri.DiseaseTracking.R;

public class Details extends AppCompatActivity {

    public Button addImageButton;
    /**
     * Kept in a field because the click listener reads it after onCreate returns.
     */
    public String recordId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("Details ");

        // The Intent must carry extras under the keys id, name, email, mobile, date, village,
        // sub_district and district. A missing key gives a null string.
        Bundle extras = getIntent().getExtras();
        recordId = extras.getString("id");
        String reporter = extras.getString("name");
        String email = extras.getString("email");
        String mobile = extras.getString("mobile");
        String date = extras.getString("date");
        String village = extras.getString("village");
        String subdistrict = extras.getString("sub_district");
        String district = extras.getString("district");

        // Odd-numbered views hold fixed labels and the next even-numbered view holds the matching
        // value; text1 and text2, for example, show the reporter name.
        TextView text1 = (TextView) findViewById(R.id.text1);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        TextView text4 = (TextView) findViewById(R.id.text4);
        TextView text5 = (TextView) findViewById(R.id.text5);
        TextView text6 = (TextView) findViewById(R.id.text6);
        TextView text7 = (TextView) findViewById(R.id.text7);
        TextView text8 = (TextView) findViewById(R.id.text8);
        TextView text9 = (TextView) findViewById(R.id.text9);
        TextView text10 = (TextView) findViewById(R.id.text10);
        TextView text11 = (TextView) findViewById(R.id.text11);
        TextView text12 = (TextView) findViewById(R.id.text12);
        TextView text13 = (TextView) findViewById(R.id.text13);
        TextView text14 = (TextView) findViewById(R.id.text14);

        addImageButton = (Button) findViewById(R.id.add_image);

        text1.setText("Name Reporter");
        text2.setText(reporter);
        text3.setText("Email Id");
        text4.setText(email);
        text5.setText("Mobile Number");
        text6.setText(mobile);
        text7.setText("Date");
        text8.setText(date);
        text9.setText("Village");
        text10.setText(village);
        text11.setText("Sub-District");
        text12.setText(subdistrict);
        text13.setText("District");
        text14.setText(district);

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Details.this, Add_image.class);
                // The record id is forwarded under the same "id" key it arrived with.
                intent.putExtra("id", recordId);
                startActivity(intent);
            }
        });
    }
}
