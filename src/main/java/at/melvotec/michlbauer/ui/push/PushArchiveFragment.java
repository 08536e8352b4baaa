/*
 * Push archive screen that gathers stored push messages for the general category and for each
 * category the user enabled in preferences, then lists them newest first. onCreate starts one
 * asynchronous database query per category before the view exists. Each query's callback appends
 * its results to one shared list. onCreateView gives that same list to the adapter. Every callback
 * then hides the progress bar and has the adapter re-sort and redisplay everything collected so
 * far.
 */
package at.melvotec.michlbauer.ui.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.PushDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.FragmentPushArchiveBinding;

import java.util.ArrayList;
import java.util.List;

public class PushArchiveFragment extends Fragment {

    private final static String LOG_TAG = PushArchiveFragment.class.getSimpleName();

    /**
     * Created in onCreateView and read by the query callbacks on the UI thread.
     */
    FragmentPushArchiveBinding binding;
    
    private MyPushArchiveRecyclerViewAdapter adapter;
    
    /**
     * Created with the fragment, so results that arrive before onCreateView still have a place to
     * collect. The adapter receives this same list object.
     */
    private List<PushDO> pushDOS = new ArrayList<>();
    
    public PushArchiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load the general messages plus those of every subscribed category

        loadPushMessages(getString(R.string.hashkey_push_all));

        // Each flag defaults to false, so a category is loaded only once its preference has been
        // stored as true.
        SharedPreferences sp = getActivity().getSharedPreferences(getString(R.string.pref_push), Context.MODE_PRIVATE);
        boolean teacher = sp.getBoolean(getString(R.string.pref_push_teacher), false);
        boolean students = sp.getBoolean(getString(R.string.pref_push_student), false);
        boolean members = sp.getBoolean(getString(R.string.pref_push_member), false);
        boolean shop = sp.getBoolean(getString(R.string.pref_push_shop), false);
        
        if (teacher) {
            loadPushMessages(getString(R.string.push_teacher));
        }
        
        if (students) {
            loadPushMessages(getString(R.string.push_student));
        }
        
        if (members) {
            loadPushMessages(getString(R.string.push_member));
        }
        
        if (shop) {
            loadPushMessages(getString(R.string.push_shop));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_push_archive, container, false);
        // The adapter wraps the list already being filled by the queries, so anything gathered
        // before this point shows once a callback calls setMessages.
        adapter = new MyPushArchiveRecyclerViewAdapter(pushDOS);
        binding.recyclerView.setAdapter(adapter);

        return binding.getRoot();
    }

    private void loadPushMessages(String category) {
        Log.d(LOG_TAG, "(Re)Loading Push-Messages ...");
        
        // Each call builds its own callback, so one query's results are handled independently of
        // the others, while all of them write into pushDOS.
        DBParams params = new DBParams(getContext(), PushDO.class, category, "", new PushArchiveQueryCB());
        new DBTaskFactory<PushDO>().queryObject(params);
    }

    private class PushArchiveQueryCB implements QueryTaskCallBack {
        
        public PushArchiveQueryCB() {
            Log.d(LOG_TAG, "new PushArchiveQueryCB");
        }

        @Override
        public void listResult(List<?> dbResult) {
            // A null result adds nothing, and it returns before the progress bar is hidden.
            if (dbResult == null) {
                return;
            }

            // Only PushDO entries are kept; any other object in the result is skipped.
            for (Object o : dbResult) {
                if (o instanceof PushDO) {
                    Log.d(LOG_TAG, o.toString());
                    pushDOS.add((PushDO) o);
                }
            }

            Log.d(LOG_TAG, "push-messges count: " +pushDOS.size());
            if (!pushDOS.isEmpty()) {
                Log.d(LOG_TAG, "push-messges 0: " + pushDOS.get(0).getmTitle());
            }

            // The view and the adapter must be touched on the UI thread. Every callback re-sorts
            // and redisplays the whole list gathered so far; once the fragment is detached there
            // is nothing left to show it in.
            Activity activity = getActivity();
            if (activity == null) return;
            // Passes the shared list to the adapter, which sorts it in place again, so the merged
            // messages from all categories stay in date order.
            activity.runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                adapter.setMessages(pushDOS);
            });
        }
    }
}
