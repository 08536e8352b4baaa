/*
 * Holds no state or behaviour beyond the base ViewModel.
 */
package at.melvotec.michlbauer.ui.radio;

import androidx.lifecycle.ViewModel;

public class FlorisRadioViewModel extends ViewModel {
}
