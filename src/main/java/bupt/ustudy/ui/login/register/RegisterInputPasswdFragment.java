/*
 * Runs the password step of registration. onCreate reads the phone number and registration code
 * from the arguments. When the finish button is clicked, the two typed passwords are checked. If
 * they are equal and match the allowed format, all three values go to the hosting
 * RegisterActivity's gotoUserCheck. The view binding fills both EditText fields and routes the
 * finish click to onClick, so onClick can only run once the view is bound.
 */
package bupt.ustudy.ui.login.register;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import bupt.ustudy.R;
import bupt.ustudy.ui.base.fragment.ABaseFragment;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterInputPasswdFragment extends ABaseFragment{
    @BindView(R.id.passWord)
    EditText mPassWordEditText;
    @BindView(R.id.passWordCheck)
    EditText mPassWordCheckEditTest;

    /**
     * Filled from the "phone" and "regCode" argument keys in onCreate; they stay null when no
     * arguments were set and are forwarded unchanged.
     */
    private String mPhoneNum;
    private String mRegCode;

    /**
     * Trimmed text from the last finish click; gotoUserCheck forwards passWord, so onClick must
     * set it before that call.
     */
    private String passWord, passWordCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPhoneNum = getArguments().getString("phone");
            mRegCode = getArguments().getString("regCode");
        }
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int inflateContentView() {
        return R.layout.fragment_register_passwd;
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        // Trimming drops leading and trailing spaces before both the equality and format checks,
        // so " abc123 " is treated as "abc123" and passes.
        passWord = mPassWordEditText.getText().toString().trim();
        passWordCheck = mPassWordCheckEditTest.getText().toString().trim();
        // matches() needs the whole string to be 6 to 20 ASCII letters or digits: "abc12" (5
        // chars) fails, "abc123" passes, and "abc_123" fails on the underscore.
        Pattern pattern=Pattern.compile("[0-9a-zA-Z]{6,20}");
        Matcher matcher=pattern.matcher(passWord);

        // 密码输入合法性校验
        if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(passWordCheck)) {
            if (!passWord.equals(passWordCheck)) {
                Toast.makeText(getActivity(), "两次密码不一致", Toast.LENGTH_SHORT).show();
            } else {
                if(!matcher.matches()){
                    Toast.makeText(getActivity(), "密码格式错误，支持6-20位数字字母组合", Toast.LENGTH_SHORT).show();
                }else {
                    gotoUserCheck();
                }
            }
        } else {
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // 跳转到信息选填活动
    private void gotoUserCheck() {
        // If the host is not a RegisterActivity, or the fragment is detached so getActivity() is
        // null, the instanceof test fails and the click does nothing.
        if (getActivity() instanceof RegisterActivity){
            RegisterActivity mRegisterActivity = (RegisterActivity) getActivity();
            mRegisterActivity.gotoUserCheck(mPhoneNum, mRegCode, passWord);
        }
    }
}
