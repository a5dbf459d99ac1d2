/*
 * Inflates fragment_first3 and, when button_first is clicked, passes the action id
 * action_First3Fragment_to_Second3Fragment to this fragment's NavController.
 */
package com.example.formapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.icar.iasri.DiseaseTracking.R;

public class First3Fragment extends Fragment {

    /**
     * attachToRoot is false because the fragment's host attaches the returned view to the
     * container itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_first3, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // fragment_first3 must contain button_first, or findViewById returns null and setting the
        // listener fails.
        view.findViewById(R.id.button_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NavHostFragment.findNavController(First3Fragment.this)
                        .navigate(R.id.action_First3Fragment_to_Second3Fragment);
            }
        });
    }
}
