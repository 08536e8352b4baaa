/*
 * Shows a confirmation dialog for deleting one recording file. onAttach takes the DialogListener
 * from the host context; the lifecycle runs it before onCreateDialog, so the listener is set
 * before either button can be pressed. The positive button passes the file and the owning fragment
 * to that listener; the negative button cancels. The dialog itself never deletes anything.
 */
package at.melvotec.michlbauer.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.ui.RecordingFragment;

import java.io.File;
import java.util.Locale;

/**
 * Dialog that asks to confirm the deletion of a recording file. The confirmed file is handed to the
 * hosting activity through DialogListener.
 */
public class DeleteDialogFragment extends DialogFragment {
    /**
     * The file and fragment are stored at construction and passed back unchanged when the user
     * confirms.
     */
    private File deleteFile;
    private Fragment fragment;
    DialogListener listener;

    public DeleteDialogFragment(File file, RecordingFragment mFragment) {
        deleteFile = file;
        fragment = mFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The message shows a readable name: underscores become spaces and everything from ".mp3"
        // on is cut. Example: "Lied_eins.mp3" becomes "Lied eins". A name without ".mp3" is shown
        // whole.
        builder.setTitle(R.string.delete_title)
                .setMessage(String.format(Locale.GERMAN, getString(R.string.delete_message_dialog), deleteFile.getName().replace("_"," ").split("\\.mp3")[0]))
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        listener.deleteFile(deleteFile, fragment);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancelling closes the dialog without calling the listener, so the file
                        // stays.
                        DeleteDialogFragment.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a DialogListener fails at attach time, with a message naming the
            // activity.
            listener = (DialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement DialogListener");
        }
    }
}
