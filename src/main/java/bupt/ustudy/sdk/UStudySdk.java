/*
 * Sends each server call as one blocking form POST and returns its typed answer. Every public
 * method names an action and the generic answer type, then hands name/value strings to post. post
 * looks up the action's path, adds the stored token, runs the request on OkGo's OkHttp client and
 * parses the body with Gson into CommonBean. HTTP and network failures, unreadable bodies and a
 * 401 status, from either the HTTP code or the body, all come out as TaskException. Any other body
 * status, 200 or not, goes back to the caller to check. Calls are reached through getInstance, and
 * execute blocks until the answer arrives.
 */
package bupt.ustudy.sdk;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import org.aisen.android.common.setting.SettingUtility;
import org.aisen.android.network.task.TaskException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;

import bupt.ustudy.common.Constant;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.ui.course.detail.CourseCatalogsBean;
import bupt.ustudy.ui.course.detail.CurCatalogBean;
import bupt.ustudy.ui.course.detail.TimingSaveBean;
import bupt.ustudy.ui.course.detail.askanswer.CourseAskAnswerBean;
import bupt.ustudy.ui.course.detail.askanswer.ReplyQuestionBackBean;
import bupt.ustudy.ui.course.detail.finalExam.AllWokOrExamBean;
import bupt.ustudy.ui.course.detail.index.CourseIndexDetailBean;
import bupt.ustudy.ui.course.detail.note.CourseNoteBean;
import bupt.ustudy.ui.course.detail.work.TestPaperBean;
import bupt.ustudy.ui.course.info.CourseCommentBean;
import bupt.ustudy.ui.course.info.CourseNaBean;
import bupt.ustudy.ui.course.info.CourseOpenBean;
import bupt.ustudy.ui.course.info.CourseOpenInfoBean;
import bupt.ustudy.ui.course.info.buy.CourseOrderSubmitBean;
import bupt.ustudy.ui.course.info.buy.MobilePayBean;
import bupt.ustudy.ui.course.list.OpenCourseBean;
import bupt.ustudy.ui.live.LiveListBean;
import bupt.ustudy.ui.login.LoginBean;
import bupt.ustudy.ui.login.register.OrgIdNameBean;
import bupt.ustudy.ui.main.HomeRecommendBean;
import bupt.ustudy.ui.main.HomeSliderBean;
import bupt.ustudy.ui.main.HomeSubjectBean;
import bupt.ustudy.ui.main.HomeTrainBean;
import bupt.ustudy.ui.pc.ProfileBean;
import bupt.ustudy.ui.pc.myMessage.MessageBean;
import bupt.ustudy.ui.pc.myOrders.OrderBean;
import bupt.ustudy.ui.study.courseStudy.StudyCourseNewBean;
import bupt.ustudy.ui.study.studyCenter.StudyGroupBean;
import bupt.ustudy.ui.study.subjectStudy.CourseStudyDetailBean;
import bupt.ustudy.ui.subject.buy.SubjectOrderSaveBean;
import bupt.ustudy.ui.subject.buy.SubjectOrderSubmitBean;
import bupt.ustudy.ui.train.TrainCourseBean;
import bupt.ustudy.ui.train.TrainListFragment;
import bupt.ustudy.ui.train.TrainListItemDetailBean;
import bupt.ustudy.ui.train.buy.TrainOrderSaveBean;
import bupt.ustudy.ui.train.buy.TrainOrderSubmitBean;
import bupt.ustudy.utils.PrHelper;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Server calls, through OkGo's client as the application sets it up. Each one posts a form to the
 * path named by its action in res/raw/actions.xml and reads the {status, message, result} answer.
 * Runs synchronously inside WorkTask.workInBackground.
 */
public class UStudySdk {

    /**
     * Created on first use by getInstance and kept in this static field afterwards.
     */
    private static UStudySdk instance;

    /**
     * Shared by every call to parse answers and to turn the answer map of postSubmitTest into
     * JSON; Gson keeps no per-call state, so tasks on several threads can use it together.
     */
    private final Gson gson = new Gson();

    /**
     * synchronized so that two background tasks asking at once cannot each build an instance;
     * after the first call it only returns the field.
     */
    public static synchronized UStudySdk getInstance() {
        if (instance == null) {
            instance = new UStudySdk();
        }
        return instance;
    }

    /** The server's address: the ustudy.server setting, else Constant.URL_BASE. */
    public static String serverBase() {
        // Read on each call, so a changed property takes effect with the next request; the
        // action's path is appended to this string with no separator added, so one of the two must
        // carry the slash.
        return System.getProperty("ustudy.server", Constant.URL_BASE);
    }

    /**
     * Posts name/value pairs (null values are left out) with the stored access token as header
     * "token". Status 401 means the login expired and is thrown as loginTimeout with the server's
     * message; other failures carry a short message for the user.
     */
    private <T> CommonBean<T> post(String action, Type type, String... params) throws TaskException {
        // params is a flat list: even positions are form names and odd positions are their values.
        FormBody.Builder form = new FormBody.Builder();
        // The test i + 1 < length stops before a name that has no value, so ("page","1","name")
        // sends only page=1.
        for (int i = 0; i + 1 < params.length; i += 2) {
            // A null value drops its name too, so optional fields vanish from the form instead of
            // being sent empty: ("page","1","name",null) posts just page=1.
            if (params[i + 1] != null) {
                form.add(params[i], params[i + 1]);
            }
        }
        // The path comes from the settings loaded from actions.xml, keyed by the action string
        // itself.
        String url = serverBase() + SettingUtility.getSetting(action);
        Request.Builder request = new Request.Builder().url(url).post(form.build());
        // A missing or empty token sends no header, so calls made before login go out without one.
        String token = PrHelper.getToken();
        if (token != null && token.length() > 0) {
            request.header("token", token);
        }

        String body;
        // try-with-resources closes the response, and with it the body stream, however this block
        // is left; that is why the body is copied to a String inside it.
        try (Response response = OkGo.getInstance().getOkHttpClient().newCall(request.build()).execute()) {
            // Checked before isSuccessful, which is also false for 401, so an expired login is
            // reported as loginTimeout and not as a server error.
            if (response.code() == 401) {
                throw new TaskException(TaskException.TaskError.loginTimeout.toString(), "登录已过期，请重新登录");
            }
            // Any other non-2xx code, or an answer without a body, counts as a server failure.
            if (!response.isSuccessful() || response.body() == null) {
                throw new TaskException(TaskException.TaskError.failIOError.toString(), "服务器出错，请稍后再试");
            }
            // OkHttp lets a body be read only once, so the whole text is taken here while the
            // response is still open.
            body = response.body().string();
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException, UnknownHostException and ConnectException are all
            // IOExceptions, so these narrower catches must stay above the general one; the
            // compiler rejects them below it.
            throw new TaskException(TaskException.TaskError.timeout.toString(), "连接超时，请稍后再试");
        } catch (UnknownHostException | ConnectException e) {
            // A host name that cannot be resolved or a refused connection is reported as
            // noneNetwork.
            throw new TaskException(TaskException.TaskError.noneNetwork.toString(), "网络不可用，请检查网络连接");
        } catch (IOException e) {
            // Every other I/O failure ends here, including one that happens while the body is
            // being read.
            throw new TaskException(TaskException.TaskError.failIOError.toString(), "网络出错，请稍后再试");
        }

        CommonBean<T> bean;
        try {
            // type carries the full generic type, for example CommonBean<List<HomeSliderBean>>, so
            // Gson builds the list items as HomeSliderBean objects and not as generic maps.
            bean = gson.fromJson(body, type);
        } catch (JsonParseException e) {
            // Malformed JSON lands here, and so does a shape that does not fit the type, such as
            // an object where a list is declared.
            throw new TaskException(TaskException.TaskError.resultIllegal.toString(), "服务器返回的数据无法识别");
        }
        // Gson returns null for an empty body without throwing, which is why this check is
        // separate from the catch above.
        if (bean == null) {
            throw new TaskException(TaskException.TaskError.resultIllegal.toString(), "服务器返回的数据无法识别");
        }
        // The server can also report an expired login inside a successful HTTP answer; its own
        // message is passed on unchanged.
        if (bean.getStatus() == 401) {
            throw new TaskException(TaskException.TaskError.loginTimeout.toString(), bean.getMessage());
        }
        // Any other status, such as the 204 of perforClickIndex, is left for the caller to check.
        return bean;
    }

    // accounts

    public CommonBean<LoginBean> postLogin(String name, String password, String clientId) throws TaskException {
        // The anonymous TypeToken subclass keeps the generic type at runtime; each call builds a
        // new one.
        return post("postLogin", new TypeToken<CommonBean<LoginBean>>() {}.getType(),
                "name", name, "password", password, "client_id", clientId);
    }

    /**
     * Trades the refresh token for a new login answer; if an access token is still stored, it goes
     * along as the header as usual.
     */
    public CommonBean<LoginBean> postRetokenLogin(String refreshToken, String clientId) throws TaskException {
        return post("postRetokenLogin", new TypeToken<CommonBean<LoginBean>>() {}.getType(),
                "refresh_token", refreshToken, "client_id", clientId);
    }

    /**
     * The answer's result is a plain String.
     */
    public CommonBean<String> postRegCode(String phone) throws TaskException {
        return post("postRegCode", new TypeToken<CommonBean<String>>() {}.getType(), "phone", phone);
    }

    /**
     * rePassword goes out as repassword, while regCode and inOrganiza keep their mixed case; a
     * null inOrganiza is left out of the form.
     */
    public CommonBean<String> postRegister(String phone, String password, String rePassword, String regCode,
                                           String inOrganiza) throws TaskException {
        return post("postRegister", new TypeToken<CommonBean<String>>() {}.getType(), "phone", phone,
                "password", password, "repassword", rePassword, "regCode", regCode, "inOrganiza", inOrganiza);
    }

    public CommonBean<String> postForgetRegCode(String phone) throws TaskException {
        return post("postForgetRegCode", new TypeToken<CommonBean<String>>() {}.getType(), "phone", phone);
    }

    public CommonBean<String> postResetPwd(String phone, String password, String regCode) throws TaskException {
        return post("postResetPwd", new TypeToken<CommonBean<String>>() {}.getType(),
                "phone", phone, "password", password, "regCode", regCode);
    }

    /**
     * The form is empty, so the only thing identifying the user in this request is the token
     * header.
     */
    public CommonBean<ProfileBean> getAccountInfo() throws TaskException {
        return post("getAccountInfo", new TypeToken<CommonBean<ProfileBean>>() {}.getType());
    }

    /**
     * The result is a list; a null name sends an empty form.
     */
    public CommonBean<List<OrgIdNameBean>> getRequestOrgId(String name) throws TaskException {
        return post("getRequestOrgId", new TypeToken<CommonBean<List<OrgIdNameBean>>>() {}.getType(), "name", name);
    }

    // home and lists

    public CommonBean<List<HomeSliderBean>> getHomeSlider() throws TaskException {
        // The home calls below post empty forms and differ only in their action and result type.
        return post("getHomeSlider", new TypeToken<CommonBean<List<HomeSliderBean>>>() {}.getType());
    }

    public CommonBean<List<HomeRecommendBean>> getHomeReconmendData() throws TaskException {
        return post("getHomeReconmendData", new TypeToken<CommonBean<List<HomeRecommendBean>>>() {}.getType());
    }

    /**
     * Unlike the other home calls, the result is a single LiveListBean object rather than a list.
     */
    public CommonBean<LiveListBean> postHomeLiveList() throws TaskException {
        return post("postHomeLiveList", new TypeToken<CommonBean<LiveListBean>>() {}.getType());
    }

    public CommonBean<List<HomeSubjectBean>> getHomeSubjectData() throws TaskException {
        return post("getHomeSubjectData", new TypeToken<CommonBean<List<HomeSubjectBean>>>() {}.getType());
    }

    public CommonBean<List<HomeTrainBean>> getHomeTrainData() throws TaskException {
        return post("getHomeTrainData", new TypeToken<CommonBean<List<HomeTrainBean>>>() {}.getType());
    }

    /**
     * Searches by title, but the answer is parsed as OpenCourseBean, the same type that
     * postCourseList returns.
     */
    public CommonBean<OpenCourseBean> postSearchLiveList(String title) throws TaskException {
        return post("postSearchLiveList", new TypeToken<CommonBean<OpenCourseBean>>() {}.getType(), "title", title);
    }

    public CommonBean<TrainCourseBean> postTrainCourseList(String page, TrainListFragment.CourseParam param)
            throws TaskException {
        // A null param drops both name and queryState, leaving page as the only field; with a
        // param, each getter that returns null drops just its own field.
        return post("postTrainCourseList", new TypeToken<CommonBean<TrainCourseBean>>() {}.getType(), "page", page,
                "name", param == null ? null : param.getName(),
                "queryState", param == null ? null : param.getQueryState());
    }

    // course info

    public CommonBean<CourseCommentBean> postCourseComment(String page, String refId, String type) throws TaskException {
        // page is passed as a string, like every number in this class, because the form carries
        // only text.
        return post("postCourseComment", new TypeToken<CommonBean<CourseCommentBean>>() {}.getType(),
                "page", page, "refId", refId, "type", type);
    }

    // course study

    public CommonBean<StudyCourseNewBean> getNewSoCourseList(String page, String studyType) throws TaskException {
        return post("getNewSoCourseList", new TypeToken<CommonBean<StudyCourseNewBean>>() {}.getType(),
                "page", page, "studyType", studyType);
    }

    /** The trainings the user bought, each with its courses the user studies. */
    public CommonBean<List<StudyGroupBean>> getMyTrainList() throws TaskException {
        return post("getMyTrainList", new TypeToken<CommonBean<List<StudyGroupBean>>>() {}.getType());
    }

    /** The subjects the user bought, each with its courses the user studies. */
    public CommonBean<List<StudyGroupBean>> getMySubjectList() throws TaskException {
        return post("getMySubjectList", new TypeToken<CommonBean<List<StudyGroupBean>>>() {}.getType());
    }

    public CommonBean<CourseStudyDetailBean> getStudyDetail(String studyId) throws TaskException {
        return post("getStudyDetail", new TypeToken<CommonBean<CourseStudyDetailBean>>() {}.getType(),
                "studyId", studyId);
    }

    public CommonBean<CurCatalogBean> getCurCatalog(String studyId) throws TaskException {
        return post("getCurCatalog", new TypeToken<CommonBean<CurCatalogBean>>() {}.getType(), "studyId", studyId);
    }

    /** The callers pass the study id. */
    public CommonBean<List<CourseCatalogsBean>> getCourseIndex(String studyId) throws TaskException {
        return post("getCourseIndex", new TypeToken<CommonBean<List<CourseCatalogsBean>>>() {}.getType(),
                "studyId", studyId);
    }

    /** Status 204 means the section can not be opened yet; message says why. */
    public CommonBean<CourseIndexDetailBean> perforClickIndex(String studyId, String catalogId) throws TaskException {
        return post("perforClickIndex", new TypeToken<CommonBean<CourseIndexDetailBean>>() {}.getType(),
                "studyId", studyId, "catalogId", catalogId);
    }

    public CommonBean<TimingSaveBean> saveVideoTiming(String id, String studyId, String catalogId, String catalogName,
                                                      String studyStartPoint, String studyEndPoint, String contentType,
                                                      String cName, String ocName) throws TaskException {
        // The catalog id is sent under the name CatalogId with an upper-case C, unlike catalogName
        // beside it; a null id leaves the id field out of the form.
        return post("saveVideoTiming", new TypeToken<CommonBean<TimingSaveBean>>() {}.getType(), "id", id,
                "studyId", studyId, "CatalogId", catalogId, "catalogName", catalogName,
                "studyStartPoint", studyStartPoint, "studyEndPoint", studyEndPoint, "contentType", contentType,
                "cName", cName, "ocName", ocName);
    }

    public CommonBean<TimingSaveBean> saveNotVideoTiming(String id, String studyId, String catalogId, String catalogName,
                                                         String contentType, String cName, String ocName)
            throws TaskException {
        // Same fields as saveVideoTiming, without the start and end points.
        return post("saveNotVideoTiming", new TypeToken<CommonBean<TimingSaveBean>>() {}.getType(), "id", id,
                "studyId", studyId, "CatalogId", catalogId, "catalogName", catalogName, "contentType", contentType,
                "cName", cName, "ocName", ocName);
    }

    // notes, questions, exams, messages

    public CommonBean<CourseNoteBean> postNoteList(String page, String refId, String scope, String title,
                                                   String studyId) throws TaskException {
        // Each null filter among refId, scope, title and studyId is left out, so any subset of
        // them narrows the list.
        return post("postNoteList", new TypeToken<CommonBean<CourseNoteBean>>() {}.getType(), "page", page,
                "refId", refId, "scope", scope, "title", title, "studyId", studyId);
    }

    public CommonBean<String> postSaveCourseNote(String title, String refName, String refSubName, String content,
                                                 String refRecordId, String refId, String refSubId, String contentType)
            throws TaskException {
        // Each of the eight values that is null is dropped from the form, so only the fields that
        // were given reach the server.
        return post("postSaveCourseNote", new TypeToken<CommonBean<String>>() {}.getType(), "title", title,
                "refName", refName, "refSubName", refSubName, "content", content, "refRecordId", refRecordId,
                "refId", refId, "refSubId", refSubId, "contentType", contentType);
    }

    public CommonBean<CourseAskAnswerBean> postGetCourseAskAnswer(String page, String type, String title,
                                                                  String scope, String accountId, String courseId)
            throws TaskException {
        // accountId and courseId follow the same rule: a null value omits the field, and the list
        // is then not filtered by it.
        return post("postGetCourseAskAnswer", new TypeToken<CommonBean<CourseAskAnswerBean>>() {}.getType(),
                "page", page, "type", type, "title", title, "scope", scope, "accountId", accountId,
                "courseId", courseId);
    }

    public CommonBean<String> postSaveCourseAsk(String title, String content, String courseId, String refId)
            throws TaskException {
        return post("postSaveCourseAsk", new TypeToken<CommonBean<String>>() {}.getType(), "title", title,
                "content", content, "courseId", courseId, "refId", refId);
    }

    public CommonBean<ReplyQuestionBackBean> postReplyQuestion(String questionId, String content)
            throws TaskException {
        return post("postReplyQuestion", new TypeToken<CommonBean<ReplyQuestionBackBean>>() {}.getType(),
                "questionId", questionId, "content", content);
    }

    public CommonBean<List<AllWokOrExamBean>> getAllCourseFinalWorkOrExam(String studyId, String ocId, String testType)
            throws TaskException {
        return post("getAllCourseFinalWorkOrExam", new TypeToken<CommonBean<List<AllWokOrExamBean>>>() {}.getType(),
                "studyId", studyId, "ocId", ocId, "testType", testType);
    }

    public CommonBean<TestPaperBean> getTestQuestions(String testId) throws TaskException {
        return post("getTestQuestions", new TypeToken<CommonBean<TestPaperBean>>() {}.getType(), "testId", testId);
    }

    /** answers: question id -> chosen option indexes joined by "|"; the result is the scored attempt. */
    public CommonBean<TestPaperBean> postSubmitTest(String testId, Map<String, String> answers) throws TaskException {
        // answers is sent as a single JSON object string: {q1=0|2, q2=1} posts
        // answers={"q1":"0|2","q2":"1"}.
        return post("postSubmitTest", new TypeToken<CommonBean<TestPaperBean>>() {}.getType(), "testId", testId,
                "answers", gson.toJson(answers));
    }

    public CommonBean<TestPaperBean> getTestReview(String testId) throws TaskException {
        return post("getTestReview", new TypeToken<CommonBean<TestPaperBean>>() {}.getType(), "testId", testId);
    }

    public CommonBean<MessageBean> postMyMessage(String page) throws TaskException {
        return post("postMyMessage", new TypeToken<CommonBean<MessageBean>>() {}.getType(), "page", page);
    }

    // orders and payment

    public CommonBean<CourseOrderSubmitBean> courseSubmitOrder(String refId, String courseName, String accountName,
                                                               String total) throws TaskException {
        // total is the amount as text; all four values go in one form.
        return post("courseSubmitOrder", new TypeToken<CommonBean<CourseOrderSubmitBean>>() {}.getType(),
                "refId", refId, "courseName", courseName, "accountName", accountName, "total", total);
    }

    public CommonBean<SubjectOrderSubmitBean> subjectSubmitOrder(String subjectId) throws TaskException {
        return post("subjectSubmitOrder", new TypeToken<CommonBean<SubjectOrderSubmitBean>>() {}.getType(),
                "subjectId", subjectId);
    }

    public CommonBean<SubjectOrderSaveBean> subjectSaveOrder(String subjectId) throws TaskException {
        return post("subjectSaveOrder", new TypeToken<CommonBean<SubjectOrderSaveBean>>() {}.getType(),
                "subjectId", subjectId);
    }

    public CommonBean<TrainOrderSubmitBean> trainSubmitOrder(String trainId) throws TaskException {
        return post("trainSubmitOrder", new TypeToken<CommonBean<TrainOrderSubmitBean>>() {}.getType(),
                "trainId", trainId);
    }

    /** detail: the chosen course ids joined with ",". */
    public CommonBean<TrainOrderSaveBean> trainSaveOrder(String trainId, String detail) throws TaskException {
        // Choosing courses 3 and 7, for example, gives detail=3,7.
        return post("trainSaveOrder", new TypeToken<CommonBean<TrainOrderSaveBean>>() {}.getType(),
                "trainId", trainId, "detail", detail);
    }

    /** status "1" unpaid, "5" paid. */
    public CommonBean<OrderBean> postMyOrders(String page, String status) throws TaskException {
        // A null status leaves the field out of the form.
        return post("postMyOrders", new TypeToken<CommonBean<OrderBean>>() {}.getType(), "page", page, "status", status);
    }

    public CommonBean<Boolean> postCancelOrder(String orderId) throws TaskException {
        return post("postCancelOrder", new TypeToken<CommonBean<Boolean>>() {}.getType(), "orderId", orderId);
    }

    public CommonBean<MobilePayBean> mobilePay(String amount, String orderId, String userIp, String terminalId,
                                               String terminalType, String productName) throws TaskException {
        // The form names here are all lower-case and the amount goes out as mount, so renaming a
        // parameter of this method does not change what is sent.
        return post("mobilePay", new TypeToken<CommonBean<MobilePayBean>>() {}.getType(), "mount", amount,
                "orderid", orderId, "userip", userIp, "terminalid", terminalId, "terminaltype", terminalType,
                "productname", productName);
    }

    // calls for the screens that load course, live and training details

    public CommonBean<CourseOpenBean> getCourseOpen(String ocId) throws TaskException {
        return post("getCourseOpen", new TypeToken<CommonBean<CourseOpenBean>>() {}.getType(), "ocId", ocId);
    }

    public CommonBean<CourseNaBean> getCourseInfo(String ocId) throws TaskException {
        return post("getCourseInfo", new TypeToken<CommonBean<CourseNaBean>>() {}.getType(), "ocId", ocId);
    }

    /** have.buy tells whether the user has the course; have.id is then its study id. */
    public CommonBean<CourseOpenInfoBean> getCourseOpenInfo(String ocId) throws TaskException {
        return post("getCourseOpenInfo", new TypeToken<CommonBean<CourseOpenInfoBean>>() {}.getType(), "ocId", ocId);
    }

    public CommonBean<OpenCourseBean> postCourseList(String page, String name) throws TaskException {
        // A null name leaves the field out, so the list is then not filtered by name.
        return post("postCourseList", new TypeToken<CommonBean<OpenCourseBean>>() {}.getType(),
                "page", page, "name", name);
    }

    public CommonBean<LiveListBean> postLiveList(String page) throws TaskException {
        return post("postLiveList", new TypeToken<CommonBean<LiveListBean>>() {}.getType(), "page", page);
    }

    public CommonBean<TrainListItemDetailBean> getTrainDetail(String trainId) throws TaskException {
        return post("getTrainDetail", new TypeToken<CommonBean<TrainListItemDetailBean>>() {}.getType(),
                "trainId", trainId);
    }
}
