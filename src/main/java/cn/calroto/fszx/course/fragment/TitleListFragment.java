/*
 * Renders one question of a sequence, at index position out of count, and reports answers and
 * navigation to an OnAnswerListener set by the host. Questions of type "2" show a text field with
 * a public switch, and their answer is sent by checkAnswer. All other types show three tappable
 * options, and the choice is reported at once as a, b or c. The previous and next links both go
 * through checkAnswer, so a type "2" question cannot be left while its text is blank. The item
 * argument must be supplied, since onCreateView reads item without a null check.
 */
package cn.calroto.fszx.course.fragment;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.calroto.fszx.QA.view.CustomSwitchView;
import cn.calroto.fszx.R;
import cn.calroto.fszx.common.base.BaseFragment;
import cn.calroto.fszx.course.bean.AnswerBean;
import cn.calroto.fszx.course.bean.TitleListBean;
import cn.calroto.fszx.util.StringUtils;
import cn.calroto.fszx.util.ToastUtil;

public class TitleListFragment extends BaseFragment {
    private OnAnswerListener listener;
    private TitleListBean.ListBean item;
    /**
     * Zero-based index of this question: 0 hides the previous link, and count - 1 turns the next
     * link into the submit link.
     */
    private int position;
    private int count;


    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        Bundle arguments = getArguments();
        if (null == arguments) return;
        item = (TitleListBean.ListBean) arguments.getSerializable("ListBean");
        position = arguments.getInt("position");
        count = arguments.getInt("count");
    }

    public void setListener(OnAnswerListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.ll_option1)
    View ll_option1;
    @BindView(R.id.ll_option2)
    View ll_option2;
    @BindView(R.id.ll_option3)
    View ll_option3;
    @BindView(R.id.tv_answer1)
    TextView tv_answer1;
    @BindView(R.id.tv_answer2)
    TextView tv_answer2;
    @BindView(R.id.tv_answer3)
    TextView tv_answer3;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_title1)
    TextView tv_title1;
    @BindView(R.id.tv_title2)
    TextView tv_title2;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.et_answer)
    EditText et_answer;
    @BindView(R.id.switch_public)
    CustomSwitchView switch_public;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;


    /**
     * Last option letter sent to the listener; isPublic starts false and follows the switch only
     * for type "2" questions.
     */
    String choice;
    String questionId;
    boolean isPublic;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_title_list, null);
        ButterKnife.bind(this, view);
        if (item.getType().equals("2")) {
            ll_option.setVisibility(View.GONE);
            cl.setVisibility(View.VISIBLE);
            switch_public.setStateChangeListener(new CustomSwitchView.OnStateChangeListener() {
                @Override
                public void onStateChanged(View view, boolean isOn) {
                    isPublic = isOn;
                }
            });
        } else {
            // Any type other than "2" shows the three option rows and hides the text answer block.
            ll_option.setVisibility(View.VISIBLE);
            cl.setVisibility(View.GONE);
        }
        ll_option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(0);
            }
        });
        ll_option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(1);
            }
        });
        ll_option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectOption(2);
            }
        });
        questionId = item.getId();
        String title = item.getTitle();
        String a = item.getA();
        String b = item.getB();
        String c = item.getC();
        tv_content.setText(title);
        tv_answer1.setText(a);
        tv_answer2.setText(b);
        tv_answer3.setText(c);
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on below, after it.
        tv_title1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_title2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_title1.getPaint().setAntiAlias(true);//抗锯齿
        tv_title2.getPaint().setAntiAlias(true);//抗锯齿
        tv_title1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goPrevious();
            }
        });
        tv_title2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goNext();
            }
        });
        tv_title1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        tv_title2.setVisibility(View.VISIBLE);
        // Example: position 4 with count 5 shows "5" and "/5", and the branch below restyles the
        // next link as the orange 15sp submit link.
        tv_number.setText((position + 1) + "");
        tv_count.setText("/" + count);
        if (position == count - 1) {
            tv_title2.setTextSize(15.0f);
            tv_title2.setTextColor(Color.rgb(255, 133, 51));
            tv_title2.setText("我做完了提交");
        }

        return view;
    }

    /**
     * The listener gets a single-choice AnswerBean only when one is set, but the row highlight
     * below is updated either way, so only the tapped row stays selected.
     */
    private void selectOption(int option) {
        if (null != listener) {
            switch (option){
                case 0:
                    choice = "a";
                    break;
                case 1:
                    choice = "b";
                    break;
                case 2:
                    choice = "c";
                    break;
                default:break;
            }
            listener.onAnswer(new AnswerBean(questionId, choice));
        }
        ll_option1.setSelected(option == 0);
        ll_option2.setSelected(option == 1);
        ll_option3.setSelected(option == 2);
    }

    private void goNext() {
        if (null != listener && checkAnswer()) {
            listener.onNavigate(true);
        }
    }

    private void goPrevious() {
        if (null != listener && checkAnswer()) {
            listener.onNavigate(false);
        }
    }

    /**
     * Returns true at once for option questions, whether or not one was chosen. For type "2" a
     * non-empty text is sent to the listener with "1" or "0" from the switch, and true is
     * returned; blank text shows a toast and returns false. Callers must have set a listener,
     * because the text branch calls it without checking.
     */
    public boolean checkAnswer() {
        boolean b = true;
        if (item.getType().equals("2")) {
            if (et_answer.getText() != null && !StringUtils.isEmpty(et_answer.getText().toString())) {
                listener.onAnswer(new AnswerBean(questionId, et_answer.getText().toString(), isPublic ? "1" : "0"));
                b = true;
            } else {
                ToastUtil.show("请填写答案");
                b = false;
            }
        }
        return b;
    }

    /**
     * onAnswer can fire several times for one question: on each option tap, and on each navigation
     * attempt with the text filled in.
     */
    public interface OnAnswerListener {
        void onAnswer(AnswerBean bean);

        void onNavigate(boolean isNext);
    }
}
