/*
 * Shows the newest survey record loaded from the database and records one vote for it.
 * onCreateView starts an asynchronous query. Its callback, UmfrageQueryCB, keeps the last returned
 * record and passes it to showCurrentUmfrage, which either reveals the question and answer buttons
 * or goes straight to the feedback text. The send button matches the chosen button's text against
 * the record's answers, increments the matching counter, writes the record back and stores its
 * sort key in activity preferences. That stored key is compared with each loaded record's sort
 * key, so a survey already answered on this device is not offered again.
 */
package at.melvotec.michlbauer.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.UmfrageDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.database.tasks.QueryTaskCallBack;
import at.melvotec.michlbauer.databinding.FragmentUmfrageBinding;
import at.melvotec.michlbauer.helper.ConnectionHelper;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UmfrageFragment extends Fragment {

  private final String TAG = this.getClass().getSimpleName();
  /**
   * Hash key passed to the query in loadUmfrage; every survey record is requested under this one
   * value.
   */
  private static final String HASHKEY_UMFRAGE = "UMFRAGE";
  /**
   * Sort key of the last survey answered on this device, read from preferences; it is 0 when
   * nothing is stored yet.
   */
  private int lastSurvey;
  private FragmentUmfrageBinding binding;
  ProgressBar progressBar;
  private ConstraintLayout surveyLayout;
  private TextView questionView;
  private TextView feedbackView;
  private RadioGroup radioGroup;
  private RadioButton rb1;
  private RadioButton rb2;
  private RadioButton rb3;
  private RadioButton rb4;
  private RadioButton rb5;
  private Button sendBtn;
  /**
   * The record currently shown. showCurrentUmfrage sets it, and the send button increments its
   * counters and saves it.
   */
  private UmfrageDO umfrageDO;


  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState
  ) {
    binding = FragmentUmfrageBinding.inflate(inflater, container, false);
    // Starts the asynchronous survey query as soon as the layout exists; the result arrives later
    // through UmfrageQueryCB.
    loadUmfrage();
    return binding.getRoot();

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Exactly one of the survey layout and the no-connection layout is visible, chosen by the
    // connectivity check when the view is created.
    if (!ConnectionHelper.isConnectedToInternet(requireContext())){
      binding.surveyLayout.setVisibility(View.GONE);
      binding.noConnectionLayout.getRoot().setVisibility(View.VISIBLE);
    } else {
      binding.surveyLayout.setVisibility(View.VISIBLE);
      binding.noConnectionLayout.getRoot().setVisibility(View.GONE);
    }

    // Retry checks connectivity again and, once online, queries again before swapping the layouts,
    // so a fresh record is requested when the connection is back.
    binding.noConnectionLayout.retryBtn.setOnClickListener(view1 -> {
      if (!ConnectionHelper.isConnectedToInternet(requireContext())){
        binding.surveyLayout.setVisibility(View.GONE);
        binding.noConnectionLayout.getRoot().setVisibility(View.VISIBLE);

      } else {
        loadUmfrage();
        binding.surveyLayout.setVisibility(View.VISIBLE);
        binding.noConnectionLayout.getRoot().setVisibility(View.GONE);
      }
    });
    // Runs after the listeners above are set; it also hides the answer group and send button until
    // a record is shown.
    initializeViews(view);
  }

  private void initializeViews(View view) {
    surveyLayout = view.findViewById(R.id.survey_layout);
    questionView = view.findViewById(R.id.question_tv);
    feedbackView = view.findViewById(R.id.feedback_tv);
    progressBar = view.findViewById(R.id.progressBar);
    radioGroup = view.findViewById(R.id.radio_group);
    rb1 = view.findViewById(R.id.radio_btn_1);
    rb2 = view.findViewById(R.id.radio_btn_2);
    rb3 = view.findViewById(R.id.radio_btn_3);
    rb4 = view.findViewById(R.id.radio_btn_4);
    rb5 = view.findViewById(R.id.radio_btn_5);
    sendBtn = view.findViewById(R.id.send_btn);

    sendBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // nothing to send while no answer is selected
        if (radioGroup.getCheckedRadioButtonId() == View.NO_ID) {
          return;
        }
        // The checked id is looked up from the root view, and that button's label text is the
        // vote, so matching is by text and not by button position.
        String answer = ((RadioButton)view
                .getRootView()
                .findViewById(radioGroup.getCheckedRadioButtonId()))
                .getText().toString();

        // Each answer is compared on its own, ignoring case, and the matching counter is
        // incremented on the in-memory record before it is saved.
        if (answer.equalsIgnoreCase(umfrageDO.getmAnswer1())){
          umfrageDO.setmValue1(umfrageDO.getmValue1() + 1);

        }
        if (answer.equalsIgnoreCase(umfrageDO.getmAnswer2())){
          umfrageDO.setmValue2(umfrageDO.getmValue2() + 1);

        }
        if (answer.equalsIgnoreCase(umfrageDO.getmAnswer3())){
          umfrageDO.setmValue3(umfrageDO.getmValue3() + 1);

        }
        if (answer.equalsIgnoreCase(umfrageDO.getmAnswer4())){
          umfrageDO.setmValue4(umfrageDO.getmValue4() + 1);

        }
        if (answer.equalsIgnoreCase(umfrageDO.getmAnswer5())){
          umfrageDO.setmValue5(umfrageDO.getmValue5() + 1);

        }

        saveUmfrage();
      }
    });
    // INVISIBLE rather than GONE, so the layout keeps their space while the query runs;
    // showCurrentUmfrage makes them visible.
    radioGroup.setVisibility(View.INVISIBLE);
    sendBtn.setVisibility(View.INVISIBLE);
  }




  private void saveUmfrage() {
    Log.d(TAG, "Saving Umfrage");
    // Writes the record with its incremented counter as a one-element batch.
    DBBatchParams dbParams = new DBBatchParams(getContext(), Collections.singletonList(umfrageDO));
    new DBTaskFactory<UmfrageDO>().write(dbParams);
    //save sort key of saved Umfrage into SharedPrefs
    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);

    SharedPreferences.Editor editor = prefs.edit();
    // The sort key must parse as an int, otherwise parseInt throws NumberFormatException; commit
    // writes synchronously, so the key is stored before the feedback is posted.
    editor.putInt(getString(R.string.last_survey), Integer.parseInt(umfrageDO.getSortKey()));
    editor.commit();

    showFeedback();
  }

  private void showFeedback() {
    // Posted to the UI thread because this is also reached from the query callback through
    // showCurrentUmfrage.
    ThreadUtils.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        surveyLayout.setVisibility(View.GONE);
        feedbackView.setVisibility(View.VISIBLE);
      }
    });
  }

  /**
   * Public, so it can be triggered again; each call starts a new query with a new callback, and a
   * non-empty result replaces umfrageDO.
   */
  public void loadUmfrage() {
    Log.d(TAG, "(Re)Loading Umfrage");
    DBParams umfrageParams =
        new DBParams(getContext(), UmfrageDO.class, HASHKEY_UMFRAGE, "", new UmfrageQueryCB(HASHKEY_UMFRAGE));
    new DBTaskFactory<>().queryObject(umfrageParams);
  }

  private void showCurrentUmfrage(UmfrageDO u) {
    Log.d(TAG, "show: " + u.toString());
    UmfrageFragment.this.umfrageDO = u;

    // get last survey from sharedPrefs
    SharedPreferences prefs = getActivity().getPreferences(Context.MODE_PRIVATE);
    // Defaults to 0, so on a fresh install any record whose sort key parses above 0 is offered.
    lastSurvey = prefs.getInt(getString(R.string.last_survey), 0);

    Log.d(TAG, "sharedPrefs"  + lastSurvey);

    // Example: stored 3 and sort key "3" give 3 >= 3, so only feedback is shown; sort key "4"
    // shows the question. A newer survey therefore needs a numerically larger sort key.
    if (lastSurvey >= Integer.parseInt(u.getSortKey())) {
      showFeedback();
    } else {
      requireActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            //check if question is present
            if (u.getmQuestion() != null && !u.getmQuestion().isEmpty()) {
              progressBar.setVisibility(View.INVISIBLE);
              radioGroup.setVisibility(View.VISIBLE);
              sendBtn.setVisibility(View.VISIBLE);
              questionView.setText(u.getmQuestion());
              // Answer slots without text are hidden, so a survey can use fewer than five answers.
              setTextOrHide(u.getmAnswer1(), rb1);
              setTextOrHide(u.getmAnswer2(), rb2);
              setTextOrHide(u.getmAnswer3(), rb3);
              setTextOrHide(u.getmAnswer4(), rb4);
              setTextOrHide(u.getmAnswer5(), rb5);
            } else {
              questionView.setText(getString(R.string.keine_umfrage));
              radioGroup.removeAllViews();
              sendBtn.setVisibility(View.GONE);
            }

          }
      });






    }
  }

  private void setTextOrHide(String text, RadioButton rb) {
    if (text != null && !text.isEmpty()) {
      rb.setText(text);
    } else {
      rb.setVisibility(View.GONE);

    }
  }

  private class UmfrageQueryCB implements QueryTaskCallBack {

    public UmfrageQueryCB(String hashkeyUmfrage) {
    }

    @Override
    public void listResult(List<?> list) {
      // A null list is ignored, and the screen keeps its current state.
      if (list == null) {
        return;
      }

      ArrayList<UmfrageDO> umfrages = new ArrayList<>();

      // Elements that are not UmfrageDO are skipped.
      for (Object r : list) {
        if (r instanceof UmfrageDO) {
          UmfrageDO umfrage = (UmfrageDO)r;
          umfrage.getmQuestion();
          umfrage.getSortKey();

          umfrages.add(umfrage);
        }
      }
      Log.d(TAG, "umfrage count: " + umfrages.size());
      if (umfrages.isEmpty()) {
        return;
      }
      // The last element is taken as the current survey, so the order returned by the query
      // decides which survey is shown.
      showCurrentUmfrage(umfrages.get(umfrages.size()-1));
      for (UmfrageDO u : umfrages) {
        Log.i(TAG, "umfrage: " + u.toString());
        Log.i(TAG, "umfrage: " + u.getSortKey());
      }

    }
  }
}
