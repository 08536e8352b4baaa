/*
 * Screen with a single share button that opens the system chooser with a plain-text recommendation
 * message taken from resources. The layout is inflated directly, without data binding.
 */
package at.melvotec.michlbauer.ui.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import at.melvotec.michlbauer.R;

import java.util.Objects;

public class RecommendFragment extends Fragment {

    public RecommendFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_recommend,container,false);
        // Share Button
        ImageView shareBtn = v.findViewById(R.id.recommend_btn);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity() is null once the fragment is detached. requireNonNull then throws
                // instead of starting the chooser.
                FragmentActivity activity = getActivity();
                ShareCompat.IntentBuilder.from(Objects.requireNonNull(activity))
                        .setType("text/plain")
                        .setChooserTitle("Michlbauer App")
                        .setText(getResources().getString(R.string.recommend_msg_with_links))
                        .startChooser();
            }
        });
        return v;
    }
}
