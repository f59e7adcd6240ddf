// Stand-in for the Android Support Library class android.support.v7.app.AppCompatActivity, written
// for this app: a FragmentActivity. No support action bar is made: the toolbar given to
// setSupportActionBar stays an ordinary view of the layout (the app's theme has no action bar and
// each screen draws its own header).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    /**
     * The toolbar is ignored here.
     */
    public void setSupportActionBar(Toolbar toolbar) {
    }
}
