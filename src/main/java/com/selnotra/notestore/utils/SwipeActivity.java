/*
 * Hosts the onboarding pager and the two buttons that move through it. onCreate binds the views
 * first, then wires the adapter, page transformer and dots indicator, and gives skip and next the
 * same listener class, told apart by a byte. requestAppPermissions stores a one-shot callback.
 * onRequestPermissionsResult runs that callback when the matching request code comes back.
 */
package com.selnotra.notestore.utils;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import unnamed.ModeDispatcher;
import unnamed.SwipeNextClickListener;

/**
 * First-run onboarding: the pages of {@link FriendlyOnboardAdapter} (language, country, daily goal,
 * reminder time, theme, parent lock, ready). Skip jumps to the last page, next goes on or, on the
 * last page, saves the choices and starts the reading pick (see SwipeNextClickListener).
 */
public class SwipeActivity extends BaseActivity {

    public static int INITIAL_STATE;
    public static int initMarker;
    /**
     * Shared by the request and the result check; a result carrying any other code leaves the
     * stored callback waiting.
     */
    public static int requestCode = 101;

    public TextView mTvSwipeSkip;
    public ImageView mTvSwipeNext;
    public ViewPager viewPager;
    public WormDotsIndicator wormDotsIndicator;
    public FriendlyOnboardAdapter onboardAdapter;
    private Runnable permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swipe);
        // viewPager, wormDotsIndicator and both buttons are not assigned anywhere else in this
        // class, so this binding has to run before they are used below.
        new SwipeActivity_ViewBinding(this);
        onboardAdapter = new FriendlyOnboardAdapter(this);
        viewPager.setAdapter(onboardAdapter);
        // An offscreen limit equal to the page count keeps every page view alive, so swiping back
        // never rebuilds a page.
        viewPager.setOffscreenPageLimit(onboardAdapter.getCount());
        viewPager.setPageTransformer(false, new ModeDispatcher((byte) 0));
        wormDotsIndicator.setViewPager(viewPager);
        // Byte 0 selects the skip behaviour and byte 1 below selects next.
        mTvSwipeSkip.setOnClickListener(new SwipeNextClickListener(this, (byte) 0));
        mTvSwipeNext.setOnClickListener(new SwipeNextClickListener(this, (byte) 1));
    }

    /** Asks for the permissions; the callback runs once the user has answered, granted or not. */
    public void requestAppPermissions(String[] permissions, Runnable callback) {
        // A second request made before the first is answered replaces the stored callback, so only
        // the latest one runs.
        permissionCallback = callback;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int code, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(code, permissions, grantResults);
        if (code == requestCode && permissionCallback != null) {
            // The field is cleared before running, so a callback that itself calls
            // requestAppPermissions keeps its new callback instead of having it wiped afterwards.
            Runnable callback = permissionCallback;
            permissionCallback = null;
            callback.run();
        }
    }
}
