/*
 * Holds one GIF entry's number, name and URL, with empty defaults.
 */
package com.zenratia.customize.navbar.classes;

public class NavigationGIFData {
    public int gif_no = 0;
    public String gif_name = "";
    public String gif_url = "";
}
