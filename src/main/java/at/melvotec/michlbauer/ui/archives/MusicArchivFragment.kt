package at.melvotec.michlbauer.ui.archives

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import at.melvotec.michlbauer.MainViewModel
import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.database.models.AboDO
import at.melvotec.michlbauer.database.models.AlbumDO
import at.melvotec.michlbauer.database.models.TitledItemsDO
import at.melvotec.michlbauer.database.tasks.DBParams
import at.melvotec.michlbauer.database.tasks.DBTaskFactory
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack
import at.melvotec.michlbauer.databinding.FragmentMusicAboListBinding
import at.melvotec.michlbauer.helper.MainLifecycleObserver
import at.melvotec.michlbauer.helper.S3Helper
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression
import java.io.File
import java.util.ArrayList

/**
 * Dieses Fragment ermöglicht Schülern und Lehrern das Durchsuchen der musikalischen Archive
 * organisiert nach Aboheften.
 * Ist der Benutzer ein Student, werden ihm nur Stücke mit User-Abo Heftung zur Verfügung gestellt.
 * Bei Lehrern kommen auch Lehrer-Abotitel zum Vorschein, weshalb diese auch Zugriff auf Haupt-
 * heftungen besitzen.
 *
 * Dieses Fragment besitzt die Klassen
 * [MusicArchivFragment.AboMusicQueryCB], die mit Hilfe der ViewModel-Listenfunktion miterledigt wird und
 * [MusicArchivFragment.ScanCB], welche für die Suchfunktion notwendig ist.
 * @property binding FragmentMusicAboListBinding
 * @property viewModel MainViewModel?
 * @property isStudent Boolean
 * @property isTeacher Boolean
 * @property isCustomer Boolean
 * @property isClubMember Boolean
 * @property musicDOS MutableList<AlbumDO>
 * @property musicSet MutableSet<AlbumDO>
 * @property codes MutableSet<String>
 * @property LOG_TAG String
 * @property adapter ArchiveRecyclerViewAdapter?
 * @property mListener MusicArchivFragment.OnListFragmentInteractionListener?
 * @property aboCDs MutableList<AboDO>
 * @constructor
 */
class MusicArchivFragment : Fragment() {
    interface OnListFragmentInteractionListener : NotenArchivFragment.OnListFragmentInteractionListener{
        override fun onAlbumListFragmentInteraction(listArgs: String, item: TitledItemsDO, selectedTune: String)
    }

    private var _binding: FragmentMusicAboListBinding? = null
    /**
     * Only valid between inflation in onCreateView and onDestroyView. It throws if used outside
     * that window.
     */
    private val binding get() = _binding!!

    private var viewModel : MainViewModel? = null
    private var adapter : ArchiveRecyclerViewAdapter? = null

    //Benutzerrollen
    private var isStudent = false
    private var isTeacher = false
    private var isCustomer = false
    private var isClubMember = false

    private val musicDOS = mutableListOf<AlbumDO>()
    private val musicSet : MutableSet<AlbumDO> = mutableSetOf()
    private val codes = mutableSetOf<String>()
    private val LOG_TAG = this::class.java.simpleName

    private var mListener: OnListFragmentInteractionListener? = null

    //Aboscans
    private var aboCDs : MutableList<AboDO> = mutableListOf()

    companion object{
        private const val HASHKEY_MUSIC = "MUSIC"
        private var abos : MutableList<String> = mutableListOf()

        //Zuordnung der localAccess Bereiche
        private val aboMap = mapOf(0 to "Abo00", 1 to "Abo01", 2 to "Abo02", 3 to "Abo03")

        /**
         * Diese Funktion ermöglicht ein Verbergen der Tastatur
         * @param activity Activity
         */
        fun hideKeyboard(activity: Activity) {
            val inputMethodManager = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Find the currently focused view, so we can grab the correct window token from it.
            // If no view currently has focus, create a new one, just so we can grab a window token from it
            var view: View? = activity.currentFocus
            if (view == null) {
                view = View(activity)
            }
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewLifecycleOwner.lifecycle.addObserver(MainLifecycleObserver(viewLifecycleOwner))
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_music_abo_list, container, false)

        if(viewModel == null){
            viewModel = ViewModelProvider(requireActivity())[getString(R.string.key_main_viewmodel), MainViewModel::class.java]
        }

        // The cache must be cleared before loading, so that albums and keys from an earlier view
        // do not merge into the new results.
        lifecycleScope.launchWhenCreated {
            removeOldCache()
            loadAbos()
        }

        val binding = binding

        // Codes are cleared first so that loadCustomerOrders re-adds only the current customer
        // codes.
        viewModel!!.resetAboCodes()
        binding.progressBar.visibility = View.VISIBLE

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        adapter = ArchiveRecyclerViewAdapter(emptyList(), mListener, this@MusicArchivFragment)
        adapter?.setHasStableIds(true)
        binding.recyclerView.adapter = adapter

        viewModel!!.getAboDOs().observe(viewLifecycleOwner, Observer { albumDOS: Set<AlbumDO> ->
            showAlbums(albumDOS)
        })
        // Abo00 is the default until a role observer sets a user-specific key.
        viewModel!!.setAboKey(aboMap[0])
        MainViewModel.isStudent().observe(viewLifecycleOwner, Observer {student ->
            this@MusicArchivFragment.isStudent = student
            setUserAboKey()
        })
        MainViewModel.isTeacher().observe(viewLifecycleOwner, Observer {teacher ->
            this@MusicArchivFragment.isTeacher = teacher
            setUserAboKey()
        })
        MainViewModel.isCustomer().observe(viewLifecycleOwner, Observer {customer ->
            this@MusicArchivFragment.isCustomer = customer
            setUserAboKey()
            if(isCustomer)
                loadCustomerOrders()
        })
        MainViewModel.isClubMember().observe(viewLifecycleOwner, Observer {clubMember ->
            this@MusicArchivFragment.isClubMember = clubMember
            setUserAboKey()
        })

        // The search field is reset to empty with a hint, and the spinner stays visible until
        // albums arrive.
        ThreadUtils.runOnUiThread {
            binding.searchEditText.setText("")
            binding.searchEditText.hint = getString(R.string.insert_title)
            binding.progressBar.visibility = View.VISIBLE
        }

        binding.searchButton.setOnClickListener{
            //In case somebody uses the soft keyboard
            hideKeyboard(requireActivity())
            Log.d(LOG_TAG, "search title: " + binding.searchEditText.text)

            // The search string is trimmed of spaces and control characters and then lowercased,
            // e.g. "  Polka \n" becomes "polka".
            searchTitlesTask(binding.searchEditText.text.toString().trim { it <= ' ' }.lowercase())
        }

        return binding.root
    }

    /**
     * Anzeigen aller Alben
     * @param albumDOS Set<AlbumDO?>?
     */
    private fun showAlbums(albumDOS : Set<AlbumDO?>?){
        val binding = binding
        // The list is only shown once albums have arrived and the LiveData holds a value.
        // Otherwise the spinner stops and the list stays hidden.
        if (musicSet.size != 0 && viewModel!!.getAboDOs().value != null) {
            val sort: MutableList<AlbumDO> = ArrayList()
            for (albumDO in albumDOS!!) {
                if (albumDO != null) {
                    sort.add(albumDO)
                }
            }
            // Albums are sorted by title so the list order does not depend on set iteration order.
            sort.sortWith(Comparator<AlbumDO> { album1, album2 -> album1.getmTitle().compareTo(album2.getmTitle()) })
            ThreadUtils.runOnUiThread {
                adapter!!.updateListItems(sort)
                binding.progressBar.visibility = View.GONE
                binding.recyclerView.visibility = View.INVISIBLE
                if (sort.size != 0) binding.recyclerView.visibility = View.VISIBLE
            }
            return
        }
        binding.progressBar.visibility = View.GONE
        binding.recyclerView.visibility = View.INVISIBLE
    }

    /**
     * Kunden Logik
     */
    private fun loadCustomerOrders() {
        viewModel!!.getOrdersMap().observe(viewLifecycleOwner, Observer{orderMap ->
            orderMap?.let{
                // Only order codes stored under the customer string key are taken. A null map adds
                // nothing.
                orderMap[getString(R.string.customer)]?.forEach{ aboCode ->
                    codes.add(aboCode)
                    viewModel!!.addAboCode(aboCode)
                }
            }
        })
    }

    override fun onPause() {
        // The keyboard is hidden before pausing so it does not stay open over the next screen.
        hideKeyboard(requireActivity())
        super.onPause()
    }

    /**
     * Laden aller Abos
     */
    private fun loadAbos(){
        var params = DBParams(context, AlbumDO::class.java, HASHKEY_MUSIC, "",
            AboMusicQueryCB()
        )
        val taskFactory = DBTaskFactory<DynamoDBQueryExpression<AlbumDO>>()
        // mutableListOf creates an ArrayList on the JVM, so this cast holds as long as abos is
        // only assigned from mutableListOf.
        params.searchAbos = abos as ArrayList<String>
        taskFactory.queryAbosAndOrders(params)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException.
        if (context is OnListFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException("$context must implement OnSongListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Suche nach Titeln
     * @param searchInput String
     */
    private fun searchTitlesTask(searchInput: String) {
        val params = DBParams(context, TitledItemsDO::class.java, HASHKEY_MUSIC, "", ScanCB())
        params.searchTitle = searchInput
        DBTaskFactory<DynamoDBQueryExpression<TitledItemsDO>>().scanForTitle(params)
    }

    /**
     * Callback Suchtitel
     */
    private inner class ScanCB: QueryTaskCallBack {
        override fun listResult(result: List<*>?) {
            val titledItemsDOS : MutableList<TitledItemsDO>

            val albumDOS =  mutableListOf<AlbumDO>()
            if ( (result == null) )
                return
            else
                titledItemsDOS = result as MutableList<TitledItemsDO>

            //Liste muss sortiert werden und doppelte Einträge müssen entfernt werden!
            for(titledItem in titledItemsDOS){
                // A search hit only filters albums already in musicSet. An album matches if its
                // sortKey equals the hit's sortKey or hashKey, and the contains checks keep each
                // album once. With an empty musicSet the result is always empty.
                for(ado in musicSet) {

                    //Es kann sein, dass bei gleichen Titeln nur einer darkgestellt wird.
                    if(ado.sortKey == titledItem.sortKey && !albumDOS.contains(ado))
                        albumDOS.add(ado)
                    if(ado.sortKey == titledItem.hashKey && !albumDOS.contains(ado))
                        albumDOS.add(ado)
                }
            }

            albumDOS.sortWith(Comparator{ad1 : AlbumDO, ad2: AlbumDO -> ad1.getmTitle().compareTo(ad2.getmTitle())})

            ThreadUtils.runOnUiThread {
                // The view may be gone by the time the result arrives.
                val binding = _binding ?: return@runOnUiThread
                // Search results get a fresh adapter, so the new list replaces the album list.
                binding.recyclerView.adapter =
                    ArchiveRecyclerViewAdapter(albumDOS, mListener, this@MusicArchivFragment)

                binding.progressBar.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Setzen des Benutzer Abos
     */
    private fun setUserAboKey() {
        if(isTeacher || isClubMember){
            viewModel!!.setAboKey(aboMap[2])
            // Teacher or club member takes precedence over student or customer. abos lives in the
            // companion object, so it is shared by every instance, and each role observer appends
            // another key until removeOldCache replaces the list.
            abos.add(aboMap[2].toString())
        }
        else if(isStudent || isCustomer){
            viewModel!!.setAboKey(aboMap[1])
            abos.add(aboMap[1].toString())
        }
        // Runs on every role change, so one view creation can start several queries. musicSet
        // absorbs albums that are equal to ones already loaded.
        loadAbos() //mit den übergebenen Argumenten wird geladen
    }

    /**
     * Löschen der vorhergehenden Initialen
     */
    private fun removeOldCache(){
    abos = mutableListOf()
    musicDOS.clear()
    musicSet.clear()
    aboCDs.clear()
    context?.let{
        // The directory "s/covers/music" inside the cache path, e.g. ".../cache/s/covers/music".
        val coverDir = File(it.cacheDir, S3Helper.CACHE_DIR + "covers/music")
        if(coverDir.exists()) {
            coverDir.listFiles()?.let { coverFiles ->
            for (file in coverFiles){
                // The extension is the text after the last dot. "cover.JPG" gives "JPG", which
                // matches case-insensitively. A name without a dot yields the whole name.
                val filePath = file.absolutePath.split(".")
                (filePath[filePath.size - 1]).let {
                    if (it.equals("jpg", true) || it.equals("png", true)) {
                        if (file.delete()) {
                            Log.i(LOG_TAG + " CACHE", "Deleted image " + file.name)
                        }
                    }
                }
            }
        }
        }
    }
}

    private inner class AboMusicQueryCB : QueryTaskCallBack {
        override fun listResult(result: List<*>?) {
            // A null result leaves musicSet unchanged. Items that are not AlbumDO are skipped.
            if(result == null)
                return
            val items = result as List<Any?>?
            items?.let{it.forEach{item ->
                if(item is AlbumDO)
                    musicSet.add(item)
            }
            }
            Log.d(LOG_TAG, "musicSet: " + musicSet.size)
            viewModel!!.setAboDOs(musicSet)
        }
    }

}
