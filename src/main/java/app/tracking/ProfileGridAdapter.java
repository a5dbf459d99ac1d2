/*
 * Feeds a GridView-style list of labelled images, one cell per entry in labels, with imageIds
 * holding the drawable resource at the same index. Each getView call inflates grid_profile, sets
 * the label text and has Glide load the image into the cell.
 */
package app.tracking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.icar.iasri.DiseaseTracking.R;

import java.util.ArrayList;

public class ProfileGridAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<Integer> imageIds;
    public ArrayList<String> labels;

    public ProfileGridAdapter( Context context, ArrayList<String> labels, ArrayList<Integer> imageid) {
        this.context=context;
        this.imageIds=imageid;
        this.labels=labels;

    }

    @Override
    public int getCount() {
        // Cell count comes from labels only, so imageIds must be at least as long.
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return  labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot rather than a particular item if the
        // lists change.
        return position;
    }
    @Override
    public View getView(int position, View convertview, ViewGroup parent) {
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid=inflater.inflate(R.layout.grid_profile,null);
        TextView textView=(TextView)grid.findViewById(R.id.grid_text);
        ImageView imageView=(ImageView)grid.findViewById(R.id.grid_image);

        textView.setText(labels.get(position));

        // The gray drawable shows until Glide finishes loading this resource id into the
        // ImageView.
        Glide.with(context).load(imageIds.get(position)).placeholder(R.drawable.gray).into(imageView);

        return grid;

    }
}
