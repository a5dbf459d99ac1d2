/*
 * Opens the Damage_details screen for one damage record. It copies all seventeen of that record's
 * strings from the adapter's lists into Intent extras, each under its own key. Unlike
 * DamageListClickListener, which hands its selection over through SelectedData statics, this
 * passes everything in the Intent.
 */
package app.tracking;

import android.content.Intent;
import android.view.View;

import com.example.formapp.Damage_details;

public class DamageDetailsClickListener implements View.OnClickListener{
    public final DamageAdapter adapter;
    /**
     * Captured when the row is bound, but the lists are read at this index only when the click
     * happens, so they must still hold that record then.
     */
    public final int position;

    public DamageDetailsClickListener(DamageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent i = new Intent(adapter.context, Damage_details.class);
        i.putExtra("date_observation", adapter.dates.get(position));
        i.putExtra("crop_stage", adapter.cropStages.get(position));
        i.putExtra("approximate", adapter.approximateInfestations.get(position));
        i.putExtra("level_infestation", adapter.infestationLevels.get(position));
        i.putExtra("area_sampling", adapter.samplingAreas.get(position));
        i.putExtra("no_plants", adapter.plantCounts.get(position));
        i.putExtra("no_infested_plant", adapter.infestedPlantCounts.get(position));
        i.putExtra("score1", adapter.score1Values.get(position));
        i.putExtra("score2", adapter.score2Values.get(position));
        i.putExtra("score3", adapter.score3Values.get(position));
        i.putExtra("score4", adapter.score4Values.get(position));
        i.putExtra("score5", adapter.score5Values.get(position));
        i.putExtra("score6", adapter.score6Values.get(position));
        i.putExtra("score7", adapter.score7Values.get(position));
        i.putExtra("score8", adapter.score8Values.get(position));
        i.putExtra("score9", adapter.score9Values.get(position));
        i.putExtra("damage_id", adapter.damageIds.get(position));
        adapter.context.startActivity(i);
    }
}
