/*
 * Binds a list of AlbumDO items to album rows that show a title, an optional tune and a cover
 * image, and reports row taps to the archive listener. A cover is taken from the local cache
 * directory when its file exists. Otherwise S3Helper downloads it, and the holder's
 * CoverTransferListener loads the result once the transfer completes. The archive the adapter
 * serves is kept in the companion ARG_ARCHIVE, which is set from the fragment type at construction
 * and shared by every instance. updateListItems and setSelectedTune replace state and redraw all
 * rows.
 */
package at.melvotec.michlbauer.ui.archives

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.database.models.AlbumDO
import at.melvotec.michlbauer.helper.S3Helper

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferNetworkLossHandler
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.File
import java.util.Locale

class ArchiveRecyclerViewAdapter(
    var mValues: List<AlbumDO>,
    val mListener: NotenArchivFragment.OnListFragmentInteractionListener?,
    fragment : Fragment
) : RecyclerView.Adapter<ArchiveRecyclerViewAdapter.ViewHolder>() {

    companion object {
        private const val TAG = "ARCHIVE"
        /**
         * Set in init to the localized menu title of the owning fragment's archive; it keeps its
         * previous value if the fragment is none of the three types.
         */
        private var ARG_ARCHIVE = ""
        private const val LOG_TAG = "ArchiveRecyclerViewAdapter"
    }

    private val mContext: Context? = fragment.context
    private val mActivity = fragment.activity
    private var mTune : String? = null
    private var s3Helper: S3Helper? = null


    init {
        when (fragment) {
            is NotenArchivFragment -> ARG_ARCHIVE = mContext!!.getString(R.string.menu_noten)
            is MusicArchivFragment -> ARG_ARCHIVE = mContext!!.getString(R.string.menu_library)
            is PlayAlongFragment -> ARG_ARCHIVE = mContext!!.getString(R.string.play_along)
        }
    }

    // region: adapter overrides
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_notenbibliothek, parent, false)
        return ViewHolder(view)
    }

    /**
     * Every position gets its own view type, so a holder is only recycled for the same position,
     * and a cover or tune text cannot carry over to a different row.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A position past the end of mValues only logs and leaves the row unbound.
        if (position >= mValues.size) {
            Log.e(TAG, String.format(Locale.GERMAN, "onBindViewHolder: position OutOfBounds: pos = %d, mValues.size = %d", position, mValues.size))
            return
        }
        holder.mItem = mValues[position]

        // load Cover Foto if it is available, otherwise load generic cover
        holder.key = holder.mItem!!.getmCover()
        if (holder.key != null && holder.key!!.isNotEmpty()){
            val cacheDir = mActivity!!.cacheDir
            // The key is appended directly to S3Helper.CACHE_DIR, so the cached file sits under
            // the app cache directory.
            val storageFile = File(cacheDir, S3Helper.CACHE_DIR + holder.key)

            if (storageFile.exists()) {
                Glide.with(mContext!!).load(storageFile.absolutePath)
                        .placeholder(R.drawable.album_icon)
                        .error(R.drawable.album_icon)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .dontAnimate()
                        .fitCenter()
                        .into(holder.coverPhotoImageView!!)
            }
            else {
                // The cover is not cached yet, so the download runs in the background and the
                // holder's listener fills the image view when it completes.
                loadCoverImage(holder.key, holder.listener)
            }
        }
        else {
            mActivity!!.runOnUiThread { Glide.with(mContext!!).load(R.drawable.album_icon).into(holder.coverPhotoImageView!!) }
        }

        // assign data to view
        holder.mIdView.text = holder.mItem!!.getmTitle()
        if (mTune != null && mTune!!.isNotEmpty()) {
            // Without a selected tune this text is left untouched and keeps whatever the layout
            // provides.
            holder.mContentView.text = String.format(Locale.GERMAN,"Stimmung: %s", mTune)
        }

        with(holder.mView) {
            setOnClickListener {
                // Passes the archive title, the bound album and the current tune, so the listener
                // can tell which archive the tap came from.
                mListener?.onAlbumListFragmentInteraction(ARG_ARCHIVE, holder.mItem, mTune)
            }
        }
    }

    override fun getItemCount(): Int = mValues.size
    //endregion

    //region: my functions
    private fun loadCoverImage(s3: String?, listener: CoverTransferListener) {
        Log.i(TAG, "loadCoverImage: s3 = $s3")
        try {
            if (s3 != null && s3.isNotEmpty()) {
                s3Helper = S3Helper.getInstance(mContext!!)
                // Any exception while getting the helper or starting the download is logged and
                // swallowed, which leaves the cover view unchanged.
                s3Helper!!.downloadData(listener, s3)
            }
        }
        catch (e: Exception) {
            Log.e(LOG_TAG, "could not load cover")
        }
    }


    fun updateListItems(listItems: List<AlbumDO>) {
        Log.e(LOG_TAG, String.format(Locale.GERMAN, "updateListItems: mValues = %d, listItems = %d", mValues.size, listItems.size))

        // An empty list is ignored, so this method never clears the rows.
        if (listItems.isEmpty()) return
        // For the Noten and Library archives, an equal list counts as unchanged. Other archives
        // are always replaced.
        if (listItems == mValues && ARG_ARCHIVE.equals(mContext!!.getString(R.string.menu_noten), true)) return
        if (listItems == mValues && ARG_ARCHIVE.equals(mContext!!.getString(R.string.menu_library), true)) return
        mValues = listItems
        notifyDataSetChanged()
    }

    fun setSelectedTune(tune : String?) {
        mTune = tune
        // Rebinds every row so each one shows the new tune text.
        notifyDataSetChanged()
    }
    //endregion

    // region: my classes
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {

        var mItem: AlbumDO? = null
        val mIdView: TextView = mView.findViewById(R.id.notenbiblio_title)
        val mContentView: TextView = mView.findViewById(R.id.notenbiblio_info)
        var coverPhotoImageView: ImageView? = mView.findViewById(R.id.notenbiblio_cover_img)
        var key: String? = null
        /**
         * Each holder owns one listener bound to itself, so transfer callbacks reach the row that
         * requested the cover.
         */
        var listener : CoverTransferListener = CoverTransferListener(this)

        override fun toString(): String {
            return super.toString() + " '" + mContentView.text + "'"
        }

        fun doneLoadingCover() {
            Log.i(TAG, "COVER: doneLoadingCover: load with glide -> s3 = $key")
            Log.i(ARG_ARCHIVE, "Setting cover foto for $key")

            if (coverPhotoImageView != null) {
                // Reads the downloaded file from S3Helper.outputMap by this holder's key, which
                // expects the download to have registered the key there before COMPLETED is
                // reported.
                Glide.with(mContext!!).load(S3Helper.outputMap[key]!!.absolutePath).into(coverPhotoImageView!!)
            }
        }
    }

    inner class CoverTransferListener(var holder: ViewHolder) : TransferListener {

        override fun onStateChanged(id : Int, state : TransferState) {
            Log.d(TAG, "onStateChanged: $id, $state")

            if (state == TransferState.UNKNOWN ||
                state == TransferState.FAILED ||
                state == TransferState.WAITING_FOR_NETWORK) {
                Log.e(TAG, "onStateChanged: $state")
                // On these states the code only obtains the network loss handler for the context;
                // the transfer itself is not restarted here.
                TransferNetworkLossHandler.getInstance(mContext)
            }
            if (TransferState.COMPLETED == state) {
                Log.d(ARG_ARCHIVE, "Downcomplete")
                holder.doneLoadingCover()
            }
        }

        override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
            // Computes the percentage in float math; for example, 512 of 2048 bytes gives 25.
            val progress = (bytesCurrent.toFloat() / bytesTotal * 100).toInt()
            Log.d(ARG_ARCHIVE, "   ID:$id   bytesCurrent: $bytesCurrent   bytesTotal: $bytesTotal $progress%")
        }

        override fun onError(id: Int, ex: Exception) {
            Log.e(TAG, "COVER: error Loading cover: key = ${holder.key}")
            Log.e(ARG_ARCHIVE, "Failed to load cover photo")
            ex.printStackTrace()
        }
    }
    //endregion
}
