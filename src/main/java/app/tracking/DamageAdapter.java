/*
 * Binds damage observation records to cards in a RecyclerView from seventeen parallel string
 * lists, where index i of each list belongs to record i. onCreateViewHolder inflates the card
 * layout, and DamageViewHolder looks up its label and value views once. onBindViewHolder then
 * fills those views for a position and attaches click listeners. The details button's listener
 * reads the same lists back through the adapter's public fields when it is tapped, so the lists
 * must stay index-aligned for as long as the adapter is shown.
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

public class DamageAdapter extends RecyclerView.Adapter {

    /**
     * Not used for inflation, which takes the parent's context; DamageDetailsClickListener uses it
     * to build and start its Intent.
     */
    public Context context;
    /**
     * Parallel lists with one entry per record at the same index. The adapter keeps the caller's
     * list objects rather than copies, so the caller's later changes show up once RecyclerView is
     * notified.
     */
    public ArrayList<String> dates;
    public ArrayList<String> cropStages;
    public ArrayList<String> approximateInfestations;
    public ArrayList<String> infestationLevels;
    public ArrayList<String> samplingAreas;
    public ArrayList<String> plantCounts;
    public ArrayList<String> infestedPlantCounts;
    public ArrayList<String> score1Values;
    public ArrayList<String> score2Values;
    public ArrayList<String> score3Values;
    public ArrayList<String> score4Values;
    public ArrayList<String> score5Values;
    public ArrayList<String> score6Values;
    public ArrayList<String> score7Values;
    public ArrayList<String> score8Values;
    public ArrayList<String> score9Values;
    /**
     * Not shown on the card; the details listener forwards the entry as the damage_id extra, so it
     * must be at least as long as cropStages.
     */
    public ArrayList<String> damageIds;

    /**
     * Arguments are stored strictly by position. A caller that swaps two of these same-typed lists
     * gets no compile error, only the wrong values under the labels.
     */
    public DamageAdapter(Context context, ArrayList<String> dates, ArrayList<String> cropStages, ArrayList<String> approximateInfestations, ArrayList<String> infestationLevels, ArrayList<String> samplingAreas, ArrayList<String> plantCounts, ArrayList<String> infestedPlantCounts, ArrayList<String> score1Values, ArrayList<String> score2Values, ArrayList<String> score3Values, ArrayList<String> score4Values, ArrayList<String> score5Values, ArrayList<String> score6Values, ArrayList<String> score7Values, ArrayList<String> score8Values, ArrayList<String> score9Values, ArrayList<String> damageIds, ArrayList<String> statuses) {
        this.context = context;
        this.dates = dates;
        this.cropStages = cropStages;
        this.approximateInfestations = approximateInfestations;
        this.infestationLevels = infestationLevels;
        this.samplingAreas = samplingAreas;
        this.plantCounts = plantCounts;
        this.infestedPlantCounts = infestedPlantCounts;
        this.score1Values = score1Values;
        this.score2Values = score2Values;
        this.score3Values = score3Values;
        this.score4Values = score4Values;
        this.score5Values = score5Values;
        this.score6Values = score6Values;
        this.score7Values = score7Values;
        this.score8Values = score8Values;
        this.score9Values = score9Values;
        this.damageIds = damageIds;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing parent still lets the layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_damage, parent, false);
        return new DamageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because there is one view type and onCreateViewHolder only returns
        // DamageViewHolder.
        DamageViewHolder holder = (DamageViewHolder) viewHolder;

        // position is 0-based, so position 0 reads "Damage record no.1".
        holder.recordTitle.setText("Damage record no." + (position + 1));

        // Labels are rewritten on every bind alongside the values, so a recycled holder always
        // shows both halves of each pair.
        holder.dateLabel.setText("Date of observation");
        // Throws IndexOutOfBoundsException if this list is shorter than cropStages, since the row
        // count comes from cropStages alone; the same holds for every list read below.
        holder.dateText.setText(dates.get(position));

        holder.cropStageLabel.setText("Crop Stage");
        holder.cropStageText.setText(cropStages.get(position));

        holder.approximateLabel.setText("Approximate % of infestation");
        holder.approximateText.setText(approximateInfestations.get(position));

        holder.levelLabel.setText("Level of infestation");
        holder.levelText.setText(infestationLevels.get(position));

        holder.areaLabel.setText("Area of sampling");
        holder.areaText.setText(samplingAreas.get(position));

        holder.plantsLabel.setText("No. of Plants");
        holder.plantsText.setText(plantCounts.get(position));

        holder.infestedPlantsLabel.setText("No. of Infested Plants");
        holder.infestedPlantsText.setText(infestedPlantCounts.get(position));

        // The nine score rows share one layout pattern: score k has its label at id text(13+2k)
        // and its value at text(14+2k). For example, score 1 uses text15/text16 and score 9 uses
        // text31/text32.
        holder.score1Label.setText("Score 1");
        holder.score1Text.setText(score1Values.get(position));

        holder.score2Label.setText("Score 2");
        holder.score2Text.setText(score2Values.get(position));

        holder.score3Label.setText("Score 3");
        holder.score3Text.setText(score3Values.get(position));

        holder.score4Label.setText("Score 4");
        holder.score4Text.setText(score4Values.get(position));

        holder.score5Label.setText("Score 5");
        holder.score5Text.setText(score5Values.get(position));

        holder.score6Label.setText("Score 6");
        holder.score6Text.setText(score6Values.get(position));

        holder.score7Label.setText("Score 7");
        holder.score7Text.setText(score7Values.get(position));

        holder.score8Label.setText("Score 8");
        holder.score8Text.setText(score8Values.get(position));

        holder.score9Label.setText("Score 9");
        holder.score9Text.setText(score9Values.get(position));

        // assigning the listeners
        holder.detailsButton.setOnClickListener(new DamageDetailsClickListener(this, position));
        // A fresh details listener is built on each bind, so a recycled holder carries the
        // position of the record it now shows. The card gets a listener that does nothing, and
        // setting any click listener also makes the card clickable.
        holder.cardView.setOnClickListener(new DamageEmptyClickListener(this));
    }

    @Override
    public int getItemCount() {
        // Every other list is indexed up to this size, both here in onBindViewHolder and in the
        // details listener.
        return cropStages.size();
    }


    /**
     * Non-static inner class, so each holder holds its adapter instance; all views are found once
     * here, so binding does no lookups.
     */
    public class DamageViewHolder extends RecyclerView.ViewHolder {

        public CardView cardView;
        public TextView recordTitle;
        public TextView dateLabel;
        public TextView dateText;
        public TextView cropStageLabel;
        public TextView cropStageText;
        public TextView approximateLabel;
        public TextView approximateText;
        public TextView levelLabel;
        public TextView levelText;
        public TextView areaLabel;
        public TextView areaText;
        public TextView plantsLabel;
        public TextView plantsText;
        public TextView infestedPlantsLabel;
        public TextView infestedPlantsText;
        public TextView score1Label;
        public TextView score1Text;
        public TextView score2Label;
        public TextView score2Text;
        public TextView score3Label;
        public TextView score3Text;
        public TextView score4Label;
        public TextView score4Text;
        public TextView score5Label;
        public TextView score5Text;
        public TextView score6Label;
        public TextView score6Text;
        public TextView score7Label;
        public TextView score7Text;
        public TextView score8Label;
        public TextView score8Text;
        public TextView score9Label;
        public TextView score9Text;
        public Button detailsButton;

        public DamageViewHolder(@NonNull View itemView) {
            super(itemView);

            // findViewById returns null for an id missing from custom_layout_damage; that would
            // surface only as a NullPointerException when the view is bound.
            cardView = itemView.findViewById(R.id.card_view);
            recordTitle = itemView.findViewById(R.id.record);
            dateLabel = itemView.findViewById(R.id.text1);
            dateText = itemView.findViewById(R.id.text2);
            cropStageLabel = itemView.findViewById(R.id.text3);
            cropStageText = itemView.findViewById(R.id.text4);
            approximateLabel = itemView.findViewById(R.id.text5);
            approximateText = itemView.findViewById(R.id.text6);
            levelLabel = itemView.findViewById(R.id.text7);
            levelText = itemView.findViewById(R.id.text8);
            areaLabel = itemView.findViewById(R.id.text9);
            areaText = itemView.findViewById(R.id.text10);
            plantsLabel = itemView.findViewById(R.id.text11);
            plantsText = itemView.findViewById(R.id.text12);
            infestedPlantsLabel = itemView.findViewById(R.id.text13);
            infestedPlantsText = itemView.findViewById(R.id.text14);
            score1Label = itemView.findViewById(R.id.text15);
            score1Text = itemView.findViewById(R.id.text16);
            score2Label = itemView.findViewById(R.id.text17);
            score2Text = itemView.findViewById(R.id.text18);
            score3Label = itemView.findViewById(R.id.text19);
            score3Text = itemView.findViewById(R.id.text20);
            score4Label = itemView.findViewById(R.id.text21);
            score4Text = itemView.findViewById(R.id.text22);
            score5Label = itemView.findViewById(R.id.text23);
            score5Text = itemView.findViewById(R.id.text24);
            score6Label = itemView.findViewById(R.id.text25);
            score6Text = itemView.findViewById(R.id.text26);
            score7Label = itemView.findViewById(R.id.text27);
            score7Text = itemView.findViewById(R.id.text28);
            score8Label = itemView.findViewById(R.id.text29);
            score8Text = itemView.findViewById(R.id.text30);
            score9Label = itemView.findViewById(R.id.text31);
            score9Text = itemView.findViewById(R.id.text32);
            detailsButton = itemView.findViewById(R.id.details);
        }
    }
}
