/*
 * Binds the home list's header row: an image banner filled from the picture entries given at
 * construction, plus shortcut labels that open the course, subject and training lists in
 * FragmentContainerActivity. All of the work happens in onBindView. onBindData ignores the data it
 * is passed, so the header always shows the list supplied to the constructor. HeadImgLoader lets
 * the banner create SimpleDraweeView cells and load each address into them.
 */
package bupt.ustudy.ui.main;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.activity.container.FragmentContainerActivity;
import bupt.ustudy.ui.base.fragment.adapter.ARecycleViewItemView;
import bupt.ustudy.ui.course.list.CourseListFragment;
import bupt.ustudy.ui.subject.SubjectListFragment;
import bupt.ustudy.ui.train.TrainListFragment;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MainHeaderView extends ARecycleViewItemView<ArrayList<HomeDataBean.PicturesEntity>> {
    @BindView(R.id.banner)
    Banner mBanner;
    /**
     * The banner's only data source. It is fixed at construction and never replaced.
     */
    private ArrayList<HomeDataBean.PicturesEntity> mData;
    private Activity mActivity;
    @BindView(R.id.course)
    TextView mCourse;
    @BindView(R.id.subject)
    TextView mSubject;
    @BindView(R.id.train)
    TextView mTtrain;
    @BindView(R.id.evaluating)
    TextView mEvaluating;

    public static final int TYPE_HEADER = 1;

    public MainHeaderView(Activity context, View itemView, ArrayList<HomeDataBean.PicturesEntity> data) {
        super(context, itemView);
        mData = data;
        mActivity = context;
    }

    @Override
    public void onBindView(View convertView) {
        super.onBindView(convertView);
        // The loader is set on every bind and is replaced each time.
        mBanner.setImageLoader(new HeadImgLoader());
        List<String> imgs = new ArrayList<String>();
        // When mData is null, the banner gets no images and none of the shortcut labels gets a
        // click listener.
        if (mData != null) {
            for (HomeDataBean.PicturesEntity picturesEntity : mData) {
                // Each entry's path is appended right after the fixed upload prefix. For example,
                // a path "/a.jpg" becomes the prefix followed by "/a.jpg", so the path must carry
                // its own leading slash.
                imgs.add(String.format("http://cdn.example/uploadfiles%s", picturesEntity.getUrl()));
            }
            mBanner.setImages(imgs);
            mBanner.start();
            // mEvaluating is bound but is given no click listener here.
            mCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentContainerActivity.launch(mActivity, CourseListFragment.class, null);
                }
            });
            mSubject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentContainerActivity.launch(mActivity, SubjectListFragment.class,null);
                }
            });
            mTtrain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FragmentContainerActivity.launch(mActivity, TrainListFragment.class,null);
                }
            });
        }
    }

    /**
     * Left empty because the header takes its content from the constructor's list, not from the
     * position data.
     */
    @Override
    public void onBindData(View convertView, ArrayList<HomeDataBean.PicturesEntity> data, int position) {

    }

    public class HeadImgLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds because setImages above passes only Strings.
            imageView.setImageURI(Uri.parse((String) path));
        }

        @Override
        public ImageView createImageView(Context context) {
            // The cell is inflated without a parent, and its root view must be a SimpleDraweeView
            // so that setImageURI loads remote addresses through Fresco.
            return (SimpleDraweeView) mActivity.getLayoutInflater().inflate(R.layout.item_main_header_banner, null);
        }

    }
}
