package bupt.ustudy.ui.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import bupt.ustudy.R;
import bupt.ustudy.model.CommonBean;
import bupt.ustudy.ui.login.ReLogin;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import org.aisen.android.support.bean.TabItem;

/**
 * A detail page with a back button (iv_back) whose tabs are built by setupTabLayout once its data
 * has arrived: a tab per title, each tab's fragment gets tabData() under argKey. Without the data
 * nothing can be shown, so confirming the error closes the page.
 */
public abstract class ADetailTabsFragment extends ATabsTabLayoutFragment {

    private final String[] titles;
    private final Class<?>[] tabs;
    private final String argKey;
    private SweetAlertDialog errorDialog = null;
    protected final ReLogin reLogin = new ReLogin(this);

    /** tabs: the fragment class of each title; an unknown title gets the last one. */
    protected ADetailTabsFragment(String[] titles, Class<?>[] tabs, String argKey) {
        this.titles = titles;
        this.tabs = tabs;
        this.argKey = argKey;
    }

    protected abstract Serializable tabData();

    @Override
    protected boolean setupTabLayoutOnViewCreated() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected ArrayList<TabItem> generateTabs() {
        ArrayList<TabItem> list = new ArrayList<>();
        for (String title : titles) {
            TabItem item = new TabItem();
            item.setTitle(title);
            list.add(item);
        }
        return list;
    }

    @Override
    protected Fragment newFragment(TabItem bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(argKey, tabData());
        int index = Arrays.asList(titles).indexOf(bean.getTitle());
        return Fragment.instantiate(getContext(), tabs[index < 0 ? tabs.length - 1 : index].getName(), bundle);
    }

    /** Shows the answer's message, or fallback when it has none. */
    protected void showError(CommonBean<?> result, String fallback) {
        if (errorDialog == null) {
            errorDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
            errorDialog.setTitleText("错误");
            errorDialog.setContentText(TextUtils.isEmpty(result.getMessage()) ? fallback : result.getMessage());
            errorDialog.showCancelButton(false);
            errorDialog.setConfirmText("OK");
            errorDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    getActivity().finish();
                }
            });
        }
        errorDialog.show();
    }
}
