package com.mivorio.dev648834.app810021;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: applies the theme, sets the layout and title through the hooks below,
 * and reports each screen to analytics.
 */
public abstract class MivorioActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be in place before the window is created.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // initialize must come first; syncOptOut then applies the saved analytics preference.
        AnalyticsManager.initialize(getApplicationContext());
        AnalyticsManager.syncOptOut(this);
    }

    /** Sets the layout, the title and the Up button, then the content ad when ads are on. */
    protected void setupActivity() {
        // The layout has to exist before the title, the action bar and the ad slot are touched.
        initLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getActionBar();
        // getActionBar() is null under a theme without an action bar.
        if (isHomeEnabled() && actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (isAdsEnabled()) {
            loadContentAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsManager.onActivityStarted(this, getAnalyticsScreenName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsManager.onActivityStopped(this);
    }

    /** Up returns to the home screen, the first of the app's activities. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Element 0 is taken as the home screen; CLEAR_TOP brings back its existing instance
            // rather than stacking a new one.
            Intent intent = new Intent().setClassName(this, getActivityClassNames()[0]);
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // This screen closes as well, so Back does not return to it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public int getThemeResId() {
        return ThemeResolver.resolve(this);
    }

    protected boolean isHomeEnabled() {
        return false;
    }

    protected boolean isAdsEnabled() {
        return false;
    }

    /**
     * ActivityLauncher shows a ready interstitial only when this is true.
     */
    protected boolean shouldShowInterstitial() {
        return false;
    }

    public void loadContentAd() {
    }

    public abstract String[] getActivityClassNames();

    protected abstract String getAnalyticsScreenName();

    protected abstract String getActivityTitle();

    protected abstract void initLayout();

    /** Answers whether ads of the given network are on; "none" turns them off. */
    public static class AdSettings {
        public boolean isEnabled(MivorioActivity activity, String network) {
            // Any other value, null included, counts as on.
            return !"none".equals(network);
        }
    }
}
