/*
 * Holds one stored text note row: its id and the note text.
 */
package com.zenratia.customize.navbar.classes;

public class TextNotesData {

    public int row_ID = 0;
    public String text_note = "";
}
