/*
 * STAND-IN for the ActionBarSherlock navigation-drawer toggle, which no registry serves. A small
 * working replacement on top of support-v4's ActionBarDrawerToggle, with only the members that
 * MainFragment calls. The constructor, syncState, onConfigurationChanged and the four drawer
 * events come from ActionBarDrawerToggle (the drawer indicator on the action bar).
 */
package com.sherlock.navigationdrawer.compat;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;

import com.actionbarsherlock.view.MenuItem;

public class SherlockActionBarDrawerToggle extends ActionBarDrawerToggle {

    public SherlockActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, int drawerImageRes,
            int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    /**
     * True for the home item while the drawer indicator shows: the caller has already opened or
     * closed the drawer for it, so this toggle does not do it a second time.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return item != null && item.getItemId() == android.R.id.home && isDrawerIndicatorEnabled();
    }
}
