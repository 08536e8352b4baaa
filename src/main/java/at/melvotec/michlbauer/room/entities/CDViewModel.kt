/*
 * Builds the list of CDs shown to the user and posts it, sorted by title, to data. The list merges
 * the CDs passed in with albums the user has unlocked through a stored user key or a code.
 * setCodes, setAlbums and refreshForUser each store their input and rerun refresh, while setKeys
 * only stores its list, so its caller must refresh. Each refresh starts from the previous result,
 * so entries build up across calls.
 */
package at.melvotec.michlbauer.room.entities

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import at.melvotec.michlbauer.database.models.AlbumDO
import java.util.Locale

class CDViewModel(application: Application) : AndroidViewModel(application) {
    private val mRepository: CDRepository
    val data: MutableLiveData<List<CD>> = MutableLiveData<List<CD>>()
    private val userKeyViewModel: UserKeyViewModel
    private var customerMail = ""
    private var keys: MutableLiveData<List<UserKey>> = MutableLiveData()
    private var mCodes: Set<String> = emptySet()
    private var albums: List<AlbumDO> = emptyList()
    // The list last built by refresh; data only gets it once the posted value is applied.
    private var cdsShown: List<CD> = emptyList()
    @Synchronized
    fun refresh(cds: List<CD> = emptyList() ) {
        val cdlist: MutableList<CD> = cdsShown.toMutableList()
        for (cd in cds) {
            if (!cdlist.contains(cd)) {
                cdlist.add(cd)
            }
        }
        for (album in albums) {
            Log.d(LOG_TAG, "loadPlayAlongAlbums = $mCodes")
            // Stored user keys are searched first, and a code is used only when no key has an
            // albumKey equal to the album's sortKey.
            val key = keys.value?.find { userKey -> userKey.albumKey == album.sortKey } ?: mCodes.find { code -> code == album.sortKey }
            // Albums with neither a key nor a code are skipped, but entries for them already in
            // the list stay there.
            if (key == null) continue
            Log.d(LOG_TAG, "found in codes or keys : " + album.sortKey)
            // Finding the entry relies on CD equality, so a CD built from the same album matches
            // the existing entry.
            val index = cdlist.indexOf(CD(album))
            if (index == -1) {
                cdlist.add(CD(album))
                // A newly unlocked album is stored in the background with the customer's mail.
                Thread { insert(customerMail, album) }.start()
            } else {
                // The existing entry is replaced with a CD freshly built from the album, so the
                // current album data wins.
                cdlist[index] = CD(album)
            }
        }
        cdsShown = cdlist.sortedBy { cd -> cd.title }
        data.postValue(cdsShown)
    }

    fun getAllCDsByType(type: String?): LiveData<List<CD>> {
        Log.d(LOG_TAG, String.format(Locale.GERMAN, "getAllCDsByType: type = %s", type))
        return mRepository.getAllCDsByType(type)
    }

    /**
     * Stores all albums in one repository call, then adds one user key per album that pairs
     * customerMail with its sortKey. When called from refresh, the mail is "" until refreshForUser
     * sets one.
     */
    fun insert(customerMail: String?, vararg cds: AlbumDO) {
        mRepository.insert(*cds)
        val sb = StringBuilder()
        sb.append(" [ ")
        for (cd in cds) {
            sb.append("$cd, ")
            userKeyViewModel.insert(customerMail, cd.sortKey)
        }
        sb.append(" ] ")
        Log.d(LOG_TAG, sb.toString())
    }

    fun setCodes(codes: Set<String>) {
        Log.d(LOG_TAG, "codes = $codes")
        mCodes = codes
        refresh()
    }

    /** Main thread only; the caller refreshes afterwards. */
    fun setKeys(list: List<UserKey>) {
        keys.value = list
    }

    fun setAlbums(list: List<AlbumDO>) {
        albums = list
        refresh()
    }

    fun refreshForUser(cds: List<CD>, email : String) {
        customerMail = email
        refresh(cds)
    }

    val userKeys: LiveData<List<UserKey>> get() {
        return userKeyViewModel.allUserKeysByMail
    }

    companion object {
        private const val LOG_TAG = "CDViewModel"
    }

    init {
        mRepository = CDRepository(application)
        userKeyViewModel = UserKeyViewModel(application)
    }
}
