/*
 * Fills geo-info cards for a RecyclerView from nine parallel string lists and wires each card's
 * button to the damage list for that record. onCreateViewHolder inflates custom_layout, and
 * GeoInfoViewHolder resolves its views once. onBindViewHolder copies each list's entry at the
 * position into label/value pairs and hides text15 and text16. Tapping the button runs
 * DamageListClickListener, which stores this row's id and trap count in SelectedData before
 * starting Damage_list.
 */
package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.icar.iasri.DiseaseTracking.R;

import java.util.ArrayList;

/**
 * Shows one card per geo-info record from parallel lists, where index i of every list belongs to
 * record i. The row count comes from geoInfoIds alone, so each other list must hold at least as many
 * entries or binding throws IndexOutOfBoundsException.
 */
public class GeoInfoAdapter extends RecyclerView.Adapter {

    /**
     * Not used for inflation; DamageListClickListener uses it to start Damage_list.
     */
    public Context context;
    public ArrayList<String> latitudes;
    public ArrayList<String> longitudes;
    /**
     * DamageListClickListener copies the tapped row's entry into SelectedData.selectedGeoInfoId.
     */
    public ArrayList<String> geoInfoIds;
    public ArrayList<String> dateTimes;
    public ArrayList<String> fieldNames;
    /**
     * Kept as strings; DamageListClickListener turns the tapped entry into an int with
     * Integer.valueOf.
     */
    public ArrayList<String> trapCounts;
    public ArrayList<String> villages;
    public ArrayList<String> subDistricts;
    public ArrayList<String> districts;

    /**
     * Parameter order differs from the field order above: id, field name, latitude, longitude,
     * date-time, trap count, village, sub-district, district. Two same-typed lists swapped by a
     * caller compile fine but show under the wrong labels.
     */
    public GeoInfoAdapter(Context context, ArrayList<String> geoInfoIds,ArrayList<String> feldName,ArrayList<String> latiutude, ArrayList<String> longitude, ArrayList<String> datetimes,ArrayList<String> numbertraps, ArrayList<String> villages, ArrayList<String> subdistricts, ArrayList<String> districts) {
        this.context = context;
        this.geoInfoIds = geoInfoIds;
        this.fieldNames=feldName;
        this.latitudes=latiutude;
        this.longitudes=longitude;
        this.dateTimes=datetimes;
        this.trapCounts=numbertraps;
        this.villages=villages;
        this.subDistricts=subdistricts;
        this.districts=districts;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout, parent, false);
        return new GeoInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Safe cast only because onCreateViewHolder always returns GeoInfoViewHolder.
        GeoInfoViewHolder h = (GeoInfoViewHolder) holder;
        // GONE, unlike INVISIBLE, also removes the space these two views would take in the card.
        h.hiddenTextA.setVisibility(View.GONE);
        h.hiddenTextB.setVisibility(View.GONE);

        // For example, position 2 reads "Geo-Info record :3".
        h.recordTitle.setText( "Geo-Info record :" + (position + 1));

        h.fieldLabel.setText("Field Name");
        h.fieldNameText.setText(fieldNames.get(position));

        h.dateLabel.setText("Date & Time ");
        h.dateTimeText.setText(dateTimes.get(position));

        h.villageLabel.setText("Village");
        h.villageText.setText(villages.get(position));

        h.subDistrictLabel.setText("Sub-District");
        h.subDistrictText.setText(subDistricts.get(position));

        h.districtLabel.setText("District");
        h.districtText.setText(districts.get(position));

        h.latitudeLabel.setText("Latitude");
        h.latitudeText.setText(latitudes.get(position));

        h.longitudeLabel.setText("Longitude");
        h.longitudeText.setText(longitudes.get(position));

        h.trapsLabel.setText("Number of TRAPS");
        // Shown as raw text here, but the button's listener parses this same string with
        // Integer.valueOf. An entry that is not a decimal integer displays fine yet throws
        // NumberFormatException when the button is tapped.
        h.trapsCountText.setText(trapCounts.get(position));

        // assigning the listeners
        h.damageListButton.setOnClickListener(new DamageListClickListener(this, position));
        // The card gets a listener that does nothing, which still makes it clickable; the row's
        // position goes only to the damage list button.
        h.cardView.setOnClickListener(new GeoInfoEmptyClickListener(this));
    }

    @Override
    public int getItemCount() {
        // Only geoInfoIds decides the count; the other eight lists are read at the same positions.
        return geoInfoIds.size();
    }


    /**
     * Ids run in label/value pairs text1..text14, then the hidden text15/text16, then the traps
     * pair at text17/text18 next to the damage_list button.
     */
    public class GeoInfoViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView recordTitle;
        public TextView fieldLabel;
        public TextView fieldNameText;
        public TextView dateLabel;
        public TextView dateTimeText;
        public TextView villageLabel;
        public TextView villageText;
        public TextView subDistrictLabel;
        public TextView subDistrictText;
        public TextView districtLabel;
        public TextView districtText;
        public TextView latitudeLabel;
        public TextView latitudeText;
        public TextView longitudeLabel;
        public TextView longitudeText;
        public TextView hiddenTextA;
        public TextView hiddenTextB;
        public Button damageListButton;
        public TextView trapsLabel;
        public TextView trapsCountText;

        public GeoInfoViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.card_view);
            recordTitle = itemView.findViewById(R.id.record);
            fieldLabel = itemView.findViewById(R.id.text1);
            fieldNameText = itemView.findViewById(R.id.text2);
            dateLabel = itemView.findViewById(R.id.text3);
            dateTimeText = itemView.findViewById(R.id.text4);
            villageLabel = itemView.findViewById(R.id.text5);
            villageText = itemView.findViewById(R.id.text6);
            subDistrictLabel = itemView.findViewById(R.id.text7);
            subDistrictText = itemView.findViewById(R.id.text8);
            districtLabel = itemView.findViewById(R.id.text9);
            districtText = itemView.findViewById(R.id.text10);
            latitudeLabel = itemView.findViewById(R.id.text11);
            latitudeText = itemView.findViewById(R.id.text12);
            longitudeLabel = itemView.findViewById(R.id.text13);
            longitudeText = itemView.findViewById(R.id.text14);
            hiddenTextA = itemView.findViewById(R.id.text15);
            hiddenTextB = itemView.findViewById(R.id.text16);
            damageListButton = itemView.findViewById(R.id.damage_list);
            trapsLabel = itemView.findViewById(R.id.text17);
            trapsCountText = itemView.findViewById(R.id.text18);
        }
    }
}
