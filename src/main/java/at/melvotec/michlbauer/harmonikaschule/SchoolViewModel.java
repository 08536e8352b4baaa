/*
 * Declares a ViewModel with no state or behaviour of its own.
 */
package at.melvotec.michlbauer.harmonikaschule;

import androidx.lifecycle.ViewModel;

public class SchoolViewModel extends ViewModel {
}
