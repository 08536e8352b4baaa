/*
 * Lists the songs of an archive, highlights the selected row, and turns clicks and transport
 * commands into a new selected position. Each selection change writes the title, path and position
 * into the shared ExoViewModel. It then calls the ExoFragment listener with the song and an action
 * label, and calls notifyDataSetChanged so every row rebinds and the highlight moves.
 * resumePosition, rewindPosition, forwardPosition and shufflePosition let the player move through
 * the same list without a click, and rewind and forward wrap around the ends.
 */
package at.melvotec.michlbauer.ui.archives;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.SongDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * {@link RecyclerView.Adapter} that can display a list of songs and makes an action on item via click.
 */
public class ExoRecyclerViewAdapter extends RecyclerView.Adapter<ExoRecyclerViewAdapter.ViewHolder> {

    public static final String ARG_SONG = "song";
  private static final String LOG_TAG = ExoRecyclerViewAdapter.class.getSimpleName();
  private  ExoViewModel exoViewModel;

  private final List<SongDO> mValues;
    private final ExoFragment.OnExoInteractionListener listener;
    private final OnExoListInteractionListener mListener;
    /**
     * Index of the highlighted song; it starts at NO_POSITION (-1), so no row is highlighted until
     * a click or a transport command.
     */
    private int selectedPos = RecyclerView.NO_POSITION;
    private ExoFragment frag;

    public ExoRecyclerViewAdapter(ArrayList<SongDO> items, ExoFragment.OnExoInteractionListener listener, ExoFragment frag, ExoViewModel model) {
        mValues = items;
        this.listener = listener;
        this.frag = frag;
        this.mListener = null;
      this.exoViewModel = model;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_single, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The view model's current title is written into the header view of every bound row, while
        // the content view shows the sort key followed by the song title.
        holder.mItem = mValues.get(position);
      if (exoViewModel.getTitle().getValue() != null){
        Log.d("EXO_VM", exoViewModel.getTitle().getValue());
        holder.mIdView.setText(exoViewModel.getTitle().getValue());
      }
        holder.mContentView.setText(String.format("%s %s",mValues.get(position).getSortKey(), mValues.get(position).getmTitle()));
        // Only the row equal to selectedPos gets the blue background; all others are set back to
        // white because recycled holders keep their old color.
        if (selectedPos == position) {
            holder.mView.setBackgroundColor(holder.mView.getContext().getResources().getColor(R.color.colorBlue20));
        } else {
            holder.mView.setBackgroundColor(holder.mView.getContext().getResources().getColor(android.R.color.white));
        }

        holder.mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    selectedPos = position;
                    mListener.onExoListFragmentInteraction(ARG_SONG, holder.mItem, selectedPos);

                    // update the adapter to highlight the selected song
                    notifyDataSetChanged();
                }

                if (null != listener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    selectedPos = position;

                  // A click publishes the title, path and position and resets the tempo to 1
                  // before the listener is called, so view model observers already hold the new
                  // song.
                  exoViewModel.setTitle(holder.mItem.getmTitle());
                  exoViewModel.setS3(holder.mItem.getmPath());
                  exoViewModel.setPosition(selectedPos);
                  exoViewModel.setSelectedTempo(1f);

                    listener.onExoInteraction(ARG_SONG, holder.mItem, selectedPos, frag);

                    // update the adapter to highlight the selected song
                    notifyDataSetChanged();
                }

            }
        });
    }

  /**
   * Restores the highlight after the list is rebuilt; in the listener branch only the position is
   * written, while title and path stay as they were and the listener is not called.
   */
  public void resumePosition(int pos) {
    if (null != mListener) {
      selectedPos = pos;
      mListener.onExoListFragmentInteraction(ARG_SONG, mValues.get(pos), selectedPos);
      notifyDataSetChanged();
    }

    if (null != listener) {
      Log.d("EXO- adapter", "resumePosition");
      selectedPos = pos;
      exoViewModel.setPosition(pos);
      notifyDataSetChanged();
    }
  }

  public void rewindPosition() {
    if (null != mListener) {

      selectedPos = ((selectedPos - 1 + mValues.size()) % mValues.size());
      mListener.onExoListFragmentInteraction(ARG_SONG, mValues.get((selectedPos)),
              selectedPos);
      notifyDataSetChanged();
    }

    if (null != listener) {
      Log.d("EXO- adapter", "rewindPosition");
      // Wraps backwards: with 5 songs, 0 becomes (0-1+5)%5 = 4, and the initial -1 becomes 3. An
      // empty list makes the modulo throw ArithmeticException. Unlike a click, this does not reset
      // the tempo.
      selectedPos = ((selectedPos - 1 + mValues.size()) % mValues.size());
      exoViewModel.setPosition(selectedPos);
      exoViewModel.setS3(mValues.get(selectedPos).getmPath());
      exoViewModel.setTitle(mValues.get(selectedPos).getmTitle());
      listener.onExoInteraction("rewind", mValues.get((selectedPos)), selectedPos, frag);
      notifyDataSetChanged();
    }
  }




  public void shufflePosition() {
    Random random = new Random();
    // Picks any index uniformly, which may be the current one again; nextInt throws
    // IllegalArgumentException on an empty list.
    selectedPos = random.nextInt(mValues.size());
    Log.d(LOG_TAG, "next shuffle position: " + selectedPos);
    if (null != mListener) {

      mListener.onExoListFragmentInteraction(ARG_SONG, mValues.get((selectedPos)),
              selectedPos);
      notifyDataSetChanged();
    }
    if (null != listener) {
      Log.d("EXO- adapter", "shufflePosition");

      exoViewModel.setPosition(selectedPos);
      exoViewModel.setS3(mValues.get(selectedPos).getmPath());
      exoViewModel.setTitle(mValues.get(selectedPos).getmTitle());
      listener.onExoInteraction("shuffle",
          mValues.get((selectedPos)), selectedPos, frag);
      notifyDataSetChanged();
    }
  }

  public void forwardPosition() {
    if (null != mListener) {

      selectedPos = ((selectedPos + 1 + mValues.size()) % mValues.size());
      mListener.onExoListFragmentInteraction(ARG_SONG, mValues.get((selectedPos)),
              selectedPos);
      notifyDataSetChanged();
    }
    if (null != listener) {
      Log.d("EXO- adapter", "forwardPosition");

      // Wraps forwards: with 5 songs, 4 becomes (4+1+5)%5 = 0, and the initial -1 becomes 0, the
      // first song.
      selectedPos = ((selectedPos + 1 + mValues.size()) % mValues.size());
      exoViewModel.setPosition(selectedPos);
      exoViewModel.setS3(mValues.get(selectedPos).getmPath());
      exoViewModel.setTitle(mValues.get(selectedPos).getmTitle());
      listener.onExoInteraction("forward",
          mValues.get((selectedPos)), selectedPos, frag);
      notifyDataSetChanged();
    }
  }

  @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        if (mValues != null) {
            return mValues.size();
        }
        return 0;
    }

    // Interface that must be implemented
    // by the container activity
    public interface OnExoListInteractionListener {
        void onExoListFragmentInteraction(String type, SongDO s, int position);
    }

  @Override
  public long getItemId(int position) {
    return position;
  }

  /**
     * ViewHolder for the songs
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mIdView;
        public final TextView mContentView;
        public SongDO mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mIdView = view.findViewById(R.id.album_title);
            mContentView = view.findViewById(R.id.album_info);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
