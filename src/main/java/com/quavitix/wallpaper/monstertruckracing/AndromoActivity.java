/*
 * Template for the app's screens: onCreate has the subclass set its layout, then wires the
 * toolbar, tints the window when asked, logs a view event and defers onDelayedAdLoad. Subclasses
 * supply the layout, titles, parent list and flags. NavigationHelper turns the parent list into
 * one class name, which is used both to show Up and, on a tap, to start the parent by reflection
 * and finish the current screen.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Arrays;

/**
 * Base of the app's screens: sets the content and the toolbar, shows Up where a parent screen is
 * reachable, logs the screen and loads the ads once it is up.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    /**
     * Finds a screen's parent: getParentClassNamesArray() lists the screens top first, and each
     * one's parent is the entry before it.
     */
    public static class NavigationHelper
    {
        /**
         * Up is shown only in the "material" navigation style, and only below the top screen.
         */
        public boolean isParentReachable(AndromoActivity activity, String navigationStyle)
        {
            return "material".equals(navigationStyle) && getParentClassName(activity) != null;
        }

        String getParentClassName(AndromoActivity activity)
        {
            String[] classNames = activity.getParentClassNamesArray();
            // Entries are matched against getClass().getName(), so they must be fully qualified
            // names. Example: for {A, B, C}, screen C sits at 2 and gets B, while A at 0 and an
            // unlisted screen at -1 both get null.
            int position = Arrays.asList(classNames).indexOf(activity.getClass().getName());
            return position > 0 ? classNames[position - 1] : null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // This must come before the toolbar lookup below, which finds R.id.toolbar in the layout
        // set here.
        setContentView();

        if (isToolbarEnabled())
        {
            setSupportActionBar(findViewById(R.id.toolbar));
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }

        if (getHandleCustomWindowColor())
        {
            getWindow().setBackgroundDrawable(new ColorDrawable(ThemeColors.resolve(this)));
        }

        Analytics.logEvent(getActivityTypeForAnalytics(), "View", getActivityTitleForAnalytics());

        // Posting to the decor view runs onDelayedAdLoad on the main thread only after onCreate
        // has returned, never inside it.
        getWindow().getDecorView().post(new Runnable()
        {
            @Override
            public void run()
            {
                onDelayedAdLoad();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home && isParentReachable())
        {
            try
            {
                Intent parentIntent = new Intent(this, Class.forName(new NavigationHelper().getParentClassName(this)));
                // If the parent is already in the task, CLEAR_TOP removes every screen above it
                // instead of stacking a new copy on top.
                parentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(parentIntent);
                finish();
                return true;
            }
            catch (ClassNotFoundException e)
            {
                // A parent name that is not a loadable class reports the tap as unhandled, without
                // calling super.
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(int titleId)
    {
        setTitle(titleId);
    }

    /**
     * Called once the screen is up, to load what can wait until then, such as the ads.
     */
    public void onDelayedAdLoad()
    {
    }

    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isParentReachable();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();
}
