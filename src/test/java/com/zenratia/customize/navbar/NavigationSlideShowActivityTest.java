package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.zenratia.customize.navbar.classes.SlidingImages;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import lib.kingja.switchbutton.SwitchMultiButton;

/** Photo slideshow screen: slide order, permission, pick, crop and save, clear and remove (issue 9.8, issue 3). */
@RunWith(RobolectricTestRunner.class)
public class NavigationSlideShowActivityTest {

    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void slideOrderTabIsStored() {
        NavigationSlideShowActivity activity = launch();
        SwitchMultiButton tabs = activity.findViewById(R.id.switch_slide_effects);
        int[] order = {1, 2, 0}; // Random, Reverse, Sequence
        for (int tab : order) {
            tabs.getChildAt(tab).performClick();
            assertEquals(tab, StoredPreferencesValue.getPhotoSlideShowOrder("photo_slideshow_order", activity));
        }
    }

    @Test
    public void refusedStoragePermissionOpensNoChooser() {
        NavigationSlideShowActivity activity = launch();
        activity.findViewById(R.id.nav_rel_choose_photo).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());

        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        int requestCode = shadowOf(ted).getLastRequestedPermission().requestCode;
        shadowOf(ted).getNextStartedActivity(); // the system's permission dialog
        ted.onRequestPermissionsResult(requestCode, STORAGE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ted.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void grantedPickedPhotoIsCroppedSavedAndListed() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        NavigationSlideShowActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.nav_rel_choose_photo).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(photo, crop.getData());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        List<SlidingImages> rows = new SQLiteSettingsQueries(activity).getImagesList();
        assertEquals(1, rows.size());
        File saved = new File(rows.get(0).image_path);
        assertTrue(saved.isFile());
        assertEquals(new File(Environment.getExternalStorageDirectory(),
                AppHelper.app_folder_name + File.separator + AppHelper.crop_folder_name), saved.getParentFile());
        assertEquals(saved.getName(), rows.get(0).image_name);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tvImageCount)).getText().toString());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.RVSelected_img_list)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_card_selected_photos).getVisibility());
    }

    @Test
    public void removingAndClearingPhotosEmptiesListCountAndRows() {
        SQLiteSettingsQueries db = new SQLiteSettingsQueries(app).openToWrite();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            db.InsertImagesData(name, new File(app.getCacheDir(), name).getPath());
        }
        NavigationSlideShowActivity activity = launch();
        TextView count = activity.findViewById(R.id.tvImageCount);
        RecyclerView list = activity.findViewById(R.id.RVSelected_img_list);
        assertEquals("3", count.getText().toString());

        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 300);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        assertEquals("2", count.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        List<SlidingImages> rows = db.getImagesList();
        assertEquals(2, rows.size());
        assertEquals("b.png", rows.get(0).image_name);

        activity.findViewById(R.id.btn_clear).performClick();
        assertEquals("0", count.getText().toString());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, db.getImagesList().size());
    }

    private NavigationSlideShowActivity launch() {
        NavigationSlideShowActivity activity = Robolectric.buildActivity(NavigationSlideShowActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
