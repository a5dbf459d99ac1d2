/*
 * Shows one card per UploaderItem with its name and image count. It reads the list it was given
 * directly, so changes to that list appear once the owner calls a notify method; UploaderListener
 * refills the list and then calls notifyDataSetChanged.
 */
package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.icar.iasri.DiseaseTracking.R;

import java.util.List;

public class UploaderAdapter extends RecyclerView.Adapter{

    public List<UploaderItem> uploads;
    public UploaderAdapter(Context context, List<UploaderItem> uploader)
    {
        this.uploads=uploader;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_layout_uploader,parent,false);
        return new UploaderViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        UploaderViewHolder h=(UploaderViewHolder) holder;

        h.nameText.setText(uploads.get(position).name);
        h.nameLabel.setText("NAME");

        h.imageCountLabel.setText("NUMBER OF IMAGE ");
        // number is a String, so setText takes it as text; an int here would select the
        // resource-id overload instead.
        h.imageCountText.setText(uploads.get(position).number);

    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows; UploaderListener shows the activity's emptyView for that
        // case.
        return uploads.size();
    }

    public class UploaderViewHolder extends RecyclerView.ViewHolder
    {
        public TextView nameLabel;
        public TextView nameText;
        public TextView imageCountLabel;
        public TextView imageCountText;

        public UploaderViewHolder(@NonNull View itemView) {
            super(itemView);


            CardView cardView=(CardView) itemView.findViewById(R.id.card_view);
            nameLabel=(TextView) itemView.findViewById((R.id.text1));
            nameText=(TextView) itemView.findViewById((R.id.text2));
            imageCountLabel=(TextView) itemView.findViewById(R.id.text3);
            imageCountText=(TextView) itemView.findViewById(R.id.text4);
        }
    }


}
