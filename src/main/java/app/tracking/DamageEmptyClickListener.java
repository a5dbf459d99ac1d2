/*
 * Click listener that takes the adapter but does nothing when tapped.
 */
package app.tracking;

import android.view.View;

public class DamageEmptyClickListener implements View.OnClickListener{
    public DamageEmptyClickListener(DamageAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
    }
}
