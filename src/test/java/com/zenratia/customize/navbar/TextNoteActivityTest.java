/*
 * Robolectric tests add and delete notes on TextNoteActivity through its own edit text, add button
 * and confirm dialog. They check that the database, read back through SQLiteSettingsQueries, and
 * the list's adapter agree. Notes are trimmed before they are stored. A note that is empty after
 * trimming, or that equals an existing note after trimming, is refused with a toast and leaves
 * both the database and the list unchanged.
 */
package com.zenratia.customize.navbar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.classes.TextNotesData;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Issue 7: the text notes screen adds, refuses and deletes notes in the list and the database. */
@RunWith(RobolectricTestRunner.class)
public class TextNoteActivityTest {

    private TextNoteActivity activity;
    private RecyclerView list;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(TextNoteActivity.class).setup().get();
        list = activity.findViewById(R.id.note_rv_list);
    }

    /**
     * Types the text into the note field and presses add, as a user would.
     */
    private void add(String text) {
        ((EditText) activity.findViewById(R.id.note_edt_text)).setText(text);
        activity.findViewById(R.id.note_btn_add).performClick();
    }

    /**
     * Reads the notes back from the database in the order the query returns them, so the checks do
     * not depend on the adapter.
     */
    private List<String> stored() {
        List<String> texts = new ArrayList<>();
        for (Object note : new SQLiteSettingsQueries(activity).getTextNotesList()) {
            texts.add(((TextNotesData) note).text_note);
        }
        return texts;
    }

    @Test
    public void addsTrimmedNotesAndRefusesEmptyAndRepeated() {
        // Leading and trailing spaces are dropped, so "  Hello world " is stored as "Hello world".
        add("  Hello world ");
        add("Second note");
        assertEquals(List.of("Hello world", "Second note"), stored());
        assertEquals(2, list.getAdapter().getItemCount());

        // Spaces only count as empty after trimming.
        add("   ");
        assertEquals("Please enter a note!", ShadowToast.getTextOfLatestToast());
        // " Second note" trims to "Second note", which already exists, so duplicates are compared
        // after trimming.
        add(" Second note");
        assertEquals("This note already exists!", ShadowToast.getTextOfLatestToast());
        // Neither refusal may write to the database or add a row to the list.
        assertEquals(List.of("Hello world", "Second note"), stored());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void deletingThroughTheConfirmDialogRemovesTheNote() {
        add("Keep me");
        add("Delete me");
        // Lays out the list so that view holders exist for the rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // Position 1 is "Delete me" because rows follow the order in which the notes were added.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.note_row_img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_conform_btn_yes).performClick();
        // Runs the work the confirm click posted before the database and list are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("Keep me"), stored());
        assertEquals(1, list.getAdapter().getItemCount());
        // The activity's static list must now hold only the remaining note.
        assertEquals("Keep me", TextNoteActivity.array_text_notes.get(0).text_note);
    }
}
