package com.example.formapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.icar.iasri.DiseaseTracking.R;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Picking or taking images for a damage record and uploading them. */
public class ImageTest extends ScreenTest {
    /**
     * Robolectric has no media provider. For an app that targets below 30 the framework has it scan the
     * file:// output of a camera intent and sends the content:// Uri it gives: here content://media/&lt;path&gt;.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Returning true marks the provider as loaded, so the resolver routes calls to it.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media" + path));
            return out;
        }
        /**
         * The remaining operations do nothing: query, getType and insert return null, and delete
         * and update report zero rows; only call takes part in the tests.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Runs before each test, so every test's resolver sends MediaStore.AUTHORITY requests to
     * MediaProvider.
     */
    @Before
    public void addMediaProvider() {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    static Uri png(Context context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The state that Android keeps of the activity while the camera app is open, to recreate it on return. */
    static Bundle saved(Activity activity) {
        // Fills the bundle the way the framework does before stopping the screen. Passing it to
        // setup on a new controller rebuilds the screen from those fields.
        Bundle state = new Bundle();
        new Instrumentation().callActivityOnSaveInstanceState(activity, state);
        return state;
    }

    @Test
    public void detailsOpenUploadWhichGridsPickedOrTakenImagesAndUploadsOneShownThere() throws Exception {
        // Damage 1 must exist on the server before Damage_details loads it through the damage_id
        // extra.
        DamageTest.addGeoInfo(server);
        DamageTest.addDamage(server, "Whorl");
        Damage_details details = start(Damage_details.class, new Intent().putExtra("damage_id", "1"));
        click(details, R.id.image);
        Upload_activity upload = next(details, Upload_activity.class);
        // Permission is granted before the click, so the click starts the picker rather than a
        // permission request.
        shadowOf(upload.getApplication()).grantPermissions(DamageTest.STORAGE);
        click(upload, R.id.image);
        // The picker is started with request code 1, and the intent it wraps sits under
        // EXTRA_INTENT, where multiple selection must be allowed.
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        Intent content = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(content.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Uri a = png(upload, "a.png");
        Uri b = png(upload, "b.png");
        // A single pick arrives in getData and gives one grid item.
        upload.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(a));
        assertEquals(1, upload.imageGrid.getAdapter().getCount());
        // Several picks arrive as ClipData with an empty label. The grid then has two children,
        // not three, with b at position 1: the earlier single pick is not kept alongside.
        ClipData clip = ClipData.newRawUri("", a);
        clip.addItem(new ClipData.Item(b));
        Intent several = new Intent();
        several.setClipData(clip);
        upload.onActivityResult(1, Activity.RESULT_OK, several);
        waitFor(() -> upload.imageGrid.getChildCount() == 2);
        assertEquals(b, upload.imageGrid.getAdapter().getItem(1));
        // A cancel with null data shows the toast; the expected text ends with a space.
        upload.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertEquals("File is not selected. ", ShadowToast.getTextOfLatestToast());

        // The camera is started with request code 2. Its EXTRA_OUTPUT must be the Uri that
        // MediaProvider.call built from photoUri's path.
        click(upload, R.id.take_photo);
        ShadowActivity.IntentForResult take = shadowOf(upload).getNextStartedActivityForResult();
        assertEquals(2, take.requestCode);
        assertEquals(Uri.parse("content://media" + upload.photoUri.getPath()), take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Stands in for the camera app by copying a's PNG over the file that photoUri names.
        Files.copy(new File(a.getPath()).toPath(), new File(upload.photoUri.getPath()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        // The result goes to a screen rebuilt from the same intent and saved state. With RESULT_OK
        // and null data, the image can only come from the restored photoUri.
        Upload_activity again = Robolectric.buildActivity(Upload_activity.class, upload.getIntent()).setup(saved(upload)).get();
        again.onActivityResult(2, Activity.RESULT_OK, null);
        waitFor(() -> again.imageGrid.getChildCount() == 1);
        assertEquals(upload.photoUri, again.imageGrid.getAdapter().getItem(0));
        // Clicks the upload button inside the first grid cell, which posts that image.
        again.imageGrid.getChildAt(0).findViewById(R.id.upload).performClick();
        waitForToast("Image uploaded successfully.");

        // Refresh reloads the details screen, which must then show one image whose imageview has a
        // drawable.
        shadowOf(details).clickMenuItem(R.id.refresh);
        waitFor(() -> details.imageLayout.getChildCount() == 1
                && ((ImageView) details.imageLayout.getChildAt(0).findViewById(R.id.imageview)).getDrawable() != null);
    }

    @Test
    public void detailsOpenAddImageWhichChecksPicksAndUploadsTheImage() throws Exception {
        DamageTest.addGeoInfo(server);
        DamageTest.addDamage(server, "Whorl");
        // The extras carry the record fields; the expected text lists each label and value on its
        // own line, in screen order.
        Intent record = new Intent().putExtra("id", "1").putExtra("name", "Uma").putExtra("email", "u@x.in")
                .putExtra("mobile", "900").putExtra("date", "2024-3-5").putExtra("village", "Khedar")
                .putExtra("sub_district", "Barwala").putExtra("district", "Hisar");
        Details details = start(Details.class, record);
        String shown = screenText(details);
        assertTrue(shown, shown.contains("Name Reporter\nUma\nEmail Id\nu@x.in\nMobile Number\n900\n"
                + "Date\n2024-3-5\nVillage\nKhedar\nSub-District\nBarwala\nDistrict\nHisar\n"));
        click(details, R.id.add_image);
        Add_image screen = next(details, Add_image.class);
        // The upload button stays hidden until an image is chosen. performClick still runs on a
        // GONE view, and with nothing chosen the screen shows a dialog.
        assertEquals(View.GONE, screen.uploadButton.getVisibility());
        screen.uploadButton.performClick();
        waitForDialog("File is not selected");

        // Without permission, button1 requests the STORAGE permissions, and an activity is started
        // for result with request code 0.
        click(screen, R.id.button1);
        assertArrayEquals(DamageTest.STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertEquals(0, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        shadowOf(screen.getApplication()).grantPermissions(DamageTest.STORAGE);
        click(screen, R.id.button);
        ShadowActivity.IntentForResult take = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(2, take.requestCode);
        assertEquals(Uri.parse("content://media" + screen.cameraUri.getPath()), take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Unlike the upload screen, this toast has no trailing space.
        screen.onActivityResult(2, Activity.RESULT_CANCELED, null);
        assertEquals("File is not selected.", ShadowToast.getTextOfLatestToast());
        // Robolectric decodes no file:// image into the view, so the recreated screen's Uri is checked directly.
        Add_image again = Robolectric.buildActivity(Add_image.class, screen.getIntent()).setup(saved(screen)).get();
        assertEquals(screen.cameraUri, again.cameraUri);

        // With permission now held, button1 starts the picker with request code 1.
        click(screen, R.id.button1);
        assertEquals(1, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        // The expected bytes are exactly the PNG that png wrote.
        byte[] bytes = Files.readAllBytes(new File(png(screen, "a.png").getPath()).toPath());
        Uri image = Uri.parse("content://gallery.test/images/7");
        // A provider's stream may hand the file over in parts, each read returning only what is available.
        shadowOf(screen.getContentResolver()).registerInputStreamSupplier(image, () -> new SequenceInputStream(
                new ByteArrayInputStream(bytes, 0, 10), new ByteArrayInputStream(bytes, 10, bytes.length - 10)));
        // The final check compares the stored file with all of bytes, so a read that stops after
        // the first part's 10 bytes fails it.
        screen.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertNotNull(screen.imageView.getDrawable());
        assertEquals(View.VISIBLE, screen.uploadButton.getVisibility());
        screen.uploadButton.performClick();
        waitForDialog("Image uploaded successfully.");

        // Asks the server for the image list of user 3, geo 1, damage 1, then downloads the first
        // entry's image_address. The download must equal the picked PNG byte for byte.
        String address = DamageTest.post(server, "View_image_info", "{user_id:'3',geo_info_id:'1',damage_id:'1'}").getJSONArray("image_value_list").getJSONObject(0).getString("image_address");
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
