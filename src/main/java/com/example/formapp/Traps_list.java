/*
 * Builds one numeric input per trap, using SelectedData.selectedTrapCount at creation time. On
 * submit it posts the entered values along with the user, damage and geo-info ids taken from
 * SelectedData. Both submit loops re-read the count and index trapFields by it, so the count must
 * not grow after onCreate. The reply is handed to a TrapListCallback built with this activity.
 */
package com.example.formapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tracking.SelectedData;
import app.tracking.SessionHelper;
import app.tracking.TrapListCallback;

import com.androidnetworking.common.ANRequest;
import com.icar.iasri.DiseaseTracking.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Traps_list extends AppCompatActivity {
    public LinearLayout trapsLayout;
    public Button submitButton;
    /**
     * Position i holds the field whose view id was set to i.
     */
    public ArrayList<EditText> trapFields;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traps_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle("FAW Recorder App");
        trapsLayout = (LinearLayout) this.findViewById(R.id.layout_add);
        submitButton = (Button) this.findViewById(R.id.submit);
        int length;
        // A count of zero or less creates no fields, and submit then sends an empty
        // trap_value_list.
        length=SelectedData.selectedTrapCount;
        trapFields = new ArrayList<EditText>();
        for (int i = 0; i < length; i++) {
            //Create and add EditText to View Group
            EditText trapField = new EditText(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            trapField.setLayoutParams(params);
            trapField.setInputType(InputType.TYPE_CLASS_NUMBER);
            trapField.setHint("Enter number ");
            trapField.setId(i);
            // Because i always equals the current size, add(i, ...) appends.
            trapFields.add(i, trapField);

            trapsLayout.addView(trapField);
         }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean check=true;
                int count=SelectedData.selectedTrapCount;
                // Stops at the first empty field and focuses it. For example, with a count of 3
                // and the second field empty, it toasts, focuses index 1 and sends nothing.
                for(int i=0;i<count;i++){
                    if(trapFields.get(i).getText().toString().isEmpty()){
                        check=false;
                        Toast.makeText(Traps_list.this, "Please enter number", Toast.LENGTH_LONG).show();
                        trapFields.get(i).requestFocus();
                        break;
                    }else{
                        System.out.println(":" + trapFields.get(i).getText().toString());
                    }
                }

                if(check) {
                    JSONObject obj = new JSONObject();
                    try {
                        JSONArray selectedArray = new JSONArray();
                        int values= SelectedData.selectedTrapCount;
                        for(int i=0;i<values;i++){
                            JSONObject trapObject=new JSONObject();
                            // Values go out as strings, for example {"trap_value":"5"}, not as
                            // numbers.
                            trapObject.put("trap_value", trapFields.get(i).getText().toString());
                            selectedArray.put(trapObject);
                            System.out.println(":"+trapFields.get(i).getText().toString());

                        }
                        obj.put("user_id", SelectedData.selectedUserId);
                        obj.put("damage_id", SelectedData.selectedDamageId);
                        obj.put("geo_info_id", SelectedData.selectedGeoInfoId);
                        // The body shape is user_id, damage_id, geo_info_id and trap_value_list,
                        // an array of single-key objects in field order.
                        obj.put("trap_value_list", selectedArray);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    System.out.println(" object is:" + obj);
                    String url= "https://service.example/API/Api/fawrecorder/Add_traps";
                    ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
                    builder.addJSONObjectBody(obj);
                    ANRequest request = new ANRequest(builder);
                    // The request runs without blocking; the reply is handled by TrapListCallback.
                    request.getAsJSONObject(new TrapListCallback(Traps_list.this));
                }
            }
        });

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
    }
    @Override

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {

        int id = menu.getItemId();
        if (id == R.id.logout) {
            Intent i = new Intent(Traps_list.this, Login.class);
            // Login is started first, then SessionHelper.logout is given this activity.
            startActivity(i);
            SessionHelper.logout(this);
        }

        return true;
    }

    /**
     * Shows a dialog that can be closed only with "Ok".
     */
    public void showDialog(String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Traps_list.this);
        builder.setTitle("Response");
        builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();

            }
        });
        builder.create().show();
    }
}
