/*
 * Description tab of a training: once the view exists, it reads the TrainListItemDetailBean from
 * its arguments. It writes the name, prices, sign-up and course periods, course count, required
 * study hours, and the description, purpose and meaning texts into the bound TextViews. Without
 * the bean, every view keeps its layout text.
 */
package bupt.ustudy.ui.train;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;
import bupt.ustudy.utils.AppUtils;

import butterknife.BindView;

/**
 * 培训介绍
 */
public class TrainDesTabFragment extends ABaseFragment {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signup_time)
    TextView tvSignUpTime;
    @BindView(R.id.tv_course_time)
    TextView tvCourseTime;
    @BindView(R.id.tv_belongto)
    TextView tvBelongTo;
    @BindView(R.id.tv_needed_hour)
    TextView tvNeededHour;
    @BindView(R.id.tv_now_price)
    TextView tvNowPrice;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;

    @BindView(R.id.train_description)
    TextView description;
    @BindView(R.id.train_purpose)
    TextView purpose;
    @BindView(R.id.train_meaning)
    TextView meaning;

    /**
     * Bean read from the arguments; set only when it is present.
     */
    private TrainListItemDetailBean data;

    @Override
    public int inflateContentView() {
        return R.layout.fragment_train_des_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments().getSerializable(TrainListItemDetailFragment.PARAM_ITEMDETAIL) != null) {
            data = (TrainListItemDetailBean) getArguments().getSerializable(TrainListItemDetailFragment.PARAM_ITEMDETAIL);

            tvName.setText(data.getName());
            // A price of 0 shows the free label in green; otherwise the price is shown as a float
            // after the yen sign, so 199 becomes ¥199.0.
            if (data.getPrice() == 0) {
                tvNowPrice.setText("免费");
                tvNowPrice.setTextColor(getActivity().getResources().getColor(R.color.green));
            } else {
                tvNowPrice.setText("¥" + (float) data.getPrice());
            }

            // The old price is shown whenever the bean is present, also as a float string, and
            // struck through.
            tvOldPrice.setText(String.valueOf((float) data.getOldPrice()));
            tvOldPrice.getPaint().setAntiAlias(true);
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            // Each period is the label, then the start date through AppUtils.getSubDate, the
            // separator 至, and the end date through the same helper.
            tvSignUpTime.setText(getActivity().getResources().getString(R.string.train_listitem_signup_time)
                    + AppUtils.getSubDate(data.getEnrollStartTime())
                    + "至" + AppUtils.getSubDate(data.getEnrollEndTime()));
            tvCourseTime.setText(getActivity().getResources().getString(R.string.train_listitem_course_time)
                    + AppUtils.getSubDate(data.getStartDate())
                    + "至" + AppUtils.getSubDate(data.getEndDate()));
            tvBelongTo.setText(getActivity().getResources().getString(R.string.train_listitem_belong_course)
                    + data.getNumber() + getActivity().getResources().getString(R.string.train_listitem_door));
            tvNeededHour.setText(getActivity().getResources().getString(R.string.train_listitem_studyhour)
                    + data.getPassDuration() + getActivity().getResources().getString(R.string.train_listitem_studyhour1));


            // setFlags replaces all paint flags, so the earlier strike-through-only call dropped
            // the anti-alias flag set just before it; this call sets both flags together.
            tvOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            description.setText(data.getDescription());
            purpose.setText(data.getPurpose());
            meaning.setText(data.getMeaning());
        }
    }

}
