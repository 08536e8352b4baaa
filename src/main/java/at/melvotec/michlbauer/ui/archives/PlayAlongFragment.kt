/*
 * Shows the play-along albums as a sorted list and keeps that list in step with the logged-in
 * customer, their album keys and their orders. It takes four activity-scoped view models and wires
 * their LiveData so that user, key and order changes feed codes, keys or the customer mail into
 * cdViewModel. cdViewModel's data emissions then rebuild the RecyclerView adapter. Alongside this,
 * a database query for the PLAYALONG hash key returns albums through PlayAlongQueryCB into
 * cdViewModel.setAlbums, and the main view model is asked to fetch the customer's orders. The host
 * activity must implement OnListFragmentInteractionListener, or attaching throws.
 */
package at.melvotec.michlbauer.ui.archives

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import at.melvotec.michlbauer.MainViewModel
import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.database.models.AlbumDO
import at.melvotec.michlbauer.database.models.TitledItemsDO
import at.melvotec.michlbauer.database.tasks.DBParams
import at.melvotec.michlbauer.database.tasks.DBTaskFactory
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack
import at.melvotec.michlbauer.databinding.FragmentPlayAlongListBinding
import at.melvotec.michlbauer.helper.MainLifecycleObserver
import at.melvotec.michlbauer.helper.S3Helper
import at.melvotec.michlbauer.room.entities.CDViewModel
import at.melvotec.michlbauer.room.entities.LoggedInUserViewModel
import at.melvotec.michlbauer.room.entities.UserKeyViewModel
import java.io.File
import kotlin.comparisons.compareValues

class PlayAlongFragment : Fragment() {
    /**
     * Non-null view of _binding; accessing it before onCreateView assigns _binding throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var _binding: FragmentPlayAlongListBinding? = null
    /**
     * Set in onAttach, cleared in onDetach, and handed to every adapter built here, so it can be
     * null after detach.
     */
    private var mListener: OnListFragmentInteractionListener? = null
    private lateinit var viewModel: MainViewModel
    private lateinit var loggedInUserViewModel: LoggedInUserViewModel
    private lateinit var userKeyViewModel: UserKeyViewModel

    private lateinit var cdViewModel: CDViewModel

    /**
     * Customer email passed to refreshForUser; overwritten by the preferences read below and again
     * whenever a customer-type user is observed.
     */
    private var mail =  ""


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Keyed by a string resource and scoped to the activity, so other screens that use the
        // same key share this same instance.
        viewModel = ViewModelProvider(requireActivity()).get(
            getString(R.string.key_main_viewmodel),
            MainViewModel::class.java
        )

        loggedInUserViewModel = ViewModelProvider(requireActivity()).get(
            getString(R.string.loggedin_viewmodel),
            LoggedInUserViewModel::class.java
        )

        userKeyViewModel = ViewModelProvider(requireActivity()).get(
            getString(R.string.user_keys_viewmodel),
            UserKeyViewModel::class.java
        )


        cdViewModel = ViewModelProvider(requireActivity()).get(
            getString(R.string.cd_viewmodel),
            CDViewModel::class.java
        )


        viewLifecycleOwner.lifecycle.addObserver(MainLifecycleObserver(this.viewLifecycleOwner))
        // Inflate the layout for this fragment
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_play_along_list, container, false)

        // Any change to all users, logged-in users or their mails makes cdViewModel refresh.
        loggedInUserViewModel.allUsers.observe(viewLifecycleOwner,
            { users ->
                Log.d(TAG, "onChanged: loggedInUserViewModel.allUsers = $users ")
                cdViewModel.refresh()
            })

        loggedInUserViewModel.loggedInUsers.observe(viewLifecycleOwner,
            { user ->
                Log.d(TAG, "onChanged: loggedInUserViewModel.loggedInUsers = $user ")
                cdViewModel.refresh()
            })

        loggedInUserViewModel.loggedInUserMails.observe(viewLifecycleOwner,
            { user ->
                Log.d(TAG, "onChanged: loggedInUserViewModel.loggedInUserMails = $user ")
                cdViewModel.refresh()
            })

        // When a customer-type user exists, its email replaces mail and the albums are refreshed
        // for it with an empty CD list.
        loggedInUserViewModel.getLoggedInUserByType(getString(R.string.customer))
            .observe(viewLifecycleOwner, { user ->
                Log.d(TAG, "onChanged: loggedInUserViewModel.getLoggedInUserByType(customer) = $user ")
                user?.let { mail = it.email
                    cdViewModel.refreshForUser(listOf(),mail )

                }

            })

        // The customer's mail as stored at login, so the query below asks for this user's keys.
        mail = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
            .getString(getString(R.string.customer), "") ?: ""
        // The key query uses mail as it is at this moment, and later changes to mail do not
        // re-query. On each emission the codes are the album keys plus an empty string, collected
        // as a set so duplicates collapse; for keys "A" and "A" the set is {"", "A"}.
        userKeyViewModel.getAllUserKeysByMail( mail)
            .observe(viewLifecycleOwner, { uKeys -> uKeys.forEach {
                Log.d(LOG_TAG, "  userKeyViewModel.getAllUserKeysByMail(mail) = $mail + ${it.albumKey}")}
            cdViewModel.setKeys(uKeys)
            setOf("").plus(uKeys.map { it.albumKey }).also { cdViewModel.setCodes(it)}
                cdViewModel.refreshForUser(listOf(),mail )

            })

        // Read synchronously and only logged; nothing here depends on it.
        val uKeys = userKeyViewModel.getAllUserKeysByMail( mail).value
        Log.d(LOG_TAG, "uKeys: $uKeys")
        cdViewModel.userKeys.observe(viewLifecycleOwner,
           { keys -> Log.d(TAG, "onChanged: cdViewModel.getUserKeys( = $keys ")})




        // Orders are ignored until statusMap has a value and contains a customer entry; the list
        // is extended in place, so it must be mutable.
        viewModel.orders.observe(viewLifecycleOwner,
            { orders ->
                Log.d(TAG, "onChanged: viewModel.ordersMap = $orders ")
                if(viewModel.statusMap.value == null) {
                    return@observe
                }
                if (viewModel.statusMap.value!![getString(R.string.customer)] != null) {
                    val customerStatus = viewModel.statusMap.value!![getString(R.string.customer)]!!
                    val email = customerStatus.payload.email
                    Log.d(TAG, "customer order: $email")
                    // For this one customer email, three fixed codes are appended before the codes
                    // are passed on.
                    if (email.equals("demo.user@mail.example", true)) {
                        orders.add("EC9200B")
                        orders.add("EC9200G")
                        orders.add("EC9201B")
                    }
                    Log.d(TAG, "onChanged: viewModel.ordersMap $orders ")
                    cdViewModel.setCodes(orders)
                }
            })



        // Each emission builds a new adapter rather than updating the old one; albums are wrapped
        // in AlbumDO and sorted ascending by sortKey, and compareValues puts a null sortKey first.
        cdViewModel.data.observe(viewLifecycleOwner,
            { albums ->
                Log.d(TAG, "onChanged: cdViewModel.getData = $albums")
                if (albums.isEmpty() ) {
                    binding.noContentText.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                } else {
                    binding.noContentText.visibility = View.GONE
                    // Set the adapter
                    with(binding.recyclerView) {
                        layoutManager = LinearLayoutManager(this@PlayAlongFragment.context)

                        adapter = ArchiveRecyclerViewAdapter(
                            albums.map { AlbumDO(it)}
                                .sortedWith(Comparator { o1, o2 -> compareValues(o1.sortKey, o2.sortKey) }),
                            mListener,
                            this@PlayAlongFragment
                        )
                    }
                    with(binding) { recyclerView.visibility = View.VISIBLE
                        progressBar.visibility = View.GONE }
                }
            })

        // Every change to the stored PLAYALONG CDs is pushed through refreshForUser with the
        // current mail.
        cdViewModel
                .getAllCDsByType(HASHKEY_PLAYALONG)
                .observe(viewLifecycleOwner,
                    { cds -> Log.d(TAG, "onChanged: cdViewModel.getAllCDsByType = ${cds.size}")
                        cdViewModel.refreshForUser(cds,mail)
                    })


        // Initial fill before any observer fires: a null value gives an empty adapter, which the
        // data observer replaces later.
        val albums = cdViewModel.getAllCDsByType(HASHKEY_PLAYALONG).value?: listOf()

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@PlayAlongFragment.context)

            adapter = ArchiveRecyclerViewAdapter(
                albums.map { AlbumDO(it)}.sortedWith(Comparator { o1, o2 -> compareValues(o1.sortKey, o2.sortKey) }),
                mListener,
                this@PlayAlongFragment
            )
        }
        with(binding) { recyclerView.visibility = View.VISIBLE  }


        // This local mail shadows the field and is read from the preferences file named by the
        // customer resource, not the app-name file used above; it is only used for
        // fetchCustomerOrders.
        val sharedPrefs = requireActivity().getSharedPreferences(getString(R.string.customer), Context.MODE_PRIVATE)
        val mail = sharedPrefs.getString(getString(R.string.customer), "") ?: ""
        loadPlayAlongAlbums()

        viewModel.fetchCustomerOrders(getString(R.string.customer), mail)
        return binding.root
    }

    /**
     * Starts a query for AlbumDO items under the PLAYALONG hash key; results arrive later through
     * PlayAlongQueryCB, not as a return value.
     */
    private fun loadPlayAlongAlbums() {
        Log.d(LOG_TAG, "loadPlayAlongAlbums")
        val params = DBParams(this.context, AlbumDO::class.java, HASHKEY_PLAYALONG, "", PlayAlongQueryCB())
        DBTaskFactory<AlbumDO>().queryObject(params)
    }

    /**
     * Enforces the host contract: any context that does not implement the listener fails at attach
     * time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }



    /**
     * Deletes cached jpg and png cover images.
     */
    private fun removeOldCache() {
        val ctxt = context
        if (ctxt != null) {
            // The covers folder inside the cache directory, where S3Helper stores downloads.
            val cacheDir = File(ctxt.cacheDir, S3Helper.CACHE_DIR + "covers/music")
            if (cacheDir.exists()) {
                val files = cacheDir.listFiles()
                files?.forEach { file ->
                    val s = file.absolutePath.split(".")
                    // The extension is the text after the last dot of the absolute path, so
                    // "cover.JPG" gives "JPG", which matches case-insensitively; a name with no
                    // dot yields a path tail that matches neither.
                    val extension = s[s.size - 1]
                    if (extension.equals("jpg", true) || extension.equals("png", true)) {
                        if (file.delete()) Log.i("$LOG_TAG CACHE", "Deleted image ${file.name}")
                    }
                }
            }
        }
    }

    /**
     * TAG and LOG_TAG are both used for logging; HASHKEY_PLAYALONG selects play-along items in
     * both the Room query and the database task.
     */
    companion object {
        private const val TAG = "Development"
        private val LOG_TAG = "PlayAlongFragment"
        private const val HASHKEY_PLAYALONG = "PLAYALONG"
    }


    /**
     * A null result is dropped; the cast to List<AlbumDO> is not checked per element, and relies
     * on the query having been built with AlbumDO as its class.
     */
    private inner class PlayAlongQueryCB : QueryTaskCallBack {
        override fun listResult(list: List<*>?) {
            if (list == null) return
            cdViewModel.setAlbums(list as List<AlbumDO>)
        }
    }

    /**
     * Narrows the parent listener so that hosts of this fragment implement the same
     * album-selection callback.
     */
    interface OnListFragmentInteractionListener : NotenArchivFragment.OnListFragmentInteractionListener {
        override fun onAlbumListFragmentInteraction(listArgs: String?, item: TitledItemsDO, selectedTune: String?)
    }


}
