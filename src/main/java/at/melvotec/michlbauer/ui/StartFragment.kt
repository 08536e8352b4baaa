/*
 * Shows the start screen by inflating its view binding and loading an animated GIF resource into
 * it with Glide. The host must implement OnFragmentInteractionListener. onAttach stores the host
 * as both context and listener, and onCreateView depends on that context already being set.
 */
package at.melvotec.michlbauer.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import at.melvotec.michlbauer.R
import at.melvotec.michlbauer.databinding.FragmentStartBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class StartFragment : Fragment() {

    private var _binding: FragmentStartBinding? = null
    /**
     * Non-null access to _binding; it throws if read before onCreateView has inflated the layout.
     */
    private val binding get() = _binding!!

    private var mListener: OnFragmentInteractionListener? = null
    private var mContext : Context? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        _binding = FragmentStartBinding.inflate(inflater)

        // The GIF loads asynchronously, and its callback later reaches the view through the
        // binding assigned just above.
        showRadioGif()
        return binding.root
    }

    private fun showRadioGif() {
        Glide.with(mContext!!)
                .asGif()
                .load(R.drawable.floris_radio)
                .into(object : CustomTarget<GifDrawable>() {
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        binding.radioGif.setImageDrawable(resource)
                        // With a CustomTarget the drawable is set by hand, so its animation is
                        // started here as well.
                        resource.start()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
    }

    interface OnFragmentInteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any other host fails fast, so mContext is only ever set to a listener.
        if (context is OnFragmentInteractionListener) {
            mContext = context
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }
}
