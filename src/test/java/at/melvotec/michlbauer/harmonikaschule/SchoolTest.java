/*
 * Exercises the school screens of MainActivity end to end under Robolectric, against local
 * services reached through AppHost and through plain HTTP to a bucket. open restarts the app for
 * each user: it tears down any earlier activity and creates the given students with contracts to
 * the teacher. It then clears both stored tokens, launches, waits for the AWS setup, stores the
 * wanted token and pauses and resumes before waiting for the user's status. The longest test
 * carries a teacher and then a student through sending, storing, listing and playing homework
 * recordings. It checks the database items through DBTaskFactory and the uploaded bytes over HTTP.
 * The run field keeps the mails, titles and keys of each run apart.
 */
package at.melvotec.michlbauer.harmonikaschule;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import at.melvotec.michlbauer.MainActivity;
import at.melvotec.michlbauer.MainViewModel;
import at.melvotec.michlbauer.R;
import at.melvotec.michlbauer.database.models.ExerciseDO;
import at.melvotec.michlbauer.database.tasks.DBBatchParams;
import at.melvotec.michlbauer.database.tasks.DBParams;
import at.melvotec.michlbauer.database.tasks.DBTaskFactory;
import at.melvotec.michlbauer.helper.S3Helper;
import at.melvotec.michlbauer.host.AppHost;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/** The school from MainActivity on the stand-ins (stubs/start.sh). */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest {

    /**
     * Base of the bucket; object keys and a prefix query are appended to it for GET and PUT.
     */
    private static final String BUCKET = "http://127.0.0.1:18082/example-userfiles-mobilehub-000000000/";
    private static final String TEACHER = "dev.teacher@example.com";
    /**
     * The default zone when the test instance is made, put back after each test because one test
     * switches it.
     */
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * The first 8 characters of a random UUID, put into mails, titles, file names and sort keys so
     * that data from this run stays apart from data left by earlier runs.
     */
    private final String run = UUID.randomUUID().toString().substring(0, 8);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * A fresh start of the app, these customers of this run made anew as the teacher's students,
     * and the user of type/token logging in once the AWS setup is done (its analytics come first).
     */
    private void open(String type, String token, String... students) throws Exception {
        // A second open within one test first pauses, stops and destroys the previous activity, so
        // only one activity is live.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AppHost.prepare();
        for (String mail : students) {
            // Each student becomes a customer whose token is tok- followed by the mail, and is
            // then tied to the teacher by a contract that ends far in the future.
            AppHost.admin("/admin/users", "{\"type\":\"customer\",\"email\":\"" + mail + "\",\"token\":\"tok-" + mail + "\"}");
            AppHost.admin("/admin/contracts", "{\"customer\":\"" + mail + "\",\"teacher\":\"" + TEACHER + "\",\"contractEnd\":\"2099-12-31\"}");
        }
        // Both token types are emptied before launch, so the app starts with nobody logged in.
        AppHost.storeToken("mila", "");
        AppHost.storeToken("customer", "");
        controller = AppHost.launch();
        activity = controller.get();
        // The token is stored only after the AWS setup is done, and the pause and resume that
        // follow make the running activity go through its resume path with the token in place.
        AppHost.awaitAwsSetup();
        AppHost.storeToken(type, token);
        controller.pause().resume();
        // A non-null status map shows the app has loaded the user's status; the idle after it lets
        // follow-up work settle.
        AppHost.await("status", () -> viewModel().getStatusMap().getValue() != null);
        AppHost.idle(300);
    }


    private String mail(String name) {
        // The name, a dash and the run id before a fixed domain, so each run makes students no
        // earlier run has made.
        return name + "-" + run + "@example.com";
    }

    private MainViewModel viewModel() {
        // Fetched under the key the activity itself uses, so with the same owner and key it is the
        // same MainViewModel instance the app fills.
        return new ViewModelProvider(activity).get(activity.getString(R.string.key_main_viewmodel), MainViewModel.class);
    }

    private void drawer(int item) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppHost.idle(300);
    }

    private void click(int id, int destination) {
        activity.findViewById(id).performClick();
        // Waits for the navigation instead of assuming it is done after the click; the resource
        // entry name makes a timeout message readable.
        AppHost.await("destination " + activity.getResources().getResourceEntryName(destination),
                () -> AppHost.destination(activity) == destination);
        AppHost.idle(200);
    }

    private RecyclerView list(int items) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Both the adapter's count and the laid-out children must equal items, so rows can be read
        // through findViewHolderForAdapterPosition right after.
        AppHost.await(items + " rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == items
                && list.getChildCount() == items);
        return list;
    }

    /** The text of a row's view, or of its first child when id is 0. */
    private static String row(RecyclerView list, int position, int id) {
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // With id 0 the row's first child is read, as for the student list; otherwise the view
        // with that id inside the row. Either way it must be a TextView.
        return ((TextView) (id == 0 ? ((ViewGroup) item).getChildAt(0) : item.findViewById(id))).getText().toString();
    }

    private static byte[] http(String method, String url, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
        }
        // Any status other than 200 fails with the URL as message; the body is read only after
        // that check.
        assertEquals(url, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return in.readAllBytes();
        }
    }

    private List<?> homeworkOf(String student) throws Exception {
        CompletableFuture<List<?>> result = new CompletableFuture<>();
        // A scan of EXERCISE items narrowed to one student's mail; the callback completes the
        // future with the list it receives.
        DBParams params = new DBParams(activity, ExerciseDO.class, "EXERCISE", "", result::complete);
        params.setSearchStudentMail(student);
        new DBTaskFactory<>().scanForHomework(params);
        return result.get(60, TimeUnit.SECONDS);
    }

    /** Opens the homework row, plays it and returns the player, which holds the downloaded file. */
    private Player play(RecyclerView list, int position, String key, int bytes) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.await("detail", () -> AppHost.destination(activity) == R.id.homeworkDetailFragment);
        // The download lands in S3Helper.outputMap under its S3 key; waiting for its full length
        // keeps the play click below from coming before the whole file is written.
        AppHost.await("download", () -> S3Helper.outputMap.get(key) != null && S3Helper.outputMap.get(key).length() == bytes);
        File file = S3Helper.outputMap.get(key);
        activity.findViewById(R.id.exo_play).performClick();
        Player player = ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer();
        // ENDED also counts, since a short file may have finished playing before this check runs.
        AppHost.await("playing", () -> player.getPlaybackState() == Player.STATE_READY || player.getPlaybackState() == Player.STATE_ENDED);
        // The current item must point at the downloaded local file rather than at the bucket.
        assertEquals(Uri.fromFile(file), player.getCurrentMediaItem().playbackProperties.uri);
        return player;
    }

    @Test
    public void schoolIsRefusedToACustomerWhoIsNoStudent() throws Exception {
        // No students are passed, so this customer has no contract; the school item must toast and
        // the start screen must stay.
        open("customer", "tok-dev-user1");
        drawer(R.id.nav_school);
        assertEquals(activity.getString(R.string.school_only_for_teachers_and_students), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.startFragment, AppHost.destination(activity));
    }

    @Test
    public void studentWithoutHomeworkIsToldSo() throws Exception {
        String student = mail("new");
        open("customer", "tok-" + student, student);
        // isStudent is read statically from MainViewModel and awaited before the drawer is used.
        AppHost.await("student", () -> Boolean.TRUE.equals(MainViewModel.isStudent().getValue()));
        drawer(R.id.nav_school);
        assertEquals(View.GONE, activity.findViewById(R.id.school_teacher).getVisibility());
        click(R.id.school_student, R.id.studentFragment);
        click(R.id.icon_homework_list, R.id.myHomeworkFragment);
        TextView noContent = activity.findViewById(R.id.no_content);
        AppHost.await("no homework", () -> noContent.isShown()
                && noContent.getText().toString().equals("Derzeit gibt es keine Aufgaben für " + student + "."));
    }

    @Test
    public void teacherSendsARecordingToTwoStudentsWhoSeeItNewestFirstAndPlayIt() throws Exception {
        // Switched for this test only; restoreZone puts the earlier default back afterwards.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Vienna"));
        String first = mail("first");
        String second = mail("second");
        open("mila", "tok-dev-teacher", first, second);
        AppHost.await("teacher", () -> Boolean.TRUE.equals(MainViewModel.isTeacher().getValue()));
        drawer(R.id.nav_school);
        assertEquals(View.GONE, activity.findViewById(R.id.school_student).getVisibility());
        click(R.id.school_teacher, R.id.teacherFragment);
        click(R.id.icon_my_students, R.id.myStudentsFragment);
        // The two fresh students must be listed in the order first, second.
        RecyclerView students = list(2);
        assertEquals(Arrays.asList(first, second), Arrays.asList(row(students, 0, 0), row(students, 1, 0)));
        // Back to the teacher screen, where the create-homework icon is tapped next.
        AppHost.nav(activity).popBackStack();
        AppHost.idle(200);

        // a recording of my recordings (homework mode) sent to both
        click(R.id.icon_create_homework, R.id.recordingFragment);
        // A song from the bucket serves as the recording's bytes; the uploaded file is later
        // compared with these same bytes.
        byte[] wav = http("GET", BUCKET + "songs/EC3131/G01.wav", null);
        // Written into the app's external music folder; its path and name then reach the create
        // screen as navigation arguments.
        File recording = new File(activity.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "Aufnahme-" + run + ".wav");
        Files.write(recording.toPath(), wav);
        Bundle args = new Bundle();
        args.putString("path", recording.getAbsolutePath());
        args.putString("filename", recording.getName());
        AppHost.nav(activity).navigate(R.id.createHomeworkFragment, args);
        AppHost.idle(200);
        String title = "Polka " + run;
        ((EditText) activity.findViewById(R.id.create_title)).setText(title);
        ((EditText) activity.findViewById(R.id.create_comment)).setText("Langsam üben");
        click(R.id.button_select_student, R.id.selectStudentsFragment);
        ViewGroup boxes = activity.findViewById(R.id.select_students_layout);
        AppHost.await("checkboxes", () -> boxes.getChildCount() == 2);
        ((CheckBox) boxes.getChildAt(0)).setChecked(true);
        controller.pause().resume(); // the app fetches the contracts again
        AppHost.idle(1000);
        // The refresh on resume must neither duplicate the checkboxes nor clear the tick already
        // set.
        assertEquals(2, boxes.getChildCount());
        assertTrue(((CheckBox) boxes.getChildAt(0)).isChecked());
        ((CheckBox) boxes.getChildAt(1)).setChecked(true);
        click(R.id.button_send_homework, R.id.teacherFragment);
        assertEquals(activity.getString(R.string.exercise_saved), ShadowToast.getTextOfLatestToast());

        // Picked by its unique title from the second student's homework; get throws if it is
        // missing.
        ExerciseDO sent = (ExerciseDO) homeworkOf(second).stream()
                .filter(o -> title.equals(((ExerciseDO) o).getmTitle())).findFirst().get();
        assertEquals(Arrays.asList(first, second), sent.getmStudents());
        assertEquals(TEACHER, sent.getmTeacher());
        assertEquals("Langsam üben", sent.getmText());
        // The key joins EXERCISE, the item's sort key and the file name with slashes, and the
        // bytes stored under it must equal the source WAV.
        assertEquals("EXERCISE/" + sent.getSortKey() + "/" + recording.getName(), sent.getmS3Key());
        assertArrayEquals(wav, http("GET", BUCKET + sent.getmS3Key(), null));

        // sent once more, and left while the upload runs: the app goes on where the user went
        AppHost.nav(activity).navigate(R.id.createHomeworkFragment, args);
        AppHost.idle(200);
        ((EditText) activity.findViewById(R.id.create_title)).setText("Verlassen " + run);
        ((EditText) activity.findViewById(R.id.create_comment)).setText("Nie gesendet");
        click(R.id.button_select_student, R.id.selectStudentsFragment);
        ViewGroup again = activity.findViewById(R.id.select_students_layout);
        AppHost.await("checkboxes", () -> again.getChildCount() == 2);
        ((CheckBox) again.getChildAt(0)).setChecked(true);
        // Only one student is ticked, and the send is clicked without waiting for any navigation.
        activity.findViewById(R.id.button_send_homework).performClick();
        long end = System.currentTimeMillis() + 20000;
        // Polls the bucket listing for up to 20 seconds: splitting on the file name followed by
        // </Key> gives 3 parts once that key appears twice, once from the first send and once from
        // this one.
        while (new String(http("GET", BUCKET + "?prefix=EXERCISE/", null)).split(recording.getName() + "</Key>").length < 3
                && System.currentTimeMillis() < end) {
            Thread.sleep(50); // the main looper stands meanwhile, so what the upload reports waits
        }
        // The user leaves while the upload's report is still queued; running the pending
        // transactions and then idling delivers it, and the destination must stay where Back took
        // the user.
        AppHost.nav(activity).popBackStack();
        AppHost.fragment(activity).getParentFragmentManager().executePendingTransactions();
        AppHost.idle(1000);
        assertEquals(R.id.createHomeworkFragment, AppHost.destination(activity));

        // an older homework, first in the scan, its key with '+' for the file name's ' '
        ExerciseDO older = new ExerciseDO();
        older.setHashKey("EXERCISE");
        older.setSortKey("E--" + run);
        // Its time lies before the new homework's, so the list must show it second.
        older.setmDateTime("2020-01-07T10:00:00.000+01:00");
        older.setmStudents(Collections.singletonList(first));
        older.setmTitle("Walzer " + run);
        older.setmTeacher(TEACHER);
        older.setmText("Alt");
        // The item's key has '+' where the bucket object, uploaded with %20, has a space; play
        // below therefore waits under the key with a space, "alte Aufnahme.wav".
        older.setmS3Key("EXERCISE/E--" + run + "/alte+Aufnahme.wav");
        http("PUT", BUCKET + "EXERCISE/E--" + run + "/alte%20Aufnahme.wav", wav);
        new DBTaskFactory<ExerciseDO>().write(new DBBatchParams(activity, Collections.singletonList(older)));

        // the first student: newest first, each opened and played
        open("customer", "tok-" + first, first);
        drawer(R.id.nav_school);
        click(R.id.school_student, R.id.studentFragment);
        click(R.id.icon_homework_list, R.id.myHomeworkFragment);
        // Two rows, newest first: the homework sent above, then the older one written directly.
        RecyclerView homework = list(2);
        assertEquals(title, row(homework, 0, R.id.my_homework_title));
        assertEquals("Walzer " + run, row(homework, 1, R.id.my_homework_title));
        Player player = play(homework, 0, sent.getmS3Key(), wav.length);
        activity.findViewById(R.id.tempo_0_5).performClick();
        // The 0.5 tempo button must set the player's speed to exactly 0.5.
        assertEquals(0.5f, player.getPlaybackParameters().speed, 0f);
        AppHost.nav(activity).popBackStack();
        AppHost.idle(300);
        // Reads the list again after Back and plays the older row, whose download is looked up
        // under the key with a space.
        player = play(list(2), 1, "EXERCISE/E--" + run + "/alte Aufnahme.wav", wav.length);

        // a screen opened over the detail and left again: the detail's new view shows its player
        AppHost.nav(activity).navigate(R.id.studentFragment);
        AppHost.idle(300);
        AppHost.nav(activity).popBackStack();
        AppHost.idle(300);
        // After that round trip, the PlayerView now shown must hold the very same player instance,
        // not a new one.
        assertSame(player, ((PlayerView) activity.findViewById(R.id.exo_view)).getPlayer());
    }

    @Test
    public void appointmentsOfTheTeacherAreShown() throws Exception {
        open("mila", "tok-dev-teacher");
        // The appointments destination id serves directly as the drawer item id.
        drawer(R.id.appointmentsFragment);
        assertEquals(R.id.appointmentsFragment, AppHost.destination(activity));
        // The appointments are read as text from the first child of the fragment's root view.
        TextView text = (TextView) ((ViewGroup) AppHost.fragment(activity).getView()).getChildAt(0);
        // Awaited until the text holds the teacher's appointment in this exact key=value form.
        AppHost.await("appointments", () -> text.getText().toString().contains("date=2030-03-04, time=14:00, student=dev.student@example.com, room=Raum 1"));
    }
}
