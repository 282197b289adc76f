/*
 * Shows the saved text notes in a RecyclerView and adds new ones from a text field. Notes live in
 * the settings database reached through SQLiteSettingsQueries, which is opened for writing when
 * the screen is created. A new note is trimmed and refused when it is empty or already stored;
 * otherwise it is inserted and the list is reloaded from the database. The toolbar's up arrow and
 * the back key both close the screen with the app's exit transition.
 */
package com.zenratia.customize.navbar;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenratia.customize.navbar.adapters.TextNotesAdapter;
import com.zenratia.customize.navbar.classes.TextNotesData;
import com.zenratia.customize.navbar.sqlite.SQLiteSettingsQueries;

import java.util.ArrayList;

/**
 * Lists the text notes that the overlay scrolls or animates, and adds new ones.
 */
public class TextNoteActivity extends AppCompatActivity {

    /**
     * Static list that TextNotesAdapter shows and deletes from.
     */
    public static ArrayList<TextNotesData> array_text_notes = new ArrayList<TextNotesData>();
    SQLiteSettingsQueries settingsQueries;
    EditText noteText;
    RecyclerView notesList;
    TextNotesAdapter notesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_note);

        Toolbar actionbarToolbar = findViewById(R.id.toolbar_actionbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Text Notes");
        setSupportActionBar(actionbarToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The connection is opened for writing before the first LoadTextNotes and before any
        // insert, since both go through this instance.
        settingsQueries = new SQLiteSettingsQueries(this);
        settingsQueries.openToWrite();

        noteText = findViewById(R.id.note_edt_text);
        notesList = findViewById(R.id.note_rv_list);
        notesList.setLayoutManager(new LinearLayoutManager(this));
        notesAdapter = new TextNotesAdapter(this, array_text_notes);
        notesList.setAdapter(notesAdapter);
        LoadTextNotes();

        Button addButton = findViewById(R.id.note_btn_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a note of only spaces counts as empty, and "  hi " is
                // checked and stored as "hi".
                String text = noteText.getText().toString().trim();
                if (text.length() == 0) {
                    PPNClass.ShowErrorToast(TextNoteActivity.this, "Please enter a note!");
                } else if (SQLiteSettingsQueries.CheckTextNoteExist(text)) {
                    PPNClass.ShowErrorToast(TextNoteActivity.this, "This note already exists!");
                } else {
                    settingsQueries.InsertTextsData(text);
                    // The field is cleared only after a successful insert; on either error the
                    // typed text stays so the user can edit it.
                    noteText.setText("");
                    LoadTextNotes();
                }
            }
        });
    }

    private void LoadTextNotes() {
        // The adapter reads the static list, so replacing it and notifying is enough.
        array_text_notes = (ArrayList<TextNotesData>) settingsQueries.getTextNotesList();
        notesAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is routed to onBackPressed, so it plays the same exit transition as the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The override comes after super.onBackPressed, which starts finishing the activity, so
        // that it applies to this exit.
        super.onBackPressed();
        AppClass.overridePendingTransitionExit(this);
    }
}
