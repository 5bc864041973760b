/*
 * Shows the about layout; MainActivity's about menu item starts it, as the tests check.
 */
package bu.bu.baydaauniv;

import android.app.Activity;
import android.os.Bundle;

public class about extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
    }
 }
