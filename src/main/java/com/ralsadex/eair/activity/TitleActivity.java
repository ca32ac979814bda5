package com.ralsadex.eair.activity;

import android.view.MenuItem;

/**
 * A screen whose action bar can show a back arrow that finishes it.
 */
public class TitleActivity extends BaseActivity {

    /**
     * getActionBar() returns null when the theme has no action bar, and this call then throws.
     */
    public void setBackVisible() {
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the action bar gives the back arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
