/*
 * Shows a date picker that opens on today's date. The picked date is written as a year-month-day
 * string into the SignUpViewModel scoped to the hosting activity, so other screens of that
 * activity can read it from there.
 */
package at.melvotec.michlbauer.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import at.melvotec.michlbauer.ui.user.SignUpViewModel;

import java.util.Calendar;
import java.util.Locale;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static final String LOG_TAG = "DatePickerFragment";

    public DatePickerFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // The fragment itself is the listener, so a confirmed choice arrives in onDateSet.
        return new DatePickerDialog(requireActivity(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        monthOfYear += 1; // because month starts at 0

        Log.d(LOG_TAG, String.format(Locale.GERMAN,"DatePicker [ year: %d, month: %d, day: %d", year, monthOfYear, dayOfMonth));

        // Using requireActivity() as the owner returns the same view model instance that other
        // fragments of this activity get.
        SignUpViewModel viewModel = new ViewModelProvider(requireActivity()).get(SignUpViewModel.class);
        Log.d(LOG_TAG, "Birthday ViewModel: " + viewModel.toString());
        // %02d pads to two digits, so year 2001, month 3 (after the +1) and day 7 give
        // "2001-03-07".
        viewModel.setBirthday(String.format(Locale.GERMAN, "%d-%02d-%02d", year, monthOfYear, dayOfMonth));
        Log.d(LOG_TAG, "Birthday: " + viewModel.getBirthday());
    }
}
