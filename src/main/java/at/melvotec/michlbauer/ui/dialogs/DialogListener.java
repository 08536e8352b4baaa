/*
 * Callbacks that the host activity implements to rename or delete a file; each call also passes
 * along the fragment that triggered it.
 */
package at.melvotec.michlbauer.ui.dialogs;

import androidx.fragment.app.Fragment;

import java.io.File;

public interface DialogListener {
    void editFile(File file, String newName, Fragment fragment);
    void deleteFile(File file, Fragment fragment);
}
