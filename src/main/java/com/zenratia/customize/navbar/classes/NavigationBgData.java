/*
 * Holds one background entry: its number, name and URL string.
 */
package com.zenratia.customize.navbar.classes;

public class NavigationBgData {
    public int bg_no = 0;
    public String bg_name = "";
    public String bg_url = "";
}
