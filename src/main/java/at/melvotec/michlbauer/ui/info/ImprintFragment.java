/*
 * Imprint screen that inflates its layout through data binding, fills in the app version and loads
 * two logo drawables into image views. Glide.with(this) ties both image loads to this fragment's
 * lifecycle, so they stop when the fragment goes away.
 */
package at.melvotec.michlbauer.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.BuildConfig;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.databinding.FragmentImprintBinding;

import com.bumptech.glide.Glide;

public class ImprintFragment extends Fragment {
    
    public ImprintFragment() {
        // Required empty public constructor
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentImprintBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_imprint, container, false);

        // The version text comes from the build's BuildConfig.
        binding.appVersionNr.setText(BuildConfig.VERSION_NAME);


        // The images are loaded asynchronously, so the view returned below may appear before the
        // logos do.
        Glide.with(this).load(R.drawable.michlbauer_appicon_temp).into(binding.medieninhaberLogo);
        Glide.with(this).load(R.drawable.melvotec_logo).into(binding.melvotecLogo);

        return binding.getRoot();
    }
}
