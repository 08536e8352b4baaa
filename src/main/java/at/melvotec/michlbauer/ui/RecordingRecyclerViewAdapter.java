/*
 * Shows recording files as list rows, each with a title taken from the file name, the
 * last-modified date in German long form, and buttons whose visibility depends on whether the
 * action string is empty (manage mode with delete and share) or not (pick mode with a select
 * button that navigates on). Clicking a title or date stores the row in selectedPos, reports the
 * file to the listener and redraws so that only that row is highlighted. rewindPosition,
 * forwardPosition and shufflePosition move the same selection from outside and report it the same
 * way. The file list is a static field, so every adapter instance reads the same list, and the
 * constructor and updateListItems replace it for all of them.
 */
package at.melvotec.michlbauer.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.archives.ExoViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * {@link RecyclerView.Adapter} that can display recording {@link File}s.
 */
public class RecordingRecyclerViewAdapter extends RecyclerView.Adapter<RecordingRecyclerViewAdapter.ViewHolder> {
    private final String LOG_TAG = this.getClass().getSimpleName();
    public static final String ARG_RECORDING = "recording";
    /**
     * Index of the highlighted row, or NO_POSITION (-1) when no row is selected; the click
     * handlers and the three navigation methods set it, and setItemPauseBtn clears it.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    /**
     * Because this is static, creating a second adapter swaps the list seen by an existing one.
     */
    private static ArrayList<File> mValues;
    private final RecordingFragment.OnMyRecordingsInteractionListener mListener;
    private RecordingFragment mFragment;
    private ExoViewModel exoViewModel;
    /**
     * An empty string selects manage mode and any other value selects pick mode; null would throw
     * at isEmpty() in onBindViewHolder.
     */
    private String action;

    public RecordingRecyclerViewAdapter(ArrayList<File> items,
                                        RecordingFragment.OnMyRecordingsInteractionListener listener,
                                        RecordingFragment fragment,
                                        ExoViewModel mViewModel,
                                        String action) {
        mValues = items;
        mListener = listener;
        mFragment = fragment;
        exoViewModel = mViewModel;
        this.action = action;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_recording, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Guards against binding while the shared list is empty.
        if (getItemCount() <= 0) return;

        holder.mItem = mValues.get(position);
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "%d: %s", position, mValues.get(position)));

        // The name "Lesson_one.mp3" becomes "Lesson one"; split takes a regex, so "\\.mp3" matches
        // a literal ".mp3", and a name without it is kept whole apart from the underscore
        // replacement.
        String title = mValues.get(position).getName().replace("_", " ").split("\\.mp3")[0];
        holder.mTitleView.setText(title);

        holder.mEditBtn.setVisibility(View.VISIBLE);

        // Without an action the list manages recordings, otherwise it is used to pick one
        if(action.isEmpty()){
            holder.mDeleteBtn.setVisibility(View.VISIBLE);
            holder.mShareBtn.setVisibility(View.VISIBLE);
            holder.selectBtn.setVisibility(View.GONE);

        }else {
            holder.mDeleteBtn.setVisibility(View.GONE);
            holder.mShareBtn.setVisibility(View.GONE);
            holder.selectBtn.setVisibility(View.VISIBLE);
        }
        // Each button stands over its word in a column of its own: the column shows while the button does
        for (View button : new View[] {holder.mDeleteBtn, holder.mShareBtn, holder.selectBtn}) ((View) button.getParent()).setVisibility(button.getVisibility());

        Date date = new Date();
        date.setTime(holder.mItem.lastModified());
        // Produces the day with a dot, the full German month name and the four-digit year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd. MMMM yyyy", Locale.GERMAN);
        String dateText = dateFormat.format(date);
        holder.mContentView.setText(dateText);

        // The white branch is needed because holders are recycled: a reused row would otherwise
        // keep the highlight of the row it showed before.
        if( selectedPos == position){
            // Here I am just highlighting the background
            holder.mView.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.colorBlue20));
        }else{
            holder.mView.setBackgroundColor( holder.mView.getContext().getResources().getColor(android.R.color.white));
        }


        holder.mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so these handlers rely on
                // notifyDataSetChanged rebinding rows after the list changes; the selection is
                // stored even without a listener, but the redraw happens only with one.
                selectedPos = position;
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(ARG_RECORDING, holder.mItem, position, mFragment);

                    notifyDataSetChanged();
                }
            }
        });

        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPos = position;
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(ARG_RECORDING, holder.mItem, position, mFragment);

                    notifyDataSetChanged();
                }
            }
        });

        holder.selectBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The destination screen receives the absolute path and the bare file name under
                // these two keys.
                bundle.putString("path", holder.mItem.getAbsolutePath());
                bundle.putString("filename", holder.mItem.getName());
                NavHostFragment.findNavController(mFragment).navigate(R.id.createHomeworkFragment, bundle);
            }
        });

        holder.mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The actual removal is left to the listener; deleteFile below is the method that
                // deletes the file and drops it from the list.
                mListener.onDeleteRecordingInteraction(mValues.get(position), mFragment);
                notifyDataSetChanged();
            }
        });

        holder.mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(LOG_TAG, "SHARE RECORDING.... "+mValues.get(position).getName());
                mListener.onShareRecordingInteraction(mValues.get(position), mFragment);
            }
        });

        holder.mEditBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(LOG_TAG, "EDIT RECORDING.... "+mValues.get(position).getName());
                mListener.onEditRecordingTitleInteraction(mValues.get(position), mFragment);

                notifyItemChanged(position);
                notifyDataSetChanged();
            }
        });
    }

    public void rewindPosition() {
        if (null != mListener) {
            // Adding the size keeps the operand non-negative: with 5 items, 0 gives (0-1+5)%5 = 4,
            // the last row, and NO_POSITION (-1) gives 3. An empty list makes % divide by zero and
            // throw ArithmeticException.
            selectedPos = (selectedPos - 1 + mValues.size()) % mValues.size();
            mListener.onListFragmentInteraction(
                    ARG_RECORDING,
                    mValues.get(selectedPos), selectedPos,
                    mFragment);
            notifyDataSetChanged();
        }
    }

    public void forwardPosition() {
        if (null != mListener) {
            // With 5 items, 4 wraps to (4+1+5)%5 = 0, and NO_POSITION (-1) gives 0, the first row;
            // an empty list throws ArithmeticException here too.
            selectedPos = (selectedPos + 1 + mValues.size()) % mValues.size();
            mListener.onListFragmentInteraction(
                    ARG_RECORDING,
                    mValues.get(selectedPos),
                    selectedPos,
                    mFragment);
            notifyDataSetChanged();
        }
    }

    public void shufflePosition() {
        // Picks 0 to size-1 and can repeat the current row; an empty list makes nextInt throw
        // IllegalArgumentException. The selection changes even when there is no listener.
        selectedPos = new Random().nextInt(mValues.size());
        Log.d(LOG_TAG, "next shuffle position: "+selectedPos);

        if (null != mListener) {
            mListener.onListFragmentInteraction(
                    ARG_RECORDING,
                    mValues.get(selectedPos),
                    selectedPos,
                    mFragment);
            notifyDataSetChanged();
            Log.d("Recordings- adapter", "shufflePosition");
            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a file that is already gone; otherwise the entry is removed from the list,
     * matched by File.equals, whether or not the delete succeeded.
     */
    public void deleteFile(File f){
        if(f.exists()){
            Log.d(LOG_TAG, "file exists: "+f.exists());
            boolean deleted = f.delete();
            mValues.remove(f);
            notifyDataSetChanged();
            Log.d(LOG_TAG, "deleted: "+deleted);
        }
    }

    public void updateListItems(List<File> listRecordings){
        // The caller's list object itself becomes the shared list, and the cast throws
        // ClassCastException for any List that is not an ArrayList.
        mValues = (ArrayList<File>) listRecordings;
        notifyDataSetChanged();
        Log.d(LOG_TAG, "notifyItemChanged: "+ Arrays.toString(mValues.toArray()));
   
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public void setItemPauseBtn(final int mPos) {
        // No row index equals NO_POSITION, so after the redraw every row is white.
        selectedPos = RecyclerView.NO_POSITION;
        notifyDataSetChanged();
    }

    public void updateItem(File file, int filePos) {
        // The file is passed as a payload, but only the two-argument onBindViewHolder is
        // overridden, so RecyclerView rebinds the whole row.
        notifyItemChanged(filePos, file);
    }

    /**
     * Looks up the row's views once per inflated layout; mItem is replaced on each bind and is the
     * file the click handlers act on.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mTitleView;
        public final TextView mContentView;
        public final ImageButton mDeleteBtn;
        public final ImageButton mShareBtn;
        public final ImageButton mEditBtn;
        public final ImageView selectBtn;
        public File mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mTitleView =  view.findViewById(R.id.homework_title_tv);
            mContentView = view.findViewById(R.id.homework_info_tv);
            mDeleteBtn = view.findViewById(R.id.imageButton_delete);
            mShareBtn = view.findViewById(R.id.imageButton_share);
            mEditBtn = view.findViewById(R.id.imageButton_edit);
            selectBtn = view.findViewById(R.id.button_select);
        }

        @Override
        public String toString() {
            // Appends the date text shown in the row, which helps when logging holders.
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
