/*
 * Shows a layout with one button; a click navigates from this fragment to First3Fragment using the
 * navigation action.
 */
package com.example.formapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.icar.iasri.DiseaseTracking.R;

public class Second3Fragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_second3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Button button=view.findViewById(R.id.button_second);
        // this button goes back to the first fragment
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action id must be defined for this destination in the hosting navigation
                // graph, or navigate throws.
                NavHostFragment.findNavController(Second3Fragment.this)
                        .navigate(R.id.action_Second3Fragment_to_First3Fragment);

            }
        });
    }

}
