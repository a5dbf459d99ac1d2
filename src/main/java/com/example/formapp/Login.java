/*
 * Runs the sign-in screen: it posts a username and password as a JSON body to the login endpoint
 * and opens a screen chosen by the role in the reply. On create it reads the credentials saved
 * under "mypreference". If both are non-blank it signs in at once without waiting for input;
 * otherwise the login button checks the fields first. A reply that accepts the login fills
 * DefaultValues.userName and AppSettings.appSettings.login, saves the credentials back to
 * preferences, then routes by user_type. A rejected login removes the saved pair.
 * SessionHelper.preferences is a static handle that both onCreate and the response handler assign.
 */
package com.example.formapp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.tracking.AppSettings;
import app.tracking.DefaultValues;
import app.tracking.SessionHelper;

import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.icar.iasri.DiseaseTracking.R;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends AppCompatActivity {
    public EditText username;
    public EditText password;
    public Button loginButton;
    public Button register;
    /**
     * A new spinner is made by each authenticate call. The response and error handlers cancel
     * whichever dialog this field holds when they run.
     */
    public ProgressDialog pd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

        username = (EditText) findViewById(R.id.edittext_username);
        password = (EditText) findViewById(R.id.edittext_password);
        loginButton = findViewById(R.id.login);
        register =   findViewById(R.id.register);
        // Assigns the shared static handle before reading from it, so the saved-credential lookup
        // below uses this private preferences file.
        SessionHelper.preferences = getSharedPreferences("mypreference",
                Context.MODE_PRIVATE);
        String username_check  = SessionHelper.preferences.getString("username", "");
        String password_check  = SessionHelper.preferences.getString("password", "");

        // Signs in automatically only when both saved values are non-blank after trimming. For
        // example, a saved username "user1" with password "" skips this step. The button listeners
        // below are still attached either way.
        if(!username_check.trim().isEmpty()&&!password_check.trim().isEmpty()){
            authenticate(username_check,password_check);
        }
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean check=true;
                // The else-if chain reports only the first empty field, so one toast shows per
                // click.
                if (username.getText().toString().trim().isEmpty()) {
                    String message_username="Username is empty.";
                    Toast.makeText(Login.this, message_username, Toast.LENGTH_SHORT).show();
                    check = false;
                } else if (password.getText().toString().trim().isEmpty()) {
                    String message_password="Password is empty.";
                    Toast.makeText(Login.this, message_password, Toast.LENGTH_SHORT).show();
                    check = false;
                }
                if (check) {
                    // Trimming is used only for the emptiness check; the raw text is sent, so "
                    // user1 " goes out with its spaces.
                    String username_enter = username.getText().toString();
                    String password_enter = password.getText().toString();
                    authenticate(username_enter,password_enter);
                }
            }
        });

        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(Login.this, Register_activity.class);
                startActivity(i);
            }
        });
    }
   /**
    * Shows a spinner that the user cannot cancel, builds the JSON body, and posts it without
    * blocking. The outcome is handled only in the listener, which either starts the next activity
    * or shows a dialog.
    */
   public   void authenticate (String username, String password){

       pd = new ProgressDialog(Login.this);
       pd.setCancelable(false);
       pd.setMessage("Loading");
       pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
       pd.show();

       JSONObject obj = new JSONObject();
       // If building the body fails, only a stack trace is printed and the request is still sent
       // with whatever keys were added.
       try {
           obj.put("username", username);
           obj.put("password", password);
       } catch (JSONException e) {
           e.printStackTrace();
       }
       String url= "https://service.example/API/Api/fawrecorder/Login";
       ANRequest.PostRequestBuilder builder = new ANRequest.PostRequestBuilder<>(url);
       builder.addJSONObjectBody(obj);
       ANRequest request = new ANRequest(builder);
       request.getAsJSONObject(new JSONObjectRequestListener() {
           @Override
           public void onResponse(JSONObject response) {
               Log.d("Login",response+"");
               // The spinner is cancelled before parsing, so a malformed reply does not leave it
               // on screen.
               pd.cancel();
               try {

                   // getBoolean and getString throw when a key is missing, which skips to the
                   // catch. That catch only prints a trace, so no dialog appears and no activity
                   // starts. The reply must therefore carry found, name, user_id, email_id and
                   // mobile_number even when the login fails.
                   boolean found = response.getBoolean("found");
                   String name = response.getString("name");
                   String user_id=response.getString("user_id");
                   // These two values are discarded; the calls only require the keys to be
                   // present.
                   response.getString("email_id");
                   response.getString("mobile_number");
                   // optString returns "" when user_type is absent, which falls through to the
                   // no-access message below.
                   String user_type=response.optString("user_type");
                   String message="";
                   if (found) {
                       DefaultValues.userName = name;
                       if (AppSettings.appSettings == null) {
                           AppSettings.appSettings = new AppSettings();
                       }
                       // Stores the username that was submitted, not the display name from the
                       // reply.
                       AppSettings.appSettings.login = username;
                       SessionHelper.preferences = getSharedPreferences("mypreference",
                               Context.MODE_PRIVATE);
                       SharedPreferences.Editor editor = SessionHelper.preferences.edit();
                       editor.putString("username", username);
                       editor.putString("password", password);
                       // commit writes synchronously, so the credentials are on disk before the
                       // next activity starts.
                       editor.commit();
                       // For uploaders, user_id is passed under the extra key "username"; Profile
                       // reads it into SelectedData.selectedUserId.
                       if(user_type.equals("uploader")){
                           Intent intent = new Intent(Login.this, Profile.class);
                           intent.putExtra("username", user_id);
                           startActivity(intent);
                       }
                       else if(user_type.equals("administrator")){
                           Intent intent = new Intent(Login.this, administrator_profile.class);
                           startActivity(intent);
                       }
                       else if(user_type.equals("report")){
                           Intent intent = new Intent(Login.this, reporting_profile.class);
                           startActivity(intent);
                       }
                       else{
                          // The credentials were already saved above, so an account with an
                          // unrecognised role reaches this message again on the next automatic
                          // sign-in.
                          message="Can not access your account in mobile app.";
                       }

                   }

                   else{
                       message ="username  and password is not correct.";
                       // Clearing the pair stops onCreate from retrying automatic sign-in with
                       // rejected credentials.
                       SessionHelper.preferences.edit().remove("username").remove("password").commit();
                   }
                   // An empty message means an activity was started, so no dialog is needed.
                   if(!message.isEmpty()){
                       showDialog(message);
                   }

               } catch (JSONException e) {
                   e.printStackTrace();
               }
           }

           @Override
           public void onError(ANError error) {
               // A network or HTTP failure keeps any saved credentials, so the next launch tries
               // again.
               pd.cancel();
               String message="Error in login.";
               showDialog(message);
           }
       });
   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu) {
        int id = menu.getItemId();

        if (id == R.id.about_us) {
            Intent i = new Intent(Login.this, About_us.class);
            startActivity(i);
        }
        // Returns true for every item, including ones other than about_us.
        return true;
    }
    /**
     * Shows a dialog that the user cannot dismiss by tapping outside or pressing back; only "Ok"
     * closes it.
     */
    public void showDialog(String message ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Login.this);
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
