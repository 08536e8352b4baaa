/*
 * Shows the albums whose codes are in the user's code list, filtered to the chosen tune "G" or
 * "B". It adds codes typed into the search box, passed in as a scanned code, or arriving through
 * the main view model's orders map. onCreateView reads the customer and mila names and their mails
 * from shared preferences, loads stored codes into the main view model's code list, then queries
 * albums under the "ALBUM" hash key. AlbumQueryCB merges the result into albumDOS and saves it to
 * Room. showAlbums joins the code list with albumDOS and hands the tune-filtered, title-sorted
 * list to the adapter. The static searchInput and the view model's pending code decide which toast
 * a redraw shows.
 */
package at.melvotec.michlbauer.ui.archives;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.AlbumDO;
import at.melvotec.michlbauer.database.models.TitledItemsDO;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.FragmentNotenarchivListBinding;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.room.entities.CDRepository;
import at.melvotec.michlbauer.room.entities.CDViewModel;
import at.melvotec.michlbauer.room.entities.UserKey;
import at.melvotec.michlbauer.room.entities.UserKeyViewModel;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */

public class NotenArchivFragment extends Fragment {


    /**
     * Hash key passed both to DBParams and to AlbumQueryCB for the album query at the end of
     * onCreateView.
     */
    private static final String HASHKEY_ALBUM = "ALBUM";
    /**
     * Static, so it outlives this view and instance. Null means no not-found toast is pending,
     * empty means the last search was handled, and any other value makes the next showAlbums toast
     * that the code was not found.
     */
    private static String searchInput;
    /**
     * Static tune filter, "G" or "B"; read by selected() and by the search handler.
     */
    private static String selectedTune;
    private final String LOG_TAG = getClass().getSimpleName();
    private FragmentNotenarchivListBinding binding;

    /**
     * A non-empty customer or mila means that user is logged in; when both are empty, codes are
     * neither kept across searches nor stored.
     */
    private String customer;
    private String mila;

    private String scannedCode;

    private OnListFragmentInteractionListener mListener;

    /**
     * All albums from the query; AlbumQueryCB swaps in a new list rather than editing this one.
     */
    private List<AlbumDO> albumDOS = new ArrayList<>();
    /**
     * Codes ordered for the customer and for mila; refreshOrders may replace these sets with the
     * ones from the main view model's orders map.
     */
    private Set<String> customerOrders = new HashSet<>();
    private Set<String> milaOrders = new HashSet<>();
    private MainViewModel mvm;
    private NotenViewModel viewModel;
    private UserKeyViewModel userKeyViewModel;
    private CDViewModel cdViewModel;
    private ArchiveRecyclerViewAdapter adapter;
    /**
     * Mails that prefix the preference key holding each user's stored codes.
     */
    private String customerMail;
    private String milaMail;

    /**
     * Order matters: the binding must be inflated before loadCodesFromUserPreferences and
     * changeSelectedTune run, as both end in showAlbums, which sets the visibility of the
     * binding's views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        Log.d("LIFECYCLE - ", "onCreateView");

        // Shared with the activity under a string key, so its code list and orders map outlive
        // this fragment's view.
        mvm = new ViewModelProvider(requireActivity()).get(getString(R.string.key_main_viewmodel), MainViewModel.class);
        removeOldCache();
        userKeyViewModel = new ViewModelProvider(requireActivity()).get(getString(R.string.user_keys_viewmodel), UserKeyViewModel.class);
        // NewInstanceFactory gives a view model tied to no owner; the null check keeps it, and so
        // its tune, when this fragment instance builds a new view.
        if (viewModel == null) {
            viewModel = new ViewModelProvider.NewInstanceFactory().create(NotenViewModel.class);
        }

        customer = "";
        mila = "";
        // customer and mila come from their own preference files, unlike the mails, which sit in
        // the app-wide file; a missing entry yields an empty string.
        customer = requireActivity().getSharedPreferences(requireActivity().getString(R.string.customer), Context.MODE_PRIVATE).getString(requireActivity().getString(R.string.customer), "");
        mila = requireActivity().getSharedPreferences(requireActivity().getString(R.string.mila), Context.MODE_PRIVATE).getString(requireActivity().getString(R.string.mila), "");
        // The mails key the stored orders, so they are read before a scanned code is saved below.
        customerMail = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getString(getString(R.string.customer), "");
        milaMail = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getString(getString(R.string.mila), "");

        // A non-empty scanned code becomes the pending code and is added and stored at once,
        // before any album list exists.
        if (getArguments() != null) {
            scannedCode = getArguments().getString(getString(R.string.scanned_code), "");
            if (!scannedCode.isEmpty()) {
                viewModel.setNotenCode(scannedCode);
                loadNotenHeft(scannedCode);
            }
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notenarchiv_list, container, false);

        // Each button's tag holds the tune it selects.
        binding.rbB.setOnClickListener(view -> changeSelectedTune(view.getTag().toString()));
        binding.rbG.setOnClickListener(view -> changeSelectedTune(view.getTag().toString()));

        Log.i(LOG_TAG, "selectedTune (ON_CREATE_VIEW) = " + selectedTune);

        if (albumDOS == null) {
            albumDOS = new ArrayList<>();
        }

        // Set the adapter
        adapter = new ArchiveRecyclerViewAdapter(new ArrayList<>(), mListener, this);
        // Stable ids must be set before the adapter is attached, as RecyclerView rejects the
        // change once an adapter has observers.
        adapter.setHasStableIds(true);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.progressBar.setVisibility(View.VISIBLE);


        loadCodesFromUserPreferences();

        binding.searchButton.setOnClickListener(view -> {
            // Codes are trimmed and upper-cased, so " a1 " searches for "A1"; an empty entry does
            // nothing.
            searchInput = binding.searchEditText.getText().toString().trim().toUpperCase();
            if (searchInput.isEmpty()) {
                return;
            }
            viewModel.setNotenCode(searchInput);

            hideKeyboard(requireActivity());
            Log.d(LOG_TAG, String.format("SEARCHING ALBUM '%s'", searchInput));
            // Content and list hide while the progress bar shows, until showAlbums sets them
            // again.
            binding.noContentText.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.INVISIBLE);
            binding.progressBar.setVisibility(View.VISIBLE);

            // Logged-in users also keep the code in their in-memory order sets.
            if (!customer.isEmpty()) {
                customerOrders.add(searchInput);
            }

            if (!mila.isEmpty()) {
                milaOrders.add(searchInput);
            }
            if (mila.isEmpty() && customer.isEmpty()) {
                // The reset runs the codes observer (showAlbums) at once: it must not judge the
                // code before loadNotenHeft has added it.
                String code = searchInput;
                searchInput = null;
                mvm.resetCodes();
                searchInput = code;
            }

            // Adds the code to the main list and, for a logged-in user, stores it.
            loadNotenHeft(searchInput);

            // Only albums already loaded are checked. If the code's album lacks the selected tune,
            // the user is offered the other one; for example, tune "G" and album "A1" with getmG()
            // false opens the dialog.
            for (AlbumDO ado : albumDOS) {
                if (ado.getSortKey().equalsIgnoreCase(searchInput)) {
                    if (selectedTune.equalsIgnoreCase("G")) {
                        if (!ado.getmG()) {
                            showChangeDialog(ado);
                        }
                    }
                    if (selectedTune.equalsIgnoreCase("B")) {
                        if (!ado.getmB()) {
                            showChangeDialog(ado);
                        }
                    }
                }
            }
            // showAlbums then decides the toast. A code whose album is kept clears searchInput;
            // any other code is reported as not found.
            binding.searchEditText.setText("");
            showAlbums();
        });

        if (albumDOS.size() == 0) {
            binding.noContentText.setVisibility(View.GONE);
        }

        // The tune survives in the view model when this fragment instance is reused; otherwise it
        // starts as "G". Both paths run changeSelectedTune, so the icons and the view model agree.
        selectedTune = viewModel.getSelectedTune().getValue();

        if (selectedTune == null) {
            selectedTune = "G";
            changeSelectedTune("G");
        } else {
            changeSelectedTune(selectedTune);
        }

        // setSelectedTune posts its value, so the adapter learns the tune on a later main-thread
        // pass through this observer.
        viewModel.getSelectedTune().observe(getViewLifecycleOwner(), s -> adapter.setSelectedTune(s));

        // Any change to the code list redraws; a change to the orders map reloads and stores each
        // ordered code.
        mvm.getCodes().observe(getViewLifecycleOwner(), s -> showAlbums());
        mvm.getOrdersMap().observe(getViewLifecycleOwner(), s -> {
            refreshOrders();
        });

        // The range key is empty, and results arrive in AlbumQueryCB.listResult.
        DBParams albumParams = new DBParams(getContext(), AlbumDO.class, HASHKEY_ALBUM, "", new AlbumQueryCB(HASHKEY_ALBUM));

        DBTaskFactory<AlbumDO> dbTaskFactory = new DBTaskFactory<>();
        dbTaskFactory.queryObject(albumParams);
        return binding.getRoot();
    }

    /**
     * Deletes only .jpg and .png files in the album cover cache, matched case-insensitively on the
     * text after the last dot; other files stay. Without a context it does nothing.
     */
    private void removeOldCache() {
        Context context = getContext();
        if (context != null) {
            File coverCacheDir = new File(context.getCacheDir(), S3Helper.CACHE_DIR + "covers/album");
            if (coverCacheDir.exists()) {
                File[] cfiles = coverCacheDir.listFiles();
                if (cfiles != null) {
                    for (File file : cfiles) {
                        String[] s = file.getAbsolutePath().split("\\.");
                        String extension = s[s.length - 1];
                        if (extension.equalsIgnoreCase("jpg") || extension.equalsIgnoreCase("png")) {
                            if (file.delete())
                                Log.i("CACHE", "Deleted image " + file.getName());
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty or missing sets leave the current fields untouched. Each code in a non-empty set goes
     * through loadNotenHeft, so it is added to the code list and written to preferences again;
     * rewriting a stored code changes nothing, as the stored value is a set.
     */
    private void refreshOrders() {

        Map<String, Set<String>> mapValue = mvm.getOrdersMap().getValue();
        if (mapValue == null) return;

        Set<String> miCodes = mapValue.get(getString(R.string.mila));
        if (miCodes != null && !miCodes.isEmpty()) {
            milaOrders = miCodes;
            for (String c : milaOrders) {
                loadNotenHeft(c);
            }
        }

        Set<String> customerCodes = mapValue.get(getString(R.string.customer));
        if (customerCodes != null && !customerCodes.isEmpty()) {
            customerOrders = customerCodes;
            for (String s : customerOrders) {
                loadNotenHeft(s);
            }

        }

    }

    /**
     * Rebuilds the main code list from stored orders. customerOrders starts empty and takes the
     * customer's stored set, then mila's set is merged in, so with both users logged in it holds
     * the union. Example: customer {"A1"} and mila {"B2"} give {"A1","B2"}.
     */
    private void loadCodesFromUserPreferences() {
        Log.d(LOG_TAG, "loadCodesFromUserPreferences");
        Log.e(LOG_TAG, "MBPREFS: app: " + requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getAll().toString());
        Log.e(LOG_TAG, "MBPREFS: customer: " + requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getString(getString(R.string.customer), ""));
        Log.e(LOG_TAG, "MBPREFS: mila: " + requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getString(getString(R.string.mila), ""));

        customerOrders = new HashSet<>();
        SharedPreferences appPreferences = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        customerMail = appPreferences.getString(getString(R.string.customer), "");
        milaMail = appPreferences.getString(getString(R.string.mila), "");

        if (customer != null && !customer.isEmpty()) {
            // Copied because SharedPreferences forbids changing the set instance getStringSet
            // returns.
            customerOrders = new HashSet<>(appPreferences.getStringSet(customerMail + getString(R.string.pref_orders), new HashSet<>()));
            Log.d(LOG_TAG, "MBPREFS loadCodesFromUserPreferences customerOrders " + customerMail + " " + customerOrders.size());
        }
        if (mila != null && !mila.isEmpty()) {
            // milaOrders is only replaced when mila is logged in; otherwise it keeps its earlier
            // content.
            milaOrders = new HashSet<>(appPreferences.getStringSet(milaMail + getString(R.string.pref_orders), new HashSet<>()));
            Log.d(LOG_TAG, "MBPREFS loadCodesFromUserPreferences milaOrders " + milaMail + " " + milaOrders.size());
            customerOrders.addAll(milaOrders);
        }

        // Keys from the user-key store for both mails are added to customerOrders and the main
        // code list whenever the query emits; null lists are ignored.
        userKeyViewModel.getAllUserKeysByMail(milaMail).observe(getViewLifecycleOwner(), new Observer<List<UserKey>>() {
            @Override
            public void onChanged(List<UserKey> userKeys) {
                if (userKeys == null) return;
                Log.d(LOG_TAG, "userKeys: " + userKeys.toString());
                for (UserKey userKey : userKeys) {
                    customerOrders.add(userKey.albumKey);
                    mvm.addCodes(userKey.albumKey);
                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "onChanged: added '%s' for '%s' ", userKey.albumKey, milaMail));
                }
            }
        });
        userKeyViewModel.getAllUserKeysByMail(customerMail).observe(getViewLifecycleOwner(), new Observer<List<UserKey>>() {
            @Override
            public void onChanged(List<UserKey> userKeys) {
                if (userKeys == null) return;
                Log.d(LOG_TAG, "userKeys: " + userKeys.toString());
                for (UserKey userKey : userKeys) {
                    customerOrders.add(userKey.albumKey);
                    mvm.addCodes(userKey.albumKey);
                    Log.d(LOG_TAG, String.format(Locale.GERMAN, "onChanged: added '%s' for '%s' ", userKey.albumKey, customerMail));
                }
            }
        });

        Log.d(LOG_TAG, "customer Orders : " + customerOrders.size());
        // The code list is cleared and refilled from the stored orders. Keys from the observers
        // above can arrive after this, and they are added on top.
        mvm.resetCodes();

        for (String s : customerOrders) {
            mvm.addCodesSync(s);
        }

        showAlbums();
    }

    /**
     * The selected tune's button gets icon30 and the other gets icon31. A value other than "G" or
     * "B" changes no icon but is still stored and used as the filter, which then matches no album.
     */
    private void changeSelectedTune(String tune) {
        selectedTune = tune;
        if (selectedTune.equalsIgnoreCase("G")) {
            Glide.with(requireContext()).load(R.drawable.michlbauer_icon30).into(binding.rbG);
            Glide.with(requireContext()).load(R.drawable.michlbauer_icon31).into(binding.rbB);
        } else if (selectedTune.equalsIgnoreCase("B")) {
            Glide.with(requireContext()).load(R.drawable.michlbauer_icon31).into(binding.rbG);
            Glide.with(requireContext()).load(R.drawable.michlbauer_icon30).into(binding.rbB);
        }

        // Stored in the view model so a reused instance restores it; showAlbums then refilters
        // with the new static value.
        viewModel.setSelectedTune(selectedTune);

        showAlbums();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity becomes the listener handed to the adapter; any other host makes the
        // attach fail with a RuntimeException.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;

        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnSongListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the detached activity.
        mListener = null;
    }

    @Override
    public void onPause() {
        hideKeyboard(requireActivity());
        super.onPause();
    }

    /**
     * Receives the album query result and moves all view work to the main thread; the constructor
     * ignores its hash key.
     */
    private class AlbumQueryCB implements QueryTaskCallBack {
        public AlbumQueryCB(String albumHashKey) {

        }

        @Override
        public void listResult(List<?> list) {
            // A null result only logs; the progress bar and lists stay as they are.
            if (list == null) {
                Log.e(LOG_TAG, "LIST IS NULL");
                Log.d(LOG_TAG, "search for title: " + searchInput);
                return;
            }
            // An empty result clears the pending code and shows a toast (both on the main thread),
            // but processing continues.
            if (list.isEmpty()) {
                Log.e("FOUND", String.format(Locale.GERMAN, "Kein Notenheft gefunden"));
                ThreadUtils.runOnUiThread(() -> {
                    viewModel.setNotenCode("");
                    Toast.makeText(getContext(), String.format(Locale.GERMAN, "Kein Notenheft gefunden"), Toast.LENGTH_SHORT).show();
                });
            }

            // The albums are gathered in a copy that replaces albumDOS whole, so showAlbums on the
            // main thread never iterates a list being changed here.
            List<AlbumDO> loaded = new ArrayList<>(albumDOS);
            // With no user logged in, earlier albums are dropped so only this result remains.
            if (customer.isEmpty() && mila.isEmpty()) {
                loaded.clear();
                Log.e(LOG_TAG, "No logged in user");
            }
            Log.d(LOG_TAG, "selected tunee : " + selectedTune);
            for (Object o : list) {
                // Items of other types are skipped.
                if (o instanceof AlbumDO) {
                    loaded.add((AlbumDO) o);
                }
            }

            // Passing through a HashSet drops duplicates as AlbumDO's equals and hashCode define
            // them and loses the order, which showAlbums restores by sorting on title.
            albumDOS = new ArrayList<>(new HashSet<>(loaded));

            Log.e(LOG_TAG, "albumDOS: " + albumDOS.size());
            // Every merged album, not only this result, is passed to Room.
            saveToRoom(albumDOS);

            ThreadUtils.runOnUiThread(() -> {
                binding.recyclerView.setVisibility(View.VISIBLE);
                // With no albums, the message names the tune through the no_noten_found format;
                // otherwise showAlbums filters.
                if (albumDOS.size() == 0) {
                    binding.noContentText.setText(String.format(Locale.GERMAN, getString(R.string.no_noten_found), selectedTune));
                    binding.noContentText.setVisibility(View.VISIBLE);
                } else {
                    binding.noContentText.setVisibility(View.INVISIBLE);
                    showAlbums();
                }
                binding.progressBar.setVisibility(View.INVISIBLE);
            });

        }
    }

    /**
     * Hands the whole list to CDRepository as one array insert.
     */
    private void saveToRoom(List<AlbumDO> list) {
        new CDRepository(mvm.getApplication()).insert(list.toArray(new AlbumDO[0]));
    }

    /**
     * Always adds the code to the main list. Storing depends on who is logged in: with nobody
     * nothing is stored, with only mila it goes under mila's mail, and otherwise under the
     * customer's mail, even if mila is also logged in.
     */
    private void loadNotenHeft(String code) {

        mvm.addCodes(code);

        if (customer.isEmpty() && mila.isEmpty()) {
            return;
        }
        if (customer.isEmpty() && !mila.isEmpty()) {
            saveNotenCodeInUserPrefs(mila, code);
            return;
        }
        saveNotenCodeInUserPrefs(customer, code);
    }

    /**
     * Joins the main code list with albumDOS. For each code, the first album whose sort key equals
     * it exactly (case matters) is kept if it has the selected tune, and the inner loop stops
     * there either way. Example: codes ["A1","B2"], A1 with G only, B2 with G and B, and tune "B"
     * give [B2].
     */
    private void showAlbums() {
        // With no albums or no code list yet, only the no-content text is shown.
        if (albumDOS.size() == 0 || mvm.getCodes().getValue() == null) {
            binding.progressBar.setVisibility(View.GONE);
            binding.noContentText.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.INVISIBLE);
            return;
        }

        List<AlbumDO> filteredList = new ArrayList<>();

        Log.e(LOG_TAG, "search = " + searchInput);
        for (String s : mvm.getCodes().getValue()) {
            for (AlbumDO ado : albumDOS) {
                if (ado.getSortKey().equals(s)) {
                    if (selected(ado)) {
                        filteredList.add(ado);
                        // The pending code from a search or scan is confirmed once its album
                        // passes the filter; clearing searchInput here suppresses the not-found
                        // toast below.
                        if (ado.getSortKey().equalsIgnoreCase(viewModel.getNotenCode().getValue())) {
                            Log.e("FOUND", String.format(Locale.GERMAN, "Notenheft '%s' wurde hinzugefügt", ado.getSortKey()));
                            viewModel.setNotenCode("");
                            searchInput = "";

                            Toast.makeText(getContext(), String.format(Locale.GERMAN, "Notenheft '%s' wurde hinzugefügt", ado.getSortKey()), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
            }
        }

        if (searchInput != null && searchInput.isEmpty()) {
            Log.e(LOG_TAG, "search is empty=");
        }

        // A searchInput still non-empty means its album was not kept: unknown, not loaded, or
        // lacking the tune. A null value, set during the reset in the search handler, shows
        // nothing.
        if (searchInput != null && !searchInput.isEmpty()) {
            Log.e(LOG_TAG, "search not empty= " + searchInput);
            Toast.makeText(getContext(), String.format(Locale.GERMAN, "Notenheft '%s' nicht gefunden", searchInput), Toast.LENGTH_SHORT).show();
            searchInput = "";
        }

        // Titles compare case-sensitively by String.compareTo, so uppercase titles sort before
        // lowercase ones.
        Collections.sort(filteredList, (o1, o2) -> o1.getmTitle().compareTo(o2.getmTitle()));

        Log.e("COUNT", "Count = " + filteredList.size());

        // The adapter and visibility change on the main thread; the recycler shows only when the
        // list has entries.
        ThreadUtils.runOnUiThread(() -> {
            adapter.updateListItems(filteredList);
            binding.progressBar.setVisibility(View.GONE);
            binding.noContentText.setVisibility(View.INVISIBLE);
            binding.recyclerView.setVisibility(View.INVISIBLE);
            if (filteredList.size() == 0) {
                binding.noContentText.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * If true => add to list
     *
     * @param ado AlbumDO
     * @return true if Album has the matching selected item g or b
     */
    private boolean selected(AlbumDO ado) {
        // && binds tighter than ||, so this reads (G and the album has G) or (B and it has B); the
        // tune is matched ignoring case.
        return (selectedTune.equalsIgnoreCase("G") && ado.getmG() || selectedTune.equalsIgnoreCase("B") && ado.getmB());
    }


    /**
     * Clears scannedCode and shows, on the main thread, a dialog naming the code and title.
     * Accepting switches from "B" to "G", or from anything else to "B", and redraws; cancelling
     * only dismisses.
     */
    private void showChangeDialog(AlbumDO item) {
        scannedCode = "";
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage(String.format(Locale.GERMAN, "%s: '%s' ist in dieser Stimmung nicht vorhanden. Andere Stimmung anzeigen?", item.getSortKey(), item.getmTitle()));
                builder.setPositiveButton(R.string.change_tune, (dialog, id) -> {
                    if (selectedTune.equalsIgnoreCase("B")) {
                        changeSelectedTune("G");
                    } else {
                        changeSelectedTune("B");
                    }
                    showAlbums();
                });
                builder.setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss());
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Adds one code to the logged-in user's stored set. The user argument is not read; the key is
     * picked from the customer and mila fields as in loadNotenHeft. The locals shadow the fields,
     * so the in-memory order sets stay as they are. Example: stored {"A1"} plus "B2" is written
     * back as {"A1","B2"}.
     */
    private void saveNotenCodeInUserPrefs(String user, String notenCode) {
        SharedPreferences appPreferences = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
        if (customer.isEmpty() && !mila.isEmpty()) {
            Set<String> milaOrders = new HashSet<>(appPreferences.getStringSet(milaMail + getString(R.string.pref_orders), new HashSet<>()));
            milaOrders.add(notenCode);
            // apply updates the preferences in memory at once and writes them to disk in the
            // background.
            appPreferences.edit().putStringSet(milaMail + getString(R.string.pref_orders), milaOrders).apply();
            return;
        } else {
            Set<String> customerOrders = new HashSet<>(appPreferences.getStringSet(customerMail + getString(R.string.pref_orders), new HashSet<>()));
            if (customer.isEmpty() && mila.isEmpty()) {
                customerOrders = new HashSet<>(1);
            } // no logged in user: store only the given code

            customerOrders.add(notenCode);
            appPreferences.edit().putStringSet(customerMail + getString(R.string.pref_orders), customerOrders).apply();
            Log.d(LOG_TAG, "MBPREFS:  customerOrders: " + customerOrders.size());
        }
        Log.e(LOG_TAG, "MBPREFS: saveNotenCodeInUserPrefs app: " + requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE).getAll().toString());
        Log.e(LOG_TAG, "MBPREFS: saveNotenCodeInUserPrefs customer: " + requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE).getString(getString(R.string.customer), ""));
        Log.e(LOG_TAG, "MBPREFS: saveNotenCodeInUserPrefs mila: " + requireActivity().getSharedPreferences(getString(R.string.mila), Context.MODE_PRIVATE).getString(getString(R.string.mila), ""));

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     */
    public interface OnListFragmentInteractionListener {
        void onSaveNotenCode(String user, String notenCode);

        void onAlbumListFragmentInteraction(String albumKey, TitledItemsDO item, String tune);
    }

    /**
     * Static, so it needs only an activity; the search handler and onPause call it.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached View gives the token, so the call still runs.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
