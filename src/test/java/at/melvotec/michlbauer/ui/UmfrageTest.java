/*
 * Tests the survey screen against the survey stored under the key UMFRAGE and 1. stored reads that
 * record through the app's own database task factory and waits on a future completed by its
 * callback. The vote test checks the question and answers against that stored record, then votes
 * and compares the counts. In a finally block it writes the record captured before the vote back
 * and checks that the count matches again. network sets the connectivity state that the screen
 * checks when it opens and when retry is pressed.
 */
package at.melvotec.michlbauer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.UmfrageDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The survey UMFRAGE/1 of the DynamoDB stand-in; the vote's count is put back afterwards. */
@RunWith(RobolectricTestRunner.class)
public class UmfrageTest {

    private MainActivity activity;

    /**
     * Navigates to the survey and returns the new fragment's view after 100 ms of idling. Calling
     * it again after popping the screen gives a fresh view.
     */
    private View open() {
        AppHost.nav(activity).navigate(R.id.umfrageFragment);
        AppHost.idle(100);
        return AppHost.fragment(activity).requireView();
    }

    private UmfrageDO stored() throws Exception {
        CompletableFuture<List<?>> result = new CompletableFuture<>();
        // The query reports its result through the callback. Completing the future with it lets
        // the test block until the database answers.
        new DBTaskFactory<UmfrageDO>().queryEqualsObject(
                new DBParams<>(activity, UmfrageDO.class, "UMFRAGE", "1", result::complete));
        // Waits up to 60 seconds and takes the first record of the result list.
        return (UmfrageDO) result.get(60, TimeUnit.SECONDS).get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void network(NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile and Wi-Fi are both set to the same state, so the screen sees no other connected
        // network type.
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state));
        }
    }

    @Test
    public void showsTheSurveyWritesTheVoteBackAndRefusesASecondOne() throws Exception {
        activity = AppHost.start().get();
        // Captured before the try block so that the finally block can write this record back even
        // when an assertion fails.
        UmfrageDO before = stored();
        try {
            View survey = open();
            AppHost.await("the question", () -> survey.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
            assertEquals(before.getmQuestion(), text(survey, R.id.question_tv));
            assertEquals(before.getmAnswer1(), text(survey, R.id.radio_btn_1));
            assertEquals(before.getmAnswer3(), text(survey, R.id.radio_btn_3));
            // The fifth answer button is hidden for this survey.
            assertEquals(View.GONE, survey.findViewById(R.id.radio_btn_5).getVisibility());

            ((RadioButton) survey.findViewById(R.id.radio_btn_2)).setChecked(true);
            survey.findViewById(R.id.send_btn).performClick();
            AppHost.idle(100);
            assertEquals(View.VISIBLE, survey.findViewById(R.id.feedback_tv).getVisibility());
            // After the vote, the activity's preferences hold 1 under the last-survey key.
            assertEquals(1, activity.getPreferences(Context.MODE_PRIVATE).getInt(activity.getString(R.string.last_survey), 0));
            UmfrageDO after = stored();
            // Choosing the second answer raises only its count by one, and the first answer's
            // count stays the same.
            assertEquals(before.getmValue2() + 1, after.getmValue2());
            assertEquals(before.getmValue1(), after.getmValue1());

            AppHost.nav(activity).popBackStack();
            View again = open();
            // Reopening after a vote shows only the feedback, with the survey layout hidden.
            AppHost.await("the feedback", () -> again.findViewById(R.id.feedback_tv).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, again.findViewById(R.id.survey_layout).getVisibility());
        } finally {
            // Writes back the counts captured before the vote, and the check after it confirms
            // that the store holds them again.
            new DBTaskFactory<UmfrageDO>().write(new DBBatchParams(activity, Collections.singletonList(before)));
            assertEquals(before.getmValue2(), stored().getmValue2());
        }
    }

    @Test
    public void offlineShowsNoConnectionUntilRetrySucceeds() throws Exception {
        activity = AppHost.start().get();
        network(NetworkInfo.State.DISCONNECTED);
        View survey = open();
        View noConnection = survey.findViewById(R.id.no_connection_layout);
        assertEquals(View.VISIBLE, noConnection.getVisibility());
        assertEquals(View.GONE, survey.findViewById(R.id.survey_layout).getVisibility());

        survey.findViewById(R.id.retry_btn).performClick();
        // Retrying while still disconnected leaves the no-connection layout shown.
        assertEquals(View.VISIBLE, noConnection.getVisibility());

        network(NetworkInfo.State.CONNECTED);
        survey.findViewById(R.id.retry_btn).performClick();
        // Once connected, retry swaps the layouts at once, and the question then loads
        // asynchronously.
        assertEquals(View.GONE, noConnection.getVisibility());
        assertEquals(View.VISIBLE, survey.findViewById(R.id.survey_layout).getVisibility());
        AppHost.await("the question", () -> survey.findViewById(R.id.send_btn).getVisibility() == View.VISIBLE);
        assertEquals("Wie gefällt Ihnen die App?", text(survey, R.id.question_tv));
    }
}
