/*
 * Holds one stored image row: its id, name, file path and URI.
 */
package com.zenratia.customize.navbar.classes;

import android.net.Uri;

public class SlidingImages {
    public int row_ID = 0;
    public String image_name = "";
    public String image_path = "";
    public Uri image_uri = null;
}
