/*
 * Registration form. On submit it checks six fields in a fixed order and shows only the first
 * failure as a long toast. When every check passes, it shows a spinner and posts the values as
 * JSON to the register endpoint. The reply goes to a RegistrationCallback that is built with this
 * activity, and the activity offers a public showDialog for displaying messages.
 */
package com.example.formapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tracking.RegistrationCallback;

import com.androidnetworking.common.ANRequest;
import com.icar.iasri.DiseaseTracking.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Register_activity extends AppCompatActivity {
    public Button submit;
    public EditText nameOfReporter;
    public EditText userName;
    public EditText emailId;
    public EditText mobileNumber;
    public EditText password;
    public EditText confirmPassword;
    /**
     * A password must be strictly longer than this value after trimming: "abc" (3) is rejected and
     * "abcd" (4) is accepted.
     */
    public int minPasswordLength=3;
    /**
     * A new spinner is created for each valid submit; this class does not cancel it.
     */
    public ProgressDialog pd;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.setTitle("Register");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        nameOfReporter = (EditText) findViewById(R.id.edittext1);
        userName = (EditText) findViewById(R.id.user_name);
        emailId =   findViewById(R.id.edittext2);
        mobileNumber =  findViewById(R.id.edittext3);
        password = findViewById(R.id.edittext4);
        confirmPassword= findViewById(R.id.edittext5);

        submit = (Button) findViewById(R.id.submit);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                boolean check=true;
                String message;
                // The order is name, email, mobile, username, password and confirm for emptiness,
                // then both lengths, then equality. Because of the else-if chain, one click yields
                // at most one message.
                if (nameOfReporter.getText().toString().trim().isEmpty()) {
                    message="Name of reporter is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                } else if (emailId.getText().toString().trim().isEmpty()) {
                    message="Email Id is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                } else if (mobileNumber.getText().toString().trim().isEmpty()){
                    message="Mobile number is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                } else if (userName.getText().toString().trim().isEmpty()) {
                    message="Username is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                } else if (password.getText().toString().trim().isEmpty()){
                    message="Password is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                }else if (confirmPassword.getText().toString().trim().isEmpty()){
                    message="Confirm password is empty.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                }else if (password.getText().toString().trim().length()<= minPasswordLength){
                    message="Password length should be greater than "+ "" + minPasswordLength + ".";
                    Log.i("Register_activity","validation: "+ password.getText().toString().trim().length());
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                }  else if ( confirmPassword.getText().toString().trim().length()<= minPasswordLength){
                    message=" Confirm Password length should be greater than "+" " + minPasswordLength + ".";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                }

                else if((confirmPassword.getText().toString().trim().equals(password.getText().toString().trim())==false)){

                    message="Confirm password and password is not same.";
                    Toast.makeText(Register_activity.this,message,Toast.LENGTH_LONG).show();
                    check = false;
                }

               if (check) {
                   // Raw, untrimmed field text is placed in the body. The confirmation field is
                   // not sent.
                   String username_enter = userName.getText().toString();
                   String name_enter = nameOfReporter.getText().toString();
                   String email_enter = emailId.getText().toString();
                   String number_enter = mobileNumber.getText().toString();
                   String password_enter = password.getText().toString();
                   pd = new ProgressDialog(Register_activity.this);
                   pd.setCancelable(false);
                   pd.setMessage("Sending Data");
                   pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                   pd.show();
                   JSONObject obj = new JSONObject();
                   try {
                       obj.put("username", username_enter);
                       obj.put("name_reporter", name_enter);
                       obj.put("email_id_reporter", email_enter);
                       obj.put("mobile_no_reporter", number_enter);
                       obj.put("password",password_enter);

                   } catch (JSONException e) {
                       e.printStackTrace();
                   }
                   String url= "https://service.example/API/Api/fawrecorder/Register";
                   ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
                   builder.addJSONObjectBody(obj);
                   ANRequest request = new ANRequest(builder);
                   // The request runs without blocking. Everything after submit, including any
                   // message to the user, depends on RegistrationCallback.
                   request.getAsJSONObject(new RegistrationCallback(Register_activity.this));

               }
            }
        });
    }
    /**
     * Shows a dialog that can be closed only with "Ok".
     */
    public void showDialog(String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Register_activity.this);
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
