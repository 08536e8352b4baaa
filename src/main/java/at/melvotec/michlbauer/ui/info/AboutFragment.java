/*
 * Static info screen that only inflates the about layout through data binding. No binding
 * variables are set, and the root is returned unattached so the fragment manager can place it.
 */
package at.melvotec.michlbauer.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentAboutBinding;

public class AboutFragment extends Fragment {

    public AboutFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentAboutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);

        return binding.getRoot();
    }
}
