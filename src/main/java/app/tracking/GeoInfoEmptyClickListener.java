/*
 * Click listener for geo-info cards that takes the adapter but does nothing when tapped.
 */
package app.tracking;

import android.view.View;

public class GeoInfoEmptyClickListener implements View.OnClickListener{
    public GeoInfoEmptyClickListener(GeoInfoAdapter adapter) {
    }

    @Override
    public void onClick(View view) {
    }

}
