// Stand-in for the Android Support Library class android.support.v7.app.ActionBarDrawerToggle,
// written for this app: a DrawerListener that follows how far the drawer is open (the real one turns
// this into its hamburger/arrow icon; no icon is drawn here, the screens have their own menu
// buttons). syncState takes the drawer's present state.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final DrawerLayout drawerLayout;
    /** 0 = closed, 1 = open. */
    private float position;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                                 int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        this.drawerLayout = drawerLayout;
    }

    public void syncState() {
        position = drawerLayout.isDrawerOpen(Gravity.START) ? 1f : 0f;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        position = Math.min(1f, Math.max(0f, slideOffset));
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        position = 1f;
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        position = 0f;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
