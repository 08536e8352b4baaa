/*
 * Shows a rename dialog for one file, prefilled with a readable title, and hands the typed name to
 * the host activity's DialogListener along with the fragment that opened it. The file travels in
 * the arguments bundle, so the dialog can rebuild itself when the framework recreates it. In that
 * case the opening fragment is looked up again through the navigation host. onAttach binds the
 * listener before the dialog is built, so Save always has a target.
 */
package at.melvotec.michlbauer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.RecordingFragment;

import java.io.File;
import java.util.Locale;

public class EditDialogFragment extends DialogFragment {
    private static final String TAG = EditDialogFragment.class.getSimpleName();
    private static final String ARG_FILE = "file";
    private EditText editText;
    private File editFile;
    private Fragment fragment;
    /**
     * Set in onAttach from the host activity and used only by the Save button.
     */
    DialogListener listener;

    /**
     * Used by the framework when it restores the dialog, e.g. after a rotation; the file then comes
     * from the arguments.
     */
    public EditDialogFragment() {
    }

    /**
     * Keeps the file and the caller in fields for the first showing. It also stores the file in
     * the arguments, because the fields are lost when the framework recreates the dialog through
     * the empty constructor.
     */
    public EditDialogFragment(File file, RecordingFragment mFragment) {
        editFile = file;
        fragment = mFragment;
        Bundle args = new Bundle();
        args.putSerializable(ARG_FILE, file);
        setArguments(args);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (editFile == null) {
            // Restored by the framework: the file from the arguments, the recordings list from
            // the screen the navigation host shows.
            editFile = (File) requireArguments().getSerializable(ARG_FILE);
            fragment = requireActivity().getSupportFragmentManager().getPrimaryNavigationFragment()
                    .getChildFragmentManager().getPrimaryNavigationFragment();
        }

        editText = new EditText(getActivity());
        editText.setHint(R.string.new_title);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These margins are raw pixels, not density-independent units, so their visible width
        // varies with screen density.
        lp.setMarginStart(32);
        lp.setMarginEnd(32);
        editText.setLayoutParams(lp);
        // Derives the editable title. "My_Song.mp3" becomes "My Song.mp3", and splitting on ".mp3"
        // keeps "My Song". A name without ".mp3" stays whole apart from the underscore
        // replacement.
        editText.setText(editFile.getName().replace("_"," ").split("\\.mp3")[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        requireActivity().getLayoutInflater();

        // The message shows the same title in upper case, filled into the placeholder of the
        // edit_message_dialog string.
        builder.setTitle(R.string.edit_title)
                .setMessage(String.format(Locale.GERMAN, getString(R.string.edit_message_dialog), editFile.getName().replace("_"," ").split("\\.mp3")[0].toUpperCase()))
                .setView(editText)
                .setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Log.d(TAG, "editText: " + editText.getText().toString());
                        // Passes the text exactly as typed, which may be empty or unchanged; the
                        // listener decides what counts as a valid new name.
                        listener.editFile(editFile, editText.getText().toString(), fragment);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        EditDialogFragment.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws when the host activity does not implement DialogListener, so a missing
            // implementation fails at attach time rather than on Save.
            listener = (DialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement DialogListener");
        }
    }
}
