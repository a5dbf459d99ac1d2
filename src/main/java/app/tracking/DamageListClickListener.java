package app.tracking;

import android.content.Intent;
import android.view.View;

import com.example.formapp.Damage_list;

/**
 * Opens Damage_list for one row. The row's geo-info id and trap count reach it only through the static
 * fields of SelectedData, which are set before the start.
 */
public class DamageListClickListener implements View.OnClickListener{
    public final GeoInfoAdapter adapter;
    public final int position;

    public DamageListClickListener(GeoInfoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SelectedData.selectedGeoInfoId = adapter.geoInfoIds.get(position);
        // The trap count is stored as text, so it is parsed here; non-numeric text throws
        // NumberFormatException and the screen does not open.
        SelectedData.selectedTrapCount = Integer.valueOf(adapter.trapCounts.get(position));
        Intent i = new Intent(adapter.context, Damage_list.class);
        adapter.context.startActivity(i);
    }
}
