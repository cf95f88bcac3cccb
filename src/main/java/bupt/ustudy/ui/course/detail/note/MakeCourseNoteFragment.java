/*
 * A screen for writing a note on one chapter of a course and saving it to the server. The fragment
 * arguments give the study id and the course detail. A catalog entry stored as JSON in preferences
 * preselects the chapter being played. The choose button runs RequestAllCatalogTask, which
 * flattens every chapter's children into two parallel lists and shows a picker that sets
 * currentChildren. The finish menu item checks the text and runs SaveCourseNoteTask. On success it
 * posts a refresh event and closes the host. If either task reports a login timeout, it clears the
 * refresh token and redirects to login, once per fragment.
 */
package bupt.ustudy.ui.course.detail.note;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.bus.RefreshCourseNoteEvent;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.basic.BaseActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.login.LoginActivity;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.utils.PrHelper;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;
import org.greenrobot.eventbus.EventBus;

public class MakeCourseNoteFragment extends ABaseFragment {

  @BindView(R.id.tv_catalog_name)
  TextView catalogName;
  @BindView(R.id.et_note_content)
  EditText contentText;
  private CourseStudyDetailBean courseStudyDetailBean;
  private String mStudyId = null;
  /**
   * Kept parallel with allChildrenCatalogNameList: index i in both lists refers to the same child.
   * This lets the picker's selected index be looked up here.
   */
  private List<CourseCatalogsBean.ChildrenBean> allChildrenList = new ArrayList<>();
  private List<String> allChildrenCatalogNameList = new ArrayList<>();
  /**
   * When set, this takes precedence over currentPlayCatalogBean when the note is saved.
   */
  private CourseCatalogsBean.ChildrenBean currentChildren = null;    //当前想要写笔记的课程目录
  private CurrentPlayCatalogBean currentPlayCatalogBean = null;  //当前在播放的目录
  private SweetAlertDialog requsetAllCatalogDialog = null;
  /**
   * Set by whichever task times out first and never reset. Later timeouts in this instance
   * therefore skip the toast and the second redirect.
   */
  private boolean isNeedReLogin = false;

  @Override
  public int inflateContentView() {
    return R.layout.fragment_make_course_note;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be set. This id is later passed to getCourseIndex.
    mStudyId = (String)getArguments().get("param_study_id");
    // Saving dereferences this bean without a null check, so the argument must be present.
    courseStudyDetailBean = (CourseStudyDetailBean) getArguments().get("courseStudyDetailBean");
    setHasOptionsMenu(true);
    // The host must be a BaseActivity. The title and up arrow are applied only if it has a support
    // action bar.
    BaseActivity act = (BaseActivity) getActivity();
    ActionBar ab = act.getSupportActionBar();
    if (ab != null) {
      ab.setDisplayHomeAsUpEnabled(true);
      ab.setTitle("写笔记");
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    catalogName.requestFocus();
    // Without a stored entry the bean stays null and the label keeps its layout text until a
    // chapter is picked.
    if (PrHelper.getStr("currentPlayCatalogBean", null) != null) {
      currentPlayCatalogBean = new Gson().fromJson(PrHelper.getStr("currentPlayCatalogBean",null), CurrentPlayCatalogBean.class);
    }
    if (currentPlayCatalogBean != null) {
      catalogName.setText(currentPlayCatalogBean.getName());
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.makenote_menu, menu);
  }

  @OnClick({R.id.ib_choose_catalog})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_choose_catalog:
        // Every tap starts a fresh request, so the catalog is fetched again each time the picker
        // is opened.
        new RequestAllCatalogTask(mStudyId).execute();
        break;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.menu_finish:
        // Only an empty string is rejected here. Text made of spaces passes and is saved.
        if (TextUtils.isEmpty(contentText.getText().toString())) {
          ToastUtil.showDiyToast(getActivity(),"请填写笔记内容");
        } else {
          // The chapter picked in the picker wins. Otherwise the currently playing catalog is
          // used. With neither, the user is asked to choose a chapter.
          if (currentChildren != null) {
            String title = currentChildren.getCatalogName();  //笔记的标题，现在跟目录名称一样
            String refName = courseStudyDetailBean.getOpenCourse().getTitle();  //课程名
            String refSubName = currentChildren.getCatalogName();  //该课程的章节名称
            String content = contentText.getText().toString(); //笔记内容
            String refRecordId = courseStudyDetailBean.getAccount().getId(); //选课记录Id
            String refId = courseStudyDetailBean.getOpenCourse().getId();    //课程id
            String refSubId = currentChildren.getParentCatalogId();  //课程章节Id, 这里面是该目录父级目录的Id 也就是章对应的Id
            String contentType = String.valueOf(0); //笔记类型
            new SaveCourseNoteTask(title,refName,refSubName,content,refRecordId,refId,refSubId,contentType).execute();
          } else if (currentPlayCatalogBean != null) {
            String title = currentPlayCatalogBean.getName();
            String refName = courseStudyDetailBean.getOpenCourse().getTitle();
            String refSubName = currentPlayCatalogBean.getName();
            String content = contentText.getText().toString();
            String refRecordId = courseStudyDetailBean.getAccount().getId();
            String refId = courseStudyDetailBean.getOpenCourse().getId();
            // Both branches send the chapter-level id: here it is the playing entry's parent id,
            // and in the branch above it is the parent id stamped on the picked child.
            String refSubId = currentPlayCatalogBean.getParentId();
            String contentType = String.valueOf(0);
            new SaveCourseNoteTask(title,refName,refSubName,content,refRecordId,refId,refSubId,contentType).execute();
          } else if (currentChildren == null) {
            ToastUtil.showDiyToast(getActivity(),"请选择章节");
          }
        }
        break;
    }
    return true;
  }

  private void showCatalogPicker(){
    OptionsPickerView pvOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
      @Override
      public void onOptionsSelect(int options1, int option2, int options3, View v) {
        //返回的分别是三个级别的选中位置
        currentChildren = allChildrenList.get(options1);
        catalogName.setText(allChildrenList.get(options1).getCatalogName());
      }
    }).setTitleText("选择章节").build();
    pvOptions.setPicker(allChildrenCatalogNameList);
    pvOptions.show();
  }

  /**
   * Carries the eight note fields, posts them from the background, and handles the server reply on
   * the UI thread.
   */
  class SaveCourseNoteTask extends WorkTask<Void,Void,CommonBean<String>>{
    String pTitle;
    String pRefName;
    String pRefSubName;
    String pContent;
    String pRefRecordId;
    String pRefId;
    String pRefSubId;
    String pContentType;

    public SaveCourseNoteTask(String title, String refName, String refSubName, String content, String refRecordId, String refId, String refSubId, String contentType) {
      pTitle = title;
      pRefName = refName;
      pRefSubName = refSubName;
      pContent = content;
      pRefRecordId = refRecordId;
      pRefId = refId;
      pRefSubId = refSubId;
      pContentType = contentType;
    }

    @Override
    public CommonBean<String> workInBackground(Void... voids) throws TaskException {

      return UStudySdk.getInstance().postSaveCourseNote(pTitle,pRefName,pRefSubName,pContent,pRefRecordId,pRefId,pRefSubId,pContentType);
    }

    @Override
    protected void onSuccess(CommonBean<String> stringCommonBean) {
      super.onSuccess(stringCommonBean);
      // A non-200 status or a null result counts as failure. The server message is shown when
      // present, and the literal "error" otherwise.
      if (stringCommonBean.getStatus() != 200 || stringCommonBean.getResult() == null) {
        String error =  "error";
        if (!TextUtils.isEmpty(stringCommonBean.getMessage())) {
          error = stringCommonBean.getMessage();
        }
        new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE)
            .setTitleText("错误")
            .setContentText(error)
            .setConfirmText("OK")
            .show();
      } else {
        ToastUtil.showDiyToast(getActivity(),"保存成功");
        //发布刷新笔记界面事件
        EventBus.getDefault().post(new RefreshCourseNoteEvent());
        getActivity().finish();
      }
    }

    @Override
    protected void onFailure(TaskException exception) {
      super.onFailure(exception);
      if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
        if (!isNeedReLogin) {
          isNeedReLogin = true;
          ToastUtil.showDiyToast(getActivity(),exception.getMessage());
          PrHelper.removeRefreshToken();
          // After 500 ms the host is finished and login is opened, but only if the fragment still
          // has an activity by then.
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (getActivity() != null) {
                getActivity().finish();
                LoginActivity.launch(getActivity());
              }
            }
          },500);
        }
      }
    }
  }

  /**
   * Loads the course index for the study id and turns its two-level catalog into the flat chapter
   * lists the picker uses.
   */
  class RequestAllCatalogTask extends WorkTask<Void,Void,CommonBean<List<CourseCatalogsBean>>>{
    private String pStudyId;

    public RequestAllCatalogTask(String studyId) {
      pStudyId = studyId;
    }

    @Override
    protected void onPrepare() {
      super.onPrepare();
      // The progress dialog is built once and reused on later taps.
      if (requsetAllCatalogDialog == null) {
        requsetAllCatalogDialog = new SweetAlertDialog(getActivity(),SweetAlertDialog.PROGRESS_TYPE);
        requsetAllCatalogDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.colorPrimary));
        requsetAllCatalogDialog.setTitleText("正在查询课程章节...");
      }
      requsetAllCatalogDialog.show();
    }

    @Override
    public CommonBean<List<CourseCatalogsBean>> workInBackground(Void... params) throws TaskException {
      return UStudySdk.getInstance().getCourseIndex(pStudyId);
    }

    @Override
    protected void onSuccess(CommonBean<List<CourseCatalogsBean>> info) {
      super.onSuccess(info);
      // The dialog is dismissed on both success and failure, so it never stays on screen after a
      // reply.
      if (requsetAllCatalogDialog != null) {
        requsetAllCatalogDialog.dismiss();
      }
      if (info != null && info.getResult() != null && !info.getResult().isEmpty()) {
        // Earlier results are cleared so a repeated request does not append duplicate chapters.
        if (allChildrenList != null || !allChildrenList.isEmpty()) {
          allChildrenList.clear();
        }
        for (CourseCatalogsBean courseCatalogsBean:info.getResult()) {
          // For example, catalogs A (id a1, children x and y) and B (id b1, child z) give [x, y,
          // z] with parent ids a1, a1 and b1. Picking index 2 then saves with refSubId b1.
          List<CourseCatalogsBean.ChildrenBean> childrenBeanList = courseCatalogsBean.getChildren();
          for (CourseCatalogsBean.ChildrenBean childrenBean:childrenBeanList) {
            childrenBean.setParentCatalogId(courseCatalogsBean.getCatalogId());
          }
          allChildrenList.addAll(childrenBeanList);
        }
        //将所有的章节目录名称放到一个List里
        if (allChildrenCatalogNameList != null || !allChildrenCatalogNameList.isEmpty()) {
          allChildrenCatalogNameList.clear();
        }
        for (CourseCatalogsBean.ChildrenBean childrenBean:allChildrenList) {
          allChildrenCatalogNameList.add(childrenBean.getCatalogName());
        }
        showCatalogPicker();
      } else {
        // A null or empty result only shows this toast. The picker is not opened, and lists from
        // an earlier request are kept.
        ToastUtil.showDiyToast(getActivity(),"该课程没有目录");
      }
    }

    @Override
    protected void onFailure(TaskException exception) {
      super.onFailure(exception);
      if (requsetAllCatalogDialog != null) {
        requsetAllCatalogDialog.dismiss();
      }
      // This is the same re-login path as in the save task, guarded by the shared isNeedReLogin
      // flag.
      if (TaskException.TaskError.loginTimeout == TaskException.TaskError.valueOf(exception.getCode())) {
        if (!isNeedReLogin) {
          isNeedReLogin = true;
          ToastUtil.showDiyToast(getActivity(),exception.getMessage());
          PrHelper.removeRefreshToken();
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (getActivity() != null) {
                getActivity().finish();
                LoginActivity.launch(getActivity());
              }
            }
          },500);
        }
      }
    }
  }
}
