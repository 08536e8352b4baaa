/*
 * Binds a list of radio episodes to rows and lets a tap or the shuffle, forward and rewind
 * controls start one. Each start path checks the episode's subscription key against the shared
 * subscription map. Episodes with no key, or whose key maps to true, become the view model's
 * current episode and are passed to the fragment listener. Any other episode only shows a
 * members-only toast. selectedPos holds the last chosen row, so forward and rewind step from it.
 */
package at.melvotec.michlbauer.ui.radio;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.model.RadioData;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FlorisRadioRecyclerViewAdapter extends RecyclerView.Adapter<FlorisRadioRecyclerViewAdapter.ViewHolder> {

    private static final String LOG_TAG = FlorisRadioRecyclerViewAdapter.class.getSimpleName();

    private FlorisRadioFragment.OnFlorisRadioInteractionListener mListener;
    private List<RadioData> mValues = new ArrayList<>();
    private FlorisRadioFragment mFragment;
    /**
     * Maps a subscription key to whether the user holds it; a key with no entry counts as not held
     * on every start path.
     */
    private Map<String, Boolean> mAboMap;
    private ExoViewModel mViewModel;
    /**
     * Starts at NO_POSITION (-1), so the first forward goes to (-1 + 1) % n = 0 and the first
     * rewind to (-1 - 1 + n) % n, which is 3 for five episodes.
     */
    private int selectedPos = RecyclerView.NO_POSITION;


    public FlorisRadioRecyclerViewAdapter(List<RadioData> episodeList, FlorisRadioFragment.OnFlorisRadioInteractionListener listener, Map<String, Boolean> aboMap, FlorisRadioFragment fragment, ExoViewModel viewModel) {
        // The list reference is stored, not copied, so later changes to it show after a notify
        // call.
        mValues = episodeList;
        mListener = listener;
        mFragment = fragment;
        mAboMap = aboMap;
        mViewModel = viewModel;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_radio_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // mItem is set before bind so the click handler passes this same episode to the listener.
        holder.mItem = mValues.get(position);

        holder.bind(holder.mItem);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (mValues != null) {
            return mValues.size();
        }
        return 0;
    }

    /**
     * Needs a non-empty list, since nextInt(0) throws IllegalArgumentException.
     */
    public void shufflePosition() {
        Log.d(LOG_TAG, "shufflePosition");
        // The current episode can be picked again.
        startPosition(new Random().nextInt(mValues.size()));
    }

    public void forwardPosition() {
        Log.d(LOG_TAG, "forwardPosition");
        // Wraps to the first row after the last: with five episodes and selectedPos 4, (4 + 1) % 5
        // = 0.
        startPosition((selectedPos + 1) % mValues.size());
    }

    public void rewindPosition() {
        Log.d(LOG_TAG, "rewindPosition");
        // Adding the size keeps the dividend non-negative, because Java's % keeps the sign: from 0
        // with five episodes, (0 - 1 + 5) % 5 = 4.
        startPosition((selectedPos - 1 + mValues.size()) % mValues.size());
    }

    /**
     * Selects the episode at pos and starts it under the same subscription check as a tap.
     */
    private void startPosition(int pos) {
        // Set before the check, so a locked episode still becomes the point the next forward or
        // rewind steps from.
        selectedPos = pos;
        RadioData episode = mValues.get(pos);
        // Boolean.TRUE.equals counts a missing or null entry as not subscribed without unboxing
        // null.
        if (episode.getAbo() == null || Boolean.TRUE.equals(mAboMap.get(episode.getAbo()))) {
            mViewModel.setCurrentRadioEpisode(episode);
            mListener.onRadioInteraction(episode, mFragment);
        } else {
            Toast.makeText(mFragment.getContext(), mFragment.getResources().getString(R.string.radio_only_for_club_members), Toast.LENGTH_SHORT).show();
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mSubTitleView;
        public final TextView mDateView;
        public final LinearLayout mLayout;


        public RadioData mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView = view.findViewById(R.id.radio_title);
            mSubTitleView = view.findViewById(R.id.radio_subtitle);
            mDateView = view.findViewById(R.id.radio_date);
            mLayout = view.findViewById(R.id.radio_item_layout);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTitleView.getText() + " - " + mSubTitleView.getText() + "'";
        }

        public void bind(RadioData radioData) {
            Log.d(LOG_TAG, "radioData.getAbo: " + radioData.getAbo() + " = " + mAboMap.get(radioData.getAbo()));
            boolean aboExists = false;
            try {
                // Unboxing a null Boolean throws NullPointerException when the key has no entry,
                // so the catch leaves aboExists false and a missing entry counts as not
                // subscribed.
                aboExists = mAboMap.get(radioData.getAbo());
            } catch (Exception ex) {
                Log.e(LOG_TAG, "no abo for radio episode found");
            }

            mTitleView.setText(radioData.getTitle());
            mSubTitleView.setText(radioData.getSubtitle());
            mDateView.setText(radioData.getLocaleDate());
            // Copied into an effectively final local because the lambda cannot capture the
            // reassigned aboExists.
            boolean finalAboExists = aboExists;
            mView.setOnClickListener(v -> {
                // Records the tapped row so forward and rewind continue from it; unlike
                // startPosition, a tap does not rebind the list.
                selectedPos = getAdapterPosition();

                if (radioData.getAbo() == null || finalAboExists) {
                    mViewModel.setCurrentRadioEpisode(radioData);
                    mListener.onRadioInteraction(mItem, mFragment);
                } else {
                    Toast.makeText(mFragment.getContext(), mFragment.getResources().getString(R.string.radio_only_for_club_members), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
