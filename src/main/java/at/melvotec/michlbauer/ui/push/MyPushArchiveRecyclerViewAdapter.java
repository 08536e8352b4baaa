/*
 * Adapter that shows push messages as data-bound rows. The list it holds is replaced by
 * setMessages, which first sorts the given list in place, newest first, by parsing each message's
 * date string, and then redraws every row. Each ViewHolder copies title, text and date into its
 * binding and flushes the binding at once, so recycled rows never show stale values.
 */
package at.melvotec.michlbauer.ui.push;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.PushDO;
import at.melvotec.michlbauer.databinding.FragmentPushBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MyPushArchiveRecyclerViewAdapter extends RecyclerView.Adapter<MyPushArchiveRecyclerViewAdapter.ViewHolder> {

    /**
     * Holds whatever list was last supplied; the constructor and setMessages both store the
     * caller's list itself, not a copy.
     */
    private List<PushDO> pushMessages = new ArrayList<>();

    private final static String LOG_TAG = MyPushArchiveRecyclerViewAdapter.class.getSimpleName();

    public MyPushArchiveRecyclerViewAdapter(List<PushDO> pushDOS) {
        this.pushMessages = pushDOS;
        Log.d(LOG_TAG, "messages: " + pushMessages.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentPushBinding pushBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_push, parent, false);
        return new ViewHolder(pushBinding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PushDO pdo = pushMessages.get(position);
        Log.d(LOG_TAG, "bind msg: " + pdo.toString());
        holder.bindMsg(pdo);
    }

    @Override
    public int getItemCount() {

        // Guards against a null list passed to the constructor or to setMessages.
        if (pushMessages == null) {
            return 0;
        }

        return pushMessages.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setMessages(final List<PushDO> pushDOS) {

        // The quoted 'Z' is matched as a literal letter, so every timestamp is read in the
        // device's default time zone. This keeps the ordering consistent between messages.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.GERMAN);

        // newest messages first
        Collections.sort(pushDOS, new Comparator<PushDO>() {
            @Override
            public int compare(PushDO o1, PushDO o2) {
                try {
                    Date d1 = dateFormat.parse(o1.getmDate());
                    Date d2 = dateFormat.parse(o2.getmDate());

                    // An earlier d1 returns 1, which places it after d2, so the newest message
                    // ends up first.
                    if (Objects.requireNonNull(d1).before(d2)) {
                        return 1;
                    }

                    if (d1.after(d2)) {
                        return -1;
                    }
                } catch (ParseException e) {
                    // If either date fails to parse, the pair falls through to 0 and is treated as
                    // equal, so the sort still completes.
                    e.printStackTrace();
                }
                return 0;
            }
        });

        // The argument list is sorted in place and then kept, so the caller and the adapter share
        // one list.
        pushMessages = pushDOS;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final FragmentPushBinding pushBinding;

        public ViewHolder(FragmentPushBinding pushBinding) {
            super(pushBinding.getRoot());
            this.pushBinding = pushBinding;
        }

        public void bindMsg(PushDO msg) {

            pushBinding.setPushTitle(msg.getmTitle());
            pushBinding.setPushText(msg.getmText());
            pushBinding.setPushDate(msg.getmDate());

            // Applies the three values immediately rather than on the next frame, so the row has
            // its final contents before RecyclerView measures it.
            pushBinding.executePendingBindings();
        }
    }
}
