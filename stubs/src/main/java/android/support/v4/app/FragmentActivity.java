// Stand-in for the Android Support Library class android.support.v4.app.FragmentActivity, written
// for this app: a framework Activity (its own getFragmentManager() is left as it is) that owns the
// support FragmentManager, drives it from its lifecycle, creates the fragments of <fragment> tags in
// its layouts, hands activity results and permission answers to the fragment that asked for them,
// and lets Back pop the support back stack before it finishes.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

public class FragmentActivity extends Activity {

    private final FragmentManager fragments = new FragmentManager(this, null);
    /** Fragments waiting for a result or permission answer, by the index coded into the request. */
    private final SparseArray<Fragment> requestFragments = new SparseArray<>();
    private int nextRequestIndex;
    private boolean created;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The library restores the saved fragments from savedInstanceState at this point. Here the
        // support manager always starts with no fragments.
        super.onCreate(savedInstanceState);
        fragments.dispatchState(Fragment.CREATED);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            return fragments.inflateFragmentTag(parent, context, attrs);
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!created) {
            created = true;
            fragments.dispatchState(Fragment.ACTIVITY_CREATED);
        }
        fragments.execPendingActions();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchState(Fragment.RESUMED);
        fragments.execPendingActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchState(Fragment.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The library stops the fragments here and calls each one's onStop. This only lowers them
        // to ACTIVITY_CREATED, and nothing here calls an onStop.
        fragments.dispatchState(Fragment.ACTIVITY_CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchState(Fragment.INITIALIZING);
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStackImmediate()) {
            super.onBackPressed();
        }
    }

    /** Request codes from fragments carry (index + 1) in their upper 16 bits. */
    private int allocRequestIndex(Fragment fragment) {
        while (requestFragments.indexOfKey(nextRequestIndex) >= 0) {
            nextRequestIndex = (nextRequestIndex + 1) % 0xfffe;
        }
        int index = nextRequestIndex;
        requestFragments.put(index, fragment);
        nextRequestIndex = (nextRequestIndex + 1) % 0xfffe;
        return index;
    }

    private Fragment takeRequestFragment(int requestCode) {
        int index = ((requestCode >> 16) & 0xffff) - 1;
        Fragment fragment = requestFragments.get(index);
        requestFragments.remove(index);
        return fragment != null && fragment.host == this ? fragment : null;
    }

    void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        startActivityForResult(intent, ((allocRequestIndex(fragment) + 1) << 16) + (requestCode & 0xffff));
    }

    void requestPermissionsFromFragment(Fragment fragment, String[] permissions, int requestCode) {
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        ActivityCompat.requestPermissions(this, permissions,
                ((allocRequestIndex(fragment) + 1) << 16) + (requestCode & 0xffff));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode >> 16) != 0) {
            Fragment fragment = takeRequestFragment(requestCode);
            if (fragment != null) {
                fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (((requestCode >> 16) & 0xffff) != 0) {
            Fragment fragment = takeRequestFragment(requestCode);
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode & 0xffff, permissions, grantResults);
            }
        }
    }
}
