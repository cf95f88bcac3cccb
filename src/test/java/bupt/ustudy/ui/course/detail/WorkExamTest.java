/*
 * Runs homework, chapter exams and the final exam of course oc1 end to end under Robolectric. Each
 * test logs in and opens the course straight through CourseDetailActivity.launch, then picks a tab
 * by index and drives the answer screens by clicking option rows and buttons. open checks which
 * fragment the newly started container holds and waits for its questions. page, choose and tap
 * reach into the question pager. level reads a row's status icon, whose drawable level the tests
 * treat as 0 before an attempt and 1 after it. Scores and access are also checked directly through
 * UStudySdk, and a network failure is made by stopping the server.
 */
package bupt.ustudy.ui.course.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bupt.ustudy.AppTestCase;
import bupt.ustudy.R;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.course.detail.exam.ExamDetailFragment;
import bupt.ustudy.ui.course.detail.finalExam.CourseFinalExamTabFragment;
import bupt.ustudy.ui.course.detail.finalExam.SingleFinalExamInfoFragment;
import bupt.ustudy.ui.course.detail.work.ShowWorkDetailFragment;
import bupt.ustudy.ui.course.detail.work.WorkDetailFragment;

/** Homework, chapter exams and the final exam of the demo user's course oc1 (study st1). */
public class WorkExamTest extends AppTestCase {

    @Test
    public void homeworkIsAnsweredScoredAndReviewed() {
        logIn();
        View tab = openTab(4).getView();
        ExpandableListView list = tab.findViewById(R.id.expandableListView);
        // The homework list has two groups, and child 0 of group 0 is the first homework.
        waitUntil("work list", () -> list.getExpandableListAdapter().getGroupCount() == 2);
        ExpandableListAdapter works = list.getExpandableListAdapter();
        // Calling getChildView with a null convert view builds a fresh row from the adapter's
        // current data. Calling it again later therefore shows updates without depending on the
        // list's own layout.
        View row = works.getChildView(0, 0, true, null, list);
        assertEquals("1.1 课后练习", ((TextView) row.findViewById(R.id.tv_work_title)).getText().toString());
        row.findViewById(R.id.iv_to_work_detail).performClick();

        Activity answer = open(WorkDetailFragment.class);
        // choose counts options from 0, so 0 is A and 1 is B. Question 2 is answered AB against
        // the right AC, which the review below shows, and the expected score is 50.
        choose(answer, 0, 0);
        tap(answer, R.id.btn_next);
        choose(answer, 1, 0);
        choose(answer, 1, 1); // right is A and C
        tap(answer, R.id.btn_submit); // the answer sheet
        tap(answer, R.id.btn_submit); // hand in

        // Handing in opens a review screen in a new container and finishes the answer screen.
        Activity review = open(ShowWorkDetailFragment.class);
        // On the review screen the score is shown in tv_time.
        waitUntil("score", () -> "得分：50".equals(text(review, R.id.tv_time)));
        assertTrue(answer.isFinishing());
        // The homework row's icon level changing from 0 to 1 marks the homework as handed in.
        waitUntil("handed-in mark", () -> level(works.getChildView(0, 0, true, null, list)) == 1);
        works.getChildView(0, 0, true, null, list).findViewById(R.id.iv_to_work_detail).performClick();
        Activity again = open(ShowWorkDetailFragment.class);
        // btn_next moves to question 2, and tv_num shows position over total, here 2/2.
        tap(again, R.id.btn_next);
        assertEquals("2/2", text(again, R.id.tv_num));
        View q2 = page(again, 1);
        assertEquals("正确答案：AC    你的答案：AB", ((TextView) q2.findViewById(R.id.tv_answer)).getText().toString());
        // Options on the review page are disabled, so a reviewed answer can't be changed.
        assertFalse(((LinearLayout) q2.findViewById(R.id.ll_options)).getChildAt(0).isEnabled());
    }

    @Test
    public void chapterExamIsTakenAndCounted() throws Exception {
        logIn();
        View tab = openTab(5).getView();
        ListView list = tab.findViewById(R.id.lv_exam);
        waitUntil("exam list", () -> list.getAdapter() != null);
        // One chapter exam, with icon level 0 because it has not been attempted.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(0, level(row));
        row.findViewById(R.id.iv_to_work_detail).performClick();

        Activity exam = open(ExamDetailFragment.class);
        // The exam timer starts at 30:00, the same 30 minutes the timeout test idles through.
        assertEquals("30:00", text(exam, R.id.tv_time));
        // Question 1 gets option 1 (B) and question 2 gets options 0 and 2 (A and C). This paper
        // scores 100, while the timeout test answers only question 1 and scores 50.
        choose(exam, 0, 1);
        tap(exam, R.id.btn_next);
        choose(exam, 1, 0);
        choose(exam, 1, 2);
        tap(exam, R.id.btn_submit);
        tap(exam, R.id.btn_submit);
        waitUntil("handed in", exam::isFinishing);
        waitUntil("attempt counted", () -> level(list.getAdapter().getView(0, null, list)) == 1);
        // getTestReview reads the stored result of ce1 from the server, so the score is checked
        // apart from the UI.
        assertEquals(100, UStudySdk.getInstance().getTestReview("ce1").getResult().getScore());
    }

    @Test
    public void finalExamIsRefusedUntilEveryRequiredSectionIsPassed() throws Exception {
        logIn();
        View tab = openTab(6).getView();
        // The tip being visible and the list having no adapter shows that the tab withholds the
        // exam while required sections are not passed.
        waitUntil("not-passed tip", () -> tab.findViewById(R.id.no_pass_tip).getVisibility() == View.VISIBLE);
        assertEquals(null, ((ListView) tab.findViewById(R.id.lv_exam)).getAdapter());
        // the server refuses the paper too
        assertEquals(403, UStudySdk.getInstance().getTestQuestions("ex1").getStatus());

        // Records timing through the SDK once for each listed section id, passing the id as two of
        // the arguments. After all of them, the final exam tab lists the exam.
        for (String section : new String[] {"c1-1-1", "c1-1-2", "c1-2-1", "c1-2-2"}) {
            UStudySdk.getInstance().saveNotVideoTiming("", "st1", section, section, "3", "", "");
        }
        // openTab builds a new container and course screen, so the final exam tab loads its state
        // again.
        View open = openTab(6).getView();
        ListView list = open.findViewById(R.id.lv_exam);
        waitUntil("final exam list", () -> list.getAdapter() != null);
        assertEquals(View.GONE, open.findViewById(R.id.no_pass_tip).getVisibility());
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_to_work_detail).performClick();

        Activity info = open(SingleFinalExamInfoFragment.class);
        // The info screen stays open behind the exam. Its tip changes from no attempt to one
        // attempt once the exam finishes.
        waitUntil("exam info", () -> "尚未参加考试".equals(text(info, R.id.tv_tip)));
        assertEquals("Java 程序设计期末考试", text(info, R.id.tv_work_title));
        tap(info, R.id.btn_start_exam);
        Activity exam = open(ExamDetailFragment.class);
        choose(exam, 0, 0);
        // The paper has a single question, and two taps open the answer sheet and then hand in, as
        // in the homework test.
        tap(exam, R.id.btn_submit);
        tap(exam, R.id.btn_submit);
        waitUntil("handed in", exam::isFinishing);
        waitUntil("attempt shown", () -> "已考试1次".equals(text(info, R.id.tv_tip)));
    }

    @Test
    public void finalExamTabStopsItsSpinnerWhenTheServerIsUnreachable() {
        logIn();
        CourseFinalExamTabFragment tab = (CourseFinalExamTabFragment) openTab(6);
        waitUntil("not-passed tip", () -> tab.getView().findViewById(R.id.no_pass_tip).getVisibility() == View.VISIBLE);
        server.stop();
        // requestData loads again with the server stopped. pb_final_exam going GONE shows that the
        // failure path hides the spinner.
        tab.requestData();
        waitUntil("spinner stopped", () -> tab.getView().findViewById(R.id.pb_final_exam).getVisibility() == View.GONE);
    }

    @Test
    public void anExamIsHandedInWhenItsTimeRunsOut() throws Exception {
        logIn();
        View tab = openTab(5).getView();
        ListView list = tab.findViewById(R.id.lv_exam);
        waitUntil("exam list", () -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_to_work_detail).performClick();
        Activity exam = open(ExamDetailFragment.class);
        choose(exam, 0, 1);
        // Idling the main looper through 30 simulated minutes runs the countdown to zero. The exam
        // then hands itself in with only question 1 answered, which scores 50.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        waitUntil("handed in", exam::isFinishing);
        assertEquals(50, UStudySdk.getInstance().getTestReview("ce1").getResult().getScore());
    }

    @Test
    public void aHandInTheServerDoesNotAnswerShowsAReadableMessage() {
        logIn();
        ListView list = openTab(5).getView().findViewById(R.id.lv_exam);
        waitUntil("exam list", () -> list.getAdapter() != null);
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_to_work_detail).performClick();
        Activity exam = open(ExamDetailFragment.class);
        // The server stops only after the questions have loaded, so only the hand-in request
        // fails.
        server.stop();
        tap(exam, R.id.btn_submit);
        tap(exam, R.id.btn_submit);
        waitUntil("toast", () -> "网络不可用，请检查网络连接".equals(ShadowToast.getTextOfLatestToast()));
        // A failed hand-in keeps the exam screen open, so the answers are not lost.
        assertFalse(exam.isFinishing());
    }

    /** Opens the course as my-courses does and shows the tab at index. */
    private static Fragment openTab(int index) {
        // These args are the ones the test treats as what my courses passes. The
        // FragmentContainerActivity built here only serves as the context that launches the course
        // screen.
        FragmentArgs args = new FragmentArgs();
        args.add("ocId", "oc1");
        args.add("param_study_id", "st1");
        args.add("param_ref_id", "oc1");
        Activity from = Robolectric.buildActivity(FragmentContainerActivity.class).setup().get();
        CourseDetailActivity.launch(from, CourseDetailActivity.class, CourseDetailFragment.class, args);
        CourseDetailActivity course = follow(CourseDetailActivity.class);
        CourseDetailFragment detail = (CourseDetailFragment) course.getSupportFragmentManager()
                .findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        // The course screen has seven tabs. These tests use index 4 for homework, 5 for chapter
        // exams and 6 for the final exam.
        waitUntil("tabs", () -> detail.getTablayout().getTabCount() == 7);
        detail.getTablayout().getTabAt(index).select();
        // getFragment(index) stays null until the pager creates that page, and its view until it
        // is built.
        waitUntil("tab " + index, () -> detail.getFragment(index) != null && detail.getFragment(index).getView() != null);
        return detail.getFragment(index);
    }

    private static Activity open(Class<? extends Fragment> screen) {
        FragmentContainerActivity a = follow(FragmentContainerActivity.class);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(FragmentContainerActivity.FRAGMENT_TAG);
        // Fails here if the click opened a different screen than the one expected.
        assertEquals(screen, f.getClass());
        // Only question screens have tv_num. Text starting with "0/" means no questions have
        // loaded yet.
        if (a.findViewById(R.id.tv_num) != null) {
            waitUntil("questions", () -> !text(a, R.id.tv_num).startsWith("0/"));
        }
        return a;
    }

    /** The question page at position, once it is shown. */
    private static View page(Activity a, int position) {
        RecyclerView pages = a.findViewById(R.id.recycleview);
        // The pager holds one page per question, and a page's holder exists only after it is laid
        // out.
        waitUntil("page " + position, () -> pages.findViewHolderForAdapterPosition(position) != null);
        return pages.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void choose(Activity a, int question, int option) {
        ((LinearLayout) page(a, question).findViewById(R.id.ll_options)).getChildAt(option).performClick();
    }

    /** Taps a button of the screen (its click listener takes one tap per main looper turn). */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling after each tap lets two taps in a row, answer sheet and then hand-in, both
        // register.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int level(View row) {
        // The status icon's drawable level is 0 before a homework or exam is attempted and 1
        // after, in these tests.
        return ((ImageView) row.findViewById(R.id.iv_work_choose)).getDrawable().getLevel();
    }
}
