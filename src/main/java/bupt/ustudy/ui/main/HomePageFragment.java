/*
 * Builds the home screen from five sections: a banner carousel, recommended courses, live courses,
 * subjects and training. onActivityCreated starts one background task per section and shows each
 * section's progress bar in place of its content. When a task gets status 200 with usable data, it
 * stores the list in the matching field and calls the matching setDataTo method. That method swaps
 * the spinner for the content, attaches an adapter that reads the same field, and scrolls back to
 * the top. Click listeners open list screens, or detail screens with FragmentArgs.
 */
package bupt.ustudy.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.common.Constant;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.sdk.UStudySdk;
import bupt.ustudy.ui.base.activity.container.FragmentArgs;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.ui.course.info.CourseInfoActivity;
import bupt.ustudy.ui.course.info.CourseInfoFragment;
import bupt.ustudy.ui.course.list.CourseListFragment;
import bupt.ustudy.ui.live.LiveListBean;
import bupt.ustudy.ui.live.LiveListFragment;
import bupt.ustudy.ui.subject.SubjectActivity;
import bupt.ustudy.ui.subject.SubjectListFragment;
import bupt.ustudy.ui.subject.SubjectListItemDetailFragment;
import bupt.ustudy.ui.train.TrainActivity;
import bupt.ustudy.ui.train.TrainListFragment;
import bupt.ustudy.ui.train.TrainListItemDetailFragment;
import bupt.ustudy.ui.widge.ReMeasureGridView;
import bupt.ustudy.utils.AppUtils;
import bupt.ustudy.utils.ToastUtil;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.aisen.android.network.task.TaskException;
import org.aisen.android.network.task.WorkTask;

public class HomePageFragment extends ABaseFragment {

    /**
     * Outer scroll view holding every section; each setDataTo method scrolls it to (0,0) after a
     * section fills, so a late-loading section that changes height leaves the page at the top.
     */
    @BindView(R.id.homepage_scrollView)
    ScrollView mScrollView;

    @BindView(R.id.pb_reconmend)
    ProgressBar mPb_reconmend;

    @BindView(R.id.btn_reconmend_more)
    ImageButton mBtn_reconmend_more;

    /**
     * Grid of recommended courses, filled by ReconmendAdapter from mReconmendData once
     * RequestReconmendTask succeeds.
     */
    @BindView(R.id.gv_reconmend)
    ReMeasureGridView mGv_reconmend;

    @BindView(R.id.course)
    TextView mCourse;


    @BindView(R.id.pb_banner)
    ProgressBar mPb_banner;

    @BindView(R.id.banner)
    Banner mBanner;


    @BindView(R.id.pb_live)
    ProgressBar mPb_live;

    @BindView(R.id.btn_live_more)
    ImageButton mBtn_live_more;

    @BindView(R.id.gv_live)
    ReMeasureGridView mGv_live;


    @BindView(R.id.pb_subject)
    ProgressBar mPb_subject;

    @BindView(R.id.btn_subject_more)
    ImageButton mBtn_subject_more;

    @BindView(R.id.gv_subject)
    ReMeasureGridView mGv_subject;


    @BindView(R.id.pb_train)
    ProgressBar mPb_train;

    @BindView(R.id.btn_train_more)
    ImageButton mBtn_train_more;

    @BindView(R.id.gv_train)
    ReMeasureGridView mGv_train;

    @BindView(R.id.tv_ustudy)
    TextView mTvUstudy;

    @BindView(R.id.btn_uteacher_more)
    ImageButton mBtn_uteacher_more;



    //Banner绑定数据
    private List<HomeSliderBean> mHeaderData;

    //限时推荐绑定数据
    private List<HomeRecommendBean> mReconmendData;

    //直播绑定数据
    private List<LiveListBean.ListBean> mLiveData;

    //专题绑定数据
    private List<HomeSubjectBean> mSubjectData ;

    //培训绑定数据
    private List<HomeTrainBean> mTrainData ;

    //设置评价课程更多按钮
    @BindView(R.id.evaluating)
    TextView mEevaluating;

    //设置专题的更多按钮
    @BindView(R.id.subject)
    TextView mSubject;

    //设置培训的更多按钮
    @BindView(R.id.train)
    TextView mTrain;


    @Override
    public int inflateContentView() {
        return R.layout.fragment_homepage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBanner.requestFocus();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls use the bound views, so they run here, after the view has been created; tasks
        // are started before listeners, but a click never depends on loaded data.
        requestDatas();
        setOnClickListener();
    }

    /**
     * 请求首页各栏目的网络数据
     */
    public void requestDatas(){
        //banner
        new RequestBannerTask().execute();
        // Each section is made INVISIBLE, so it keeps its layout space, and its spinner is shown.
        // Only a successful task reverses this, so after a failure or a non-200 status the spinner
        // stays up.
        mBanner.setVisibility(View.INVISIBLE);
        mPb_banner.setVisibility(View.VISIBLE);

        //推荐
        new RequestReconmendTask().execute();
        mGv_reconmend.setVisibility(View.INVISIBLE);
        mPb_reconmend.setVisibility(View.VISIBLE);

        //直播
        new RequestLiveTask().execute();
        mGv_live.setVisibility(View.INVISIBLE);
        mPb_live.setVisibility(View.VISIBLE);

        //专题
        new RequestSubjectTask().execute();
        mPb_subject.setVisibility(View.VISIBLE);
        mGv_subject.setVisibility(View.INVISIBLE);

        //培训
        new RequestTrainTask().execute();
        mPb_train.setVisibility(View.VISIBLE);
        mGv_train.setVisibility(View.INVISIBLE);

    }

    /**
     * 主界面更多, 课程, 直播, 专题, 培训, 评价按钮点击事件
     */
    public void setOnClickListener(){
        //主界面更多按钮
        //全部
        mCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "all" text and the recommend more button both open the full course list with
                // no arguments.
                FragmentContainerActivity.launch(getActivity(), CourseListFragment.class, null);
            }
        });

        //推荐
        mBtn_reconmend_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.launch(getActivity(), CourseListFragment.class, null);
            }
        });

        //直播
        mBtn_live_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full live list in the generic container activity; no arguments are
                // passed.
                FragmentContainerActivity.launch(getActivity(),LiveListFragment.class, null);
            }
        });

        //专题
        mSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the subject text and the subject more button open the same subject list.
                FragmentContainerActivity.launch(getActivity(), SubjectListFragment.class, null);
            }
        });
        mBtn_subject_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.launch(getActivity(), SubjectListFragment.class, null);
            }
        });

        //培训
        mTrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the training text and the training more button open the same training list.
                FragmentContainerActivity.launch(getActivity(), TrainListFragment.class, null);
            }
        });
        mBtn_train_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContainerActivity.launch(getActivity(), TrainListFragment.class, null);
            }
        });

        //评价
        mEevaluating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The evaluation entry does not navigate; it only shows a "not yet open" toast.
                ToastUtil.showDiyToast(getActivity(), "暂未开放");
            }
        });

    }

    /**
     * 请求Banner数据
     */
    public class RequestBannerTask extends WorkTask<Void, Void, CommonBean<List<HomeSliderBean>>> {

        /**
         * Loads the banner slides off the main thread through the shared SDK instance; a thrown
         * TaskException goes to onFailure instead of onSuccess.
         */
        @Override
        public CommonBean<List<HomeSliderBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getHomeSlider();
        }

        @Override
        protected void onSuccess(CommonBean<List<HomeSliderBean>> homeSliderBeanCommonBean) {
            super.onSuccess(homeSliderBeanCommonBean);
            // Accepts only status 200 with a non-null, non-empty list. Otherwise mHeaderData keeps
            // its earlier value and the banner stays hidden behind its spinner.
            if(homeSliderBeanCommonBean.getStatus() == 200 && homeSliderBeanCommonBean.getResult() != null && !homeSliderBeanCommonBean.getResult().isEmpty()){
                mHeaderData = homeSliderBeanCommonBean.getResult();
                setDataToBannerView();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            // Failure only calls the base handler; the section's spinner is left showing.
            super.onFailure(exception);
        }
    }

    /**
     * 请求限时推荐课程
     */
    public class RequestReconmendTask extends WorkTask<Void, Void, CommonBean<List<HomeRecommendBean>>>{

        @Override
        public CommonBean<List<HomeRecommendBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getHomeReconmendData();
        }

        @Override
        protected void onSuccess(CommonBean<List<HomeRecommendBean>> listCommonBean) {
            super.onSuccess(listCommonBean);
            // Same gate as the banner: the adapter is attached only after mReconmendData holds a
            // non-empty list.
            if(listCommonBean.getStatus() == 200 && listCommonBean.getResult() != null && !listCommonBean.getResult().isEmpty()){
                mReconmendData = listCommonBean.getResult();
                setDataToReconmend();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
        }
    }

    /**
     * 请求直播数据
     */
    public class RequestLiveTask extends WorkTask<Void, Void, CommonBean<LiveListBean>>{

        @Override
        public CommonBean<LiveListBean> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().postHomeLiveList();
        }

        @Override
        protected void onSuccess(CommonBean<LiveListBean> listCommonBean) {
            super.onSuccess(listCommonBean);
            // Unlike the other tasks, no emptiness check is made here, so an empty live list still
            // makes the grid visible, with zero items.
            if(listCommonBean.getStatus() == 200 && listCommonBean.getResult() != null){
                mLiveData = listCommonBean.getResult().getList();
                setDataToLive();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
        }
    }

    /**
     * 请求专题数据
     */
    public class RequestSubjectTask extends WorkTask<Void, Void, CommonBean<List<HomeSubjectBean>>>{

        @Override
        public CommonBean<List<HomeSubjectBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getHomeSubjectData();
        }

        @Override
        protected void onSuccess(CommonBean<List<HomeSubjectBean>> homeSubjectBeanCommonBean) {
            super.onSuccess(homeSubjectBeanCommonBean);
            // Subject data must be non-empty before setDataToSubject runs, because SubjectAdapter
            // reads mSubjectData directly.
            if(homeSubjectBeanCommonBean.getStatus() == 200 && homeSubjectBeanCommonBean.getResult() != null && !homeSubjectBeanCommonBean.getResult().isEmpty()){
                mSubjectData = homeSubjectBeanCommonBean.getResult();
                setDataToSubject();
            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
        }
    }

    /**
     * 请求培训数据
     */
    public class RequestTrainTask extends WorkTask<Void, Void, CommonBean<List<HomeTrainBean>>>{

        @Override
        public CommonBean<List<HomeTrainBean>> workInBackground(Void... params) throws TaskException {
            return UStudySdk.getInstance().getHomeTrainData();
        }

        @Override
        protected void onSuccess(CommonBean<List<HomeTrainBean>> homeTrainCommonBean) {
            super.onSuccess(homeTrainCommonBean);
            // Training data is stored first and then bound, since TrainAdapter reads mTrainData on
            // every call.
            if(homeTrainCommonBean.getStatus() == 200 && homeTrainCommonBean.getResult() != null && !homeTrainCommonBean.getResult().isEmpty()){
                mTrainData = homeTrainCommonBean.getResult();
                setDataToTrain();

            }
        }

        @Override
        protected void onFailure(TaskException exception) {
            super.onFailure(exception);
        }
    }

    /**
     * 以下继承自BaseAdapter的适配器类用来给GridView添加数据
     */
    class ReconmendAdapter extends BaseAdapter {

        private ReconmendAdapter() {}

        @Override
        public int getCount() {
            // The count comes straight from mReconmendData, which the task sets to a non-empty
            // list before this adapter is attached.
            return mReconmendData.size() != 0 ? mReconmendData.size():0;
        }

        @Override
        public Object getItem(int position) {
            return mReconmendData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call and convertView is ignored, so the green
            // price colour and the click listener set below never carry over to another position.
            View reconmendItemView = View.inflate(getActivity(), R.layout.item_course,null);

            //封面
            SimpleDraweeView icon = (SimpleDraweeView)reconmendItemView.findViewById(R.id.icon);
            // The server's picture path is appended after a fixed upload-files prefix through %s,
            // so a path such as /a.jpg is expected to begin with a slash.
            icon.setImageURI(Uri.parse(String.format("http://static.campus.example/uploadfiles%s", mReconmendData.get(position).getPictureUrl())));

            //名称
            TextView title = (TextView) reconmendItemView.findViewById(R.id.title);
            title.setText(mReconmendData.get(position).getTitle());

            //机构
            TextView author = (TextView) reconmendItemView.findViewById(R.id.author);
            author.setText(mReconmendData.get(position).getOrgName());

            //设置价格
            TextView price = (TextView) reconmendItemView.findViewById(R.id.prices);
            // A price of 0 shows the "free" label in green. Any other price is formatted with two
            // decimals and a yuan sign: 12.5 becomes ¥12.50 and 3 becomes ¥3.00.
            if(mReconmendData.get(position).getOcPrice() == 0){
                price.setText("免费");
                price.setTextColor(getResources().getColor(R.color.green));
            }else{
                DecimalFormat df = new DecimalFormat("0.00");
                String priceNum = df.format(mReconmendData.get(position).getOcPrice());
                price.setText("¥" + priceNum);
            }

            //设置报名人数
            TextView count = (TextView)reconmendItemView.findViewById(R.id.count);
            // The enrollment count fills the placeholder in the main_item_enrollTimes string
            // resource.
            count.setText(String.format(getActivity().getString(R.string.main_item_enrollTimes),TextUtils.isEmpty(mReconmendData.get(position).getEnrollTimes() + "") ? "0" : mReconmendData.get(position).getEnrollTimes()));

            //设置课程进入事件
            reconmendItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // The course detail screen gets the course id under "ocId" plus the
                    // isComeFromCourseList flag set to true; live items pass only the id.
                    args.add("ocId",mReconmendData.get(position).getOcId());
                    args.add(Constant.isComeFromCourseList, true);
                    CourseInfoActivity.launch(getActivity(), CourseInfoActivity.class, CourseInfoFragment.class, args);
                }
            });

            return reconmendItemView;
        }
    }

    /**
     * Banner image loader: the banner calls createImageView for each page, then displayImage with
     * one entry from setImages, which are the Strings built in setDataToBannerView.
     */
    public class HeadImgLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast to String holds because setDataToBannerView hands the banner a
            // List<String>.
            imageView.setImageURI(Uri.parse((String) path));
        }

        @Override
        public ImageView createImageView(Context context) {
            // Inflating item_main_header_banner yields a SimpleDraweeView, so setImageURI in
            // displayImage loads the remote picture.
            return (SimpleDraweeView) getActivity().getLayoutInflater().inflate(R.layout.item_main_header_banner,null);
        }
    }

    class LiveAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // mLiveData is the list taken from the live response; RequestLiveTask sets it before
            // this adapter is created.
            return mLiveData.size();
        }

        @Override
        public Object getItem(int position) {
            return mLiveData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View liveItemView = View.inflate(getActivity(), R.layout.item_live,null);

            SimpleDraweeView icon = (SimpleDraweeView)liveItemView.findViewById(R.id.icon);
            // Live cover pictures use the same fixed prefix as recommended courses, not
            // AppUtils.getUrl.
            icon.setImageURI(Uri.parse(String.format("http://static.campus.example/uploadfiles%s", mLiveData.get(position).getPictureUrl())));

            TextView title = (TextView) liveItemView.findViewById(R.id.title);
            // Live titles are prefixed with a "[live]" tag, for example "[直播] Math" for a title of
            // Math.
            title.setText("[直播] " + mLiveData.get(position).getTitle());

            TextView author = (TextView) liveItemView.findViewById(R.id.author);
            author.setText(mLiveData.get(position).getOrgName());

            //设置价格
            TextView price = (TextView) liveItemView.findViewById(R.id.prices);
            // Same free or two-decimal price rule as the recommended grid, with 0 shown in green.
            if(mLiveData.get(position).getOcPrice() == 0){
                price.setText("免费");
                price.setTextColor(getResources().getColor(R.color.green));
            }else{
                DecimalFormat df = new DecimalFormat("0.00");
                String priceNum = df.format(mLiveData.get(position).getOcPrice());
                price.setText("¥" + priceNum);
            }

            TextView count = (TextView)liveItemView.findViewById(R.id.count);
            count.setText(String.format(getActivity().getString(R.string.main_item_enrollTimes),TextUtils.isEmpty(mLiveData.get(position).getEnrollTimes() + "") ? "0" : mLiveData.get(position).getEnrollTimes()));

            //设置课程点击事件
            liveItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    args.add("ocId",mLiveData.get(position).getOcId());
                    // Opens the same course detail screen as a recommended item, but without the
                    // isComeFromCourseList flag.
                    CourseInfoActivity.launch(getActivity(), CourseInfoActivity.class, CourseInfoFragment.class, args);
                }
            });
            return liveItemView;
        }
    }

    class SubjectAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Reads mSubjectData, which RequestSubjectTask sets to a non-empty list before
            // attaching this adapter.
            return mSubjectData.size();
        }

        @Override
        public Object getItem(int position) {
            return mSubjectData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View subjectItemView = View.inflate(getActivity(), R.layout.item_subject, null);

            SimpleDraweeView bgImage = (SimpleDraweeView)subjectItemView.findViewById(R.id.iv_subject);
            // Subject backgrounds build their URI through AppUtils.getUrl rather than the fixed
            // prefix used for course and live items.
            bgImage.setImageURI(AppUtils.getUrl(mSubjectData.get(position).getPictureUrl()));

            TextView courseNum = (TextView) subjectItemView.findViewById(R.id.tv_subject);
            // The subject's course count comes first, followed by the word for courses: 8 gives
            // "8课程".
            courseNum.setText(mSubjectData.get(position).getNumber() + "课程");

            subjectItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // The subject id is passed under PARAM_SUBJECTID so
                    // SubjectListItemDetailFragment, hosted in SubjectActivity, can load that
                    // subject.
                    args.add(SubjectListItemDetailFragment.PARAM_SUBJECTID,mSubjectData.get(position).getId());

                    SubjectActivity.launch(getActivity(), SubjectActivity.class, SubjectListItemDetailFragment.class, args);
                }
            });

            return subjectItemView;
        }
    }

    class TrainAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return mTrainData.size();
        }

        @Override
        public Object getItem(int position) {
            return mTrainData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Like the other adapters, every position inflates a new item_train view, so no
            // earlier state is reused.
            View trainItemView = View.inflate(getActivity(),R.layout.item_train, null);

            SimpleDraweeView icon = (SimpleDraweeView)trainItemView.findViewById(R.id.train_icon);
            icon.setImageURI(AppUtils.getUrl(mTrainData.get(position).getPictureUrl()));

            TextView name = (TextView)trainItemView.findViewById(R.id.train_name);
            name.setText(mTrainData.get(position).getName());

            TextView trainCount = (TextView)trainItemView.findViewById(R.id.train_count);
            // Shows the signup count inside the "signed up N people" wording: 35 gives "已报名35人".
            trainCount.setText("已报名" + mTrainData.get(position).getSignups() + "人");


            //设置价格
            TextView price = (TextView) trainItemView.findViewById(R.id.train_price);
            // A price of 0.0f shows "free" in green; otherwise it is formatted like the course
            // grids, so 99.9 becomes ¥99.90.
            if(mTrainData.get(position).getPrice() == 0.0f){
                price.setText("免费");
                price.setTextColor(getResources().getColor(R.color.green));
            }else{
                DecimalFormat df = new DecimalFormat("0.00");
                String priceNum = df.format(mTrainData.get(position).getPrice());
                price.setText("¥" + priceNum);
            }

            //设置原价
            TextView trainOldPrice = (TextView)trainItemView.findViewById(R.id.train_old_price);
            // The old price is shown as the raw number string, unformatted: 199.0 gives "199.0",
            // unlike the two-decimal current price.
            trainOldPrice.setText(mTrainData.get(position).getOldPrice() + "");
            // setFlags replaces every paint flag, so ANTI_ALIAS_FLAG is set again next to the
            // strike-through; otherwise the crossed-out text would lose anti-aliasing.
            trainOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            //设置培训状态
            TextView trainState = (TextView)trainItemView.findViewById(R.id.train_state);
            // Training state codes map to labels: 0 is not started, 1 is in progress and 9 is
            // ended. Any other code leaves the label blank.
            if(mTrainData.get(position).getTrainState() == 0){
                trainState.setText("未开课");
            }else if(mTrainData.get(position).getTrainState() == 1){
                trainState.setText("进行中");
            }else if(mTrainData.get(position).getTrainState() == 9){
                trainState.setText("已结束");
            }else {
                trainState.setText("");
            }

            trainItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentArgs args = new FragmentArgs();
                    // The training id is passed under PARAM_TRAINID so
                    // TrainListItemDetailFragment, hosted in TrainActivity, shows that training.
                    args.add(TrainListItemDetailFragment.PARAM_TRAINID, mTrainData.get(position).getId());

                    TrainActivity.launch(getActivity(), TrainActivity.class, TrainListItemDetailFragment.class, args);
                }
            });

            return trainItemView;
        }
    }

    /**
     * 将获取的数据与控件绑定
     */

    //banner
    public void setDataToBannerView(){
        // Swaps the spinner for the banner and sets the loader before images are given, so the
        // loader is already set when the banner starts creating its pages.
        mBanner.setVisibility(View.VISIBLE);
        mPb_banner.setVisibility(View.INVISIBLE);
        mBanner.setImageLoader(new HeadImgLoader());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // The intent is built on every click but started only when the slide has a
                // non-empty webUrl, which goes in the "url" extra; slides without a link ignore
                // taps.
                Intent bannerIntent = new Intent(getActivity(), BannerWebActivity.class);

                if(!TextUtils.isEmpty(mHeaderData.get(position).getWebUrl())) {
                    bannerIntent.putExtra("url", mHeaderData.get(position).getWebUrl());
                    getActivity().startActivity(bannerIntent);
                }
            }
        });
        List<String> imgs = new ArrayList<String>();
        // Banner image URLs come from each slide's getFilePath with the fixed prefix. setImages
        // must be called before start so the carousel has its pages when it begins.
        if(mHeaderData != null){
            for(int i = 0; i < mHeaderData.size(); i++){
                imgs.add(String.format("http://static.campus.example/uploadfiles%s",mHeaderData.get(i).getFilePath()));
            }
            mBanner.setImages(imgs);
            mBanner.start();
        }
        mScrollView.scrollTo(0,0);
    }

    //限时推荐
    public void setDataToReconmend(){
        mGv_reconmend.setVisibility(View.VISIBLE);
        mPb_reconmend.setVisibility(View.INVISIBLE);
        // A new adapter is attached on each call, so calling requestDatas again replaces the
        // previous grid contents.
        mGv_reconmend.setAdapter(new ReconmendAdapter());
        mScrollView.scrollTo(0,0);
    }

    //直播
    public void setDataToLive(){
        mGv_live.setVisibility(View.VISIBLE);
        mPb_live.setVisibility(View.INVISIBLE);
        // Attaches a LiveAdapter over the freshly stored mLiveData and then returns the page to
        // the top.
        mGv_live.setAdapter(new LiveAdapter());
        mScrollView.scrollTo(0,0);
    }

    //专题
    public void setDataToSubject(){
        mGv_subject.setVisibility(View.VISIBLE);
        mPb_subject.setVisibility(View.INVISIBLE);
        // Shows the subject grid over mSubjectData; the subject and training methods repeat the
        // same swap, attach and scroll steps as recommendations.
        mGv_subject.setAdapter(new SubjectAdapter());
        mScrollView.scrollTo(0,0);
    }

    //培训
    public void setDataToTrain(){
        mGv_train.setVisibility(View.VISIBLE);
        mPb_train.setVisibility(View.INVISIBLE);
        // Binds the training grid last in its own task's callback; the five tasks may finish in
        // any order, and each only touches its own section.
        mGv_train.setAdapter(new TrainAdapter());
        mScrollView.scrollTo(0,0);
    }
}
