/*
 * Checks the background and GIF screens the same way. Each screen is opened with its list loaded
 * from a raw JSON file, the third entry is tapped and the service switch is clicked. The stored
 * position and URL must match that entry and the screen's own service must be on. The other
 * service, switched on beforehand, must now be off, so the two never run together. Both screens
 * are reached through the same view ids.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.customviews.SwitchButton;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Scanner;

/** Issue 9.3: the background and GIF screens list their JSON file, store the tapped entry and keep their services exclusive. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundScreensTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInline() {
        // Any AsyncTask a screen starts now runs at once on the calling thread, so loading has
        // finished before the test looks at the adapter.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the screen, checks it lists the JSON's three entries, taps the third and turns the service on; returns that entry. */
    private JSONObject openPickThirdAndSwitchOn(Class<? extends Activity> screen, int json) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Running the main looper's pending messages lets results posted back from those tasks
        // reach the list.
        shadowOf(Looper.getMainLooper()).idle();
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // file as one string.
        Scanner in = new Scanner(ctx.getResources().openRawResource(json), "UTF-8").useDelimiter("\\A");
        JSONObject third = new JSONObject(in.next()).getJSONArray("data").getJSONObject(2);

        RecyclerView list = activity.findViewById(R.id.nav_bg_rv_list);
        assertEquals(3, list.getAdapter().getItemCount());
        // Without a measure and layout the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null. A 1080 by 1920 layout gives the
        // three rows room to be bound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        ((SwitchButton) activity.findViewById(R.id.nav_bg_switch_service)).performClick();
        return third;
    }

    @Test
    public void backgroundScreenStoresTappedEntryAndTurnsGifOff() throws Exception {
        StoredPreferencesValue.setGIFServiceOnOff("nav_gif_anim_service", true, ctx);
        JSONObject entry = openPickThirdAndSwitchOn(NavigationBGActivity.class, R.raw.navigation_bg);

        // Positions are stored zero-based, so the third entry is stored as 2.
        assertEquals(2, StoredPreferencesValue.getNavBGPosition("nav_bg_position", ctx));
        assertEquals(entry.getString("bg_url"), StoredPreferencesValue.getNavBGUrl("nav_bg_select_url", ctx));
        assertTrue(StoredPreferencesValue.getNavBGServiceOnOff("nav_bg_anim_service", ctx));
        assertFalse(StoredPreferencesValue.getGIFServiceOnOff("nav_gif_anim_service", ctx));
    }

    @Test
    public void gifScreenStoresTappedEntryAndTurnsBackgroundOff() throws Exception {
        StoredPreferencesValue.setNavBGServiceOnOff("nav_bg_anim_service", true, ctx);
        JSONObject entry = openPickThirdAndSwitchOn(NavigationGIFActivity.class, R.raw.gif_bg);

        assertEquals(2, StoredPreferencesValue.getGIFPosition("nav_gif_position", ctx));
        assertEquals(entry.getString("bg_url"), StoredPreferencesValue.getGIFUrl("nav_gif_select_url", ctx));
        assertTrue(StoredPreferencesValue.getGIFServiceOnOff("nav_gif_anim_service", ctx));
        assertFalse(StoredPreferencesValue.getNavBGServiceOnOff("nav_bg_anim_service", ctx));
    }
}
