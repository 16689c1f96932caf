// Stand-in for the AppCompat activity base: a plain framework Activity.
package e;

import android.app.Activity;

public class d extends Activity {
}
